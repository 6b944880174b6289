package app.ads;

import android.content.Context;

/**
 * Resolves Context from the module's root Koin scope. The qualifier and parameters passed in are
 * ignored.
 */
public final class SettingsAux extends LambdaBase implements Supplier<Context> {
    public final BillingModule billingModule;

    public SettingsAux(BillingModule module, Qualifier qualifier, Supplier<DefinitionParameters> parameters) {
        super(0);
        this.billingModule = module;
    }

    @Override
    public final Context get() {
        return (Context) this.billingModule
                .getKoin()
                .registry
                .getRoot()
                .get(JavaClassRef.of(Context.class), null, null);
    }
}
