/*
 * Requests details for a list of SKUs of one type and sends every outcome to a PurchaseLauncher
 * built around this task. A client that is not ready, or an empty type, is reported with an error
 * result and a null list. Otherwise each SKU becomes a SkuDetailsRequest, and the query runs
 * asynchronously with a 30-second limit.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SkuDetailsTask extends Lambda implements Function0 {
    public final BillingManager billing;
    public final List skus;
    public final String skuType;

    public SkuDetailsTask(
        BillingManager billing,
        List skus,
        String skuType
    ) {
        super(0);
        this.billing = billing;
        this.skus = skus;
        this.skuType = skuType;
    }

    @Override
    public Object invoke() {
        // Works on a copy, so later changes to the caller's list do not affect this request.
        final ArrayList items = new ArrayList(skus);
        final String skuType = this.skuType;

        final BillingClientRef listener = billing.client;

        // A null type throws, while an empty type is reported through the launcher further down.
        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }

        final PurchaseLauncher launcher = new PurchaseLauncher(this);

        final BillingClientImpl lib = (BillingClientImpl) listener;

        if (!lib.isReady()) {
            launcher.onSkuDetailsResponse(
                BillingResultCodes.DISCONNECTED,
                null
            );

            return Unit.INSTANCE;
        }

        if (TextUtils.isEmpty(skuType)) {
            zza.zzb("BillingClient", "Please fix the input params. SKU type can't be empty.");

            launcher.onSkuDetailsResponse(
                BillingResultCodes.INVALID_SKU_TYPE,
                null
            );

            return Unit.INSTANCE;
        }

        final ArrayList arrayList = new ArrayList();

        // An empty or null SKU throws partway through the loop, before any query is sent.
        for (Object next : items) {
            final String str = (String) next;

            if (TextUtils.isEmpty(str)) {
                throw new IllegalArgumentException("SKU must be set.");
            }

            arrayList.add(
                new SkuDetailsRequest(str)
            );
        }

        // A null future means the query was not started; the launcher then gets the client's
        // connection result and a null list.
        if (lib.runAsync(new SkuDetailsQueryTask(lib, skuType, arrayList, launcher), 30000L, new SkuDetailsFailureHandler(launcher)) == null) {
            launcher.onSkuDetailsResponse(
                lib.connectionResult(),
                null
            );
        }

        return Unit.INSTANCE;
    }
}
