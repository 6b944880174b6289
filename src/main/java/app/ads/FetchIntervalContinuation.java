/*
 * First continuation of a Remote Config fetch: it returns the cached container while that
 * container's fetch time is younger than the minimum interval, and otherwise starts a server fetch
 * through the handler.
 */
package app.ads;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

/**
 * First step of a fetch: values fetched less than the minimum interval ago are used again;
 * otherwise the server is asked.
 */
public final class FetchIntervalContinuation implements Continuation<ConfigContainer, Task<ConfigContainer>> {
    public final ConfigFetchHandler handler;
    public final long minimumFetchIntervalInSeconds;

    public FetchIntervalContinuation(ConfigFetchHandler handler, long minimumFetchIntervalInSeconds) {
        this.handler = handler;
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    @Override
    public Task<ConfigContainer> then(Task<ConfigContainer> cached) {
        ConfigContainer container = cached.お() ? cached.getResult() : null;
        // The interval is in seconds and the fetch time in milliseconds, hence the factor 1000.
        // With an interval of 3600 and values fetched 30 minutes ago, 1,800,000 < 3,600,000, so
        // the cache is returned. An interval of 0 sends any container with a past fetch time to
        // the server.
        if (container != null
                && System.currentTimeMillis() - container.fetchTime.getTime() < minimumFetchIntervalInSeconds * 1000L) {
            return Tasks.人(container);
        }
        return handler.fetchFromServer();
    }
}
