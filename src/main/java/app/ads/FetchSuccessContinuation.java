package app.ads;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

/**
 * A fetch that succeeded ends here with no value; its values are held as fetched.
 */
public final class FetchSuccessContinuation implements SuccessContinuation<ConfigContainer, Void> {
    public static final FetchSuccessContinuation INSTANCE = new FetchSuccessContinuation();

    @Override
    public Task<Void> then(ConfigContainer fetched) {
        return Tasks.人(null);
    }
}
