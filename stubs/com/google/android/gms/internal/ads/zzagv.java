// Stand-in for Google Mobile Ads' internal media content receiver (zzagv).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.MediaContent;

public interface zzagv {
    void zza(MediaContent mediaContent);
}
