/*
 * Clears the shared acknowledged flag before queuing the refresh, then posts a RefreshRunnable to
 * the host activity's UI thread so that refresh runs there rather than on the calling thread.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshTask extends Lambda implements Function0 {
    public final BillingHost host;

    public RefreshTask(BillingHost billingHost) {
        super(0);
        this.host = billingHost;
    }

    @Override
    public Object invoke() {
        BillingHost.Flags.acknowledged.set(
            false
        );

        this.host.getActivity().runOnUiThread(
            new RefreshRunnable(this)
        );

        return Unit.INSTANCE;
    }
}
