/*
 * Connects the client to the store's billing service and records what it supports. On connect it
 * asks about in-app billing from BillingClientImpl.API_VERSION down to 3, checks subscriptions at
 * versions 3 and 5, and sets the client's feature flags from the highest version that answered.
 * The service and state 2 are stored only when setup succeeds. Setup and disconnect reports reach
 * the listener under lock, and none are sent once disconnected is set.
 */
package app.ads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.internal.play_billing.zza;

/**
 * The client's connection to the store's billing service. Once bound, it asks the service which
 * API versions and item types it supports, and then reports the setup to the listener.
 */
public final class BillingServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public final BillingClientImpl client;
    public ConnectionListener listener;
    /** Set when the app ends the connection; the listener then hears nothing more. */
    public boolean disconnected;

    public BillingServiceConnection(BillingClientImpl client, ConnectionListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        zza.zza(BillingClientImpl.TAG, "Billing service connected.");
        final BillingClientImpl client = this.client;
        final IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
        final String packageName = client.context.getPackageName();
        int version = 0;
        BillingOutcome result;

        try {
            if (service == null) {
                throw new IllegalStateException("no billing service behind the binder");
            }
            // Stops at the first version the service answers with 0. If API_VERSION is 17 and only
            // 9 and below answer 0, version ends as 9; if none answers, version stays 0 and the
            // result is BILLING_UNAVAILABLE.
            for (int v = BillingClientImpl.API_VERSION; v >= 3 && version == 0; v--) {
                if (service.isBillingSupported(v, packageName, "inapp") == 0) {
                    version = v;
                }
            }
            client.supportsSubscriptions = service.isBillingSupported(3, packageName, "subs") == 0;
            client.subscriptionsUpdateSupported = service.isBillingSupported(5, packageName, "subs") == 0;
            result = version == 0 ? BillingResultCodes.BILLING_UNAVAILABLE : BillingResultCodes.OK;
        } catch (Exception e) {
            zza.zzb(BillingClientImpl.TAG, "Exception while checking if billing is supported; try to reconnect: " + e);
            result = BillingResultCodes.SERVICE_DISCONNECTED;
        }

        // Also runs after an exception, when version is still 0, so every feature flag is cleared.
        // With version 9, extra params and acknowledge are on, multi-item and package name off.
        client.apiFlags = version;
        client.extraParamsSupported = version >= 6;
        client.acknowledgeSupported = version >= 9;
        client.multiItemSupported = version >= 12;
        client.packageNameSupported = version >= 15;
        if (result == BillingResultCodes.OK) {
            client.service = service;
            client.state = 2;
        } else {
            client.state = 0;
        }
        // Together with the disconnected check, the lock keeps the listener silent once the app
        // has ended the connection.
        synchronized (lock) {
            if (!disconnected && listener != null) {
                listener.onSetupFinished(result);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zza.zzb(BillingClientImpl.TAG, "Billing service disconnected.");
        synchronized (lock) {
            if (disconnected) {
                return;
            }
            // Drops the stored service and sets state back to 0, the same state a failed setup
            // leaves.
            client.service = null;
            client.state = 0;
            if (listener != null) {
                listener.onServiceDisconnected();
            }
        }
    }
}
