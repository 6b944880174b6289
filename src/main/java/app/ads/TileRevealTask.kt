package app.ads

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

/**
 * Hides the overlay, marks the tile with the overlay's background and
 * moves the preview image to the tile's position.
 */
class TileRevealTask(
    val controller: PuzzleHintLoader,
    val cell: ColorTile
) : () -> Unit {
    override fun invoke() {
        val overlay = controller.callback
        val tile = cell
        // hide clears every tile's background, so it must run before this tile is marked.
        overlay.hide()
        tile.views.image.setBackgroundResource(overlay.resId)
        tile.views.image.bringToFront()
        val preview = overlay.source.current as ImageView
        val layoutParams = preview.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = tile.x
        layoutParams.topMargin = tile.y
        // Only the left and top margins position the preview, so the right and bottom margins are
        // zeroed.
        layoutParams.rightMargin = 0
        layoutParams.bottomMargin = 0
        preview.layoutParams = layoutParams
        preview.visibility = View.VISIBLE
        // The preview is raised after the tile so it draws on top.
        preview.bringToFront()
    }
}
