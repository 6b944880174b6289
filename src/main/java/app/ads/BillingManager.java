/*
 * Wraps a Play Billing client for one callbacks object, which it holds weakly. It connects the
 * client on demand, turns purchase-update response codes into billing events and callbacks, and
 * handles each purchase according to the value of に(), acknowledging it when needed. The purchase
 * listener built in the constructor is the shared sink: connect routes setup failures through it,
 * and an already-owned result starts a history query whose records return through handlePurchase.
 * The Android Context is resolved from the root Koin scope, so the global container must be
 * started before construction.
 */
package app.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public final class BillingManager implements KoinComponent {
    public static final String TAG = "\uc0c9";
    /**
     * Held weakly so this manager does not keep the callbacks object alive. The purchase listener
     * checks it for null before use.
     */
    public WeakReference<BillingCallbacks> activityRef;
    public Context context;
    public BillingClientRef client;
    public final PurchaseUpdateListener listener;
    public final List<Object> pendingRequests = new ArrayList<>();

    public BillingManager(final BillingCallbacks activity) {
        this.activityRef = new WeakReference<>(activity);
        // GlobalContext.get() throws if no Koin container is running, so
        // BillingApplication.onCreate must have run before a manager is built.
        final Context appContext = (Context) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(
            Reflection.getOrCreateKotlinClass(Context.class),
            null,
            null
        );
        this.context = appContext;

        // Every purchase update arrives here, both from the client and from connect when setup
        // fails.
        this.listener = new PurchaseUpdateListener() {
            @Override
            public void onPurchasesUpdated(final BillingOutcome result, final List<Purchase> purchases) {
                final int responseCode = result.responseCode;

                // If the callbacks object has been collected, an exception is reported and the
                // method returns with no event and no callback.
                if (BillingManager.this.activityRef.get() == null) {
                    ReporterHub.INSTANCE.onException(
                        new RuntimeException("weakActivity")
                    );

                    return;
                }

                final BillingCallbacks callbacks = BillingManager.this.activityRef.get();

                // Each response code from -2 to 8 sends a billing event named after it. Only codes
                // 0, 1, 3 and 7 do more. For example, code 1 sends user_canceled, calls
                // onUserCanceled, and then reaches onError("") below.
                switch (responseCode) {
                    case -2:
                        EventBroadcaster.INSTANCE.onEvent(new GameEvent("billing", Collections.singletonMap("name", "feature_not_supported")));
                        break;
                    case -1:
                        EventBroadcaster.INSTANCE.onEvent(new GameEvent("billing", Collections.singletonMap("name", "service_disconnected")));
                        break;
                    case 0:
                        // A null list with code 0 does nothing beyond the final onError call.
                        if (purchases != null) {
                            for (Purchase purchase : purchases) {
                                BillingManager.handlePurchase(
                                    BillingManager.this,
                                    purchase
                                );
                            }
                        }
                        break;
                    case 1:
                        EventBroadcaster.INSTANCE.onEvent(new GameEvent("billing", Collections.singletonMap("name", "user_canceled")));
                        callbacks.onUserCanceled();
                        break;
                    case 2:
                        EventBroadcaster.INSTANCE.onEvent(new GameEvent("billing", Collections.singletonMap("name", "service_unavailable")));
                        break;
                    case 3:
                        EventBroadcaster.INSTANCE.onEvent(new GameEvent("billing", Collections.singletonMap("name", "billing_unavailable")));
                        callbacks.onBillingUnavailable();
                        break;
                    case 4:
                        EventBroadcaster.INSTANCE.onEvent(new GameEvent("billing", Collections.singletonMap("name", "item_unavailable")));
                        break;
                    case 5:
                        EventBroadcaster.INSTANCE.onEvent(new GameEvent("billing", Collections.singletonMap("name", "developer_error")));
                        break;
                    case 6:
                        EventBroadcaster.INSTANCE.onEvent(new GameEvent("billing", Collections.singletonMap("name", "error")));
                        break;
                    // For an already-owned item, the code queries the in-app purchase history, and
                    // PurchaseHistoryListener passes each returned record back through
                    // handlePurchase.
                    case 7: {
                        final BillingManager manager = BillingManager.this;
                        EventBroadcaster.INSTANCE.onEvent(new GameEvent("billing", Collections.singletonMap("name", "item_already_owned")));

                        final BillingClientRef clientRef = manager.client;
                        final PurchaseHistoryListener historyListener = new PurchaseHistoryListener(manager);
                        final BillingClientImpl impl = (BillingClientImpl) clientRef;

                        // If the client is not ready, the failure is reported to the history
                        // listener synchronously with DISCONNECTED and a null list, which it
                        // ignores.
                        if (!impl.isReady()) {
                            historyListener.onHistory(BillingResultCodes.DISCONNECTED, null);
                            break;
                        }

                        // The history query gets a 30-second limit with a timeout handler. A null
                        // future is handled as a failure to start and reported with the client's
                        // connection result.
                        if (impl.runAsync(new PurchaseHistoryCall(impl, "inapp", historyListener), 30000L, new PurchaseHistoryTimeout(historyListener)) == null) {
                            historyListener.onHistory(impl.connectionResult(), null);
                        }

                        break;
                    }
                    case 8:
                        EventBroadcaster.INSTANCE.onEvent(new GameEvent("billing", Collections.singletonMap("name", "item_not_owned")));
                        break;
                    default:
                        break;
                }

                // Every path that passes the null-callbacks check ends here, so onError("") also
                // follows code 0 and the specific callbacks above.
                callbacks.onError("");
            }
        };

        // This check runs after the listener is created but before the client exists, so a null
        // Context leaves no client behind.
        if (appContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        // The client is created with this manager's listener, so purchase updates from the client
        // reach the switch above.
        this.client = new BillingClientImpl(null, appContext, this.listener);
    }

    /**
     * Branches on に(). When it is 1, onPurchased is called and an acknowledgement is sent if
     * needed. When it is 2, an exception is reported and onPending is called. Any other value does
     * nothing.
     */
    public static final void handlePurchase(final BillingManager manager, final Purchase purchase) {
        final BillingCallbacks callbacks = manager.activityRef.get();

        if (purchase.に() == 1) {
            callbacks.onPurchased(purchase);

            // optBoolean defaults to true, so a missing acknowledged key counts as acknowledged;
            // only an explicit false leads to an acknowledgement.
            if (!purchase.げ.optBoolean("acknowledged", true)) {
                final String token = purchase.ん();

                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }

                final AcknowledgeParams params = new AcknowledgeParams();
                params.purchaseToken = token;

                final BillingClientRef clientRef = manager.client;
                final PurchaseAckListener ackListener = new PurchaseAckListener(purchase);
                final BillingClientImpl impl = (BillingClientImpl) clientRef;

                // The checks run in order: client not ready, empty token, acknowledgement
                // unsupported, then an async call with a 30-second limit. Every outcome goes to
                // PurchaseAckListener, which ignores it.
                if (!impl.isReady()) {
                    ackListener.onResult(BillingResultCodes.DISCONNECTED);
                } else if (TextUtils.isEmpty(params.purchaseToken)) {
                    zza.zzb("BillingClient", "Please provide a valid purchase token.");
                    ackListener.onResult(BillingResultCodes.INVALID_TOKEN);
                } else if (!impl.acknowledgeSupported) {
                    ackListener.onResult(BillingResultCodes.NOT_SUPPORTED);
                } else if (impl.runAsync(new AcknowledgeCall(impl, params, ackListener), 30000L, new AcknowledgeTimeout(ackListener)) == null) {
                    ackListener.onResult(impl.connectionResult());
                }
            }
        } else if (purchase.に() == 2) {
            ReporterHub.INSTANCE.onException(new RuntimeException("purchase is pending"));
            callbacks.onPending();
        }
    }

    /**
     * If the client is ready, onConnected runs immediately on the caller's thread. Otherwise a
     * bind starts; a setup result of 0 runs onConnected, and any other result goes through the
     * purchase listener.
     */
    public final void connect(final Function0<Unit> onConnected) {
        if (this.client.isReady()) {
            onConnected.invoke();
        } else {
            final BillingClientRef clientRef = this.client;
            final ConnectionListener connectionListener = new ConnectionListener() {
                @Override
                public void onSetupFinished(final BillingOutcome result) {
                    final int responseCode = result.responseCode;

                    if (responseCode == 0) {
                        onConnected.invoke();
                    } else {
                        // For example, setup result 3 sends billing_unavailable, calls
                        // onBillingUnavailable, and then calls onError("").
                        BillingManager.this.listener.onPurchasesUpdated(
                            result,
                            null
                        );
                    }
                }

                @Override
                public void onServiceDisconnected() {
                    EventBroadcaster.INSTANCE.onEvent(new GameEvent("billing", Collections.singletonMap("name", "service_disconnected")));
                }
            };

            final BillingClientImpl impl = (BillingClientImpl) clientRef;

            // This readiness check is repeated on the client itself; if it passes, OK is reported
            // synchronously without binding.
            if (impl.isReady()) {
                zza.zza("BillingClient", "Service connection is valid. No need to re-initialize.");
                connectionListener.onSetupFinished(BillingResultCodes.OK);
            } else {
                // Going by the messages logged here, state 1 means a connection is in progress and
                // state 3 means the client is closed; any other state starts a new bind.
                final int state = impl.state;

                if (state == 1) {
                    zza.zzb("BillingClient", "Client is already in the process of connecting to billing service.");
                    connectionListener.onSetupFinished(BillingResultCodes.ALREADY_CONNECTING);
                } else if (state == 3) {
                    zza.zzb("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    connectionListener.onSetupFinished(BillingResultCodes.DISCONNECTED);
                } else {
                    // The state is set to connecting before binding, so a second call in the
                    // meantime gets ALREADY_CONNECTING. If the bind cannot start, it is reset to 0
                    // below.
                    impl.state = 1;

                    final BroadcastHub hub = impl.listeners;
                    final ReceiverRegistration registration = hub.wrapper;
                    final Context hubContext = hub.context;
                    final IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");

                    // The registered flag ensures the PURCHASES_UPDATED receiver is registered at
                    // most once.
                    if (!registration.registered) {
                        hubContext.registerReceiver(registration, filter);
                        registration.registered = true;
                    }

                    zza.zza("BillingClient", "Starting in-app billing setup.");
                    impl.serviceConnection = new BillingServiceConnection(impl, connectionListener);

                    final Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");

                    // Only the first resolved service is used, and only if it has service info,
                    // belongs to the Play Store package and has a class name.
                    final List<ResolveInfo> services = impl.context.getPackageManager().queryIntentServices(intent, 0);

                    if (services != null && !services.isEmpty()) {
                        final ServiceInfo serviceInfo = services.get(0).serviceInfo;

                        if (serviceInfo != null) {
                            final String packageName = serviceInfo.packageName;
                            final String name = serviceInfo.name;

                            if ("com.android.vending".equals(packageName) && name != null) {
                                final ComponentName componentName = new ComponentName(packageName, name);
                                final Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(componentName);
                                bindIntent.putExtra("playBillingLibraryVersion", impl.libraryVersion);

                                // Flag 1 is Context.BIND_AUTO_CREATE. On success the method
                                // returns without a setup result here; connectionListener has
                                // already been handed to BillingServiceConnection.
                                if (impl.context.bindService(bindIntent, impl.serviceConnection, 1)) {
                                    zza.zza("BillingClient", "Service was bonded successfully.");
                                    return;
                                }

                                zza.zzb("BillingClient", "Connection to Billing service is blocked.");
                            } else {
                                zza.zzb("BillingClient", "The device doesn't have valid Play Store.");
                            }
                        }
                    }

                    // Every failure to bind falls through to here. Resetting the state to 0 lets a
                    // later connect try again, and setup reports SERVICE_UNAVAILABLE.
                    impl.state = 0;
                    zza.zza("BillingClient", "Billing service unavailable on device.");
                    connectionListener.onSetupFinished(BillingResultCodes.SERVICE_UNAVAILABLE);
                }
            }
        }
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
