package app.ads;

import ocos.app.gameset.MyApplication;

/**
 * Application-wide services. Each one is built lazily on first access, so constructing this class
 * creates none of them.
 */
public final class AppComponents {
    public final LazyValue connectionProvider;
    public final LazyValue adsProvider;
    public final LazyValue nullProvider;
    public final LazyValue configProvider;
    public final LazyValue auxProvider;

    public final MyApplication application;


    public AppComponents(MyApplication application) {
        this.application = application;
        ((KClassRef) Reflection.getOrCreateKotlinClass(AppComponents.class)).getSimpleName();
        // adsProvider yields a DeviceIdProvider and nullProvider yields a CrashlyticsReporter,
        // despite the field names.
        adsProvider = Coroutines.lazy(new DeviceIdFactory());
        auxProvider = Coroutines.lazy(AuxProvider.INSTANCE);
        configProvider = Coroutines.lazy(ConfigCacheProvider.INSTANCE);
        nullProvider = Coroutines.lazy(NullProvider.INSTANCE);
        connectionProvider = Coroutines.lazy(new ConnectionFactory());
    }

    /**
     * Inner class, so every instance it creates shares the same application.
     */
    final class ConnectionFactory extends LambdaBase implements Supplier {
        @Override
        public Object create() {
            return new ConnectionManager(application);
        }

        ConnectionFactory() {
            super(0);
        }
    }

    final class DeviceIdFactory extends LambdaBase implements Supplier {
        @Override
        public Object create() {
            return new DeviceIdProvider(application);
        }

        DeviceIdFactory() {
            super(0);
        }
    }
}
