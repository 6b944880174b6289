/*
 * Holds the application's shared services as Kotlin lazy values, so each service is built on its
 * first getValue call rather than when AppComponents is constructed. Two inner factories capture
 * the MyApplication instance for the services that need it, and the other three use singleton
 * factories.
 */
package app.ads;

import ocos.app.gameset.MyApplication;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppComponents {
    public final Lazy<ConnectionManager> eventSink;
    public final Lazy<DeviceIdProvider> deviceIdProvider;
    public final Lazy<CrashlyticsReporter> crashListener;
    public final Lazy<RemoteConfigStore> remoteConfig;
    public final Lazy<AuxService> adFactory;

    public final MyApplication application;


    public AppComponents(MyApplication application) {
        this.application = application;
        deviceIdProvider = LazyKt.lazy(new DeviceIdFactory());
        adFactory = LazyKt.lazy(AuxProvider.INSTANCE);
        remoteConfig = LazyKt.lazy(ConfigCacheProvider.INSTANCE);
        crashListener = LazyKt.lazy(NullProvider.INSTANCE);
        eventSink = LazyKt.lazy(new ConnectionFactory());
    }

    /**
     * Builds the ConnectionManager behind eventSink from the owning application.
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

    /**
     * Builds the DeviceIdProvider behind deviceIdProvider from the same application.
     */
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
