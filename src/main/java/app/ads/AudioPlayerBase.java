/*
 * Abstract audio player carrying a public int state, which SoundPlayer resets and checks.
 */
package app.ads;

public abstract class AudioPlayerBase implements AudioHandle {

    public int state;
}
