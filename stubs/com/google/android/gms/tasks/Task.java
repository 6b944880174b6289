// Stand-in for Google Play services' Task: a result that completes once and runs its listeners and continuations.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    /** Where listeners added without an executor run, as on a phone: the main thread. */
    public static final Executor MAIN = r -> new Handler(Looper.getMainLooper()).post(r);
    public static final Executor DIRECT = Runnable::run;

    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    void finish(TResult value, Exception error) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = error;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) r.run();
    }

    private void whenComplete(Executor executor, Runnable action) {
        synchronized (this) {
            if (!complete) {
                waiting.add(() -> executor.execute(action));
                return;
            }
        }
        executor.execute(action);
    }

    /** isSuccessful: complete without an exception. */
    public synchronized boolean お() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(MAIN, () -> listener.onComplete(this));
        return this;
    }

    /** continueWithTask: the continuation sees this task, failed or not, and gives the next task. */
    public <R> Task<R> る(Executor executor, Continuation<TResult, Task<R>> continuation) {
        Task<R> next = new Task<>();
        whenComplete(executor, () -> {
            try {
                copyTo(continuation.then(this), next);
            } catch (Exception e) {
                next.finish(null, e);
            }
        });
        return next;
    }

    /** onSuccessTask on the calling thread. */
    public <R> Task<R> こ(SuccessContinuation<? super TResult, R> continuation) {
        return 男(DIRECT, continuation);
    }

    /** onSuccessTask: runs only after success; a failure passes on to the next task. */
    public <R> Task<R> 男(Executor executor, SuccessContinuation<? super TResult, R> continuation) {
        Task<R> next = new Task<>();
        whenComplete(executor, () -> {
            Exception error;
            synchronized (this) {
                error = exception;
            }
            if (error != null) {
                next.finish(null, error);
                return;
            }
            try {
                copyTo(continuation.then(result), next);
            } catch (Exception e) {
                next.finish(null, e);
            }
        });
        return next;
    }

    static <R> void copyTo(Task<R> from, Task<R> to) {
        from.whenComplete(DIRECT, () -> to.finish(from.result, from.exception));
    }
}
