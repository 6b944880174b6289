package app.ads;

/**
 * Holds the flag provider that BillingApplication sets at start.
 */
public final class DelegatingFlagProvider {
    public static FlagProviderImpl delegate;
}
