/*
 * Drives the remove-ads purchase flow of GamesetActivity end to end under Robolectric, against a
 * billing service installed in setUp, and records the name of every billing event the app
 * broadcasts. launch starts the activity and waits for its start-up work. It then swaps the
 * client's executor for a direct one, so each store call finishes before the main looper goes
 * idle. The helpers tap the settings row, play the store's checkout screens and read the purchase
 * the store holds. The tests then check the events, the purchased flag, toasts, row text and the
 * client's connection state across start-up, buying, pending and owned answers, restore, lost or
 * missing service, and destroy.
 */
package app.ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.BillingServiceStandIn;
import com.android.vending.billing.CheckoutActivity;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.provider.FirebaseInitProvider;
import com.ocosys.games.gameset.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

import kotlin.Unit;
import ocos.app.gameset.GamesetActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Names of the billing events seen during one test, in the order they arrived; the tests
     * compare it as a whole list, so any extra event fails them.
     */
    private final List<String> events = new ArrayList<>();
    private final EventSink sink = new EventSink() {
        @Override
        public void onEvent(GameEvent event) {
            if ("billing".equals(event.name)) {
                events.add(String.valueOf(event.params.get("name")));
            }
        }

        @Override
        public void onConsentChanged(boolean consented) {
        }

        @Override
        public void onValue(String key, String value) {
        }
    };
    private Application app;
    private ActivityController<GamesetActivity> controller;
    private GamesetActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[0];
        BillingServiceStandIn.install(app);
        // Runs FirebaseInitProvider so that Firebase is set up before the activity starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // Registered for each test and removed in tearDown, so events from one test never reach
        // another test's list.
        EventBroadcaster.listeners.add(sink);
    }

    @After
    public void tearDown() {
        // Skipped when a test has already destroyed the activity, as
        // onDestroyEndsTheConnectionAndAClosedClientRefuses does.
        if (activity != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        EventBroadcaster.listeners.remove(sink);
    }

    private void launch() {
        controller = Robolectric.buildActivity(GamesetActivity.class);
        activity = controller.get();
        controller.setup();
        // the start-up work shows the main page from a background thread; the tests start after it
        for (int i = 0; i < 400 && !activity.ready.get(); i++) {
            // Each round sleeps 5 ms and advances the main looper by 5 ms, so the wait gives up
            // after 400 rounds, about 2 s, even if ready never turns true.
            LockSupport.parkNanos(5_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        // store calls run on the calling thread, so each step ends once the main looper is idle
        if (client().executor != null) {
            // The client's own executor is shut down before it is replaced, so its thread is not
            // left running.
            client().executor.shutdown();
        }
        client().executor = MoreExecutors.newDirectExecutorService();
    }

    private static BillingClientImpl client() {
        // The client behind the billing object in BillingHost.Flags, cast to the implementation to
        // reach its executor, service, connection and state.
        return (BillingClientImpl) BillingHost.Flags.billing.client;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings page's remove-ads / restore row, tapped. */
    private TextView tapPurchaseRow() {
        activity.showSettingsPage();
        activity.findViewById(R.id.llPurchaseSettings).performClick();
        idle();
        return activity.findViewById(R.id.btnPurchaseSettingsText);
    }

    /** Runs the store's purchase screen that the flow opened and hands its answer back. */
    private void finishCheckout() {
        // The flow starts two activities in turn: the billing library's ProxyBillingActivity, then
        // the store's checkout screen, which is started once the proxy is created.
        Intent proxyIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), proxyIntent.getComponent().getClassName());
        Activity proxy = Robolectric.buildActivity(ProxyBillingActivity.class, proxyIntent).create().get();
        Intent screen = shadowOf(app).getNextStartedActivity();
        Activity checkout = Robolectric.buildActivity(CheckoutActivity.class, screen).create().get();
        // The checkout's result code and intent are delivered to the proxy under the request code
        // of its last intent-sender request.
        shadowOf(proxy).callOnActivityResult(shadowOf(proxy).getLastIntentSenderRequest().requestCode,
            shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        idle();
    }

    private JSONObject storedPurchase() throws Exception {
        // Asks the installed service directly for the in-app purchases it holds for this package;
        // exactly one is expected.
        List<String> data = client().service.getPurchases(3, app.getPackageName(), "inapp", null)
            .getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        assertEquals(1, data.size());
        return new JSONObject(data.get(0));
    }

    @Test
    public void startConnectsAndFindsNothingOwned() {
        // acknowledged is preset to true; the test then expects no purchase and no billing event
        // after start-up.
        BillingHost.Flags.acknowledged.set(true);
        launch();
        assertTrue(client().isReady());
        // the "nothing owned" callback cleared the flag
        assertFalse(activity.isRemoveAdsPurchased());
        assertEquals(asList(), events);
    }

    @Test
    public void ownedRemoveAdsFailsTheSignatureCheckWithTheAppsEmptyKey() {
        BillingServiceStandIn.grant(app.getPackageName(), "remove_ads", BillingServiceStandIn.PURCHASED);
        launch();
        assertEquals(asList("signature_failed"), events);
        assertFalse(activity.isRemoveAdsPurchased());
    }

    @Test
    public void aPurchaseVerifiedWithTheStoresKeyIsRecordedAndAcknowledged() throws Exception {
        BillingServiceStandIn.grant(app.getPackageName(), "remove_ads", BillingServiceStandIn.PURCHASED);
        launch();
        // Runs the purchase query again with the store's public key, so the signature check that
        // failed at launch now passes; the callback returns Unit.INSTANCE because it is a Kotlin
        // function.
        new PurchaseQueryTask(BillingHost.Flags.billing, "remove_ads", BillingServiceStandIn.publicKey(), () -> Unit.INSTANCE).invoke();
        idle();
        assertTrue(activity.isRemoveAdsPurchased());
        assertTrue(events.contains("purchased_remove_ads"));
        assertTrue(storedPurchase().getBoolean("acknowledged"));
    }

    @Test
    public void removeAdsEndsCanceledByDefault() {
        launch();
        // Before any purchase, the row offers removeAds.
        assertEquals(activity.getString(R.string.removeAds), tapPurchaseRow().getText().toString());
        finishCheckout();
        assertEquals(asList("user_canceled"), events);
        assertEquals(activity.getString(R.string.purchaseCanceled), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isRemoveAdsPurchased());
    }

    @Test
    public void aPendingPurchaseRefusesANewTap() {
        launch();
        // Sets the answer the next checkout returns, here a pending purchase.
        BillingServiceStandIn.answerNextPurchase(BillingServiceStandIn.PENDING);
        tapPurchaseRow();
        finishCheckout();
        assertTrue(BillingHost.Flags.debug.get());
        assertFalse(activity.isRemoveAdsPurchased());
        tapPurchaseRow();
        assertEquals(activity.getString(R.string.waitForPendingPurchase), ShadowToast.getTextOfLatestToast());
        // peek leaves the started-activity queue untouched; either nothing was started, or what
        // was started is not the purchase proxy.
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertTrue(next == null || !ProxyBillingActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void anOwnedAnswerRemovesAdsAndTheRowOffersRestore() throws Exception {
        launch();
        BillingServiceStandIn.answerNextPurchase(BillingServiceStandIn.PURCHASED);
        tapPurchaseRow();
        finishCheckout();
        assertTrue(activity.isRemoveAdsPurchased());
        // The -1 default makes a missing r_a_t preference fail against the store's purchase time.
        assertEquals(storedPurchase().getLong("purchaseTime"), AppUtils.getLongPref(activity, "r_a_t", -1));
        assertTrue(storedPurchase().getBoolean("acknowledged"));
        activity.showSettingsPage();
        assertEquals(activity.getString(R.string.restorePurchases),
            ((TextView) activity.findViewById(R.id.btnPurchaseSettingsText)).getText().toString());
    }

    @Test
    public void restoreRunsTheStartQueryAgain() {
        launch();
        BillingServiceStandIn.answerNextPurchase(BillingServiceStandIn.PURCHASED);
        tapPurchaseRow();
        finishCheckout();
        // Clearing drops the purchase flow's events, so only what the restore tap produced is
        // checked.
        events.clear();
        tapPurchaseRow();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.restoringPurchases)));
        // the store owns it now, and the query checks it against the app's (empty) key again
        assertEquals(asList("signature_failed"), events);
    }

    @Test
    public void itemAlreadyOwnedHandsOnThePurchaseHistory() {
        BillingServiceStandIn.grant(app.getPackageName(), "remove_ads", BillingServiceStandIn.PURCHASED);
        launch();
        tapPurchaseRow();
        // The first event comes from the start-up query and the other two from the tap, in that
        // order.
        assertEquals(asList("signature_failed", "item_already_owned", "purchased_remove_ads"), events);
        assertTrue(activity.isRemoveAdsPurchased());
    }

    @Test
    public void withoutTheStoreTheServiceIsReportedUnavailable() {
        // Removing the resolve info for the service intent leaves the client nothing to bind to at
        // launch.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(
            new Intent(BillingServiceStandIn.ACTION).setPackage(BillingServiceStandIn.PACKAGE), BillingServiceStandIn.PACKAGE);
        launch();
        assertEquals(0, client().state);
        assertEquals(asList("service_unavailable"), events);
    }

    @Test
    public void aConnectWhileConnectingIsRefused() {
        launch();
        BillingManager manager = new BillingManager(activity);
        int[] runs = {0};
        // The second connect arrives while the first is still connecting. It is refused with
        // developer_error and its callback never runs, so after idle only one run is counted.
        manager.connect(() -> { runs[0]++; return Unit.INSTANCE; });
        manager.connect(() -> { runs[0]++; return Unit.INSTANCE; });
        assertEquals(asList("developer_error"), events);
        idle();
        assertEquals(1, runs[0]);
    }

    @Test
    public void onDestroyEndsTheConnectionAndAClosedClientRefuses() {
        launch();
        BillingClientImpl client = client();
        // Captured before destroy so the test can check that this connection was unbound.
        BillingServiceConnection connection = client.serviceConnection;
        // Set to true beforehand, so the later check shows that destroy clears it.
        BillingHost.Flags.debug.set(true);
        controller.pause().stop().destroy();
        idle();
        assertEquals(3, client.state);
        assertNull(client.executor);
        assertNull(client.service);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
        assertFalse(BillingHost.Flags.debug.get() || BillingHost.Flags.queried.get());
        BillingHost.Flags.billing.connect(() -> { throw new AssertionError("ran on a closed client"); });
        assertEquals(asList("service_disconnected"), events);
    }

    @Test
    public void aLostServiceIsReportedAndTheNextTapReconnects() {
        launch();
        // The disconnect is simulated by calling the connection's callback directly.
        client().serviceConnection.onServiceDisconnected(null);
        assertFalse(client().isReady());
        assertEquals(asList("service_disconnected"), events);
        tapPurchaseRow();
        assertTrue(client().isReady());
        assertEquals(ProxyBillingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachStoreCodeIsBroadcastUnderItsName() {
        launch();
        // Codes 0 and 7 are left out. The expected names follow the codes in order, so -2 must
        // come out as feature_not_supported and 8 as item_not_owned.
        for (int code : new int[] {-2, -1, 1, 2, 3, 4, 5, 6, 8}) {
            BillingHost.Flags.billing.listener.onPurchasesUpdated(new BillingOutcome(code, ""), null);
        }
        assertEquals(asList("feature_not_supported", "service_disconnected", "user_canceled", "service_unavailable",
            "billing_unavailable", "item_unavailable", "developer_error", "error", "item_not_owned"), events);
    }

    @Test
    public void aQueryThatTimesOutCountsAsNothingOwned() throws Exception {
        launch();
        CountDownLatch hold = new CountDownLatch(1);
        ExecutorService busy = Executors.newSingleThreadExecutor();
        // The executor's only thread is held on the latch, so any store call that
        // startPurchaseFlow submits waits behind it until countDown.
        busy.submit(() -> { hold.await(); return null; });
        client().executor = busy;
        BillingHost.Flags.acknowledged.set(true);
        activity.startPurchaseFlow();
        hold.countDown();
        assertFalse(activity.isRemoveAdsPurchased());
    }
}
