package app.ads;

/** The billing client as BillingManager holds it; BillingClientImpl is the one implementation. */
public interface BillingClientRef {
    boolean isReady();
}
