package app.ads;

import android.content.Context;

public final class ContextFactory extends LambdaBase implements BinaryFactory {
    public static final ContextFactory instance = new ContextFactory();

    public ContextFactory() {
        super(2);
    }

    @Override
    public Object create(Object o0, Object o1) {
        final DefinitionScope scope = (DefinitionScope) o0;
        final DefinitionParams params = (DefinitionParams) o1;

        return new DeviceIdProvider(
            (Context) scope.get(
                JavaClassRef.of(Context.class),
                null,
                null
            )
        );
    }
}
