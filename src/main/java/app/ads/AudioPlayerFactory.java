/*
 * Abstract factory that AudioRegistry calls to build a player for each unseen key.
 */
package app.ads;

public abstract class AudioPlayerFactory {

    public abstract AudioPlayerBase create();
}
