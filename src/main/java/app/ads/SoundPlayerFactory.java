/*
 * Factory that gives AudioRegistry a new SoundPlayer on each call, all sharing this factory's
 * Context.
 */
package app.ads;

import android.content.Context;

public final class SoundPlayerFactory extends AudioPlayerFactory {
    public final Context context;

    public SoundPlayerFactory(Context context) {
        this.context = context;
    }

    @Override
    public AudioPlayerBase create() {
        return new SoundPlayer(context);
    }
}
