/*
 * Runs as a Callable that asks the billing service for one item type's purchase history, turns the
 * returned bundle into a BillingOutcome and a list of PurchaseHistoryRecord, and delivers both to
 * the listener through client.post rather than on the calling thread. Any exception from the
 * service call becomes SERVICE_DISCONNECTED with a null list.
 */
package app.ads;

import android.os.Bundle;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Reads the user's purchase history for one item type; the listener hears on the main thread. */
public final class PurchaseHistoryCall implements Callable<Void> {
    public final BillingClientImpl client;
    public final String skuType;
    public final PurchaseHistoryCallback listener;

    public PurchaseHistoryCall(BillingClientImpl client, String skuType, PurchaseHistoryCallback listener) {
        this.client = client;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingOutcome result;
        List<PurchaseHistoryRecord> records = null;
        try {
            final Bundle answer = client.service.getPurchaseHistory(6, client.context.getPackageName(), skuType, null, new Bundle());
            final int code = zza.zzd(answer, BillingClientImpl.TAG);
            result = BillingOutcome.newBuilder().setResponseCode(code).setDebugMessage(zza.zze(answer, BillingClientImpl.TAG)).build();
            // The data and signature lists are read only when the bundle is present, so a null
            // answer leaves both lists null and no records are built.
            final ArrayList<String> data = answer == null ? null : answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            final ArrayList<String> signatures = answer == null ? null : answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // Records are built only for code 0 with both lists present; otherwise the listener
            // gets null. The loop stops at the shorter list, so 3 data entries and 2 signatures
            // give 2 records.
            if (code == 0 && data != null && signatures != null) {
                records = new ArrayList<>();
                for (int i = 0; i < data.size() && i < signatures.size(); i++) {
                    records.add(new PurchaseHistoryRecord(data.get(i), signatures.get(i)));
                }
            }
        } catch (Exception e) {
            zza.zzb(BillingClientImpl.TAG, "Got exception trying to get purchase history: " + e + "; try to reconnect");
            result = BillingResultCodes.SERVICE_DISCONNECTED;
        }
        // Copied into final locals because the posted lambda can capture only effectively final
        // variables.
        final BillingOutcome outcome = result;
        final List<PurchaseHistoryRecord> found = records;
        client.post(() -> listener.onHistory(outcome, found));
        return null;
    }
}
