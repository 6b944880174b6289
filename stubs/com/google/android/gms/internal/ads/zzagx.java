// Stand-in for Google Mobile Ads' internal image scale type receiver (zzagx).
package com.google.android.gms.internal.ads;

import android.widget.ImageView;

public interface zzagx {
    void zza(ImageView.ScaleType scaleType);
}
