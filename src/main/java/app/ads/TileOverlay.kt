package app.ads

import android.view.View
import android.widget.ImageView

/**
 * Holds the preview source and the background resource used to mark
 * a hinted tile.
 */
class TileOverlay(
    val source: PuzzleSource,
    val resId: Int
) {
    val tag: String = TileOverlay::class.java.simpleName

    /**
     * Hides the preview view and clears every tile's background.
     */
    fun hide() {
        val current = source.current as ImageView
        current.visibility = View.INVISIBLE

        val pieces = source.tiles
        for (p in pieces) {
            val iv = p.views.image
            // Resource 0 removes the background, leaving no tile marked.
            iv.setBackgroundResource(0)
        }
    }
}
