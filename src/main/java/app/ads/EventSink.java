/*
 * Receiver for game events, consent changes and key-value pairs; EventBroadcaster implements it.
 */
package app.ads;

public interface EventSink {
    void onEvent(GameEvent event);

    void onConsentChanged(boolean consented);

    void onValue(String key, String value);
}
