/*
 * Collects the SKU strings from the requests, sends them to the billing service in one query
 * bundle under ITEM_ID_LIST for the given type, and turns the answer into a BillingOutcome and a
 * list of SkuDetails. The result is posted to the listener through client.post, so call() itself
 * always returns null.
 */
package app.ads;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Asks the store for the details of some SKUs of one type; the listener hears on the main thread. */
public final class SkuDetailsQueryTask implements Callable<Void> {
    public final BillingClientImpl client;
    public final String skuType;
    public final List<SkuDetailsRequest> requests;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsQueryTask(BillingClientImpl client, String skuType, List<SkuDetailsRequest> requests, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.requests = requests;
        this.listener = listener;
    }

    @Override
    public Void call() {
        // Duplicate SKUs in the requests are sent as they are, and an empty request list sends an
        // empty ID list.
        final ArrayList<String> skus = new ArrayList<>();
        for (SkuDetailsRequest request : requests) {
            skus.add(request.sku);
        }
        final Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", skus);
        BillingOutcome result;
        List<SkuDetails> details = null;
        try {
            final Bundle answer = client.service.getSkuDetails(3, client.context.getPackageName(), skuType, query);
            final int code = zza.zzd(answer, BillingClientImpl.TAG);
            final ArrayList<String> list = answer == null ? null : answer.getStringArrayList("DETAILS_LIST");
            // Three cases: a nonzero code passes through with the answer's debug message; code 0
            // without a DETAILS_LIST becomes code 4 with a fixed message; otherwise every JSON
            // string becomes one SkuDetails.
            if (code != 0) {
                result = BillingOutcome.newBuilder().setResponseCode(code).setDebugMessage(zza.zze(answer, BillingClientImpl.TAG)).build();
            } else if (list == null) {
                zza.zzb(BillingClientImpl.TAG, "querySkuDetailsAsync got null response list");
                result = BillingOutcome.newBuilder().setResponseCode(4).setDebugMessage("Item is unavailable for purchase.").build();
            } else {
                details = new ArrayList<>();
                // If the SkuDetails constructor throws, the catch below reports
                // SERVICE_DISCONNECTED and the listener gets a null list.
                for (String json : list) {
                    details.add(new SkuDetails(json));
                }
                result = BillingResultCodes.OK;
            }
        } catch (Exception e) {
            zza.zzb(BillingClientImpl.TAG, "querySkuDetailsAsync got a remote exception (try to reconnect): " + e);
            result = BillingResultCodes.SERVICE_DISCONNECTED;
        }
        final BillingOutcome outcome = result;
        final List<SkuDetails> found = details;
        client.post(() -> listener.onSkuDetailsResponse(outcome, found));
        return null;
    }
}
