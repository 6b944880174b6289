package app.ads;

import android.content.Context;

/**
 * Int setting stored in the "ocos" shared preferences under key. The Context is resolved lazily
 * through SettingsAux on first use.
 */
public final class PuzzleSettings implements BillingModule {
    public final String key;
    public final int defaultValue;
    public final String TAG;
    public final LazyValue prefsLazy;

    public PuzzleSettings(String key, int i) {
        this.key = key;
        this.defaultValue = i;
        this.TAG = PuzzleMenuItem.class.getSimpleName();
        this.prefsLazy = new SynchronizedLazy<>(new SettingsAux(this, null, null), null, 2);
    }

    @Override
    public KoinScope getKoin() {
        return KoinUtilsKt.getGlobalKoin();
    }

    public final int getStoredValue() {
        Context value = (Context) this.prefsLazy.getValue();
        // Returns defaultValue when the key has never been written.
        return value.getSharedPreferences("ocos", 0).getInt(this.key, this.defaultValue);
    }
}
