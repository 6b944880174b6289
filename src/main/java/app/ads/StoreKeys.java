/*
 * Three string keys are decoded once by StringDecoderA when the class initializes; INSTANCE is set
 * to null and never holds an object.
 */
package app.ads;

public final class StoreKeys {
    public static final String firstKey;
    public static final String secondKey;
    public static final String thirdKey;
    public static final StoreKeys INSTANCE;

    static {
        INSTANCE = null;
        firstKey = StringDecoderA.decode(2323575929005059739L);
        secondKey = StringDecoderA.decode(2323575834515779227L);
        thirdKey = StringDecoderA.decode(2323575782976171675L);
    }
}
