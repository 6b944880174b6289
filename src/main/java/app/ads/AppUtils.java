package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Settings in the "ocos" preferences, and activity starts that report a failure instead of
 * throwing.
 */
public final class AppUtils {
    public static final String TAG = AppUtils.class.getSimpleName();

    public static final int TYPE_BOOLEAN = 0;
    public static final int TYPE_INT = 2;
    public static final int TYPE_STRING = 1;
    public static final int TYPE_LONG = 3;

    private AppUtils() {}

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("ocos", Context.MODE_PRIVATE);
    }

    /** Stores value under key as the given type: 0 boolean, 1 string, 2 int (PuzzleMenuItem), 3 long. */
    public static void putPref(Context context, String key, int type, Object value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        switch (type) {
            case TYPE_BOOLEAN:
                editor.putBoolean(key, (Boolean) value);
                break;
            case TYPE_INT:
                editor.putInt(key, ((Number) value).intValue());
                break;
            case TYPE_STRING:
                editor.putString(key, (String) value);
                break;
            case TYPE_LONG:
                editor.putLong(key, ((Number) value).longValue());
                break;
            default:
                throw new IllegalArgumentException("unknown preference type " + type);
        }
        editor.apply();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    /** Throws ClassCastException when the value was stored as another type. */
    public static long getLongPref(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    /** True on the first call after the app was installed, false afterwards. */
    public static boolean isFirstInstall(Context context) {
        SharedPreferences prefs = getPrefs(context);
        boolean first = prefs.getBoolean("first_install", true);
        if (first) {
            prefs.edit().putBoolean("first_install", false).apply();
        }
        return first;
    }

    /** Starts intent; a missing handler is reported, not thrown. */
    public static boolean startActivitySafely(Intent intent, Context context) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ReporterHub.INSTANCE.onException(e);
            return false;
        }
    }

    /** Opens packageName's page in the store app, or on the store's web site without one. */
    public static void openStoreListing(Context context, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (market.resolveActivity(context.getPackageManager()) == null) {
            market = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        startActivitySafely(market, context);
    }
}
