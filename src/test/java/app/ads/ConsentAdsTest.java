/*
 * Drives the main screen under Robolectric and checks what follows once billing answers. That
 * covers the consent step, the MobileAds child-directed tag and test device id, the event and
 * crash sinks, the first-install events, and the per-pack ad settings read from a remote-config
 * JSON file. ConsentGate.ConsentState flags, the MobileAds request configuration, the
 * EventBroadcaster and ReporterHub listener lists and two system properties are static and outlive
 * a test. So setUp resets the flags and configuration, and tearDown destroys every activity open()
 * started and clears the listeners and properties. Tests that want a consent geography or a server
 * file set the property before the call it should shape.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;

import com.android.vending.billing.BillingServiceStandIn;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ocos.app.gameset.GamesetActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's consent, remote settings and events, as billing's answer starts them. */
@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest {
    /**
     * Each event is stored as name=value of its "name" param, or name=null when params is null, so
     * tests can match whole strings such as market=unknown or prefixes such as screen_density=.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Only onEvent records anything; consent and value callbacks are ignored here.
     */
    private final EventSink sink = new EventSink() {
        @Override public void onEvent(GameEvent event) {
            events.add(event.name + "=" + (event.params == null ? null : event.params.get("name")));
        }
        @Override public void onConsentChanged(boolean consented) {}
        @Override public void onValue(String key, String value) {}
    };

    /**
     * Static so tearDown can reach every controller open() made during the test; it is emptied
     * after each test.
     */
    private static final List<ActivityController<GamesetActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // These flags are static, so without resetting them a previous test's formShown=true would
        // let the first assertions pass without the consent step running.
        ConsentGate.ConsentState.formShown.set(false);
        ConsentGate.ConsentState.requestAllowed.set(true);
        // An empty builder gives an unspecified child tag and no test device ids, so childTag()
        // only reports what this test's run set.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        // Added per test and removed by tearDown's clear, so events never collects from another
        // test's activities.
        EventBroadcaster.listeners.add(sink);
        // Android creates the manifest's providers; Robolectric leaves it to the host
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        // Gives the package an empty, non-null signature array before any activity reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[0];
        // Installed before any activity opens, since open() depends on billing's answer to start
        // the consent step.
        BillingServiceStandIn.install(app);
    }

    @After
    public void tearDown() {
        // The isDestroyed check skips controllers a test already took down itself, as the
        // runs-once test does.
        for (ActivityController<GamesetActivity> controller : opened) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        opened.clear();
        EventBroadcaster.listeners.clear();
        ReporterHub.listeners.clear();
        // Cleared so one test's consent geography and server file don't reach the next.
        System.clearProperty("ump.geography");
        System.clearProperty("firebase.remoteconfig.file");
    }

    /** Opens the main screen; billing's answer (nothing owned) asks for consent. */
    private static ActivityController<GamesetActivity> open() {
        // setup() runs create, start and resume; idle() then runs the work they posted to the main
        // looper, including billing's answer.
        ActivityController<GamesetActivity> controller = Robolectric.buildActivity(GamesetActivity.class).setup();
        opened.add(controller);
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int childTag() {
        return MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment();
    }

    @Test
    public void withoutFormTheAdsLoadAndTheSinksAreRegistered() {
        GamesetActivity activity = open().get();
        // With no geography property no form is due, yet formShown still ends true, so the flag
        // marks a finished consent step, not a shown dialog.
        assertTrue(ConsentGate.ConsentState.formShown.get());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, childTag());
        // The request configuration must hold exactly one test device id, the activity's hashed
        // one.
        assertEquals(Collections.singletonList(activity.getHashedDeviceId()), MobileAds.getRequestConfiguration().getTestDeviceIds());
        assertTrue(EventBroadcaster.listeners.contains(activity.getEventSink()));
        assertTrue(ReporterHub.listeners.contains(activity.getCrashListener()));
        // both hubs hand the switch on to what they registered
        assertTrue(((CrashlyticsReporter) activity.getCrashListener()).collectionEnabled);
        assertTrue(((ConnectionManager) activity.getEventSink()).consented);
        assertTrue(events.contains("market=unknown"));
        assertTrue(events.stream().anyMatch(e -> e.startsWith("screen_density=")));
        // A fresh ConsentState built from the activity reads the stored consent, so this checks
        // what was persisted, not a field of the running gate.
        assertTrue(new ConsentGate.ConsentState(activity).canPersonalize());
    }

    @Test
    public void runsOnceUntilDestroyAndReportsTheScreenOnlyOnFirstInstall() {
        ActivityController<GamesetActivity> first = open();
        // A refresh while the first activity lives must not repeat the consent step or its events.
        first.get().refresh();
        idle();
        first.pause().stop().destroy();
        // Destroying the activity resets formShown, which lets the next open() run the step again.
        assertFalse(ConsentGate.ConsentState.formShown.get());
        // Resetting the configuration means the TRUE tag checked below must have been set by the
        // second open().
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        open();
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, childTag());
        // One event of each kind across two opens shows screen density and market are sent only on
        // the first install.
        assertEquals(1, events.stream().filter(e -> e.startsWith("screen_density=")).count());
        assertEquals(1, events.stream().filter(e -> e.startsWith("market=")).count());
    }

    @Test
    public void aFormDueIsShownAndTheAdsWaitForIt() {
        // An EEA geography makes a consent form due.
        System.setProperty("ump.geography", "EEA");
        GamesetActivity activity = open().get();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // While the dialog shows, formShown stays false, personalization is refused and the child
        // tag stays unspecified: no ad setup has run yet.
        assertFalse(ConsentGate.ConsentState.formShown.get());
        assertFalse(new ConsentGate.ConsentState(activity).canPersonalize());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED, childTag());

        // Accepting the form finishes the step; idle() runs what the click posted, after which the
        // tag and personalization are set.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ConsentGate.ConsentState.formShown.get());
        assertTrue(new ConsentGate.ConsentState(activity).canPersonalize());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, childTag());
    }

    @Test
    public void removeAdsOwnedLoadsNoAdsButStillRegistersTheSinks() throws Exception {
        GamesetActivity activity = open().get();
        // A server file with an ad count for kidsphone is present, so an empty packStates below
        // means nothing was loaded rather than nothing being offered.
        useServerFile("{\"kidsphone_ad_count\": 2}");
        // Listeners, ad configuration and formShown are reset so only the onConsentUnavailable
        // path can add them back.
        EventBroadcaster.listeners.clear();
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        ConsentGate.ConsentState.formShown.set(false);
        // acknowledged=true stands for Remove Ads being owned; the finally resets this static flag
        // even when the call throws.
        BillingHost.Flags.acknowledged.set(true);
        try {
            activity.onConsentUnavailable();
            idle();
        } finally {
            BillingHost.Flags.acknowledged.set(false);
        }
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED, childTag());
        assertTrue(activity.packStates.isEmpty());
        assertTrue(EventBroadcaster.listeners.contains(activity.getEventSink()));
    }

    /**
     * Writes the JSON to a temp file deleted on exit and points the firebase.remoteconfig.file
     * property at it for the next fetch.
     */
    private static void useServerFile(String json) throws Exception {
        File file = File.createTempFile("remote-config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.remoteconfig.file", file.getPath());
    }

    @Test
    public void aGoodFetchStoresEachPacksAdSettings() throws Exception {
        GamesetActivity activity = open().get();
        // The position comes as the string "5" and the banner as "yes"; the assertions expect them
        // read as 5 and true.
        useServerFile("{\"kidsphone_ad_count\": 2, \"kidsphone_ad_position\": \"5\", \"kidsphone_banner\": \"yes\"}");
        activity.loadPackStates();
        idle();
        AdCountHolder kidsphone = activity.packStates.get("kidsphone");
        assertEquals(2, kidsphone.count);
        assertEquals(5, kidsphone.position);
        assertTrue(kidsphone.banner);
        // slide has no keys in the file, so it gets count 0 and banner false.
        assertEquals(0, activity.packStates.get("slide").count);
        assertFalse(activity.packStates.get("slide").banner);
    }

    @Test
    public void aFailedFetchStoresNothing() {
        GamesetActivity activity = open().get();
        // No server file is set here, so the fetch fails; packStates is cleared first so entries
        // from open() can't hide that nothing new was stored.
        activity.packStates.clear();
        activity.loadPackStates();
        idle();
        assertTrue(activity.packStates.isEmpty());
    }

    @Test
    public void readsAreTypedActiveValuesFirstThenDefaults() throws Exception {
        Map<String, Object> defaults = DefaultSettings.DEFAULTS.values;
        // An expiry of 0 lets each fetch reach the server file.
        RemoteConfigStore store = new RemoteConfigStore(defaults, 0L);
        store.applySettings();
        idle();
        // Before any fetch, reads fall back to the defaults: adPosition4 gives 6, banner2 false,
        // and an unknown key 0.
        assertEquals(6L, store.getLongValue(SettingKeys.adPosition4));
        assertFalse(store.getBooleanValue(SettingKeys.banner2));
        assertEquals(0L, store.getLongValue("absent"));

        useServerFile("{\"" + SettingKeys.adPosition4 + "\": 9, \"" + SettingKeys.banner2 + "\": \"on\", \"word\": \"maybe\"}");
        boolean[] result = new boolean[1];
        // The callback receives whether the fetch succeeded; it returns kotlin.Unit.INSTANCE to
        // satisfy a Kotlin function type.
        store.fetch(ok -> { result[0] = ok; return kotlin.Unit.INSTANCE; });
        idle();
        assertTrue(result[0]);
        // Fetched values win: 9 for adPosition4, "on" read as true, "maybe" as false, and
        // adCount1, absent from the file, keeps its default of 1.
        assertEquals(9L, store.getLongValue(SettingKeys.adPosition4));
        assertTrue(store.getBooleanValue(SettingKeys.banner2));
        assertFalse(store.getBooleanValue("word"));
        assertEquals(1L, store.getLongValue(SettingKeys.adCount1));
    }

    @Test
    public void valuesFetchedWithinTheIntervalAreUsedAgain() throws Exception {
        // With an interval of 43200 the second fetch, made at once, reuses the first result, so k
        // stays 1 although the file now says 2.
        RemoteConfigStore store = new RemoteConfigStore(null, 43200L);
        store.applySettings();
        useServerFile("{\"k\": 1}");
        store.fetch(null);
        idle();
        useServerFile("{\"k\": 2}");
        store.fetch(null);
        idle();
        assertEquals(1L, store.getLongValue("k"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aNegativeExpiryIsRefused() {
        // The constructor accepts -1; the refusal comes from applySettings.
        new RemoteConfigStore(null, -1L).applySettings();
    }
}
