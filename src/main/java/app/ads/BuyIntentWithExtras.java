/*
 * Callable that asks the billing service for one SKU's purchase intent with an extra-params
 * Bundle, at an API version the caller chooses. The package name is read from the client's context
 * at call time. The connection marks extra params supported only from version 6 upward.
 */
package app.ads;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/** Asks the store for the buy intent of one SKU, with the flow's extra params. */
public final class BuyIntentWithExtras implements Callable<Bundle> {
    public final BillingClientImpl client;
    /**
     * Sent as the service's API version; the client's apiFlags holds the highest in-app version
     * the service confirmed.
     */
    public final int apiVersion;
    public final SkuDetails skuDetails;
    public final String skuType;
    public final BillingFlowParams params;
    public final Bundle extraParams;

    public BuyIntentWithExtras(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String skuType, BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.params = params;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() throws Exception {
        return client.service.getBuyIntentExtraParams(apiVersion, client.context.getPackageName(), skuDetails.getSku(), skuType, null, extraParams);
    }
}
