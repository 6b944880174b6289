/*
 * A Callable for running off the main thread. call() asks client.service to acknowledge
 * params.purchaseToken for this app's package and turns the answer bundle into a BillingOutcome.
 * Any exception becomes SERVICE_DISCONNECTED. Either way the outcome reaches listener through
 * client.post, on the main looper.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Callable;

/** Tells the store that the app has granted a purchase; the listener hears on the main thread. */
public final class AcknowledgeCall implements Callable<Void> {
    public final BillingClientImpl client;
    public final AcknowledgeParams params;
    public final PurchaseAckCallback listener;

    public AcknowledgeCall(BillingClientImpl client, AcknowledgeParams params, PurchaseAckCallback listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingOutcome result;
        try {
            final Bundle answer = client.service.acknowledgePurchase(9, client.context.getPackageName(), params.purchaseToken, new Bundle());
            result = BillingOutcome.newBuilder()
                .setResponseCode(zza.zzd(answer, BillingClientImpl.TAG))
                .setDebugMessage(zza.zze(answer, BillingClientImpl.TAG))
                .build();
        } catch (Exception e) {
            zza.zzb(BillingClientImpl.TAG, "Error acknowledge purchase; ex: " + e);
            // A null client.service throws too and is reported like a lost connection.
            result = BillingResultCodes.SERVICE_DISCONNECTED;
        }
        final BillingOutcome outcome = result;
        // post drops the answer when this thread was interrupted, as when runAsync's timeout
        // cancels the future. The listener then hears nothing from this call.
        client.post(() -> listener.onResult(outcome));
        return null;
    }
}
