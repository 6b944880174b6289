// Stand-in for Firebase's ConfigCacheClient: holds one ConfigContainer in memory.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigCacheClient {
    volatile ConfigContainer container;

    /** get: the held container, or null. */
    public Task<ConfigContainer> ん() {
        return Tasks.人(container);
    }

    /** put */
    public Task<ConfigContainer> げ(ConfigContainer configContainer) {
        container = configContainer;
        return Tasks.人(configContainer);
    }
}
