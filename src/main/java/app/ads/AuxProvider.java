package app.ads;

/**
 * Shared factory that returns a new AuxService on every create call.
 */
public final class AuxProvider extends LambdaBase implements Supplier {
    public static final AuxProvider INSTANCE = new AuxProvider();

    @Override
    public Object create() {
        return new AuxService();
    }

    public AuxProvider() {
        super(0);
    }
}
