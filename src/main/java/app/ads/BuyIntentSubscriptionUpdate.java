/*
 * Callable that asks the billing service, at API version 5, for an intent that replaces the flow's
 * oldSku with the new SKU as a "subs" item; the old SKU goes as a one-element list. Version 5 is
 * the level at which subscriptionsUpdateSupported is checked.
 */
package app.ads;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.Collections;
import java.util.concurrent.Callable;

/** Asks the store for the buy intent that replaces the flow's old subscription SKU. */
public final class BuyIntentSubscriptionUpdate implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final BillingFlowParams params;
    public final SkuDetails skuDetails;

    public BuyIntentSubscriptionUpdate(BillingClientImpl client, BillingFlowParams params, SkuDetails skuDetails) {
        this.client = client;
        this.params = params;
        this.skuDetails = skuDetails;
    }

    @Override
    public Bundle call() throws Exception {
        return client.service.getBuyIntentToReplaceSkus(5, client.context.getPackageName(), Collections.singletonList(params.oldSku), skuDetails.getSku(), "subs", null);
    }
}
