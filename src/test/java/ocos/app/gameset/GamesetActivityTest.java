/*
 * Opens the launcher under Robolectric and drives its main page. It covers tiles that launch only
 * once their icon has loaded, the ad extras put on a game's intent, the settings and options pages
 * with the navigator's screen stack, a double back press to exit, language ids, and the music
 * switch. The sink writes events as name=param and values as key=value into one list, which tests
 * search with contains. open() polls ready while advancing the main looper 5 ms at a time.
 * tearDown clears listeners, drops the GameIds.tag player and sets the default locale back to US,
 * since the language test changes it.
 */
package ocos.app.gameset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdCountHolder;
import app.ads.AudioRegistry;
import app.ads.BillingHost;
import app.ads.EventBroadcaster;
import app.ads.EventSink;
import app.ads.FlowStep;
import app.ads.GameEvent;
import app.ads.GameIds;
import app.ads.ImageLoadCallback;
import app.ads.PurchaseRecord;
import app.ads.SoundPlayer;
import com.ocosys.games.gameset.R;
import com.squareup.picasso.PicassoProvider;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import ocos.app.slide.SlideActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The main screen as the launcher opens it: tiles, pages, back, language and music. */
@RunWith(RobolectricTestRunner.class)
public class GamesetActivityTest {
    private final List<String> events = new ArrayList<>();
    private final EventSink sink = new EventSink() {
        @Override public void onEvent(GameEvent e) {
            events.add(e.name + "=" + (e.params == null ? null : e.params.get("name")));
        }
        @Override public void onConsentChanged(boolean consented) {}
        // Values are recorded too, so tests can find entries such as soundState=false in the same
        // list.
        @Override public void onValue(String key, String value) {
            events.add(key + "=" + value);
        }
    };
    /**
     * Set by open(), so prefs() and onMainPage() work only after it.
     */
    private GamesetActivity activity;

    @Before
    public void setUp() {
        EventBroadcaster.listeners.add(sink);
        // Android creates the manifest's providers; Robolectric leaves it to the host
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Robolectric gives no signature list at all; a phone gives one
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[0];
    }

    @After
    public void tearDown() {
        EventBroadcaster.listeners.clear();
        AudioRegistry.players.remove(GameIds.tag);
        Locale.setDefault(Locale.US);
    }

