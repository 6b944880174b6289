package app.ads;

/**
 * Hidden strings behind LongCodec: decodes nothing and gives back the number written as text.
 * The cache slot is left as it is.
 */
public final class Coroutines {
    public static String decode(long value, String[] cache) {
        return String.valueOf(value);
    }
}
