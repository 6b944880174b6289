package app.ads;

public final class ServiceFactory implements BillingModule {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    @Override
    public KoinScope create() {
        return KoinUtilsKt.getGlobalKoin();
    }
}
