/*
 * Three strings decoded by StringDecoderC at class load.
 */
package app.ads;

public final class StringConstants {
    public static final StringConstants INSTANCE = null;

    public static final String baseText = StringDecoderC.decode(-1654880598L);
    /**
     * Relies on baseText being assigned first, which holds because static initializers run in
     * textual order.
     */
    public static final String combinedText = new StringBuilder(baseText).append(StringDecoderC.decode(-31719651670L)).toString();
    public static final String otherText = StringDecoderC.decode(-104734095702L);

}
