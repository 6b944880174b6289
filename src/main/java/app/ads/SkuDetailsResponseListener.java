package app.ads;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** Receives the store's details for the SKUs asked for; the list is null on failure. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingOutcome result, List<SkuDetails> skuDetailsList);
}
