/*
 * Checks under Robolectric what starting the application sets up. The Koin global context serves
 * the application as its Context and a DeviceIdProvider for EmptyMarker. The lazy components are
 * still unbuilt after start-up. A LogBuffer is registered only for an application built with the
 * false flag. A connection check with no active network leaves the network monitor disconnected.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import kotlin.jvm.internal.Reflection;
import ocos.app.gameset.MyApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** A caller's choice: restoreOnStart false. */
    public static class LogBufferApp extends BillingApplication {
        public LogBufferApp() {
            super(false);
        }
    }

    /**
     * The Koin root scope, through which the tests resolve definitions by class.
     */
    private static Scope root() {
        return GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope();
    }

    @Test
    public void applicationStartsKoinWithItsContext() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // read as ChildActivity reads it
        assertSame(app, GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
        // Reflection.getOrCreateKotlinClass turns a Java class into the KClass that Koin's get and
        // getOrNull take, here with a null qualifier and null parameters.
        assertTrue(root().get(Reflection.getOrCreateKotlinClass(EmptyMarker.class), null, null) instanceof DeviceIdProvider);
        // MyApplication passes true: no LogBuffer definition
        assertNull(root().getOrNull(Reflection.getOrCreateKotlinClass(LogBuffer.class), null, null));
        // SettingsAux reads the Context through the root scope
        app.getSharedPreferences("ocos", 0).edit().putInt("grid", 3).commit();
        // The stored 3 differs from the default 2, so a match shows that the setting read the
        // preference rather than falling back to its default.
        assertEquals(3, new PuzzleSettings("grid", 2).getStoredValue());
    }

    @Test
    public void componentsAreBuiltOnFirstRead() {
        AppComponents components = ((MyApplication) RuntimeEnvironment.getApplication()).getComponent();
        assertFalse(components.remoteConfig.isInitialized());
        assertFalse(components.eventSink.isInitialized());
        assertFalse(components.adFactory.isInitialized());
    }

    @Test
    @Config(application = LogBufferApp.class)
    public void logBufferIsRegisteredResolvedAndListed() {
        Object buffer = root().get(Reflection.getOrCreateKotlinClass(LogBuffer.class), null, null);
        assertTrue(buffer instanceof AppTag);
        assertTrue(Registry.listeners.items.contains(buffer));
    }

    @Test
    public void connectionCheckWithoutNetworkFallsBackToTheMonitor() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info, the shadow ConnectivityManager reports no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        InternetCheck.INSTANCE.invoke();
        assertFalse(Mods.networkMonitor.isConnected());
    }
}
