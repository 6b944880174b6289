package ocos.app.gameset;

import app.ads.AppComponents;
import app.ads.BillingApplication;
import app.ads.Coroutines;
import app.ads.LambdaBase;
import app.ads.LazyValue;
import lib.StartupConfig;
import app.ads.Supplier;

public final class MyApplication extends BillingApplication {
    public final LazyValue componentLazy;

    public MyApplication() {
        super(true);
        // Builds the app components on first access of the lazy value.
        final class ComponentFactory extends LambdaBase implements Supplier {
            @Override
            public Object get() {
                return new AppComponents(MyApplication.this);
            }

            public ComponentFactory() {
                super(0);
            }
        }
        // Nothing is built in the constructor. AppComponents gets this application instance only
        // when getComponent first reads the lazy value.
        componentLazy = Coroutines.lazy(new ComponentFactory());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Startup work runs only after super.onCreate has returned, and only while the flag is
        // set.
        if (StartupConfig.enabled) {
            StartupConfig.instance.start();
        }
    }

    public final AppComponents getComponent() {
        return (AppComponents) componentLazy.getValue();
    }
}
