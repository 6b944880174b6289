/*
 * Holds six string constants, each computed at class initialisation by passing a fixed number to
 * StringDecryptor.decrypt.
 */
package app.ads;

public final class ConfigKeys {
    public static final ConfigKeys INSTANCE = null;
    public static final String keyOne = StringDecryptor.decrypt(-5765170475800241069L);
    public static final String keyTwo = StringDecryptor.decrypt(-5765170561699586989L);
    public static final String keyThree = StringDecryptor.decrypt(-5765170604649259949L);
    public static final String keyFour = StringDecryptor.decrypt(-5765170634714031021L);
    /**
     * keyFive and keySix are final but assigned in the static block, which must assign each of
     * them exactly once. The decrypt calls run in source order.
     */
    public static final String keyFive;
    public static final String keySix;

    static {
        // Some decoded values are not kept.
        StringDecryptor.decrypt(-5765170802217755565L);
        keyFive = StringDecryptor.decrypt(-5765170969721480109L);
        StringDecryptor.decrypt(-5765171094275531693L);
        keySix = StringDecryptor.decrypt(-5765171296138994605L);
        StringDecryptor.decrypt(-5765171326203765677L);
        StringDecryptor.decrypt(-5765171399218209709L);
    }
}
