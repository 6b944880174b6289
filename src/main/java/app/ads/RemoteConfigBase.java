/*
 * Abstract remote-config contract that keeps a defaults object and a cache expiration for
 * subclasses, and declares typed reads, an asynchronous fetch and a settings step.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class RemoteConfigBase {
    public final Object defaults;
    /**
     * RemoteConfigStore.applySettings rejects a negative value here.
     */
    public final long cacheExpiration;

    public RemoteConfigBase(Object defaultMap, long cacheExpire) {
        defaults = defaultMap;
        cacheExpiration = cacheExpire;
    }

    public abstract long getLongValue(String key);

    public abstract void fetch(Function1<? super Boolean, Unit> callback);

    public abstract boolean getBooleanValue(String key);

    public abstract void applySettings();

}
