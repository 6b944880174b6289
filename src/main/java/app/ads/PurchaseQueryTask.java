/*
 * Queries the client's in-app purchases synchronously, waiting up to 5 seconds. Each purchase
 * whose げ() equals skuType has its signature checked with RSA SHA1 against publicKey. A purchase
 * that passes goes to BillingManager.handlePurchase; one that fails sends a signature_failed
 * billing event instead. If no purchase matches skuType, including when the query fails or returns
 * no list, onEmpty runs.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class PurchaseQueryTask extends Lambda implements Function0 {
    public final Function0 onEmpty;
    public final BillingManager billing;
    public final String publicKey;
    public final String skuType;

    public PurchaseQueryTask(
        BillingManager billing,
        String skuType,
        String publicKey,
        Function0 onEmpty
    ) {
        super(0);
        this.billing = billing;
        this.skuType = skuType;
        this.publicKey = publicKey;
        this.onEmpty = onEmpty;
    }

    @Override
    public Object invoke() {
        final BillingClientImpl client = (BillingClientImpl) this.billing.client;
        Purchase.aux result;

        if (!client.isReady()) {
            result = new Purchase.aux(BillingResultCodes.DISCONNECTED, null);
        } else if (TextUtils.isEmpty("inapp")) {
            zza.zzb("BillingClient", "Please provide a valid SKU type.");
            result = new Purchase.aux(BillingResultCodes.INVALID_SKU_TYPE, null);
        } else {
            // No timeout handler is passed here; the 5-second limit is enforced by future.get
            // instead.
            final Future future = client.runAsync(new QueryPurchasesCall(client, "inapp"), 5000L, null);

            try {
                result = (Purchase.aux) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                result = new Purchase.aux(BillingResultCodes.TIMED_OUT, null);
            } catch (Exception e) {
                result = new Purchase.aux(BillingResultCodes.INTERNAL_ERROR, null);
            }
        }

        // The result's に value is the list walked below; when it is null, the loop is skipped.
        final Iterable purchases = result.に;
        int matched = 0;

        if (purchases != null) {
            for (Purchase purchase : (Iterable<Purchase>) purchases) {
                if (Intrinsics.areEqual(
                    purchase.げ(),
                    this.skuType
                )) {
                    final String key = this.publicKey;
                    final String signedData = purchase.に;
                    final String signature = purchase.ん;
                    boolean verified;

                    // Empty signed data, an empty key or an empty signature counts as unverified
                    // without attempting any cryptography.
                    if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(key) || TextUtils.isEmpty(signature)) {
                        verified = false;
                    } else {
                        try {
                            final PublicKey rsaKey;

                            try {
                                // The key is read as base64 of an X.509-encoded public key; flag 0
                                // is Base64.DEFAULT.
                                final byte[] keyBytes = Base64.decode(key, 0);
                                rsaKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
                            } catch (NoSuchAlgorithmException e) {
                                throw new RuntimeException(e);
                            } catch (InvalidKeySpecException e2) {
                                throw new IllegalArgumentException(e2);
                            }

                            final byte[] sign = Base64.decode(signature, 0);
                            final Signature verifier = Signature.getInstance("SHA1withRSA");
                            verifier.initVerify(rsaKey);
                            // Verifies the UTF-8 bytes of the signed data against the
                            // base64-decoded signature.
                            verifier.update(signedData.getBytes(Charsets.UTF_8));
                            verified = verifier.verify(sign);
                        } catch (Exception unused) {
                            verified = false;
                        }
                    }

                    if (!verified) {
                        EventBroadcaster.INSTANCE.onEvent(new GameEvent("billing", Collections.singletonMap("name", "signature_failed")));
                    } else {
                        BillingManager.handlePurchase(
                            this.billing,
                            purchase
                        );
                    }

                    // matched is set for every skuType match, whether verified or not. For
                    // example, if the only matching purchase fails its signature check, the
                    // signature_failed event is sent and onEmpty does not run.
                    matched = 1;
                }
            }
        }

        if (matched == 0) {
            this.onEmpty.invoke();
        }

        return Unit.INSTANCE;
    }
}
