/*
 * Reads one int under key from the private "ocos" shared preferences and falls back to
 * defaultValue. The Context comes from Koin's root scope through SettingsAux the first time
 * prefsLazy is read and is cached afterwards, so Koin's global context must be started before the
 * first read.
 */
package app.ads;

import android.content.Context;
import kotlin.Lazy;
import kotlin.LazyKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public final class PuzzleSettings implements KoinComponent {
    public final String key;
    public final int defaultValue;
    public final String TAG;
    public final Lazy prefsLazy;

    public PuzzleSettings(String key, int defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.TAG = PuzzleMenuItem.class.getSimpleName();
        this.prefsLazy = LazyKt.lazy(new SettingsAux(this, null, null));
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    public final int getStoredValue() {
        Context value = (Context) this.prefsLazy.getValue();
        return value.getSharedPreferences("ocos", Context.MODE_PRIVATE).getInt(this.key, this.defaultValue);
    }
}
