/*
 * Starts playback when asynchronous preparation finishes, using the player given to its
 * constructor rather than the one the callback passes.
 */
package app.ads;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final MediaPlayer player;

    public PreparedListener(MediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        player.start();
    }
}
