package app.ads;

import ocos.app.gameset.MyApplication;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Application-wide services. Each one is built lazily on first access, so constructing this class
 * creates none of them.
 */
public final class AppComponents {
    public final Lazy<ConnectionManager> connectionProvider;
    public final Lazy<DeviceIdProvider> adsProvider;
    public final Lazy<CrashlyticsReporter> nullProvider;
    public final Lazy<RemoteConfigStore> configProvider;
    public final Lazy<AuxService> auxProvider;

    public final MyApplication application;


    public AppComponents(MyApplication application) {
        this.application = application;
        ((KClass) Reflection.getOrCreateKotlinClass(AppComponents.class)).getSimpleName();
        // adsProvider yields a DeviceIdProvider and nullProvider yields a CrashlyticsReporter,
        // despite the field names.
        adsProvider = LazyKt.lazy(new DeviceIdFactory());
        auxProvider = LazyKt.lazy(AuxProvider.INSTANCE);
        configProvider = LazyKt.lazy(ConfigCacheProvider.INSTANCE);
        nullProvider = LazyKt.lazy(NullProvider.INSTANCE);
        connectionProvider = LazyKt.lazy(new ConnectionFactory());
    }

    /**
     * Inner class, so every instance it creates shares the same application.
     */
    final class ConnectionFactory extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return new ConnectionManager(application);
        }

        ConnectionFactory() {
            super(0);
        }
    }

    final class DeviceIdFactory extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return new DeviceIdProvider(application);
        }

        DeviceIdFactory() {
            super(0);
        }
    }
}