    /** Opens the launcher and waits for its start-up work to show the main page. */
    private GamesetActivity open() throws InterruptedException {
        activity = Robolectric.buildActivity(GamesetActivity.class).setup().get();
        // Up to 400 rounds of 5 ms, about two seconds, before the assertion below fails the test.
        for (int i = 0; i < 400 && !activity.ready.get(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        assertTrue(activity.ready.get());
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return activity.getSharedPreferences("ocos", 0);
    }

    private boolean onMainPage() {
        // The settings button exists only while the main page is inflated, so it serves as a
        // marker for that page.
        return activity.findViewById(R.id.btnSettingsPage) != null;
    }

    @Test
    public void mainScreenShowsTheTilesAndATileLaunchesOnceItsIconLoaded() throws Exception {
        open();
        assertTrue(onMainPage());
        // The navigator's stack holds only screen 1 while on the main page.
        assertEquals(Arrays.asList(1), activity.navigator.screens);
        assertEquals(6, activity.packs.size());
        assertEquals(activity.getString(R.string.app_kids_memory), activity.packs.get(2).text);
        // the icon address starts with a hidden value, so the load fails and the tile stays inert
        ImageView tile = activity.findViewById(R.id.appThree);
        assertFalse(tile.hasOnClickListeners());
        // Calling onSuccess by hand takes the icon-loaded path that attaches the click listener.
        new ImageLoadCallback(activity, tile).onSuccess();
        tile.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SlideActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 2 is the pack index that the returned result is stored under, as the next
        // test shows.
        assertEquals(2, started.requestCode);
        assertTrue(events.contains("game_selected=slide"));
    }

    @Test
    public void aFreshHolderGivesTheAdExtrasAndASecondTapOnlyReports() throws Exception {
        open();
        ImageView tile = activity.findViewById(R.id.appThree);
        new ImageLoadCallback(activity, tile).onSuccess();
        tile.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(intent.hasExtra("sl-set"));
        // A fresh holder gives an ad count of 0, a position of -1, no banner and a FlowStep ad
        // factory.
        assertEquals(0L, intent.getLongExtra("ad_count", 9));
        assertEquals(-1L, intent.getLongExtra("ad_position", 9));
        assertFalse(intent.getBooleanExtra("ad_banner", true));
        assertTrue(intent.getSerializableExtra("ad_factory") instanceof FlowStep);

        // A second tap while the game is running starts nothing and only reports
        // gameAlreadyLaunched.
        tile.performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(events.contains("gameAlreadyLaunched=null"));

        PurchaseRecord record = new PurchaseRecord("sl-set", 3, 1000L);
        // The returned record updates pack 2's solved count to 3 and its purchase time; other
        // slots, such as index 0, stay null.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("sl-set", record));
        assertEquals(3, activity.packs.get(2).pl.solved);
        assertEquals(record.time, activity.purchases.get(2).time);
        assertNull(activity.purchases.get(0));
    }

    @Test
    public void thePacksStateGivesTheExtrasAndRemoveAdsOwnedGivesNone() throws Exception {
        open();
        // Stored ad settings for kidsphone replace the fresh-holder values on that tile's intent.
        activity.packStates.put("kidsphone", new AdCountHolder(2, 5, 100, true));
        ImageView tile = activity.findViewById(R.id.appTwo);
        new ImageLoadCallback(activity, tile).onSuccess();
        tile.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(2L, intent.getLongExtra("ad_count", 0));
        assertEquals(5L, intent.getLongExtra("ad_position", 0));
        assertTrue(intent.getBooleanExtra("ad_banner", false));

        // Clearing resumed lets the next tap launch again, unlike the repeated tap in the previous
        // test.
        activity.resumed.set(false);
        // With Remove Ads owned, the intent carries no ad extras and no factory; the finally
        // resets the static flag.
        BillingHost.Flags.acknowledged.set(true);
        try {
            tile.performClick();
        } finally {
            BillingHost.Flags.acknowledged.set(false);
        }
        intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertFalse(intent.hasExtra("ad_count"));
        assertFalse(intent.hasExtra("ad_factory"));
    }

    @Test
    public void settingsOpenOnALongPressAndTheirRowsToggle() throws Exception {
        open();
        // A short press only shows a toast telling the user to press long, and the main page
        // stays.
        activity.findViewById(R.id.btnSettingsPage).performClick();
        assertEquals(activity.getString(R.string.pressLongToClick), ShadowToast.getTextOfLatestToast());
        assertTrue(onMainPage());

        activity.findViewById(R.id.btnSettingsPage).performLongClick();
        assertNotNull(activity.findViewById(R.id.settingsPageLayout));
        // Opening settings pushes screen 4 on top of 1.
        assertEquals(Arrays.asList(1, 4), activity.navigator.screens);
        assertEquals(activity.getString(R.string.removeAds),
                ((TextView) activity.findViewById(R.id.btnPurchaseSettingsText)).getText().toString());

        // Each click flips playEffectSound in the preferences: first to false, then back to true.
        activity.findViewById(R.id.btnEffects).performClick();
        assertFalse(prefs().getBoolean("playEffectSound", true));
        activity.findViewById(R.id.btnEffects).performClick();
        assertTrue(prefs().getBoolean("playEffectSound", false));

        // Home pops back to the main page and a stack of just 1.
        activity.findViewById(R.id.homeBtn).performClick();
        assertTrue(onMainPage());
        assertEquals(Arrays.asList(1), activity.navigator.screens);
    }

    @Test
    public void theMenuKeyOpensTheOptionsPageAndBackReturns() throws Exception {
        open();
        // The menu key opens options as screen 5; back pops it without finishing the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertNotNull(activity.findViewById(R.id.btnMoreApps));
        assertEquals(Arrays.asList(1, 5), activity.navigator.screens);
        activity.onBackPressed();
        assertTrue(onMainPage());
        assertEquals(Arrays.asList(1), activity.navigator.screens);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAtTheRootExitsOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        open();
        // The first press at the root only shows the exit toast.
        activity.onBackPressed();
        idle();
        assertEquals(activity.getString(R.string.pressAgainToExit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2100 ms the two-second window has lapsed, so this press counts as a new first
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        // This press comes 1500 ms after the previous one, inside the window, so the activity
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLocalesLanguageIsStoredAndEachIdBroadcastByName() throws Exception {
        // A French default locale stores language 3 and broadcasts FRENCH on open.
        Locale.setDefault(Locale.FRANCE);
        open();
        assertEquals(3L, prefs().getLong("LANGUAGE", 0));
        assertTrue(events.contains("lang=FRENCH"));
        activity.setLanguage(5L);
        assertEquals(5L, prefs().getLong("LANGUAGE", 0));
        assertTrue(events.contains("lang=GERMAN"));
        // An int stored under the same key is picked up by refreshLanguage as id 7, RUSSIAN.
        prefs().edit().putInt("LANGUAGE", 7).commit();
        activity.refreshLanguage();
        assertTrue(events.contains("lang=RUSSIAN"));
        // An id of 30 gives languageId 1 and ENGLISH.
        activity.setLanguage(30L);
        assertEquals(1L, activity.languageId);
        assertTrue(events.contains("lang=ENGLISH"));
        // Java 17 gives Hebrew as "he", where Android gives the legacy "iw"
        Locale.setDefault(new Locale("iw"));
        // Reopening with the iw locale stores 14 and broadcasts HEBREW.
        open();
        assertEquals(14L, prefs().getLong("LANGUAGE", 0));
        assertTrue(events.contains("lang=HEBREW"));
    }

    @Test
    public void theMusicSettingStopsAndStartsTheBackgroundMusic() throws Exception {
        open();
        // A player holding a live MediaPlayer is registered under GameIds.tag so the switch has
        // music to stop.
        SoundPlayer player = new SoundPlayer(activity);
        MediaPlayer playing = new MediaPlayer();
        player.mediaPlayer = playing;
        AudioRegistry.players.put(GameIds.tag, player);
        activity.findViewById(R.id.btnSettingsPage).performLongClick();
        ImageView music = activity.findViewById(R.id.btnSound);
        // Turning music off stores false, broadcasts soundState=false, releases the MediaPlayer
        // (END state), clears the field and shows the off icon.
        music.performClick();
        assertFalse(prefs().getBoolean("gamepack_background", true));
        assertTrue(events.contains("soundState=false"));
        assertNull(player.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertEquals(R.drawable.ic_music_off, shadowOf(music.getDrawable()).getCreatedFromResId());

        // Cleared so the checks below see only the second click's events.
        events.clear();
        // Turning music back on stores true, broadcasts soundState=true and shows the on icon.
        music.performClick();
        assertTrue(prefs().getBoolean("gamepack_background", false));
        assertTrue(events.contains("soundState=true"));
        assertEquals(R.drawable.ic_music_on, shadowOf(music.getDrawable()).getCreatedFromResId());
    }
}
