package app.ads;

import android.util.Log;

import ocos.app.gameset.MyApplication;

/**
 * The application's event sink: writes each game event and value to the log once the user has
 * consented.
 */
public final class ConnectionManager implements EventSink {
    public static final String TAG = ConnectionManager.class.getSimpleName();
    public final MyApplication application;
    public boolean consented;

    public ConnectionManager(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onEvent(GameEvent event) {
        if (consented) {
            Log.i(TAG, event.name + " " + event.params);
        }
    }

    @Override
    public void onConsentChanged(boolean consented) {
        this.consented = consented;
    }

    @Override
    public void onValue(String key, String value) {
        if (consented) {
            Log.i(TAG, key + "=" + value);
        }
    }
}
