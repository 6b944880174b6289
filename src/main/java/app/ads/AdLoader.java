package app.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;
import java.util.List;

/**
 * Starts the ads SDK for the app: child-directed or not, and with this device as a test device
 * while test ads are enabled.
 */
public abstract class AdLoader {
    public void load(Context context, boolean childDirected, boolean testAds, String deviceId) {
        List<String> testDevices = testAds ? Collections.singletonList(deviceId) : Collections.emptyList();
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTagForChildDirectedTreatment(childDirected
                        ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                        : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                .setTestDeviceIds(testDevices)
                .build());
        MobileAds.initialize(context);
    }
}
