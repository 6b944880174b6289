package app.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BillingApplication extends BaseApp {
    public final boolean restoreOnStart;
    public final String simpleName;
    public final ModuleBuilder module;

    public BillingApplication(boolean restoreOnStart2) {
        this.restoreOnStart = restoreOnStart2;
        this.simpleName = BillingApplication.class.getSimpleName();
        this.module = KoinUtilsKt.createOptions(
            false,
            false,
            new OuterBoardRef(),
            3
        );
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final Registry registry = Registry.instance;
        final ItemList listeners = Registry.listeners;

        listeners.items.add(
            new LoggingListener()
        );

        DelegatingFlagProvider.delegate = new FlagProviderImpl(this);
        AudioRegistry audio = AudioRegistry.INSTANCE;
        AudioRegistry.factory = new SoundPlayerFactory(this);

        final KoinHolder holder = KoinHolder.INSTANCE;

        synchronized (holder) {
            final KoinApp koinApp = KoinApp.create();

            holder.register(koinApp);

            final LogSink logger = koinApp.koin.logger;

            if (logger.isAt(LogLevel.INFO)) {
                koinApp.koin.logger.log(LogLevel.INFO, "[init] declare Android Context");
            }

            int count = 0;

            KoinScope.loadModules(
                koinApp.koin,
                Collections.singletonList(
                    KoinUtilsKt.createOptions(
                        false,
                        false,
                        new SettingsModule(this),
                        3
                    )
                ),
                false,
                2
            );

            final List modules = Collections.singletonList(module);

            if (koinApp.koin.logger.isAt(LogLevel.INFO)) {
                final Timer timer = Clock.INSTANCE.markNow();
                KoinScope.loadModules(
                    koinApp.koin,
                    modules,
                    false,
                    2
                );

                final double didLoad = DurationUtils.toDouble(
                    timer.elapsed(),
                    TimeUnit.MILLISECONDS
                );

                final Iterable values = koinApp.koin.scopeRegistry.scopeDefinitions.values();
                final ArrayList list = new ArrayList(
                    Coroutines.sizeOrDefault(values, 10)
                );

                for (DefinitionGroup group : (Iterable<DefinitionGroup>) values) {
                    list.add(
                        Integer.valueOf(group.definitions.size())
                    );
                }

                for (Number number : (ArrayList<Number>) list) {
                    count += number.intValue();
                }

                koinApp.koin.logger.log(LogLevel.INFO, "loaded " + count + " definitions - " + didLoad + " ms");
            } else {
                KoinScope.loadModules(
                    koinApp.koin,
                    modules,
                    false,
                    2
                );
            }

            koinApp.finishStart();
        }

        if (!restoreOnStart) {
            final LogBuffer logBuffer = (LogBuffer) KoinUtilsKt.getKoin(this).scopeRegistry.rootScope().get(
                JavaClassRef.of(LogBuffer.class),
                null,
                null
            );

            listeners.items.add(logBuffer);
            Coroutines.launch(
                false,
                false,
                null,
                null,
                0,
                InternetCheck.INSTANCE,
                31
            );
        }
    }

    private final class OuterBoardRef extends LambdaBase implements Consumer {
        OuterBoardRef() {
            super(1);
        }

        @Override
        public Object accept(Object o) {
            final ModuleBuilder options = (ModuleBuilder) o;
            final ContextFactory factory = ContextFactory.instance;
            final DefinitionOptions definitionOptions = options.makeOptions(false, false);
            final ScopeQualifier qualifier = DefinitionGroup.ROOT_QUALIFIER;
            final ScopeKind scope = ScopeKind.DEFAULT;

            final DefinitionEntry beanDefinition = new DefinitionEntry(
                qualifier,
                JavaClassRef.of(EmptyMarker.class),
                null,
                factory,
                1,
                scope,
                definitionOptions,
                null,
                128
            );

            KoinUtilsKt.addDefinition(options.definitions, beanDefinition);

            if (!restoreOnStart) {
                final AppScopeFactory appFactory = AppScopeFactory.instance;
                final DefinitionOptions beanOptions = options.makeOptions(false, false);
                final DefinitionEntry bean = new DefinitionEntry(
                    qualifier,
                    JavaClassRef.of(LogBuffer.class),
                    null,
                    appFactory,
                    1,
                    scope,
                    beanOptions,
                    null,
                    128
                );

                KoinUtilsKt.addDefinition(options.definitions, bean);
            }

            return UnitResult.INSTANCE;
        }
    }
}
