/*
 * Runs a phone keypad game. After a loading screen it shows a background whose twenty keys are hit
 * regions scaled from a 1280x800 design. Tapping a key plays its sound, shows its picture in the
 * screen area and animates it. The layout is computed when the background bitmap has been set, or
 * on a touch while it is not ready. When the intent carries ad settings, one ad session is created
 * and may be shown before the sound. Navigation uses navigator's stack, onto which showMainLayout
 * pushes 1.
 */
package ocos.app.kidsphone

import android.annotation.SuppressLint
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ocosys.games.gameset.R
import app.ads.ActivityRunnable
import lib.AdContainer
import lib.AdFactory
import lib.AdParams
import lib.AdSession
import app.ads.AppUtils
import app.ads.AudioRegistry
import app.ads.Endpoints
import app.ads.EventBroadcaster
import app.ads.GameClickListener
import app.ads.GameEvent
import com.squareup.picasso.Picasso
import app.ads.HotspotSoundTask
import com.squareup.picasso.Callback
import app.ads.ResourceBase
import app.ads.SoundPlayer
import app.ads.SoundPlayerFactory
import app.ads.ValueKey
import lib.playOnce
import java.util.Collections
import kotlin.concurrent.thread

class KidsphoneActivity : ResourceBase(), AdContainer {

    var adFactory: AdFactory? = null;
    var adCount: Long = 0;
    var adPosition: Long = -1;
    var adExpireTime: Long = 7200000L;
    var adSession: AdSession? = null;
    var adBanner: Boolean = false;

    /**
     * True when the intent asks for no ad count and no banner. With no extras at all it is true,
     * so loadAd, which needs adFactory, is never reached.
     */
    var noAds = false

