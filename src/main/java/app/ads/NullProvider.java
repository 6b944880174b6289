package app.ads;

/**
 * Shared factory that returns a new CrashlyticsReporter on every create call.
 */
public final class NullProvider extends LambdaBase implements Supplier {
    public static final NullProvider INSTANCE = new NullProvider();

    @Override
    public Object create() {
        return new CrashlyticsReporter();
    }

    public NullProvider() {
        super(0);
    }
}
