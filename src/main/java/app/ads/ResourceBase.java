/*
 * Activity base that formats Android string resources and supplies empty pause, tick and stop
 * hooks.
 */
package app.ads;

import java.util.Arrays;

public abstract class ResourceBase extends BaseActivity {

    /**
     * Throws ClassCastException unless resId is an Integer.
     */
    @Override public String formatString(final Object resId, final Object... args) {
        return getResources().getString(((Integer) resId).intValue(), Arrays.copyOf(args, args.length));
    }

    @Override public void onPaused() {}

    @Override public void onTick(final long millis) {}

    @Override public void onStopped() {}
}
