/*
 * Drives one app run under Robolectric with native graphics. start() prepares the package and
 * launches the first activity, then plays each action through act. launch pushes
 * ActivityControllers onto a stack whose head is the screen that every action and report uses. act
 * ends by settling the main looper and calling hostStep, which starts the activities the top one
 * asked for and pops finished ones, delivering their results. show numbers each printout and PNG
 * from the shared step counter and then increments it, so the start screen is step 0.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.vending.billing.BillingServiceStandIn;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example: does the host's part and no more. It installs the package (with an empty
 * signature list, as a phone gives one), the stand-in Play Store billing service and the manifest's
 * content provider, starts the
 * launcher activity from the manifest (or the activity named by -Dactivity, as `am start` would),
 * plays the actions given in -Dactions, and after each step prints what the screen shows and writes
 * a PNG of the window to -Dout (default target/screens).
 *
 * Actions, separated by spaces: tap:ID, long:ID (in the dialog on top too), touch:X,Y, drag:X1,Y1,X2,Y2, back, menu, wait:MS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    /**
     * The head is the activity on screen. launch pushes and hostStep pops, but never the last
     * entry, so top() always has one once start() has launched.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Counts reports, not actions: show uses it for the header and the PNG name, and increments it
     * even when no PNG is written.
     */
    private int step;

    @Test
    public void start() throws Exception {
        // Applied before anything is launched, so the first activity already inflates with these
        // qualifiers.
        if (System.getProperty("qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Clearing the signatures of the package manager's own mutable package info changes what
        // the app later gets when it asks for them.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg);
        info.signatures = new Signature[0];
        // Installed before any provider or activity is created, so their onCreate code already
        // finds it.
        BillingServiceStandIn.install(RuntimeEnvironment.getApplication());
        // the system creates the manifest's content providers before any activity
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PROVIDERS).providers) {
            // Each provider name must load as a ContentProvider subclass: Class.forName throws for
            // an unknown class, and asSubclass throws ClassCastException for another type, which
            // ends the run.
            Robolectric.setupContentProvider(
                    Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }

        String name = System.getProperty("activity");
        // With no -Dactivity, or an empty one, the manifest's launcher is used and must exist.
        // Otherwise the name must be a fully qualified class in this package, because launch loads
        // it with Class.forName.
        Intent intent = name == null || name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setComponent(new ComponentName(pkg, name));
        launch(intent);
        // Lets work posted during creation and resume run before the first report.
        settle();
        show("start");
        String actions = System.getProperty("actions", "");
        // Splitting an empty or blank string gives one empty token, which the isEmpty check skips,
        // so with no -Dactions only the start report is made.
        for (String action : actions.trim().split("\\s+")) {
            if (!action.isEmpty()) {
                act(action);
                show(action);
            }
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        // Only explicit intents get here: the component must be set, and the class must extend
        // Activity or asSubclass throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so it is laid out
        // and can take input as soon as it becomes top.
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void act(String action) throws Exception {
        // The limit of 2 keeps any colons after the first inside the argument. An action that
        // needs an argument but has none, such as a bare tap, fails with
        // ArrayIndexOutOfBoundsException on parts[1].
        String[] parts = action.split(":", 2);
        Activity activity = top();
        // Touches go to the activity's decor view, so coordinates are window pixels, the same
        // space as the [x,y] positions that print reports. A dialog above the activity is not
        // reached this way.
        View root = activity.getWindow().getDecorView();
        switch (parts[0]) {
            case "tap": find(activity, parts[1]).performClick(); break;
            case "long": find(activity, parts[1]).performLongClick(); break;
            case "touch": {
                String[] xy = parts[1].split(",");
                touch(root, MotionEvent.ACTION_DOWN, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                touch(root, MotionEvent.ACTION_UP, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                break;
            }
            case "drag": {
                String[] p = parts[1].split(",");
                float x1 = Float.parseFloat(p[0]), y1 = Float.parseFloat(p[1]);
                float x2 = Float.parseFloat(p[2]), y2 = Float.parseFloat(p[3]);
                touch(root, MotionEvent.ACTION_DOWN, x1, y1);
                // Sends four evenly spaced moves. For drag:0,0,100,40 that is DOWN at 0,0, moves
                // to 25,10, 50,20, 75,30 and 100,40, then UP at 100,40.
                for (int i = 1; i <= 4; i++) {
                    touch(root, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
                }
                touch(root, MotionEvent.ACTION_UP, x2, y2);
                break;
            }
            case "back": activity.onBackPressed(); break;
            case "menu":
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
                break;
            case "wait": {
                long ms = Long.parseLong(parts[1]);
                // Real sleep is capped at 3000 ms while the looper clock still advances by the
                // full amount: wait:5000 sleeps 3 s, then runs everything due within 5 s of looper
                // time.
                Thread.sleep(Math.min(ms, 3000));
                shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
                break;
            }
            default: throw new IllegalArgumentException("unknown action " + action);
        }
        // settle comes first so that any start or finish the action posted to the main looper has
        // happened before hostStep looks for it.
        settle();
        hostStep();
    }

    /** Lets the app's background work finish and the main thread run what it posts meanwhile. */
    private static void settle() throws InterruptedException {
        // Five rounds, each a 100 ms real sleep for other threads and a 100 ms advance of the main
        // looper for what they post: 500 ms of each in all.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** What the system does next: start requested activities, and return finished ones' results. */
    private void hostStep() throws Exception {
        Intent next;
        // getNextStartedActivity consumes one recorded start per call. After a launch, top() is
        // the new activity, so its starts are read next. Starts left on the earlier activity are
        // read when a later recursive pass runs with that activity on top again.
        while ((next = shadowOf(top()).getNextStartedActivity()) != null) {
            // Implicit intents, and classes not on this class path, are printed instead of
            // launched, because launch needs a loadable Activity class.
            if (next.getComponent() != null && isActivity(next.getComponent().getClassName())) {
                launch(next);
                settle();
            } else {
                System.out.println("  (system) would open " + next);
            }
        }
        // The size > 1 check keeps the root: a finishing root stays on top, and show marks it as
        // finishing.
        while (top().isFinishing() && stack.size() > 1) {
            ActivityController<? extends Activity> done = stack.pop();
            // Result code and data are read before destroy, so they are exactly what the finished
            // activity set.
            int code = shadowOf(done.get()).getResultCode();
            Intent data = shadowOf(done.get()).getResultIntent();
            done.pause().stop().destroy();
            // The popped controller's launch intent is the request that this result answers, so it
            // is passed as the request intent.
            shadowOf(top()).receiveResult(done.getIntent(), code, data);
            shadowOf(Looper.getMainLooper()).idle();
            // Recurses because the result handler may start activities or finish the new top as
            // well; each pass repeats both loops for whatever is on top then.
            hostStep();
        }
    }

    private static boolean isActivity(String className) {
        try {
            // Gives false for a class that cannot be loaded as well as for one that is not an
            // Activity.
            return Activity.class.isAssignableFrom(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void touch(View root, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same uptime, and meta state is 0. The event is recycled
        // after dispatch, which returns it to MotionEvent's pool, so nothing may keep it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The view with that id name, the app's or Android's, in the dialog on top first, then the activity. */
    private static View find(Activity activity, String idName) {
        // Only the most recent dialog is searched, and only while it is showing; an older dialog
        // still open beneath it is not searched.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (View root : new View[] {dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null,
                activity.getWindow().getDecorView()}) {
            // For each root the app's id is tried before Android's, so tap:button1 can reach an
            // AlertDialog's positive button, android:id/button1. getIdentifier gives 0 for an
            // unknown name, which counts as not found.
            for (String pkg : new String[] {activity.getPackageName(), "android"}) {
                int id = activity.getResources().getIdentifier(idName, "id", pkg);
                View view = root == null || id == 0 ? null : root.findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on " + activity.getLocalClassName());
    }

    private void show(String label) throws Exception {
        Activity activity = top();
        System.out.println("== " + (step) + " " + label + " -> " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        if (ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is printed separately because its window is not part of the activity's decor
        // view. The PNG below draws only the activity, so a dialog never appears in it.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
            if (dialog instanceof AlertDialog) {
                System.out.println("    title/message: " + shadowOf((AlertDialog) dialog).getTitle()
                        + " / " + shadowOf((AlertDialog) dialog).getMessage());
            }
        }
        // The result of mkdirs is not checked; if the directory is still missing, the
        // FileOutputStream below throws.
        File dir = new File(System.getProperty("out", "target/screens"));
        dir.mkdirs();
        // A decor view that has not been laid out has zero size, and no bitmap can be made from
        // it. That step writes no PNG, leaving a gap in the file numbering.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // %02d pads to at least two digits: step 3 writes step03.png and step 12 writes
            // step12.png, and from step 100 the name just grows.
            File png = new File(dir, String.format("step%02d.png", step));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screen: " + png.getPath());
        }
        step++;
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        // Views without an id have NO_ID, which is -1; any other non-positive id is skipped too.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                line.append(view.getResources().getResourceEntryName(view.getId())).append(' ');
            } catch (RuntimeException e) {
                // a view id made in code has no name
            }
        }
        // A view with neither an id name nor text prints no line, but its children are still
        // visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append('"').append(((TextView) view).getText()).append("\" ");
        }
        if (line.length() > 0) {
            int[] at = new int[2];
            // The output is position in the window plus size. The centre of a listed view is a
            // point touch: can use; for [0,100 200x50] that is touch:100,125.
            view.getLocationInWindow(at);
            System.out.println(indent + view.getClass().getSimpleName() + " " + line
                    + "[" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the parent's indent, so the listing is flat: nesting shows only in
                // the window positions.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
