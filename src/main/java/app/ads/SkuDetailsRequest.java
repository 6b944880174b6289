package app.ads;

/** One SKU whose details are asked for. */
public final class SkuDetailsRequest {
    public final String sku;

    public SkuDetailsRequest(String sku) {
        this.sku = sku;
    }
}
