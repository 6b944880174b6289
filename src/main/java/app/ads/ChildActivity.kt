/*
 * Provides an abstract game activity that runs its own coroutine scope on the main thread, seeds
 * language and sound preferences at startup, and builds the settings and options screens by hand
 * with setContentView. Each screen method pushes a numeric id onto navigator, and onBackPressed
 * pops those ids to decide which screen to rebuild, falling back to a two-press exit. The stored
 * LANGUAGE id is shared state between onCreate, setLanguage and refreshLanguage, which turns it
 * into a name broadcast on EventBroadcaster. Background music follows the gamepack_background
 * preference each time the activity resumes.
 */
package app.ads

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.app.AlertDialog
import com.ocosys.games.gameset.R
import com.squareup.picasso.Picasso
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext

/**
 * Subclasses supply the music asset path and the app url. The class is its own CoroutineScope, so
 * every launch here is tied to scope and runs on the main dispatcher unless it switches.
 */
abstract class ChildActivity : BaseActivity(), CoroutineScope {

    companion object {
        val TAG: String = ChildActivity::class.java.simpleName
    }

    /**
     * Shows and dismisses the press-again-to-exit message in handleExit. As a JvmField it is a
     * plain public field, so subclasses or Java code can replace it.
     */
    @JvmField
    var exitHandler: MessageBar = SnackbarMessenger()

    abstract fun getMusicPath(): String

    /**
     * Parent Job of every coroutine launched here. coroutineContext reads it, so it must be
     * assigned before the first launch or the lateinit access throws.
     */
    lateinit var scope: Job


