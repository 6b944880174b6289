// Stand-in for Google Play services' Tasks: makes finished tasks and runs work on an executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks {
    private Tasks() {}

    /** forResult: a task already finished with the value. */
    public static <T> Task<T> 人(T result) {
        Task<T> task = new Task<>();
        task.finish(result, null);
        return task;
    }

    public static <T> Task<T> forException(Exception error) {
        Task<T> task = new Task<>();
        task.finish(null, error);
        return task;
    }

    public static <T> Task<T> call(Executor executor, Callable<T> callable) {
        Task<T> task = new Task<>();
        executor.execute(() -> {
            T value;
            try {
                value = callable.call();
            } catch (Exception e) {
                task.finish(null, e);
                return;
            }
            task.finish(value, null);
        });
        return task;
    }
}
