/*
 * Robolectric tests that drive KidsphoneActivity on a 1280x800 dp landscape screen and check which
 * sounds it reports. Each test starts the activity through start(), which waits for its ready
 * flag, then sends touches given in picture coordinates to the background image. An EventSink
 * registered on the static EventBroadcaster list before each test copies the name of every
 * "kidsphone_sound" event into played, and it is removed after the test. AudioRegistry is emptied
 * first so that player lookups find only this test's player.
 */
package ocos.app.kidsphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.ads.AudioRegistry;
import app.ads.AuxService;
import app.ads.EventBroadcaster;
import app.ads.EventSink;
import app.ads.GameEvent;
import app.ads.SoundPlayer;
import com.ocosys.games.gameset.R;
import com.squareup.picasso.PicassoProvider;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class KidsphoneActivityTest {
    /**
     * JUnit 4 builds a new test instance for each test, so every test starts with an empty list.
     */
    private final List<String> played = new ArrayList<>();
    private final EventSink sink = new EventSink() {
        // Only sound events are kept; the "name" parameter is cast to String, so another type
        // there would fail the test.
        @Override public void onEvent(GameEvent event) {
            if (event.name.equals("kidsphone_sound")) played.add((String) event.params.get("name"));
        }
        @Override public void onConsentChanged(boolean consented) {}
        @Override public void onValue(String key, String value) {}
    };
    private ActivityController<KidsphoneActivity> controller;

    @Before
    public void setUp() {
        // Registered before the activity starts, so sounds from the first tap are caught.
        EventBroadcaster.listeners.add(sink);
        // The registry is static, so stale players from an earlier test would otherwise be
        // returned by getPlayer.
        AudioRegistry.players.clear();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // longer than the tap's random animation (up to 800 ms), which one idle runs to its end
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void tearDown() {
        // The listener list is static, so without this each finished test's sink would keep
        // receiving events.
        EventBroadcaster.listeners.remove(sink);
    }

    /** Starts the game with a tile's extras; after its second of loading the main layout shows. */
    private KidsphoneActivity start(Bundle extras) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KidsphoneActivity.class).putExtras(extras);
        controller = Robolectric.buildActivity(KidsphoneActivity.class, intent).setup();
        KidsphoneActivity activity = controller.get();
        // Polls up to 50 times at 100 ms, about 5 s of real time; the sleep lets the loading work
        // advance and idle runs whatever it posted to the main looper.
        for (int i = 0; i < 50 && !activity.ready.get(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.ready.get());
        // Runs main-looper tasks due within the next 100 ms, such as any posted once ready was
        // set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** A touch at x, y of the 1280x800 picture. */
    private static void touch(KidsphoneActivity activity, int x, int y) {
        View image = activity.findViewById(R.id.appBackgroundImage);
        // Scales picture coordinates to the view's size; for example, if the view were 640 wide, x
        // 865 would land at 432.5.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                x * image.getWidth() / 1280f, y * image.getHeight() / 800f, 0));
    }

    @Test
    public void tapPlaysTheArea() throws Exception {
        KidsphoneActivity activity = start(new Bundle());
        // This point lies in the area whose sound is reported as "position_5".
        touch(activity, 865, 316);
        assertEquals(List.of("position_5"), played);
        MediaPlayer first = ((SoundPlayer) AudioRegistry.getPlayer("KIDSPHONE_SOUNDS_PLAYER")).mediaPlayer;
        assertNotNull(first);
        assertNotNull(activity.findViewById(R.id.screenImage).getAnimation());
        // The tap lock is already released once the tap has been handled.
        assertFalse(activity.hotspotLock.get());
        // the next tap's sound takes the place of the first, whose player is released
        touch(activity, 700, 150);
        assertEquals(List.of("position_5", "position_0"), played);
        // The replaced player has been released, which the shadow reports as END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    /** A tile's ad extras: the main screen's ad service, count and steps before an ad. */
    private static Bundle adExtras(long count, long position) {
        Bundle extras = new Bundle();
        extras.putLong("ad_count", count);
        extras.putLong("ad_position", position);
        extras.putBoolean("ad_banner", false);
        extras.putSerializable("ad_factory", new AuxService());
        return extras;
    }

    @Test
    public void readyAdShowsFirstThenTheAreaPlays() throws Exception {
        // Count 1 and position 1 mean an ad is ready at the first tap, so the area's sound is held
        // back.
        KidsphoneActivity activity = start(adExtras(1, 1));
        touch(activity, 865, 316);
        assertEquals(List.of(), played);
        ShadowDialog.getLatestDialog().dismiss();
        // Runs what the dismissal posted, which plays the held sound.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("position_5"), played);
    }

    @Test
    public void adNotReadyPlaysAtOnce() throws Exception {
        // With position 3, no ad is due at the first tap, so the sound plays and no dialog is
        // created.
        KidsphoneActivity activity = start(adExtras(1, 3));
        touch(activity, 865, 316);
        assertEquals(List.of("position_5"), played);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void touchOutsideAndSelectionOutOfRangeAreIgnored() throws Exception {
        KidsphoneActivity activity = start(new Bundle());
        // A point outside every area plays nothing.
        touch(activity, 640, 40);
        View screen = activity.findViewById(R.id.screenImage);
        screen.performClick();
        // No area is numbered 20 (position_19 is the highest reached here), so a click on the
        // screen plays nothing.
        activity.selectedIndex = 20;
        screen.performClick();
        assertEquals(List.of(), played);
        touch(activity, 1125, 688);
        // A screen click replays the selected area, which yields the second "position_19".
        screen.performClick();
        assertEquals(List.of("position_19", "position_19"), played);
    }

    @Test
    public void pauseStopsTheSoundAndReleasesTheTap() throws Exception {
        KidsphoneActivity activity = start(new Bundle());
        touch(activity, 700, 150);
        // Gives playback 100 ms of looper time to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SoundPlayer player = (SoundPlayer) AudioRegistry.getPlayer("KIDSPHONE_SOUNDS_PLAYER");
        assertTrue(player.isPlaying());
        // The lock is set by hand so the check below shows that pause clears it.
        activity.hotspotLock.set(true);
        controller.pause();
        // After pause, the player's state field reads 0.
        assertEquals(0, player.state);
        assertFalse(player.isPlaying());
        assertFalse(activity.hotspotLock.get());
    }

    @Test
    public void homeButtonGoesBack() throws Exception {
        KidsphoneActivity activity = start(new Bundle());
        activity.findViewById(R.id.gamesetHome).performClick();
        assertTrue(activity.isFinishing());
    }
}
