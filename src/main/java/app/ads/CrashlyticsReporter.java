package app.ads;

import android.util.Log;

/**
 * Crash listener that logs each reported exception while collection is switched on.
 */
public final class CrashlyticsReporter implements CrashReportListener {
    public static final String TAG = CrashlyticsReporter.class.getSimpleName();
    public boolean collectionEnabled;

    @Override
    public void onException(Throwable e) {
        if (collectionEnabled) {
            Log.e(TAG, "non-fatal", e);
        }
    }

    @Override
    public void onCollectionChanged(boolean enabled) {
        collectionEnabled = enabled;
    }
}
