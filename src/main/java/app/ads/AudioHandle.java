/*
 * Empty marker interface that AudioPlayerBase implements; it declares no methods.
 */
package app.ads;

public interface AudioHandle {
}
