package app.ads;

import android.content.Context;

/** Holds the receiver of the store's PURCHASES_UPDATED broadcasts for one billing client. */
public final class BroadcastHub {
    public final Context context;
    public final ReceiverRegistration wrapper;

    public BroadcastHub(Context context, PurchaseUpdateListener listener) {
        this.context = context;
        this.wrapper = new ReceiverRegistration(listener);
    }

    public void destroy() {
        if (wrapper.registered) {
            context.unregisterReceiver(wrapper);
            wrapper.registered = false;
        }
    }
}
