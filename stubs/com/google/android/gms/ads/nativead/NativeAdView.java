// Stand-in for Google Mobile Ads' NativeAdView: a layout whose delegate receives the native ad's settings.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.zzaho;

public final class NativeAdView extends FrameLayout {
    /** The delegate, or null when none is attached. */
    public zzaho い;

    public NativeAdView(Context context) {
        super(context);
    }
}
