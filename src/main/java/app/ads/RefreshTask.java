package app.ads;

public final class RefreshTask extends LambdaBase implements Supplier {
    public final BillingHost host;

    public RefreshTask(BillingHost billingHost) {
        super(0);
        this.host = billingHost;
    }

    @Override
    public Object run() {
        BillingHost.Flags.acknowledged.set(
            false
        );

        this.host.getActivity().runOnUiThread(
            new RefreshRunnable(this)
        );

        return UnitResult.INSTANCE;
    }
}
