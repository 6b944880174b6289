// Stand-in for Google Mobile Ads' internal MediaContent implementation (zzadc).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.MediaContent;

public final class zzadc implements MediaContent {
    private final Object content;

    public zzadc(Object content) {
        this.content = content;
    }

    /** The media content that the delegate receives. */
    public Object zza() {
        return content;
    }
}
