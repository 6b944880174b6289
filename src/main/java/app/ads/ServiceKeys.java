/*
 * Holds three string constants, each computed once at class initialisation by passing a fixed
 * number to StringDecryptorD.decrypt.
 */
package app.ads;

public final class ServiceKeys {
    public static final ServiceKeys INSTANCE = null;
    public static final String keyOne = StringDecryptorD.decrypt(-2449835885L);
    public static final String keyTwo = StringDecryptorD.decrypt(-88349181805L);
    public static final String keyThree = StringDecryptorD.decrypt(-131298854765L);
}
