package app.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/** Reports the launch check's verdict as an event, on the main thread. */
public final class LaunchScheduler {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String verdict;

    public void scheduleLaunch(final String verdict) {
        this.verdict = verdict;
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventBroadcaster.INSTANCE.onEvent(new GameEvent("launch_check", Collections.singletonMap("name", verdict)));
            }
        });
    }
}
