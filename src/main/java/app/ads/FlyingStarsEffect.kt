/*
 * Plays a burst of COUNT stars from one point of a ViewGroup; each star removes itself when its
 * animation ends, and onEnd is called once.
 */
package app.ads

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ocosys.games.gameset.R
import kotlin.math.cos
import kotlin.math.sin

/** Stars that fly out from a point and fade; [onEnd] runs once the last one is gone. */
class FlyingStarsEffect(val onEnd: Function0<*>) {

    fun showStars(container: ViewGroup, x: Int, y: Int) {
        // Each star is three d8 units wide and travels three star widths, which is nine d8 units.
        val size = container.resources.getDimensionPixelSize(R.dimen.d8) * 3
        val distance = size * 3f
        for (i in 0 until COUNT) {
            val star = ImageView(container.context)
            star.setImageResource(R.drawable.puzzle_star)
            // The margins place the star's centre on (x, y) when the container honours
            // RelativeLayout params.
            star.layoutParams = RelativeLayout.LayoutParams(size, size).apply { setMargins(x - size / 2, y - size / 2, 0, 0) }
            container.addView(star)
            // Even spacing: with COUNT 6, star i flies at i×60°. Star 0 goes right and star 1 goes
            // down-right, because y grows downward.
            val angle = 2 * Math.PI * i / COUNT
            star.animate()
                .translationX((cos(angle) * distance).toFloat())
                .translationY((sin(angle) * distance).toFloat())
                .alpha(0f)
                .setDuration(DURATION)
                .withEndAction {
                    container.removeView(star)
                    // Only star COUNT−1's end action calls onEnd. All stars start in the same loop
                    // with the same DURATION.
                    if (i == COUNT - 1) onEnd.invoke()
                }
        }
    }

    companion object {
        const val COUNT = 6
        const val DURATION = 600L
    }
}
