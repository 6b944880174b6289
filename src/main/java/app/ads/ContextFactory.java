/*
 * Koin definition factory that resolves the Android Context from the calling scope and wraps it in
 * a new DeviceIdProvider. BillingApplication registers it as a root-scope single.
 */
package app.ads;

import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;
import android.content.Context;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

public final class ContextFactory extends Lambda implements Function2 {
    public static final ContextFactory instance = new ContextFactory();

    public ContextFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeArg, Object params) {
        final Scope scope = (Scope) scopeArg;

        // Resolution fails in Koin if no Context definition is visible from the scope.
        return new DeviceIdProvider(
            (Context) scope.get(
                Reflection.getOrCreateKotlinClass(Context.class),
                null,
                null
            )
        );
    }
}
