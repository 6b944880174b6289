/*
 * Holds three string constants, each computed once at class initialisation by passing a fixed
 * number to StringDecryptorC.decrypt.
 */
package app.ads;

public final class AnalyticsKeys {
    public static final AnalyticsKeys INSTANCE = null;
    public static final String keyOne = StringDecryptorC.decrypt(1203586996919386307L);
    public static final String keyTwo = StringDecryptorC.decrypt(1203586902430105795L);
    public static final String keyThree = StringDecryptorC.decrypt(1203586850890498243L);
}
