package app.ads;

import java.io.Serializable;

/**
 * A pack's ad settings, handed to its game: how many ads, after which step, when they expire, and
 * whether a banner shows. PackState is this class.
 */
public final class AdCountHolder implements Serializable {
    public final long count;
    public final long position;
    public final long expireTime;
    public final boolean banner;

    public AdCountHolder(long count, long position, long expireTime, boolean banner) {
        this.count = count;
        this.position = position;
        this.expireTime = expireTime;
        this.banner = banner;
    }
}
