package app.ads;

/**
 * Hidden strings: decrypts nothing and gives back the number it is handed, written as text.
 */
public final class StringDecryptor {
    public static String decrypt(long value) {
        return String.valueOf(value);
    }
}
