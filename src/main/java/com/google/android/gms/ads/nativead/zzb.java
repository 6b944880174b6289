/*
 * Forwards MediaContent given to zza on to the NativeAdView's delegate い: a zzadc instance is
 * unwrapped through its zza() before zzbx, null is passed on as null, and any other MediaContent
 * implementation is only logged.
 */
package com.google.android.gms.ads.nativead;

import android.os.RemoteException;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.internal.ads.zzadc;
import com.google.android.gms.internal.ads.zzagv;
import com.google.android.gms.internal.ads.zzaho;
import com.google.android.gms.internal.ads.zzbbk;

public final class zzb implements zzagv {
    public final NativeAdView に;

    public zzb(NativeAdView nativeAdView) {
        this.に = nativeAdView;
    }

    @Override
    public final void zza(MediaContent mediaContent) {
        // The delegate is read on every call, so while い is still null the content is simply not
        // forwarded.
        zzaho delegate = this.に.い;
        if (delegate != null) {
            try {
                if (mediaContent instanceof zzadc) {
                    delegate.zzbx(((zzadc) mediaContent).zza());
                } else if (mediaContent == null) {
                    delegate.zzbx(null);
                } else {
                    zzbbk.zzd("Use MediaContent provided by NativeAd.getMediaContent");
                }
            } catch (RemoteException e) {
                zzbbk.zzg("Unable to call setMediaContent on delegate", e);
            }
        }
    }
}
