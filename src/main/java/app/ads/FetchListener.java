/*
 * Passes the value of a completed Boolean task's お() call to a Kotlin one-argument callback.
 */
package app.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.functions.Function1;

public final class FetchListener implements OnCompleteListener<Boolean> {
    public final Function1 callback;

    public FetchListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        // A null callback turns completion into a no-op.
        if (this.callback != null) {
            this.callback.invoke(task.お());
        }
    }
}
