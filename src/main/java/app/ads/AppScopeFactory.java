package app.ads;

public final class AppScopeFactory extends LambdaBase implements BinaryFactory {
    public static final AppScopeFactory instance = new AppScopeFactory();

    public AppScopeFactory() {
        super(2);
    }

    @Override
    public Object create(Object o0, Object o1) {
        final DefinitionScope scope = (DefinitionScope) o0;
        final DefinitionParams params = (DefinitionParams) o1;

        return new AppTag("app");
    }
}
