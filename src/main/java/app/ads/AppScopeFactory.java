package app.ads;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AppScopeFactory extends Lambda implements Function2 {
    public static final AppScopeFactory instance = new AppScopeFactory();

    public AppScopeFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object o0, Object o1) {
        final Scope scope = (Scope) o0;
        final DefinitionParameters params = (DefinitionParameters) o1;

        return new AppTag("app");
    }
}
