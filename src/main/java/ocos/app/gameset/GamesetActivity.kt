/*
 * Hosts the game set menu. It supplies the layout, the six game entries and the ad and config
 * values that BaseMainActivity asks for through overrides, most of them read from the application
 * component. getLayoutId checks the digest of the signing certificate. createPacks runs a second
 * set of launch checks, only once per process, before returning the list.
 */
package ocos.app.gameset

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.ocosys.games.gameset.R
import app.ads.AppConfig
import app.ads.BaseMainActivity
import app.ads.ConfigException
import app.ads.ConsentGate
import app.ads.DelayedLauncher
import app.ads.GameEntry
import app.ads.InitState
import app.ads.LaunchScheduler
import app.ads.LongCodec
import app.ads.SeedHolder
import app.ads.SignatureChecker
import app.ads.StringDecoder
import ocos.app.colortap.ColorTapActivity
import ocos.app.kidsphone.KidsphoneActivity
import ocos.app.rotate.RotateActivity
import ocos.app.slide.SlideActivity
import ocos.app.wordgame.WordgameActivity
import ocos.app.zigzag.ZigZagActivity
import java.security.MessageDigest
import java.util.Locale

class GamesetActivity : BaseMainActivity(), ConsentGate {
    fun getCrashListener() = app.getComponent().crashListener.value

    lateinit var app: MyApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast assumes the process's Application is MyApplication. Every getter that reads
        // app.getComponent() depends on this assignment.
        app = applicationContext as MyApplication
    }

    override fun getLayoutId(): Int {
        val expected = LongCodec.toText(-826084189L)
        // The flag is raised before the check and lowered below only when the digest does not
        // match, so InitState reads false after a failed check.
        InitState.started.set(true)
        val algorithm = StringDecoder.decode(-11673737595866L)

        // compares the digest of the signing certificate with the expected value
        var matchesExpected = false
        // Only the first certificate is hashed. With no signatures, matchesExpected stays false
        // and the failure path runs.
        val signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        if (signatures.isNotEmpty()) {
            val signature = signatures[0].toByteArray()
            val digest = MessageDigest.getInstance(algorithm)
            val md = digest.digest(signature)
            val hexChars = "0123456789ABCDEF"
            val hex = CharArray(md.size * 2)
            for (i in md.indices) {
                // Masking with 0xFF undoes sign extension: byte -1 becomes 255 and yields "FF".
                // Without the mask, v ushr 4 would index far past hexChars.
                val v = md[i].toInt() and 0xFF
                hex[i * 2] = hexChars[v ushr 4]
                hex[i * 2 + 1] = hexChars[v and 0x0F]
            }
            // The hex is built uppercase but compared ignoring case, so either spelling of the
            // expected digest matches.
            matchesExpected = String(hex).equals(expected, ignoreCase = true)
        }
        if (!matchesExpected) {
            InitState.started.set(false)
            // The failure is handed to a separate thread as a ConfigException, while this method
            // still returns the layout.
            Thread(DelayedLauncher(ConfigException(StringDecoder.decode(-15723891755994L), null))).start()
        }

        return R.layout.gameset_activity_main
    }

    override val adLoader get() = app.getComponent().adFactory.value

    override fun getAppUrl() = AppConfig.tag

    override fun createRemoteConfig() = app.getComponent().remoteConfig.value

    override fun setTextById(id: Int, text: String) {
    }

    fun getHashedDeviceId() = app.getComponent().deviceIdProvider.value.getHashedDeviceId()

    override fun createFlowStep() = app.getComponent().adFactory.value

    fun isEnabled() = AppConfig.enabled

    private fun resolveString(id: Int) = getString2(id)

    /**
     * Each entry pairs a label, a key, the activity to open and a tag. KidsphoneActivity's tag,
     * "kp-set", is the same value its loadAd passes to the ad session.
     */
    override fun createPacks(): MutableList<GameEntry> {
        val list = mutableListOf<GameEntry>()
        list.add(GameEntry(resolveString(R.string.app_coloring), "colortap", ColorTapActivity::class.java, "ct-set"))
        list.add(GameEntry(resolveString(R.string.app_animal_sounds), "kidsphone", KidsphoneActivity::class.java, "kp-set"))
        list.add(GameEntry(resolveString(R.string.app_kids_memory), "slide", SlideActivity::class.java, "sl-set"))
        list.add(GameEntry(resolveString(R.string.app_match_game), "rotate", RotateActivity::class.java, "rt-set"))
        list.add(GameEntry(resolveString(R.string.app_shadow), "zigzag", ZigZagActivity::class.java, "zg-set"))
        list.add(GameEntry(resolveString(R.string.app_shapes_puzzle), "wordgame", WordgameActivity::class.java, "wd-set"))
        val pkg = AppConfig.tag
        val exp = LongCodec.toText(-176919743325L)
        verifyLaunch(exp, pkg)
        return list
    }

    // runs the checks once; SeedHolder.seed marks them as done
    private fun verifyLaunch(expectedFingerprint: String, expectedPkg: String) {
        // The checks run only while seed differs from 615. The assignment at the end of the block
        // is reached whichever branch is taken, so later calls return at once.
        if (SeedHolder.seed != 615L) {
            val dispatcher = LaunchScheduler()
            val checker = SignatureChecker(this, dispatcher, false, false, expectedFingerprint, expectedPkg, null)
            // A matching signer or a debuggable build takes this branch and skips every test in
            // the else block.
            if (checker.matchesExpectedSigner() || (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 || checker.matchesExpectedSigner()) {
                dispatcher.scheduleLaunch(StringDecoder.decode(-12992292555738L))
            } else {
                // The build fields are joined and lowercased with a fixed locale, so the substring
                // tests below do not change with the device language.
                val device = (Build.FINGERPRINT + Build.DEVICE + Build.MODEL + Build.BRAND + Build.PRODUCT
                        + Build.MANUFACTURER + Build.HARDWARE).lowercase(Locale.ENGLISH)
                // The tests are tried in order and at most one launch is scheduled. If the device
                // text, certificate hash and package name all pass, nothing is scheduled.
                if (device.contains(StringDecoder.decode(-12820493863898L))
                    || device.contains(StringDecoder.decode(-12859148569562L))
                    || device.contains(StringDecoder.decode(-12906393209818L))
                    || device.contains(StringDecoder.decode(-12945047915482L))
                    || device.contains(StringDecoder.decode(-12975112686554L))) {
                    dispatcher.scheduleLaunch(StringDecoder.decode(-13134026476506L))
                } else if (!checker.getCertificateHash().equals(expectedFingerprint, ignoreCase = true)) {
                    dispatcher.scheduleLaunch(StringDecoder.decode(-13280055364570L))
                } else if (expectedPkg != packageName) {
                    dispatcher.scheduleLaunch(StringDecoder.decode(-13396019481562L))
                }
            }
            SeedHolder.seed = 615L
        }
    }

    override fun getMusicPath() = AppConfig.versionUrl

    val eventSink get() = app.getComponent().eventSink.value

    val defaultEntry get() = 7 to ""

    /**
     * Two hours in milliseconds. With the count of 0 and position of -1 below, these equal the
     * defaults KidsphoneActivity falls back to when its intent lacks the ad extras.
     */
    override fun getAdExpireTime() = 7200000L

    override fun getAdCount() = 0L

    override fun getAdPosition() = -1L
}
