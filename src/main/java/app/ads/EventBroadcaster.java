/*
 * Fans every EventSink callback out to each sink in the static listeners set, in the order the
 * sinks were first added.
 */
package app.ads;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.internal.Reflection;

public final class EventBroadcaster implements EventSink {
    public static final EventBroadcaster INSTANCE;
    public static final String TAG;

    /**
     * A LinkedHashSet ignores duplicate registrations. It is unsynchronized, so changing it while
     * a broadcast iterates throws ConcurrentModificationException. With no listeners, a broadcast
     * does nothing.
     */
    public static final Set<EventSink> listeners;
    static {
        INSTANCE = new EventBroadcaster();
        TAG = Reflection.getOrCreateKotlinClass(EventBroadcaster.class).getSimpleName();
        listeners = new LinkedHashSet<>();
    }

    @Override
    public void onEvent(GameEvent gameEvent) {
        for (EventSink event : listeners)
            event.onEvent(gameEvent);
    }

    @Override
    public void onConsentChanged(final boolean consented) {
        for (EventSink event : listeners)
            event.onConsentChanged(consented);
    }

    @Override
    public void onValue(final String key, final String value) {
        for (EventSink event : listeners)
            event.onValue(key, value);
    }
}
