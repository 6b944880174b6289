/*
 * Empty type; BillingApplication adds an instance to Registry.listeners.
 */
package app.ads;

public final class LoggingListener {
}
