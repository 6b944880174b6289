/*
 * Queries the billing service synchronously for owned purchases of one item type and returns the
 * outcome with the purchase list in a Purchase.aux to whoever calls call(). A thrown service call
 * gives SERVICE_DISCONNECTED, and a nonzero code gives that code with the answer's debug message;
 * both carry a null list.
 */
package app.ads;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Callable;

/** Asks the store for the purchases of one item type that the user owns. */
public final class QueryPurchasesCall implements Callable<Purchase.aux> {
    public final BillingClientImpl client;
    public final String skuType;

    public QueryPurchasesCall(BillingClientImpl client, String skuType) {
        this.client = client;
        this.skuType = skuType;
    }

    @Override
    public Purchase.aux call() {
        zza.zza(BillingClientImpl.TAG, "Querying owned items, item type: " + skuType);
        final Bundle answer;
        try {
            answer = client.service.getPurchases(3, client.context.getPackageName(), skuType, null);
        } catch (Exception e) {
            zza.zzb(BillingClientImpl.TAG, "Got exception trying to get purchases: " + e + "; try to reconnect");
            return new Purchase.aux(BillingResultCodes.SERVICE_DISCONNECTED, null);
        }
        final int code = zza.zzd(answer, BillingClientImpl.TAG);
        if (code != 0) {
            return new Purchase.aux(BillingOutcome.newBuilder().setResponseCode(code)
                .setDebugMessage(zza.zze(answer, BillingClientImpl.TAG)).build(), null);
        }
        // Only code 0 reaches here, and the purchases are parsed from the same bundle by
        // purchasesOf.
        return new Purchase.aux(BillingResultCodes.OK, BillingClientImpl.purchasesOf(answer));
    }
}
