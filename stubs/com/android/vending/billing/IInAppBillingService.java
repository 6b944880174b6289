// Stand-in for the Play Store's in-app billing service interface (AIDL com.android.vending.billing.IInAppBillingService): the calls this app makes.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The store's in-app billing calls. Answers are Bundles with RESPONSE_CODE (0 ok, 1 canceled,
 * 3 billing unavailable, 4 item unavailable, 5 developer error, 7 already owned, 8 not owned).
 */
public interface IInAppBillingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** 0 when the store serves this API version and item type ("inapp" or "subs") to the package. */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /** DETAILS_LIST: one JSON text per SKU in the skus bundle's ITEM_ID_LIST. */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

    /** BUY_INTENT: a PendingIntent for the store's purchase screen. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) throws RemoteException;

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) throws RemoteException;

    /** INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST of the owned items. */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** The same three lists, for every purchase the user made. */
    Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) throws RemoteException;

    Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;

    /** The service's side of the binder. This stand-in serves callers in its own process. */
    abstract class Stub extends Binder implements IInAppBillingService {
        protected Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            final IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
