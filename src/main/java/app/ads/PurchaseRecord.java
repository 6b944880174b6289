package app.ads;

import java.io.Serializable;

/**
 * A game's record, handed to the game in its launch intent under the pack's publoaderName and
 * handed back as its result. PubLoader is this class.
 */
public final class PurchaseRecord implements Serializable {
    /** The pack's publoaderName. */
    public final String name;
    /** Pictures solved so far. */
    public final int solved;
    /** When the record was written, in ms. */
    public final long time;

    public PurchaseRecord(String name, int solved, long time) {
        this.name = name;
        this.solved = solved;
        this.time = time;
    }

    public boolean isValid() {
        return name != null && solved >= 0 && time > 0;
    }
}
