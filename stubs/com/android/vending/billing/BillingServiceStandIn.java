// Stand-in for the Play Store's in-app billing service (package com.android.vending): it answers unpaid.
package com.android.vending.billing;

import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The store's billing service. It sells every product it is asked about, owns nothing for
 * anyone, and its purchase screen ({@link CheckoutActivity}) ends canceled. Only a test's own call
 * ({@link #answerNextPurchase}, {@link #grant}) makes it answer owned or pending. It signs each
 * purchase with its own key, which {@link #publicKey()} gives.
 */
public class BillingServiceStandIn extends Service {
    public static final String PACKAGE = "com.android.vending";
    public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    /** purchaseState values of the purchase JSON. */
    public static final int PURCHASED = 0;
    public static final int PENDING = 2;
    static final int MAX_API = 17;

    private static final List<Record> records = new ArrayList<>();
    private static int nextAnswer = -1;
    /**
     * Made on first use and kept for the process, this is a fresh 2048-bit RSA pair, so signatures
     * from sign() check only against publicKey(), never against the app's key from the Play
     * Console as the real store's signatures do.
     */
    private static KeyPair keys;

    @Override
    public IBinder onBind(Intent intent) {
        return new StoreBinder(this);
    }

    /**
     * Installs an empty store on a Robolectric device, as a phone has it: the package manager finds
     * the service and binding to it gives this store's binder.
     */
    public static void install(Application app) {
        synchronized (BillingServiceStandIn.class) {
            records.clear();
            nextAnswer = -1;
        }
        final ComponentName name = new ComponentName(PACKAGE, BillingServiceStandIn.class.getName());
        final Intent bind = new Intent(ACTION).setPackage(PACKAGE);
        final ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = PACKAGE;
        info.serviceInfo.name = name.getClassName();
        info.serviceInfo.applicationInfo = new ApplicationInfo();
        info.serviceInfo.applicationInfo.packageName = PACKAGE;
        try {
            // The host's own calls (ShadowPackageManager, ShadowApplication), reached by name
            // because the app is built without Robolectric.
            final Method extract = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class);
            final Object packageManager = extract.invoke(null, app.getPackageManager());
            packageManager.getClass().getMethod("addResolveInfoForIntent", Intent.class, ResolveInfo.class)
                .invoke(packageManager, bind, info);
            final Object application = extract.invoke(null, app);
            application.getClass()
                .getMethod("setComponentNameAndServiceForBindServiceForIntent", Intent.class, ComponentName.class, IBinder.class)
                .invoke(application, new Intent(bind).setComponent(name), name, new StoreBinder(app));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("install() needs the Robolectric host", e);
        }
    }

    /** A test's call: the next purchase screen ends with a purchase in this state (PURCHASED or PENDING). */
    public static synchronized void answerNextPurchase(int purchaseState) {
        nextAnswer = purchaseState;
    }

    /** A test's call: the user of packageName owns sku (of type "inapp"), in this state. */
    public static void grant(String packageName, String sku, int purchaseState) {
        record(packageName, sku, "inapp", purchaseState);
    }

    /** The key the store signs purchases with (Base64, X.509), as the developer console shows it. */
    public static synchronized String publicKey() {
        return Base64.encodeToString(keys().getPublic().getEncoded(), Base64.NO_WRAP);
    }

    static synchronized int takeAnswer() {
        final int answer = nextAnswer;
        nextAnswer = -1;
        return answer;
    }

    static synchronized JSONObject record(String packageName, String sku, String type, int purchaseState) {
        final JSONObject json = new JSONObject();
        try {
            json.put("orderId", "GPA.0000-" + (records.size() + 1))
                .put("packageName", packageName)
                .put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", purchaseState)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        records.add(new Record(type, json));
        return json;
    }

    static synchronized String sign(String data) {
        try {
            final Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(keys().getPrivate());
            signer.update(data.getBytes("UTF-8"));
            return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyPair keys() {
        if (keys == null) {
            try {
                final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keys = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return keys;
    }

    static Bundle answer(int responseCode, String debugMessage) {
        final Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        answer.putString("DEBUG_MESSAGE", debugMessage);
        return answer;
    }

    /** A purchase the store keeps, with its item type. */
    static final class Record {
        final String type;
        final JSONObject json;

        Record(String type, JSONObject json) {
            this.type = type;
            this.json = json;
        }
    }

    static final class StoreBinder extends IInAppBillingService.Stub {
        private final Context context;

        StoreBinder(Context context) {
            this.context = context;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            final boolean known = "inapp".equals(type) || "subs".equals(type);
            return known && apiVersion >= 3 && apiVersion <= MAX_API ? 0 : 3;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            final ArrayList<String> ids = skus == null ? null : skus.getStringArrayList("ITEM_ID_LIST");
            if (ids == null) {
                return answer(5, "ITEM_ID_LIST is missing.");
            }
            final ArrayList<String> details = new ArrayList<>();
            // Every requested id gets details with its id as title and a fixed $0.99 USD price,
            // unlike the real store, which returns details only for products set up for the app
            // and leaves unknown ids out.
            for (String id : ids) {
                try {
                    details.add(new JSONObject()
                        .put("productId", id)
                        .put("type", type)
                        .put("title", id)
                        .put("price", "$0.99")
                        .put("price_amount_micros", 990000)
                        .put("price_currency_code", "USD")
                        .put("skuDetailsToken", UUID.randomUUID().toString())
                        .toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            final Bundle answer = answer(0, "");
            answer.putStringArrayList("DETAILS_LIST", details);
            return answer;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            synchronized (BillingServiceStandIn.class) {
                for (Record record : records) {
                    final JSONObject json = record.json;
                    if (packageName.equals(json.optString("packageName")) && sku.equals(json.optString("productId"))
                        && json.optInt("purchaseState") == PURCHASED) {
                        return answer(7, "Item is already owned.");
                    }
                }
            }
            // developerPayload is dropped, so unlike a real purchase the recorded JSON carries no
            // developerPayload field.
            final Intent checkout = new Intent().setClassName(context, CheckoutActivity.class.getName())
                .putExtra("packageName", packageName)
                .putExtra("sku", sku)
                .putExtra("type", type);
            final Bundle answer = answer(0, "");
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, checkout,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
            // oldSkus is ignored and this opens an ordinary purchase of newSku, where the real
            // store replaces the old subscription.
            return getBuyIntent(apiVersion, packageName, newSku, type, developerPayload);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
            // extraParams is ignored here, while the real store reads purchase options from it.
            return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            final ArrayList<String> skus = new ArrayList<>();
            final ArrayList<String> data = new ArrayList<>();
            final ArrayList<String> signatures = new ArrayList<>();
            // continuationToken is ignored, and every matching record comes back in one answer
            // with no INAPP_CONTINUATION_TOKEN, whereas the real store may split a long list over
            // pages.
            synchronized (BillingServiceStandIn.class) {
                for (Record record : records) {
                    if (record.type.equals(type) && packageName.equals(record.json.optString("packageName"))) {
                        final String json = record.json.toString();
                        skus.add(record.json.optString("productId"));
                        data.add(json);
                        signatures.add(sign(json));
                    }
                }
            }
            final Bundle answer = answer(0, "");
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return answer;
        }

        /** This store consumes nothing, so the history holds what the user owns. */
        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
            return getPurchases(apiVersion, packageName, type, continuationToken);
        }

        @Override
        public Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
            synchronized (BillingServiceStandIn.class) {
                for (Record record : records) {
                    final JSONObject json = record.json;
                    if (packageName.equals(json.optString("packageName")) && json.optString("purchaseToken").equals(purchaseToken)) {
                        if (json.optInt("purchaseState") != PURCHASED) {
                            return answer(5, "Only a purchased item can be acknowledged.");
                        }
                        try {
                            json.put("acknowledged", true);
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        return answer(0, "");
                    }
                }
            }
            return answer(8, "Item is not owned by the user.");
        }
    }
}
