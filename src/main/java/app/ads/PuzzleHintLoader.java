/*
 * Picks a target tile, either the tapped one or the first untapped one, and runs a DelayedMoveTask
 * for it on a new thread after hiding the overlay.
 */
package app.ads;

import java.util.Iterator;
import java.util.List;
import kotlin.concurrent.ThreadsKt;

public final class PuzzleHintLoader {
    public final PuzzleSource source;
    public final TileOverlay callback;
    public boolean loading;

    public PuzzleHintLoader(PuzzleSource source, long initialDelayMillis, TileOverlay callback) {
        this.source = source;
        this.callback = callback;
    }

    /**
     * A load is allowed only while loading is false and the source is not done.
     */
    public final boolean canLoad() {
        return !this.loading && !this.source.isDone();
    }

    public final void loadHint(ColorTile tapped) {
        this.callback.hide();
        ColorTile target = tapped;
        // With no tapped tile, the first tile in source order that is not yet tapped is used; if
        // every tile is tapped, target stays null and no thread starts.
        if (tapped == null) {
            List<ColorTile> tiles4 = this.source.getTiles();
            Iterator<ColorTile> it = tiles4.iterator();
            while (it.hasNext()) {
                ColorTile suggestion = it.next();

                if (!suggestion.getTapped()) {
                    target = suggestion;
                    break;
                }
            }
        }
        if (target != null && this.canLoad()) {
            // Kotlin's thread(start = true, isDaemon = false, ...) starts the task at once; the
            // overlay stays hidden even when no thread starts.
            ThreadsKt.thread(true, false, null, null, 0, new DelayedMoveTask(this, target));
        }
    }
}
