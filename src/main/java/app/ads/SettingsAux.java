/*
 * Zero-argument Kotlin function that resolves a Context from the root scope of the given
 * component's Koin instance. PuzzleSettings uses it as its lazy initializer, so the lookup runs at
 * most once for each settings object.
 */
package app.ads;

import android.content.Context;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;

public final class SettingsAux extends Lambda<Context> implements Function0<Context> {
    public final KoinComponent billingModule;

    public SettingsAux(KoinComponent module, Qualifier qualifier, Function0<DefinitionParameters> parameters) {
        // super(0) declares an arity of zero, matching Function0.
        super(0);
        this.billingModule = module;
    }

    @Override
    public final Context invoke() {
        return (Context) this.billingModule
                .getKoin()
                .getScopeRegistry()
                .getRootScope()
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
