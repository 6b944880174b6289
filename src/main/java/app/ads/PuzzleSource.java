/*
 * Read-only view of a puzzle: its tiles, a completion flag and two untyped values.
 */
package app.ads;

import java.util.List;

public interface PuzzleSource {
    Object getCurrent();

    Object getState();

    boolean isDone();

    List<ColorTile> getTiles();
}
