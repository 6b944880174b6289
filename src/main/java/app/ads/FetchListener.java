package app.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener for fetch. It passes task.お() to the callback, which may be null.
 */
public final class FetchListener<TResult> implements OnCompleteListener<Boolean> {
    public final Consumer callback;

    public FetchListener(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        if (task.お()) {
            String TAG = RemoteConfigStore.TAG;
        } else {
            String TAG = RemoteConfigStore.TAG;
        }
        Consumer consumer17 = this.callback;
        if (consumer17 != null) {
            Unit fetchResultLambda = (Unit) consumer17.accept(task.お());
        }
    }
}
