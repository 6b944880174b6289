/*
 * Callable that asks the bound billing service for one SKU's purchase intent at API version 3,
 * with the app's package name, the given type and null as the last argument. It reads
 * client.service, which the connection sets only after a successful setup.
 */
package app.ads;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/** Asks the store for the buy intent of one SKU. */
public final class BuyIntentBasic implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final SkuDetails skuDetails;
    public final String skuType;

    public BuyIntentBasic(BillingClientImpl client, SkuDetails skuDetails, String skuType) {
        this.client = client;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() throws Exception {
        return client.service.getBuyIntent(3, client.context.getPackageName(), skuDetails.getSku(), skuType, null);
    }
}
