/*
 * Application class that passes true to BillingApplication, builds its AppComponents lazily on the
 * first getComponent call, and in onCreate starts StartupConfig.instance only when
 * StartupConfig.enabled is set.
 */
package ocos.app.gameset;

import app.ads.AppComponents;
import app.ads.BillingApplication;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import lib.StartupConfig;
import kotlin.jvm.functions.Function0;

public final class MyApplication extends BillingApplication {
    public final Lazy componentLazy;

    public MyApplication() {
        super(true);
        // Builds the app components on first access of the lazy value.
        final class ComponentFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new AppComponents(MyApplication.this);
            }

            public ComponentFactory() {
                // Arity zero matches Function0, whose invoke takes no arguments.
                super(0);
            }
        }
        // LazyKt.lazy defaults to synchronized initialization, so concurrent first calls to
        // getComponent still build a single AppComponents.
        componentLazy = LazyKt.lazy(new ComponentFactory());
    }

    @Override
    public void onCreate() {
        // The base class setup runs before the optional startup work.
        super.onCreate();

        if (StartupConfig.enabled) {
            StartupConfig.instance.start();
        }
    }

    public final AppComponents getComponent() {
        return (AppComponents) componentLazy.getValue();
    }
}
