/*
 * Holds static ids and keys: four keys decoded by StringDecoderD at class load, and a fixed list
 * of game ids.
 */
package app.ads;

import java.util.List;
import java.util.Arrays;

public final class GameIds {
    public static final GameIds INSTANCE = null;

    public static final String keyA;
    public static final String keyB;
    public static final String keyC;
    public static final String keyD;

    public static final String tag = StringDecoderD.decode(-2319266219L);

    /**
     * Contains each of 1 through 27 exactly once, with the first ten in a custom order.
     * Arrays.asList makes the list fixed-size, so add or remove throws.
     */
    public static final List<Long> gameIds = Arrays.asList(8L, 5L, 1L, 4L, 3L, 6L, 9L, 10L, 2L, 7L, 11L, 12L
            , 13L, 14L, 15L, 16L, 17L, 18L, 19L, 20L, 21L, 22L, 23L, 24L, 25L, 26L, 27L);

    static {
        keyA = StringDecoderD.decode(-6614233515L);
        keyB = StringDecoderD.decode(-208477696427L);
        keyC = StringDecoderD.decode(-474765668779L);
        keyD = StringDecoderD.decode(-504830439851L);
    }
}
