/*
 * Plays one asset sound at a time with a MediaPlayer that is rebuilt for each playback. playAsset
 * opens the asset and hands its descriptor to playDescriptor, which releases the previous player,
 * prepares a new one asynchronously and stores it. stop, isPlaying and resume then act on that
 * stored player.
 */
package app.ads;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public final class SoundPlayer extends AudioPlayerBase {

    public static final String TAG = AudioPlayerBase.class.getSimpleName();
    public final Context context;
    public MediaPlayer mediaPlayer;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void playAsset(String fileName, boolean loop) {
        try {
            // Any failure, including a missing asset, goes to ReporterHub and is not rethrown, so
            // callers get no signal.
            AssetFileDescriptor descriptor = this.context.getAssets().openFd(fileName);
            this.playDescriptor(descriptor, loop);
        }
        catch (Exception e) {
            ReporterHub.INSTANCE.onException(e);
        }
    }

    public final void playDescriptor(AssetFileDescriptor afd, boolean loop) throws IOException {
        // Stops any current playback first and releases the player it replaces.
        this.stop(true);
        MediaPlayer mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new PreparedListener(mPlayer));
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mediaPlayer) {
                // At the natural end, state returns to 0 and the player is reset, so resume will
                // not restart it.
                SoundPlayer.this.state = 0;
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
            }
        });
        if (loop) {
            // Set only when true; a new MediaPlayer does not loop by default.
            mPlayer.setLooping(loop);
        }
        try {
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        }
        catch (IOException | RuntimeException e) {
            // Nothing will play: the new player and the descriptor are let go.
            mPlayer.release();
            afd.close();
            throw e;
        }
        // A failure to close the descriptor after the source is set is only reported; preparation
        // still goes ahead.
        try {
            afd.close();
        }
        catch (Exception e) {
            ReporterHub.INSTANCE.onException(e);
        }
        // Playback starts asynchronously in PreparedListener. If setDataSource throws, mediaPlayer
        // stays empty.
        mPlayer.prepareAsync();
        // Stored only after prepareAsync is called, so stop and isPlaying see the new player only
        // from this point.
        this.mediaPlayer = mPlayer;
    }

    public void stop(boolean canRelease) {
        if (this.isPlaying()) {
            MediaPlayer mPlayer = this.mediaPlayer;
            if (mPlayer != null) {
                // stop followed by reset returns the player to the idle state, so it needs a new
                // data source before it can play again.
                mPlayer.stop();
                mPlayer.reset();
            }
        }
        if (canRelease) {
            // canRelease releases the player and drops the reference. state returns to 0 either way.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            this.mediaPlayer = null;
        }
        this.state = 0;
    }

    public boolean isPlaying() {
        // With no player, nothing counts as playing.
        return this.mediaPlayer != null ? this.mediaPlayer.isPlaying() : false;
    }

    public boolean resume() {
        // Restarts only a player that is not playing while state is above 0, by seeking to its
        // current position and calling start; returns true whether or not anything resumed.
        if (!this.isPlaying() && state > 0) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
                mediaPlayer.start();
            }
        }
        return true;
    }
}