    abstract fun getAppUrl(): String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before launch because launch reads coroutineContext, which needs scope.
        scope = Job()
        launch(Dispatchers.Main) {
            // The preference writes, the image prefetch and refreshLanguage run off the main
            // thread, and onStartupComplete waits until this block returns.
            withContext(Dispatchers.Default) {
                // Clears any leftover exit arming, so the first back press after startup only
                // shows the message.
                exitArmed.set(false)
                // When the session is ready, the device locale overwrites the stored language and
                // all three sound switches are set back to on. Otherwise the stored values are
                // kept.
                if (SessionState.isReady()) {
                    val context = GlobalContext.get().get<Context>()
                    
                    var languageId: Long = 1
                    // These ids must match the ones refreshLanguage maps to names, so "fr" gives
                    // 3, which is broadcast as "FRENCH". Android reports Hebrew and Indonesian by
                    // their legacy codes "iw" and "in", Java 17 by "he" and "id". Unlisted languages
                    // keep id 1.
                    when (Locale.getDefault().language) {
                        "en" -> languageId = 1
                        "es" -> languageId = 4
                        "ar" -> languageId = 13
                        "fr" -> languageId = 3
                        "tr" -> languageId = 2
                        "de" -> languageId = 5
                        "it" -> languageId = 6
                        "ja" -> languageId = 20
                        "ru" -> languageId = 7
                        "pt" -> languageId = 10
                        "nl" -> languageId = 17
                        "sv" -> languageId = 23
                        "no" -> languageId = 22
                        "fi" -> languageId = 18
                        "cs" -> languageId = 8
                        "pl" -> languageId = 9
                        "iw", "he" -> languageId = 14
                        "hi" -> languageId = 11
                        "th" -> languageId = 12
                        "zh" -> languageId = 15
                        "hu" -> languageId = 26
                        "id", "in" -> languageId = 19
                        "ko" -> languageId = 21
                        "vi" -> languageId = 24
                        "el" -> languageId = 25
                        "da" -> languageId = 16
                        "ms" -> languageId = 27
                        else -> {  } // Default to English
                }
                    AppUtils.putPref(context, "LANGUAGE", AppUtils.TYPE_LONG, languageId)
                    AppUtils.putPref(context, "gamepack_background", AppUtils.TYPE_BOOLEAN, true)
                    AppUtils.putPref(context, "playBgSound", AppUtils.TYPE_BOOLEAN, true)
                    AppUtils.putPref(context, "playEffectSound", AppUtils.TYPE_BOOLEAN, true)
                        // fetch only warms Picasso's cache with the background image; nothing is
                        // displayed here.
                        val backgroundImagePaths = arrayOf("file:///android_asset/APP_BACKGROUND/bg.png")
                        for (bgPath in backgroundImagePaths) {
                          Picasso.get().load(bgPath).fetch()
                        }
                }
                // Runs whether or not the session was ready, so the lang event is always broadcast
                // from whatever id is stored.
                refreshLanguage()
            }
            // Suspends once on the main dispatcher before onStartupComplete runs there.
            delay(1)
            onStartupComplete()
        }
    }

    override fun onDestroy() {
        // Cancelling the parent Job stops unfinished startup work and any pending exit-window
        // coroutine from handleExit.
        scope.cancel()
        super.onDestroy()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scope


    fun refreshLanguage() {
        val appContext = applicationContext
        val storedId: Long = try {
            AppUtils.getLongPref(appContext, "LANGUAGE", 1L)
        } catch (e: ClassCastException) {
            // The id may have been stored as an int.
            appContext.getSharedPreferences("ocos", Context.MODE_PRIVATE).getInt("LANGUAGE", 1).toLong()
        }
        // Unknown ids fall back to English.
        languageId = if (storedId in 2L..27L) storedId else 1L
        // Broadcasts the name for the clamped id. A stored 0 or 40 becomes 1 and is sent as
        // ENGLISH, while a stored 19 is sent as INDONESIAN. The branches cover every id from 2 to
        // 27, and the result also sets languageId, which the language dialog in onBackPressed
        // reads.
        EventBroadcaster.INSTANCE.onValue(
            "lang",
            when (languageId) {
                2L -> "TURKISH"
                3L -> "FRENCH"
                 17L -> "DUTCH"
                 6L ->  "ITALIAN"
                 20L  -> "JAPANESE"
                 7L  -> "RUSSIAN"
                 10L  -> "PORTUGUESE"
                 23L  -> "SWEDISH"
                 22L  -> "NORWEGIAN"
                 18L  -> "FINNISH"
                 15L  -> "CHINESE"
                 26L  -> "HUNGARIAN"
                 19L  -> "INDONESIAN"
                 21L  -> "KOREAN"
                 24L  -> "VIETNAMESE"
                 25L  -> "GREEK"
                 16L  -> "DANISH"
                 27L  -> "MALAY"
                4L -> "SPANISH"
                13L -> "ARABIC"
                5L -> "GERMAN"
                8L -> "CZECH"
                9L -> "POLISH"
                14L -> "HEBREW"
                11L -> "HINDI"
                12L -> "THAI"
                else -> "ENGLISH"
            }
        )
    }

    /**
     * Replaces the whole window. The screen event is sent and id 4 is pushed for onBackPressed,
     * and the findViewById calls below only find the page's views after setContentView.
     */
    override fun showSettingsPage() {
        EventBroadcaster.INSTANCE.onEvent(GameEvent("screen", mapOf("name" to "settings")))
        val appUrl = getAppUrl()
        val options = GameOptions(
          this,
          false,
          true,
          appUrl
        )
        navigator.push(4)
        setContentView(R.layout.pack_page_settings)

        val layout = findViewById<LinearLayout>(R.id.settingsPageLayout)

        val homeBtn = findViewById<ImageView>(R.id.homeBtn)
        ClickHelper.setClickListener(homeBtn, RefreshAction(options))

        // The effects row gets the playEffectSound key with default true, both icons and the same
        // sound string for both titles.
        SettingRow(
          context = this,
          key = "playEffectSound",
          defaultValue = true,
          titleOn = getString2(R.string.sound),
          titleOff = getString2(R.string.sound),
          textViewId = R.id.btnEffectsText,
          imageViewId = R.id.btnEffects,
          iconResOn = R.drawable.ic_effects_on,
          iconResOff = R.drawable.ic_effects_off
        )
        
        val btnSoundText = findViewById<TextView>(R.id.btnSoundText)
        btnSoundText.text = getString2(R.string.music)
        
        val btnSound = findViewById<ImageView>(R.id.btnSound)
        // The music icon reflects the same gamepack_background preference that
        // updateBackgroundMusic reads, defaulting to on. MusicToggleAction receives the button
        // view along with the options.
        val isMusicEnabled = AppUtils.getBooleanPref(this, "gamepack_background", true)
        btnSound.setImageResource(if (isMusicEnabled) R.drawable.ic_music_on else R.drawable.ic_music_off)
        ClickHelper.setClickListener(
          btnSound,
          MusicToggleAction(
            options,
            btnSound
          )
        )

        // INVISIBLE hides the language button but keeps its space in the layout.
        findViewById<LinearLayout>(R.id.languageBtnLayout).visibility = View.INVISIBLE

        // Only a BaseMainActivity subclass can open settings; for any other subclass this cast throws
        // ClassCastException.
        val packActivity = this as BaseMainActivity
        val removeAdsLayout = packActivity.findViewById<LinearLayout>(R.id.llPurchaseSettings)
        val btnPurchaseSettingsText = packActivity.findViewById<TextView>(R.id.btnPurchaseSettingsText)
        // Both the purchase row's action and its label depend on this flag: when the purchase was
        // made the label is restorePurchases, otherwise removeAds.
        val adsRemoved = packActivity.isRemoveAdsPurchased()
        ClickHelper.setClickListener(removeAdsLayout, PurchaseClickAction(adsRemoved, packActivity))
        if (adsRemoved) {
            btnPurchaseSettingsText.text = packActivity.getString2(R.string.restorePurchases)
        } else {
            btnPurchaseSettingsText.text = packActivity.getString2(R.string.removeAds)
        }

        val shareText = getString2(R.string.share)
        val btnShareText = findViewById<TextView>(R.id.btnShareText)
        btnShareText.text = shareText
        // The share and rate buttons are looked up with a safe call, so wiring is skipped when the
        // layout lacks them.
        findViewById<ImageView>(R.id.btnShare)?.let { ClickHelper.setClickListener(it, LoadAction(this)) }

        val rateText = getString2(R.string.rate)
        val btnRateText = findViewById<TextView>(R.id.btnRateText)
        btnRateText.text = rateText
        findViewById<ImageView>(R.id.btnRate)?.let { ClickHelper.setClickListener(it, ReportAction(this, appUrl)) }
    }

    /**
     * Pushes id 5 so that onBackPressed can return here from a later screen. The method is open,
     * so subclasses can replace the page.
     */
    open fun showOptionsPage() {
        EventBroadcaster.INSTANCE.onEvent(GameEvent("screen", mapOf("name" to "info")))
        val appUrl = getAppUrl()
        val state = OptionsState(
            activity = this,
            appUrl = appUrl,
            moreAppsKey = GameIds.keyB,
            moreAppsUrl = GameIds.keyC
        )
        navigator.push(5)
        setContentView(R.layout.page_options)

        findViewById<ImageView>(R.id.homeBtn).setOnClickListener(HomeAction(state = state))

        // A fixed "Ads • " prefix is placed before the localized more-games text.
        val moreGamesText =  "Ads • " + getString2(R.string.moreGames)
        val btnMoreAppsText = findViewById<TextView>(R.id.btnMoreAppsText)
        btnMoreAppsText.text = moreGamesText
        findViewById<ImageView>(R.id.btnMoreApps)?.setOnClickListener(
          MoreAppsAction(
            activity = this,
            moreAppsKey = GameIds.keyB,
            moreAppsUrl = GameIds.keyC
          )
        )

        val shareText = getString2(R.string.share)
        val btnShareText = findViewById<TextView>(R.id.btnShareText)
        btnShareText.text = shareText
        findViewById<ImageView>(R.id.btnShare)?.setOnClickListener(ShareAction(activity = this))

        val rateText = getString2(R.string.rate)
        val btnRateText = findViewById<TextView>(R.id.btnRateText)
        btnRateText.text = rateText
        findViewById<ImageView>(R.id.btnRate)?.setOnClickListener(RateAction(this, appUrl))
    }

    override fun shareApp() {
        val text = getString2(R.string.share)
        // The shared text is GameIds.keyA followed by getAppUrl. The chooser title is the
        // localized share string, and startActivitySafely launches it.
        val appURL = GameIds.keyA + getAppUrl()
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, appURL)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, text)
        AppUtils.startActivitySafely(shareIntent, this)
    }

    override fun onResume() {
        super.onResume()
        // Music is checked again on every resume, so a change to gamepack_background made on
        // another screen takes effect when the activity returns.
        updateBackgroundMusic()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Reports the preference as a soundState event. When it is on, the music either resumes or
     * starts looping at 0.05 volume on both channels. When it is off, the music is paused, its
     * position is saved in player.state and the player is stopped. The player for GameIds.tag is
     * cast to SoundPlayer, so any other player type throws ClassCastException.
     */
    fun updateBackgroundMusic() {
        val gamePlayer = AudioRegistry.getPlayer(GameIds.tag)
        val isPlaying = AppUtils.getBooleanPref(this, "gamepack_background", true)
        EventBroadcaster.INSTANCE.onEvent(GameEvent("soundState", mapOf("name" to isPlaying.toString())))
        if (isPlaying) {
            val player = gamePlayer as SoundPlayer
            if (player.isPlaying) {
                player.resume()
            } else {
                player.playAsset(getMusicPath(), true)
                player.mediaPlayer?.setVolume(0.05f, 0.05f)
            }
        } else {
            val player = gamePlayer as SoundPlayer
            if (player.isPlaying) {
            val mp = player.mediaPlayer
                if (mp != null) {
                mp.pause()
                    player.state = mp.currentPosition
              }
            }
            player.stop(true)
        }
    }

    /**
     * Stores the id and rebroadcasts it. An id outside 2..27 is stored as given but broadcast as
     * ENGLISH.
     */
    override fun setLanguage(languageId: Long) {
        AppUtils.putPref(this, "LANGUAGE", AppUtils.TYPE_LONG, languageId)
        refreshLanguage()
    }

    /**
     * Only Int resource ids work here; any other type throws ClassCastException at the cast.
     */
    override fun getString2(resourceId: Any, vararg args: Any): String {
        return resources.getString(resourceId as Int, *args)
    }

    override fun onMenuPressed() {
        showOptionsPage()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The menu key opens the options page and is still passed to super, so the default
        // handling runs too.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            onMenuPressed()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The top entry is the current screen and the one below it is the target. Both are removed
     * because the show methods push their own id again. For example, screens [0, 5, 4] become [0],
     * and then showOptionsPage pushes 5, leaving [0, 5]. With one entry or none, the press goes to
     * handleExit.
     */
    override fun onBackPressed() {
        val stackSize = navigator.screens.size
        if (stackSize > 1) {
            val previousIndex = stackSize - 2
            val previous = navigator.screens[previousIndex]
            navigator.screens.removeAt(stackSize - 1)
            navigator.screens.removeAt(previousIndex)
            when (previous) {
                0 -> handleExit()
                5 -> showOptionsPage()
                4 -> showSettingsPage()
                1 -> setupViews()
                7 -> {
                    // The language dialog is built from GameIds.gameIds and the current
                    // languageId. checkedIndex stays 0 when no id equals picker.selectedLanguage.
                    val languages = GameIds.gameIds
                    val picker = LanguagePicker(
                        this,
                        languages,
                        languageId,
                        R.dimen.languageOptionMargin,
                        R.dimen.settingsBtn,
                        R.dimen.textPadding,
                        R.dimen.optionTextSize
                    )
                    val builder = AlertDialog.Builder(this)
                    val names = arrayOfNulls<String>(languages.size)
                    var checkedIndex = 0
                    var index = 0
                    for (id in languages) {
                        val name = LanguageNames.displayName(id)
                        if (id == picker.selectedLanguage) {
                            checkedIndex = index
                        }
                        names[index] = name
                        index++
                    }
                    // LanguageSelectAction with the picker handles a tap on an item, and
                    // CloseDialogAction handles the close button.
                    builder.setSingleChoiceItems(names, checkedIndex, LanguageSelectAction(picker))
                    builder.setPositiveButton(picker.activity.getString2(R.string.close), CloseDialogAction)
                    val dialog = builder.create()
                    dialog.show()
                    // Scroll the list to the current language.
                    dialog.listView.setSelection(checkedIndex)
                }
            }
            return
        }

        handleExit()
    }

    /**
     * On the first press exitArmed is false, so the message is shown and the coroutine below arms
     * exit for 2000 ms. A press inside that window dismisses the message and finishes the
     * activity. After the window the flag is cleared, so the next press starts over.
     */
    fun handleExit() {
        val exitAllowed = exitArmed.get()
        if (exitAllowed) {
            exitHandler.dismiss()
        } else {
            exitHandler.show(this, getString2(R.string.pressAgainToExit))
        }
        if (exitAllowed) {
            finish()
        }
        launch(Dispatchers.Main) {
            // A second press within the window exits.
            exitArmed.set(true)
            delay(2000)
            exitArmed.set(false)
        }
    }
}
