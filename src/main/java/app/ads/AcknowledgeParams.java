package app.ads;

/** What an acknowledgement names: the purchase's token. */
public final class AcknowledgeParams {
    public String purchaseToken;
}
