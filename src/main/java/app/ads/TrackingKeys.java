/*
 * Holds three string constants, each computed once at class initialisation by passing a fixed
 * number to StringDecryptorB.decrypt.
 */
package app.ads;

public final class TrackingKeys {
    public static final TrackingKeys INSTANCE = null;
    public static final String keyOne = StringDecryptorB.decrypt(-1559937954L);
    public static final String keyTwo = StringDecryptorB.decrypt(-108934120354L);
    public static final String keyThree = StringDecryptorB.decrypt(-173358629794L);
}
