// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: settings for every ad request (test devices).
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static class Builder {

        /**
         * The list is dropped in this stub; the Mobile Ads builder keeps it for
         * RequestConfiguration.getTestDeviceIds().
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
