package app.ads;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of every screen of the app: the screen stack, the shared flags, and the hooks that the
 * main screen and the games override.
 */
public abstract class BaseActivity extends HostActivity {

    /**
     * The ids of the pages shown, the current one last. ChildActivity reads the list as screens,
     * KidsphoneActivity as stack: one list.
     */
    public static final class Navigator {
        public final List<Integer> screens = new ArrayList<>();
        public final List<Integer> stack = screens;
        public int state;

        public void push(int id) {
            state = id;
            screens.add(id);
        }

        /** Makes id the only page on the stack, as when the main page is laid out again. */
        public void setState(int id) {
            screens.clear();
            push(id);
        }
    }

    /** Inflates a layout as the activity's content. */
    public final class LayoutHelper {
        public void inflate(int layoutId) {
            setContentView(layoutId);
        }
    }

    public final Navigator navigator = new Navigator();
    /** The same stack: setupViews sets the main page as its only entry. */
    public final Navigator loading = navigator;
    public final AtomicBoolean refreshing = new AtomicBoolean(false);
    public final AtomicBoolean exitArmed = new AtomicBoolean(false);
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public final AtomicBoolean hotspotLock = new AtomicBoolean(false);
    public long languageId = 1L;
    public long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPaused();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopped();
    }

    public LayoutHelper layoutHelper() {
        return new LayoutHelper();
    }

    /** Runs once the start-up work is done: the first page is shown. */
    public void onStartupComplete() {
        onAppStart();
        ready.set(true);
    }

    public void onAppStart() {
        setupViews();
    }

    public void setupViews() {}

    public void showMainLayout() {}

    public void showSettingsPage() {}

    public void onMenuPressed() {}

    /** The home button: the main page again. */
    public void onRefresh() {
        setupViews();
    }

    public void shareApp() {}

    public void setLanguage(long languageId) {}

    public String getString2(Object resId, Object... args) {
        return formatString(resId, args);
    }

    public String formatString(Object resId, Object... args) {
        return getResources().getString((Integer) resId, args);
    }

    public void onPaused() {}

    public void onTick(long millis) {}

    public void onStopped() {}

    public boolean isBannerAllowed() {
        return true;
    }

    /**
     * Takes the hotspot lock; true when a tap is already being handled, so this one is dropped.
     */
    public boolean isHotspotLocked() {
        return !hotspotLock.compareAndSet(false, true);
    }

    /** Releases the hotspot lock. */
    public void resetHotspot() {
        hotspotLock.set(false);
    }
}
