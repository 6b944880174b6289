package app.ads;

import java.util.Iterator;
import java.util.List;

/**
 * Picks a tile and launches a delayed hint move for it.
 */
public final class PuzzleHintLoader {
    public final PuzzleSource source;
    public final TileOverlay callback;
    public boolean loading;

    public PuzzleHintLoader(PuzzleSource source, long initialDelayMillis, TileOverlay callback) {
        this.source = source;
        this.callback = callback;
    }

    public final boolean canLoad() {
        // No new hint while one is loading or once the source reports done.
        return !this.loading && !this.source.isDone();
    }

    public final void loadHint(Tile tapped) {
        // The callback is hidden even when no hint ends up launched.
        this.callback.hide();
        Tile target = tapped;
        // With no tapped tile, the first untapped tile in getTiles order is used. If every tile is
        // tapped, or the list is empty, nothing is launched.
        if (tapped == null) {
            List<Tile> tiles4 = this.source.getTiles();
            Iterator<Tile> it = tiles4.iterator();
            while (it.hasNext()) {
                Tile suggestion = it.next();

                if (!suggestion.getTapped()) {
                    target = suggestion;
                    break;
                }
            }
        }
        if (target != null && this.canLoad()) {
            Coroutines.launchTask(false, false, null, null, 0, new ThreadBlock(new DelayedMoveTask(this, target)), 31);
        }
    }
}
