package app.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Completion listener for fetch. It passes task.お() to the callback, which may be null.
 */
public final class FetchListener<TResult> implements OnCompleteListener<Boolean> {
    public final Function1 callback;

    public FetchListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        if (task.お()) {
            String TAG = RemoteConfigStore.TAG;
        } else {
            String TAG = RemoteConfigStore.TAG;
        }
        Function1 consumer17 = this.callback;
        if (consumer17 != null) {
            Unit fetchResultLambda = (Unit) consumer17.invoke(task.お());
        }
    }
}
