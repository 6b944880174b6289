/*
 * Holds three string constants, each made at class load by passing a fixed long to
 * StringDecoder.decode; the static block decodes a fourth and discards the result.
 */
package app.ads;

public final class DatabaseConfig
{
  public static final DatabaseConfig INSTANCE = null;
  public static final String SCRIPT_PATH = StringDecoder.decode(-888053553707110641L);
  public static final String DB_NAME = StringDecoder.decode(-888053656786325745L);
  public static final String CONFIG_VALUE = StringDecoder.decode(-888053716915867889L);
  
  static
  {
    StringDecoder.decode(-888053884419592433L);
  }
}
