/*
 * Launches a purchase flow for each SkuDetails delivered to onSkuDetailsResponse, working directly
 * on the BillingClientImpl held by billingClient.billing. For every item it checks the client's
 * readiness and feature flags. It reports any unsupported case to the purchases-updated listener
 * and moves on to the next item. Otherwise it builds a Bundle of extra parameters, runs one of
 * three buy-intent tasks through client.runAsync, waits up to 5000 ms on the resulting Future and
 * starts ProxyBillingActivity with the returned BUY_INTENT. Failures while waiting on or using
 * that Future are reported to the same listener rather than thrown.
 */
package app.ads

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.internal.play_billing.zza
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONException
import org.json.JSONObject

class PurchaseLauncher(val billingClient: SkuDetailsTask) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(
        result: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?,
    ) {
        // A null list launches nothing, and the BillingResult argument is never read.
        skuDetailsList?.let {
            it.forEach { skuDetails ->
                var responseCode = OK
                val manager = billingClient.billing
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()
                // The cast throws if activityRef yields null or a non-Activity. This happens
                // outside any try, so the exception escapes onSkuDetailsResponse and the remaining
                // items are not processed.
                val activity: Activity = manager.activityRef.get() as Activity
                val client = manager.client as BillingClientImpl
                // Each check below reports its code and then uses return@forEach. That skips only
                // the current item, not the remaining ones.
                if (!client.isReady()) {
                    responseCode = SERVICE_DISCONNECTED
                    client.listeners.wrapper.listener.onPurchasesUpdated(
                        responseCode,
                        null
                    )
                    return@forEach
                }
                // Copies the params' item list into a mutable list. Its first entry supplies the
                // item type used by the subscription check and the log line.
                val billingFlowParamsList: MutableList<SkuDetails> = ArrayList()
                billingFlowParamsList.addAll(billingFlowParams.skuDetailsList)
                val skuDetails1 = billingFlowParamsList[0]
                val type = skuDetails1.type
                if (type == "subs" && !client.supportsSubscriptions) {
                    zza.zzb("BillingClient", "Current client doesn't support subscriptions.")
                    responseCode = SUBSCRIPTIONS_NOT_SUPPORTED
                    client.listeners.wrapper.listener.onPurchasesUpdated(
                        responseCode,
                        null
                    )
                    return@forEach
                }
                val oldSku = billingFlowParams.oldSku
                if (oldSku != null && !client.subscriptionsUpdateSupported) {
                    zza.zzb(
                        "BillingClient",
                        "Current client doesn't support subscriptions update."
                    )
                    responseCode = SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED
                    client.listeners.wrapper.listener.onPurchasesUpdated(
                        responseCode,
                        null
                    )
                    return@forEach
                }
                // True when any extra option is set: a personalized offer, an account or profile
                // id, a non-zero proration mode, or a SKU package name. For example, if only
                // prorationMode = 1 is set, the negated conjunction turns this true.
                val isExtraParamsUsed =
                    !(!billingFlowParams.isOfferPersonalized
                            && billingFlowParams.accountId == null
                            && billingFlowParams.profileId == null
                            && billingFlowParams.prorationMode == 0
                            && !billingFlowParams.hasSkuPackageName)
                if (isExtraParamsUsed && !client.extraParamsSupported) {
                    zza.zzb(
                        "BillingClient",
                        "Current client doesn't support extra params for buy intent."
                    )
                    responseCode = EXTRA_PARAMS_NOT_SUPPORTED
                    client.listeners.wrapper.listener.onPurchasesUpdated(
                        responseCode,
                        null
                    )
                    return@forEach
                }
                if (billingFlowParamsList.size > 1 && !client.multiItemSupported) {
                    zza.zzb(
                        "BillingClient",
                        "Current client doesn't support multi-item purchases."
                    )
                    responseCode = MULTI_ITEM_NOT_SUPPORTED
                    client.listeners.wrapper.listener.onPurchasesUpdated(
                        responseCode,
                        null
                    )
                    return@forEach
                }
                // Builds a comma-separated list of each item's toString for logging. Two items
                // give "A, B", with no trailing separator.
                var skuList = ""
                for (i in billingFlowParamsList.indices) {
                    val skuDetailsForLog1 = skuList
                    val skuDetailsForLog = billingFlowParamsList[i].toString()
                    skuList = (
                        StringBuilder(
                            skuDetailsForLog1.length + skuDetailsForLog.length
                        ).append(skuDetailsForLog1).append(skuDetailsForLog)
                    ).toString()
                    if (i < billingFlowParamsList.size - 1) {
                        skuList += ", "
                    }
                }
                val f: Future<Bundle>
                zza.zza(
                    "BillingClient",
                    "Constructing buy intent for $skuList, item type: $type"
                )
                // Chooses the task. If extra params are supported, it sends a bundle-based
                // request. Otherwise it sends a subscription-update request when oldSku is set,
                // and a basic one when it is not. Each branch ends in client.runAsync, whose
                // result becomes f.
                f = if (client.extraParamsSupported) {
                    val extraParams = zza.zzg(
                        billingFlowParams,
                        client.vrPurchaseEnabled,
                        client.playPassEnabled,
                        client.apiFlags
                    )
                    // bundle is the same object as extraParams, so every put below also changes
                    // the bundle later passed to BuyIntentWithExtras.
                    val bundle = extraParams
                    val skuDetailsTokens = ArrayList<String>()
                    val skuIdTokenLists = ArrayList<String>()
                    val skuIdLists = ArrayList<String>()
                    val skuOfferTypeLists = ArrayList<Int>()
                    var containsOfferIdToken = false
                    var containsOfferId = false
                    var containsOfferType = false
                    // Collects per-item offer data in parallel lists, so index i in each list
                    // refers to the same item. Empty ids and zero types are still added to keep
                    // positions aligned. The contains flags record whether any entry is actually
                    // set.
                    for (skuDetails1 in billingFlowParamsList) {
                        if (skuDetails1.ん.optString("skuDetailsToken")
                                .isNotEmpty()
                        ) {
                            skuDetailsTokens.add(skuDetails1.ん.optString("skuDetailsToken"))
                        }
                        var skuIdToken = ""
                        val json =
                            skuDetails1.に
                        // If parsing throws JSONException, skuIdToken stays empty and the launch
                        // continues.
                        try {
                            skuIdToken = JSONObject(json).optString("offer_id_token")
                        } catch (e: JSONException) {
                        }
                        var id = skuDetails1.ん.optString("offer_id")
                        val offerType: Int = skuDetails1.ん.optInt("offer_type")
                        skuIdTokenLists.add(skuIdToken)
                        containsOfferIdToken =
                            containsOfferIdToken or !TextUtils.isEmpty(skuIdToken)
                        skuIdLists.add(id)
                        containsOfferId = containsOfferId or !TextUtils.isEmpty(id)
                        skuOfferTypeLists.add(offerType)
                        containsOfferType = containsOfferType or (offerType != 0)
                    }
                    // Each list key is written only when at least one entry is meaningful. A
                    // request for plain items therefore carries none of them.
                    if (skuDetailsTokens.isNotEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    // Offer tokens are refused with OFFER_TOKEN_NOT_SUPPORTED when multi-item
                    // support is absent, even if there is only one item.
                    if (containsOfferIdToken) {
                        if (!client.multiItemSupported) {
                            responseCode = OFFER_TOKEN_NOT_SUPPORTED
                            client.listeners.wrapper.listener.onPurchasesUpdated(
                                responseCode,
                                null
                            )
                            return@forEach
                        }
                        bundle.putStringArrayList(
                            "SKU_OFFER_ID_TOKEN_LIST",
                            skuIdTokenLists
                        )
                    }
                    if (containsOfferId) {
                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", skuIdLists)
                    }
                    if (containsOfferType) {
                        bundle.putIntegerArrayList(
                            "SKU_OFFER_TYPE_LIST",
                            skuOfferTypeLists
                        )
                    }
                    // Outside the loop, skuDetails1 refers to the first item taken before it. Its
                    // package name decides both this key and the first choice in preferredFeature
                    // below.
                    val packageNameNotEmpty1 = !TextUtils.isEmpty(skuDetails1.げ())
                    if (packageNameNotEmpty1) {
                        bundle.putString("skuPackageName", skuDetails1.げ())
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("accountName", null)
                    }
                    // Items after the first are passed by sku under additionalSkus. With three
                    // items, the list holds items 1 and 2.
                    if (billingFlowParamsList.size > 1) {
                        val additionalSkusList =
                            ArrayList<String>(billingFlowParamsList.size - 1)
                        for (i in 1 until billingFlowParamsList.size) {
                            additionalSkusList.add(billingFlowParamsList[i].sku)
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkusList)
                    }
                    // When the launching Activity's intent has a PROXY_PACKAGE extra, its name and
                    // installed version are added. If that package is not installed, a placeholder
                    // version string is stored instead of failing.
                    if (!TextUtils.isEmpty(activity.intent.getStringExtra("PROXY_PACKAGE"))) {
                        val later = activity.intent.getStringExtra("PROXY_PACKAGE")
                        bundle.putString("proxyPackage", later)
                        try {
                            val packageInfo: PackageInfo =
                                client.context.getPackageManager().getPackageInfo(later, 0)
                            bundle.putString("proxyPackageVersion", packageInfo.versionName)
                        } catch (e: PackageManager.NameNotFoundException) {
                            bundle.putString("proxyPackageVersion", "package not found")
                        }
                    }
                    // Takes the first matching case in this order: package-name support with a
                    // package name, VR purchase, personalized offer, then the default. For
                    // example, with vrPurchaseEnabled true and no package name, the value is 9.
                    val preferredFeature = if (client.packageNameSupported && packageNameNotEmpty1) 15 else if (client.vrPurchaseEnabled) 9 else if (billingFlowParams.isOfferPersonalized) 7 else 6
                    // The 5000 ms passed here is the same value used when waiting on f below.
                    client.runAsync(
                        BuyIntentWithExtras(
                            client,
                            preferredFeature,
                            skuDetails1,
                            type,
                            billingFlowParams,
                            extraParams
                        ),
                        5000L,
                        null
                    )
                } else {
                    if (oldSku != null) {
                        client.runAsync(
                            BuyIntentSubscriptionUpdate(
                                client,
                                billingFlowParams,
                                skuDetails1
                            ),
                            5000L,
                            null
                        )
                    } else {
                        client.runAsync(
                            BuyIntentBasic(
                                client,
                                skuDetails1,
                                type
                            ),
                            5000L,
                            null
                        )
                    }
                }
                var purchaseFlowStarted: BillingResult
                try {
                    // Blocks the calling thread for up to 5000 ms. A timeout or cancellation
                    // becomes SERVICE_TIMEOUT and is reported after the try.
                    val bundle = f.get(
                        5000L,
                        TimeUnit.MILLISECONDS
                    )
                    // Reads the response code and debug message from the returned bundle. Any
                    // non-zero code is reported as a BillingResult carrying both, and the item is
                    // skipped.
                    val responseCode1: Int = zza.zzd(
                        bundle,
                        "BillingClient"
                    )
                    val responseDebugMessage = zza.zze(
                        bundle,
                        "BillingClient"
                    )
                    if (responseCode1 != 0) {
                        val logResponse = responseCode1
                        zza.zzb(
                            "BillingClient",
                            "Unable to buy item, Error response code: $logResponse"
                        )
                        val billingResult: BillingResult = BillingResult.newBuilder()
                            .setResponseCode(responseCode1)
                            .setDebugMessage(responseDebugMessage)
                            .build()
                        client.listeners.wrapper.listener.onPurchasesUpdated(
                            billingResult,
                            null
                        )
                        return@forEach
                    }
                    purchaseFlowStarted = OK
                    // On success, the PendingIntent stored under BUY_INTENT is handed to
                    // ProxyBillingActivity, started from the held Activity. No listener call is
                    // made on this path.
                    val intent = Intent(activity, ProxyBillingActivity::class.java)
                    intent.putExtra("BUY_INTENT", bundle.getParcelable<PendingIntent>("BUY_INTENT"))
                    activity.startActivity(intent)
                } catch (e: TimeoutException) {
                    purchaseFlowStarted = SERVICE_TIMEOUT
                } catch (e: CancellationException) {
                    purchaseFlowStarted = SERVICE_TIMEOUT
                } catch (e: Exception) {
                    // Any other exception, including one thrown while starting the activity, is
                    // reported as SERVICE_DISCONNECTED.
                    val logSkus = skuList
                    zza.zzb(
                        "BillingClient",
                        ("Exception while launching billing flow: "
                                + "; for sku: " + logSkus + "; try to reconnect")
                    )
                    responseCode = SERVICE_DISCONNECTED
                    client.listeners.wrapper.listener.onPurchasesUpdated(
                        responseCode,
                        null
                    )
                    return@forEach
                }
                // Only a timeout or cancellation reaches this point with purchaseFlowStarted not
                // OK, and it is reported as SERVICE_TIMEOUT.
                if (purchaseFlowStarted != OK) {
                    val logSkus = skuList
                    val logOperation = "launching billing flow: ".toString()
                    zza.zzb(
                        "BillingClient",
                        ("Time out while "
                                + logOperation + "; for sku: " + logSkus + "; try to reconnect")
                    )
                    responseCode = SERVICE_TIMEOUT
                    client.listeners.wrapper.listener.onPurchasesUpdated(
                        responseCode,
                        null
                    )
                    return@forEach
                }
            }
        }
    }
}
