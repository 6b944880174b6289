/*
 * Handles a tap on one balloon: it pops the balloon and, once none are left, removes the game
 * layout, runs the callback and stops the timer.
 */
package app.ads

import android.view.View
import android.widget.ImageView

class BalloonClickListener(
    val game: BalloonGame,
    val balloon: ImageView
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A balloon already popped is no longer in the list, so repeat taps do nothing.
        if (!game.balloons.contains(balloon)) return
        if (game.soundEnabled) {
            playEffect("sound/tap.ogg")
        }
        view.clearAnimation()
        view.visibility = View.GONE
        game.balloons.remove(view)
        if (game.balloons.isEmpty()) {
            game.removeLayout()
            game.callback.invoke()
            game.timer.cancel()
        }
        game.animators[view]?.cancel()
    }
}
