package lib;

import java.io.Serializable;

/**
 * How many interstitials a game session may show, and after how many steps each one comes.
 */
public final class AdParams implements Serializable {
    public final long count;
    public final long position;

    public AdParams(long count, long position) {
        this.count = count;
        this.position = position;
    }
}
