// Stand-in for Google Mobile Ads' ResponseInfo: which request an ad answered.
package com.google.android.gms.ads;

public final class ResponseInfo {
    public final String responseId;

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
    }
}
