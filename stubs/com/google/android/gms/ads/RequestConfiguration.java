// Stand-in for Google Mobile Ads' RequestConfiguration: child-directed treatment and test devices.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the child-directed tag and the test device ids are kept; the real class also carries other
 * settings, such as the maximum ad content rating.
 */
public final class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    private final int tagForChildDirectedTreatment;
    private final List<String> testDeviceIds;

    RequestConfiguration(int tag, List<String> testDeviceIds) {
        this.tagForChildDirectedTreatment = tag;
        this.testDeviceIds = testDeviceIds;
    }

    public int getTagForChildDirectedTreatment() {
        return tagForChildDirectedTreatment;
    }

    public List<String> getTestDeviceIds() {
        return new ArrayList<>(testDeviceIds);
    }

    public static final class Builder {
        private int tag = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        private List<String> testDeviceIds = new ArrayList<>();

        public Builder setTagForChildDirectedTreatment(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTestDeviceIds(List<String> ids) {
            this.testDeviceIds = new ArrayList<>(ids);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tag, testDeviceIds);
        }
    }
}
