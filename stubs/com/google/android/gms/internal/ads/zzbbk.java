// Stand-in for Google Mobile Ads' internal logger (zzbbk).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzbbk {
    private static final String TAG = "Ads";

    private zzbbk() {}

    /** Logs a debug message. */
    public static void zzd(String message) {
        Log.d(TAG, message);
    }

    /** Logs a warning with its cause. */
    public static void zzg(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }
}
