package app.ads;

/**
 * Type under which Koin declares the DeviceIdProvider (BillingApplication's module).
 */
public interface EmptyMarker {
}
