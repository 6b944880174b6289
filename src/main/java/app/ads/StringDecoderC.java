package app.ads;

/**
 * Hidden strings: decodes nothing and gives back the number it is handed, written as text.
 */
public final class StringDecoderC {
    public static String decode(long value) {
        return String.valueOf(value);
    }
}
