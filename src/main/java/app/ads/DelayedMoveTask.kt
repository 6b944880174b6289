package app.ads

import android.app.Activity

/**
 * Waits two seconds, then, if the loader is still ready and the cell
 * was not tapped, reveals the cell on the UI thread.
 */
class DelayedMoveTask(
    val controller: PuzzleHintLoader,
    val cell: ColorTile
) : () -> Unit {
    override fun invoke() {
        // This blocks the calling thread for two seconds, so it must not run on the UI thread.
        Thread.sleep(2_000)
        // The state is checked after the wait, because the tile may have been tapped in the
        // meantime.
        if (!controller.canLoad() || cell.tapped) return
        val activity = controller.source.state as Activity
        val revealTask = TileRevealTask(controller, cell)
        activity.runOnUiThread(Runnable(revealTask))
    }
}
