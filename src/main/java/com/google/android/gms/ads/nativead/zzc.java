/*
 * Passes an ImageView.ScaleType given to zza on to the NativeAdView's delegate い, wrapped in an
 * ObjectWrapper for zzbv; a null delegate or a null scale type makes the call do nothing, and a
 * RemoteException is logged rather than thrown.
 */
package com.google.android.gms.ads.nativead;

import android.os.RemoteException;
import android.widget.ImageView;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzagx;
import com.google.android.gms.internal.ads.zzaho;
import com.google.android.gms.internal.ads.zzbbk;

public final class zzc implements zzagx {
    public final NativeAdView に;

    public zzc(NativeAdView nativeAdView) {
        this.に = nativeAdView;
    }

    @Override
    public final void zza(ImageView.ScaleType scaleType) {
        zzaho delegate = this.に.い;
        if (delegate != null && scaleType != null) {
            try {
                delegate.zzbv(new ObjectWrapper<>(scaleType));
            } catch (RemoteException e) {
                zzbbk.zzg("Unable to call setMediaViewImageScaleType on delegate", e);
            }
        }
    }
}
