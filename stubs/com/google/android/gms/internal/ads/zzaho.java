// Stand-in for Google Mobile Ads' internal native ad view delegate (zzaho).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface zzaho {
    /** setMediaViewImageScaleType */
    void zzbv(ObjectWrapper<?> scaleType) throws RemoteException;

    /** setMediaContent */
    void zzbx(Object mediaContent) throws RemoteException;
}
