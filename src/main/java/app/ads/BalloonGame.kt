/*
 * Runs a short balloon-popping overlay. start adds a full-size layout to the given parent, spreads
 * the balloons across its width, animates each one upward and starts a timer of durationMillis.
 * Taps are handled by BalloonClickListener, which reads balloons, animators, soundEnabled, timer
 * and callback. The callback runs either when the last balloon is popped or when the timer
 * finishes. removeLayout needs start to have set layout first.
 */
package app.ads

import android.animation.ValueAnimator
import android.content.Context
import android.os.CountDownTimer
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ocosys.games.gameset.R

class BalloonGame(
    val context: Context,
    var soundEnabled: Boolean,
    var balloonCount: Int,
    val callback: () -> Unit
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
     * The tick interval equals the whole duration, so only onFinish matters. On finish it removes
     * the layout and invokes callback even if some balloons are still unpopped.
     */
    val timer = object : CountDownTimer(durationMillis, durationMillis) {
        override fun onFinish() {
            removeLayout()
            callback.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }

    /**
     * Lets [balloonCount] balloons rise over [parent], each popped by a tap, and starts the timer.
     */
    fun start(parent: ViewGroup) {
        layout = RelativeLayout(context)
        parent.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val size = context.resources.getDimensionPixelSize(R.dimen.settingsBtn) * 2
        // Spreads the left edges evenly over the free width. With a parent width of 1000, size 200
        // and 5 balloons, step is 800 / 4 = 200. With one balloon the divisor is clamped to 1,
        // which avoids division by zero.
        val step = (parent.width - size).coerceAtLeast(0) / (balloonCount - 1).coerceAtLeast(1)
        for (i in 0 until balloonCount) {
            val balloon = ImageView(context)
            balloon.setImageResource(balloonColors[i % balloonColors.size])
            balloon.layoutParams = RelativeLayout.LayoutParams(size, size).apply { leftMargin = step * i }
            balloon.setOnClickListener(BalloonClickListener(this, balloon))
            layout.addView(balloon)
            balloons.add(balloon)
            // Rises from below the bottom edge to above the top, the later balloons a little later.
            val animator = ValueAnimator.ofFloat(parent.height.toFloat(), -size.toFloat())
            // Each animation is one second shorter than the timer. With the 150 ms stagger,
            // balloon i finishes at 4000 + 150·i ms after start.
            animator.duration = durationMillis - 1000
            animator.startDelay = 150L * i
            animator.addUpdateListener { balloon.translationY = it.animatedValue as Float }
            animator.start()
            animators[balloon] = animator
        }
        timer.start()
    }

    fun removeLayout() {
        layout.removeAllViews()
        // After the layout is detached its parent is null. A repeat call therefore only clears the
        // already-empty layout.
        if (layout.parent is ViewGroup) {
            val parent = layout.parent as ViewGroup
            parent.removeView(layout)
        }
    }
}
