/*
 * Records int states. The first call seeds history with 0, each state is added once in first-seen
 * order, and lastValue holds the latest state. For example, record(3), record(5), record(3) leaves
 * history as [0, 3, 5] and lastValue as 3.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

public final class StateTracker {
    public int lastValue;
    public final List<Integer> history = new ArrayList<>();

    public final void record(final int state) {
        if (this.history.isEmpty()) {
            this.lastValue = 0;
            this.history.add(Integer.valueOf(0));
        }

        if (!this.history.contains(state)) {
            this.history.add(Integer.valueOf(state));
        }

        this.lastValue = state;
    }
}
