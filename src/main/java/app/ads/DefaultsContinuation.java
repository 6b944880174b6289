package app.ads;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

/**
 * Setting the defaults ends here with no value, once they are stored.
 */
public final class DefaultsContinuation implements SuccessContinuation<ConfigContainer, Void> {
    public static final DefaultsContinuation INSTANCE = new DefaultsContinuation();

    @Override
    public Task<Void> then(ConfigContainer defaults) {
        return Tasks.人(null);
    }
}
