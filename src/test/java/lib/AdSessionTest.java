/*
 * Opens the kidsphone game with the main screen's ad factory and an ad count of 1 at step 2, then
 * taps one area of its picture. It checks the order of the sound and interstitial events: the ad
 * comes on the second tap, that tap's sound follows only after the ad is closed, and no further ad
 * comes. A sink records each event as name=value of its "name" param and is removed again in
 * tearDown. The media info provider gives every sound 500 ms of length and no preparation delay.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.ads.EventBroadcaster;
import app.ads.EventSink;
import app.ads.GameEvent;
import com.ocosys.games.gameset.R;
import com.squareup.picasso.PicassoProvider;
import java.util.ArrayList;
import java.util.List;
import ocos.app.gameset.MyApplication;
import ocos.app.kidsphone.KidsphoneActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A game's interstitials, with the ad factory that the main screen hands it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AdSessionTest {
    private final List<String> events = new ArrayList<>();
    private final EventSink sink = new EventSink() {
        @Override public void onEvent(GameEvent event) {
            // Unlike the main-screen tests, this sink assumes every event carries params.
            events.add(event.name + "=" + event.params.get("name"));
        }
        @Override public void onConsentChanged(boolean consented) {}
        @Override public void onValue(String key, String value) {}
    };

    @Before
    public void setUp() {
        EventBroadcaster.listeners.add(sink);
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void tearDown() {
        EventBroadcaster.listeners.remove(sink);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The point (865, 316) on a 1280×800 picture is scaled to the view's real size; the events
     * show it falls in area 5.
     */
    private static void tapArea5(KidsphoneActivity activity) {
        View image = activity.findViewById(R.id.appBackgroundImage);
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                865 * image.getWidth() / 1280f, 316 * image.getHeight() / 800f, 0));
        idle();
    }

    @Test
    public void theAdComesAtItsStepAndTheTapPlaysWhenItCloses() throws Exception {
        Bundle extras = new Bundle();
        // The factory comes from the application component's adFactory, the same object the main
        // screen puts on a game's intent.
        extras.putSerializable("ad_factory", ((MyApplication) RuntimeEnvironment.getApplication()).getComponent().adFactory.getValue());
        extras.putLong("ad_count", 1);
        extras.putLong("ad_position", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KidsphoneActivity.class).putExtras(extras);
        KidsphoneActivity activity = Robolectric.buildActivity(KidsphoneActivity.class, intent).setup().get();
        // Sleeps and then idles up to 50 times, 100 ms apart, so work finished off the main thread
        // has its posted results run before ready is checked.
        for (int i = 0; i < 50 && !activity.ready.get(); i++) {
            Thread.sleep(100);
            idle();
        }
        AdSession session = activity.getAdSession();
        assertNotNull(session);
        // The interstitial must already be loaded, or the second tap would have no ad to show.
        assertTrue(session.interstitial.isLoaded());

        tapArea5(activity); // step 1 of 2: no ad yet, the sound plays at once
        assertEquals(List.of("kidsphone_sound=position_5"), events);

        tapArea5(activity); // step 2: the ad shows, the sound waits for it
        // The ad event is appended and the sound is not, so the list holds exactly two entries
        // while the ad is up.
        assertEquals("ads=interstitial_kp-set", events.get(1));
        assertEquals(2, events.size());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Closing the ad dialog releases the held sound, which arrives as the third event.
        ad.dismiss();
        idle();
        assertEquals("kidsphone_sound=position_5", events.get(2));

        tapArea5(activity); // the session's one ad was shown
        tapArea5(activity);
        // Two more taps add two sound events and no ad: five in all, the last a kidsphone sound.
        assertEquals(5, events.size());
        assertTrue(events.get(4).startsWith("kidsphone_sound"));
    }
}
