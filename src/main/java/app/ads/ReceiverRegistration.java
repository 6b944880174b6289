/*
 * Builds a BillingOutcome from a received broadcast's extras and passes it, with the purchases
 * parsed from the same extras, straight to the listener from onReceive.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;

/** Turns the store's PURCHASES_UPDATED broadcast into a call of the purchases-updated listener. */
public final class ReceiverRegistration extends BroadcastReceiver {
    public final PurchaseUpdateListener listener;
    public boolean registered;

    public ReceiverRegistration(PurchaseUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null extras bundle is handed on as is to both the outcome builder and purchasesOf.
        final Bundle extras = intent.getExtras();
        final BillingOutcome result = BillingOutcome.newBuilder()
            .setResponseCode(zza.zzd(extras, BillingClientImpl.TAG))
            .setDebugMessage(zza.zze(extras, BillingClientImpl.TAG))
            .build();
        listener.onPurchasesUpdated(result, BillingClientImpl.purchasesOf(extras));
    }
}
