/*
 * Application subclass that starts app-wide services on creation. It adds a LoggingListener to the
 * shared listener list, installs the flag provider and sound player factory, and then starts a
 * global Koin container while holding the GlobalContext lock. Two modules are loaded in order: one
 * built from SettingsModule(this), then the one built in the constructor from AppModule, whose
 * definitions depend on restoreOnStart. When restoreOnStart is false, the root-scope LogBuffer is
 * resolved, added to the same listener list, and InternetCheck runs on a new thread. onTerminate
 * stops the global context so a later application can start Koin again.
 */
package app.ads;

import android.app.Application;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.logger.Level;
import org.koin.core.logger.Logger;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.ScopeDefinition;
import org.koin.dsl.ModuleKt;

public class BillingApplication extends Application {
    /**
     * When true, AppModule leaves out the LogBuffer definition, and onCreate skips resolving
     * LogBuffer and starting the InternetCheck thread. Both checks read this one field, so they
     * stay in agreement; resolving LogBuffer without its definition would fail in Koin.
     */
    public final boolean restoreOnStart;
    public final String simpleName;
    public final Module module;

    public BillingApplication(boolean restoreOnStart) {
        this.restoreOnStart = restoreOnStart;
        this.simpleName = BillingApplication.class.getSimpleName();
        // ModuleKt.module runs the AppModule lambda right away while building the module. That
        // lambda reads restoreOnStart, which is why this field must be assigned first. The built
        // module is only loaded later, in onCreate.
        this.module = ModuleKt.module(
            false,
            false,
            new AppModule()
        );
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The list is shared process-wide through Registry. LoggingListener is appended first, and
        // the LogBuffer is appended after Koin starts, so the list order follows this sequence.
        final ItemList listeners = Registry.listeners;

        listeners.items.add(
            new LoggingListener()
        );

        // These static hooks are set before the Koin container exists, and both receive this
        // application.
        DelegatingFlagProvider.delegate = new FlagProviderImpl(this);
        AudioRegistry.factory = new SoundPlayerFactory(this);

        final GlobalContext holder = GlobalContext.INSTANCE;

        synchronized (holder) {
            final KoinApplication koinApp = KoinApplication.init();

            // The KoinApplication is registered globally before any module loads, so from here on
            // GlobalContext.get() returns this container, including for code running during eager
            // creation.
            holder.register(koinApp);

            final Logger logger = koinApp.getKoin().getLogger();

            if (logger.isAt(Level.INFO)) {
                koinApp.getKoin().getLogger().log(Level.INFO, "[init] declare Android Context");
            }

            // This is the sum of definition counts across all scope definitions. It is computed
            // and logged only when INFO logging is enabled.
            int count = 0;

            koinApp.getKoin().loadModules(
                Collections.singletonList(
                    ModuleKt.module(
                        false,
                        false,
                        new SettingsModule(this)
                    )
                ),
                false
            );

            final List modules = Collections.singletonList(module);

            // Both branches load the same single-module list. With INFO enabled the load is timed
            // and followed by a definition count; otherwise it is loaded without either.
            if (koinApp.getKoin().getLogger().isAt(Level.INFO)) {
                final long timer = System.nanoTime();
                koinApp.getKoin().loadModules(
                    modules,
                    false
                );

                // Elapsed nanoseconds are divided by the nanoseconds in one millisecond
                // (1,000,000). For example, 2,500,000 ns gives 2.5 ms.
                final double didLoad = (System.nanoTime() - timer) / (double) TimeUnit.MILLISECONDS.toNanos(1);

                // The count covers every scope definition in the registry, so it also includes
                // definitions from the SettingsModule module loaded above, not just this module.
                final Iterable values = koinApp.getKoin().getScopeRegistry().getScopeDefinitions().values();
                final ArrayList list = new ArrayList(
                    CollectionsKt.collectionSizeOrDefault(values, 10)
                );

                for (ScopeDefinition group : (Iterable<ScopeDefinition>) values) {
                    list.add(
                        Integer.valueOf(group.getDefinitions().size())
                    );
                }

                for (Number number : (ArrayList<Number>) list) {
                    count += number.intValue();
                }

                koinApp.getKoin().getLogger().log(Level.INFO, "loaded " + count + " definitions - " + didLoad + " ms");
            } else {
                koinApp.getKoin().loadModules(
                    modules,
                    false
                );
            }

            // This runs after both modules are loaded, so any eager instance can resolve
            // definitions from either module.
            koinApp.createEagerInstances();
        }

        if (!restoreOnStart) {
            // Resolves the root-scope LogBuffer that AppModule defines only in this same case.
            // Because it is a single built by AppScopeFactory, it is an AppTag named "app".
            final LogBuffer logBuffer = (LogBuffer) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(
                Reflection.getOrCreateKotlinClass(LogBuffer.class),
                null,
                null
            );

            listeners.items.add(logBuffer);
            // Starts InternetCheck at once on a new non-daemon thread. Priority 0 is not above
            // zero, so the default priority is kept, and the null class loader and name keep their
            // defaults.
            ThreadsKt.thread(
                true,
                false,
                null,
                null,
                0,
                InternetCheck.INSTANCE
            );
        }
    }

    /**
     * Called only in an emulated process (the Robolectric host ends each application here): the
     * next application starts Koin afresh.
     */
    @Override
    public void onTerminate() {
        GlobalContext.INSTANCE.stop();
        super.onTerminate();
    }

    /**
     * Koin module body. It adds a root-scope single registered under EmptyMarker and built by
     * ContextFactory. Only when restoreOnStart is false does it also add a root-scope single for
     * LogBuffer built by AppScopeFactory.
     */
    private final class AppModule extends Lambda implements Function1 {
        AppModule() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            final Module options = (Module) o;
            final ContextFactory factory = ContextFactory.instance;
            // makeOptions(false, false) marks the definition as neither created at start nor
            // allowed to override an existing definition for the same type and qualifier.
            final Options definitionOptions = options.makeOptions(false, false);
            // Both definitions use the root scope qualifier and an empty list of secondary types.
            final Qualifier qualifier = ScopeDefinition.Companion.getROOT_SCOPE_QUALIFIER();
            final List scope = Collections.emptyList();

            final BeanDefinition beanDefinition = new BeanDefinition(
                qualifier,
                Reflection.getOrCreateKotlinClass(EmptyMarker.class),
                null,
                factory,
                Kind.Single,
                scope,
                definitionOptions,
                new Properties()
            );

            org.koin.core.module.ModuleKt.addDefinition(options.getDefinitions(), beanDefinition);

            if (!restoreOnStart) {
                final AppScopeFactory appFactory = AppScopeFactory.instance;
                final Options beanOptions = options.makeOptions(false, false);
                final BeanDefinition bean = new BeanDefinition(
                    qualifier,
                    Reflection.getOrCreateKotlinClass(LogBuffer.class),
                    null,
                    appFactory,
                    Kind.Single,
                    scope,
                    beanOptions,
                    new Properties()
                );

                org.koin.core.module.ModuleKt.addDefinition(options.getDefinitions(), bean);
            }

            return Unit.INSTANCE;
        }
    }
}
