/*
 * Configures and starts the mobile ads SDK through a builder. The caller sets a context and
 * optionally test device ids, and build() applies the request configuration and then initializes
 * the SDK.
 */
package com.jalvono.checkers.utils;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;

/**
 * Starts the mobile ads SDK once the builder has a context, marking the given devices as test
 * devices.
 */
public class AdsWrapper {

    private AdsWrapper(Builder builder) {
        // The configuration is set before initialize, so the first ad requests already carry the
        // test ids.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList(builder.testDeviceIds))
                .build());
        MobileAds.initialize(builder.context);
    }

    public static class Builder {
        private Context context;
        /**
         * Starts empty, so with no ids added the test device list is empty rather than null.
         */
        private String[] testDeviceIds = new String[0];

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder addTestDeviceIds(String[] testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public AdsWrapper build() {
            return new AdsWrapper(this);
        }
    }
}