    override fun onBackPressed() {
        // Pops the top two entries and acts on the lower one. For a stack of [1, 3] both are
        // removed and, since the lower value is 1, the main layout is shown again and pushes 1
        // anew. A lower value of 0, a single entry or navigator.state 1 finishes the activity; any
        // other value only shortens the stack.
        val size = navigator.stack.size
        if (size > 1) {
            val list = navigator.stack
            val i = size - 2
            var intValue = list[i]
            navigator.stack.removeAt(size - 1)
            navigator.stack.removeAt(i)
            if (navigator.state == 1) {
                intValue = 0
            }
            if (intValue != 0) {
                if (intValue == 1) {
                    showMainLayout()
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.kidsphone_activity_loading)

        val extras = intent.extras
        if (extras != null) {
            adFactory = extras.getSerializable("ad_factory") as AdFactory?
            adCount = extras.getLong("ad_count", 0)
            adPosition = extras.getLong("ad_position", -1)
            adExpireTime = extras.getLong("ad_expire_time", 7200000L)
            adBanner = extras.getBoolean("ad_banner", false)
        }
        noAds = adCount <= 0 && !adBanner

        // The ad is requested off the UI thread. The one-second pause keeps the loading layout up
        // before ActivityRunnable is posted to the UI thread.
        thread(block = {
            if (!noAds) loadAd("onCreate")

            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
            }

            runOnUiThread(ActivityRunnable(this))
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)

        return false
    }

    /**
     * Stops the key sounds, resets the hotspot and pauses the ad session, if there is one, before
     * the activity pauses.
     */
    override fun onPause() {
        (AudioRegistry.getPlayer("KIDSPHONE_SOUNDS_PLAYER") as SoundPlayer).stop(false)

        resetHotspot()

        adSession?.pause()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (!noAds) loadAd("onResume")
    }

    /**
     * Synchronized because onCreate's background thread and onResume on the UI thread can both
     * call it. Together with the null check, this means only one session is created, while start
     * runs on every call.
     */
    @Synchronized
    fun loadAd(source: String) {
        if (adSession == null) {
            adSession = (adFactory!!).createSession(this, ValueKey(Endpoints.apiPath), ValueKey("kp-set"), true, AdParams(adCount, adPosition))
        }
        adSession?.start()
    }

    @JvmField
    var selectedIndex = -1
    /**
     * Holds x, y, width and height per key in view pixels once computeLayout has run. Until then
     * every entry is zeros.
     */
    var hitRegions = Array(20) { IntArray(4) }

    /**
     * Stays false while the background view has no size, so the touch handler retries
     * computeLayout on each press.
     */
    var layoutReady = false

    var animations: MutableList<Animation> = ArrayList<Animation>()

    companion object {

        @JvmField
        val TAG = KidsphoneActivity::class.java.simpleName

        // the tables refer to a 1280x800 background and are scaled to the shown image
        fun computeLayout(activity: KidsphoneActivity) {
            // x, y, width, height: a keypad of four columns and five rows right of the screen area
            val baseRegions = arrayOf<IntArray>(
                intArrayOf(680, 140, 110, 104), intArrayOf(810, 140, 110, 104), intArrayOf(940, 140, 110, 104), intArrayOf(1070, 140, 110, 104),
                intArrayOf(680, 264, 110, 104), intArrayOf(810, 264, 110, 104), intArrayOf(940, 264, 110, 104), intArrayOf(1070, 264, 110, 104),
                intArrayOf(680, 388, 110, 104), intArrayOf(810, 388, 110, 104), intArrayOf(940, 388, 110, 104), intArrayOf(1070, 388, 110, 104),
                intArrayOf(680, 512, 110, 104), intArrayOf(810, 512, 110, 104), intArrayOf(940, 512, 110, 104), intArrayOf(1070, 512, 110, 104),
                intArrayOf(680, 636, 110, 104), intArrayOf(810, 636, 110, 104), intArrayOf(940, 636, 110, 104), intArrayOf(1070, 636, 110, 104))
            val screenBounds = intArrayOf(80, 100, 520, 600)

            val w = activity.windowManager.defaultDisplay
            val size = Point()
            w.getSize(size)
            var viewWidth = size.x
            var viewHeight = size.y

            val view = activity.findViewById<ImageView>(R.id.appBackgroundImage)

            viewWidth = view.width
            viewHeight = view.height

            // Example: a 640x400 view gives factors of 0.5. The first key (680, 140, 110, 104)
            // becomes (340, 70, 55, 52), and the screen area gets margins 40 and 50 and a size of
            // 260x300.
            val xFactor = viewWidth / 1280.0
            val yFactor = viewHeight / 800.0
            // A view not yet measured has zero width or height. The layout is left unready so a
            // later call can try again.
            if (xFactor == 0.0 || yFactor == 0.0) {
                activity.layoutReady = false
                return
            }

            activity.hitRegions = Array(20) { IntArray(4) }
            for (i in 0..19) {
                activity.hitRegions[i] = intArrayOf((baseRegions[i][0] * xFactor).toInt(), (baseRegions[i][1] * yFactor).toInt(), (baseRegions[i][2] * xFactor).toInt(), (baseRegions[i][3] * yFactor).toInt())
            }

            val screenBoundsTmp = intArrayOf((screenBounds[0] * xFactor).toInt(), (screenBounds[1] * yFactor).toInt(), (screenBounds[2] * xFactor).toInt(), (screenBounds[3] * yFactor).toInt())

            val screenImage = activity.findViewById<ImageView>(R.id.screenImage)
            screenImage.setOnClickListener(GameClickListener(activity))

            val p = screenImage.layoutParams
            val params = p as RelativeLayout.LayoutParams
            params.width = screenBoundsTmp[2]
            params.height = screenBoundsTmp[3]
            params.marginStart = screenBoundsTmp[0]
            params.topMargin = screenBoundsTmp[1]
            params.marginEnd = 0
            params.bottomMargin = 0
            screenImage.setLayoutParams(params)

            // The four animations are appended on each successful call; playHotspotSound picks one
            // at random.
            activity.animations.add(AnimationUtils.loadAnimation(activity, R.anim.rotate))
            activity.animations.add(AnimationUtils.loadAnimation(activity, R.anim.jump))
            activity.animations.add(AnimationUtils.loadAnimation(activity, R.anim.scale))
            activity.animations.add(AnimationUtils.loadAnimation(activity, R.anim.blink))
            activity.layoutReady = true
        }

        @JvmStatic
        fun onHotspotTapped(activity: KidsphoneActivity) {
            // While the hotspot is locked, the tap is ignored and resetHotspot is not called.
            if (activity.isHotspotLocked()) return

            val adSession = activity.adSession
            if (adSession != null) {
                // The session is reset and loaded on every tap. If it is ready, the ad is shown
                // with HotspotSoundTask; otherwise the sound plays at once, as it does when no
                // session exists.
                adSession.reset()
                adSession.load()
                if (adSession.isReady()) {
                    adSession.show(HotspotSoundTask(activity))
                } else {
                    activity.playHotspotSound()
                }
            } else {
                activity.playHotspotSound()
            }
            activity.resetHotspot()
        }
    }

    override fun onAppStart() {
        // Players come from this factory, so it is set before any getPlayer call here, in taps or
        // in onPause.
        AudioRegistry.factory = SoundPlayerFactory(applicationContext)

        if (AppUtils.getBooleanPref(this, "playBgSound", true)) {
            (AudioRegistry.getPlayer("") as SoundPlayer)
                    .resume()
        }

        showMainLayout()
    }

    override fun isBannerAllowed() = false

    @SuppressLint("ClickableViewAccessibility")
    public override fun showMainLayout() {
        // Coming from state 3, the key sounds are stopped and the hotspot reset before the main
        // layout is inflated again.
        if (navigator.state == 3) {
            (AudioRegistry.getPlayer("KIDSPHONE_SOUNDS_PLAYER") as SoundPlayer).stop(false)
            resetHotspot()
        }

        navigator.push(1)

        layoutHelper().inflate(R.layout.kidsphone_activity_main)

        val image = findViewById<ImageView>(R.id.appBackgroundImage)

        // computeLayout runs once the bitmap has been set. If the load fails, it does not run here
        // and the touch handler computes it on a later press.
        Picasso.get().load(Uri.parse("file:///android_asset/kidsphone/APP_BACKGROUND/bg.png")).into(image, object : Callback {
            override fun onSuccess() {
                computeLayout(this@KidsphoneActivity)
            }
            override fun onError(e: Exception) { }
        })

        image.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val eventX = event.x.toInt()
                val eventY = event.y.toInt()
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (!layoutReady) {
                        KidsphoneActivity.computeLayout(this@KidsphoneActivity)
                    }
                    var foundIndex = -1
                    for (i in 0..(hitRegions.size - 1)) {
                        // Bounds are inclusive and the first matching key wins. A touch in the
                        // gaps between keys matches nothing and selects no key.
                        if (eventX >= hitRegions[i][0]
                                 && eventX <= hitRegions[i][0] + hitRegions[i][2]
                                 && eventY >= hitRegions[i][1]
                                 && eventY <= hitRegions[i][1] + hitRegions[i][3]) {
                            foundIndex = i
                            break
                        }
                    }
                    if (foundIndex != -1 && foundIndex >= 0 && foundIndex <= 19) {
                        selectedIndex = foundIndex
                        KidsphoneActivity.onHotspotTapped(this@KidsphoneActivity)
                    }
                }
                // Returning false leaves the event unconsumed, so this listener gets no later
                // events of the gesture; only ACTION_DOWN is used.
                return false
            }
        })

        ready.set(true)

        val gamesetHome = findViewById<ImageView>(R.id.gamesetHome)

        gamesetHome.visibility = (View.VISIBLE)
        gamesetHome.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) { onBackPressed(); }
        })

    }

    fun playHotspotSound() {
        // The event name, sound path and thumbnail path all use selectedIndex, which the touch
        // handler sets to 0 through 19. For key 5 this plays kidsphone/sound/5.ogg and shows
        // kidsphone/thumb/5.png.
        EventBroadcaster.INSTANCE.onEvent(GameEvent("kidsphone_sound", Collections.singletonMap("name", "position_" + selectedIndex)))

        playOnce(AudioRegistry.getPlayer("KIDSPHONE_SOUNDS_PLAYER"),
                "kidsphone/sound/" + selectedIndex + ".ogg")

        val iv = findViewById<ImageView>(R.id.screenImage)

        Picasso.get().load(Uri.parse("file:///android_asset/kidsphone/thumb/" + selectedIndex + ".png")).into(iv, null)
        // random() needs a non-empty list, which computeLayout fills.
        iv.startAnimation(animations.random())
    }
}
