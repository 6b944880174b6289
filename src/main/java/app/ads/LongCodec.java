package app.ads;

public class LongCodec {
    public static final String[] emptyCache = new String[1];

    static {
        emptyCache[0] = "";
    }

    // Resolves the string for the given key, using emptyCache as its cache slot.
    public static String toText(long value) {
        return Coroutines.decode(value, emptyCache);
    }
}
