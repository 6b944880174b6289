package app.ads

import android.animation.ValueAnimator
import android.content.Context
import android.os.CountDownTimer
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ocosys.games.gameset.R

/**
 * The callback runs when every balloon has been popped or when the timer finishes.
 */
class BalloonGame(
    val context: Context,
    var soundEnabled: Boolean,
    var balloonCount: Int,
    val callback: Supplier<Unit>
) {

    lateinit var layout: RelativeLayout
    val tag = BalloonGame::class.java.simpleName
    val balloons = mutableListOf<ImageView>()
    val balloonColors = listOf(
        R.drawable.balloon_red,
        R.drawable.balloon_blue,
        R.drawable.balloon_yellow,
        R.drawable.balloon_purple,
        R.drawable.balloon_red,
        R.drawable.balloon_blue,
        R.drawable.balloon_yellow,
        R.drawable.balloon_purple,
        )
    val durationMillis = 5000L
    val animators = HashMap<ImageView, ValueAnimator>()
    /**
     * The total time equals the tick interval, so the game ends 5000 ms after start and ticks do
     * nothing.
     */
    val timer = object : CountDownTimer(durationMillis * 1, durationMillis) {
        override fun onFinish() {
            removeLayout()
            callback.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }

    /**
     * The layout must be initialized before this is called. Detaching it from its parent lets it
     * be attached again later.
     */
    fun removeLayout() {
        layout.removeAllViews()
        if (layout.parent is ViewGroup) {
            val layout = layout.parent as ViewGroup
            layout.removeView(this.layout)
        }
    }
}
