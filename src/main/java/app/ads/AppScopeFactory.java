/*
 * A two-argument Koin definition factory that ignores both its scope and its parameters and
 * returns a new AppTag named "app" each time it runs.
 */
package app.ads;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AppScopeFactory extends Lambda implements Function2 {
    public static final AppScopeFactory instance = new AppScopeFactory();

    public AppScopeFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return new AppTag("app");
    }
}
