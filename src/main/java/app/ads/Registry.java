/*
 * Holds the process-wide listener list, which BillingApplication.onCreate fills.
 */
package app.ads;

public final class Registry {
    public static final Registry instance = new Registry();
    public static final ItemList<?> listeners = new ItemList<>();
}
