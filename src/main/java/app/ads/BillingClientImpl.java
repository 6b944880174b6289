package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's billing client: its connection to the store's billing service, what the service
 * supports, and the executor the store calls run on. State: 0 disconnected, 1 connecting,
 * 2 connected, 3 closed.
 */
public final class BillingClientImpl implements BillingClientRef {
    public static final String TAG = "BillingClient";
    /** The highest in-app billing API version this client asks the service for. */
    public static final int API_VERSION = 15;

    public final Context context;
    public final String libraryVersion;
    /** Receives the store's PURCHASES_UPDATED answers for the purchases-updated listener. */
    public final BroadcastHub listeners;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile int state;
    public IInAppBillingService service;
    public BillingServiceConnection serviceConnection;
    public ExecutorService executor;
    // Set from the service's answers when the connection is set up.
    public boolean supportsSubscriptions;
    public boolean subscriptionsUpdateSupported;
    public boolean extraParamsSupported;
    public boolean acknowledgeSupported;
    public boolean multiItemSupported;
    public boolean packageNameSupported;
    /** The API version the service confirmed; the buy intent's extras carry it. */
    public int apiFlags;
    // Options of the app, off for this one.
    public boolean vrPurchaseEnabled;
    public boolean playPassEnabled;

    public BillingClientImpl(String libraryVersion, Context context, PurchaseUpdateListener listener) {
        this.libraryVersion = libraryVersion != null ? libraryVersion : "app-billing-1";
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listeners = new BroadcastHub(this.context, listener);
    }

    @Override
    public boolean isReady() {
        return state == 2 && service != null && serviceConnection != null;
    }

    /**
     * Runs a store call on the executor. When it has not ended after timeoutMs it is cancelled and
     * onTimeout runs on the main thread. Gives null when the call can't be started.
     */
    public <T> Future<T> runAsync(Callable<T> call, long timeoutMs, final Runnable onTimeout) {
        try {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2);
            }
            final Future<T> future = executor.submit(call);
            mainHandler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    zza.zzb(TAG, "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, timeoutMs);
            return future;
        } catch (Exception e) {
            zza.zzb(TAG, "Async task throws exception: " + e);
            return null;
        }
    }

    /** Hands a call's answer to the main thread, unless the call was cancelled meanwhile. */
    public void post(Runnable answer) {
        if (!Thread.currentThread().isInterrupted()) {
            mainHandler.post(answer);
        }
    }

    /** The purchases a store answer lists, each with its signature; null when it lists none. */
    public static List<Purchase> purchasesOf(Bundle answer) {
        final ArrayList<String> data = answer == null ? null : answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        final ArrayList<String> signatures = answer == null ? null : answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null) {
            return null;
        }
        final List<Purchase> purchases = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            purchases.add(new Purchase(data.get(i), signatures != null && i < signatures.size() ? signatures.get(i) : ""));
        }
        return purchases;
    }

    /** Why a call could not be started. */
    public BillingOutcome connectionResult() {
        return state == 0 || state == 3 ? BillingResultCodes.SERVICE_DISCONNECTED : BillingResultCodes.INTERNAL_ERROR;
    }
}
