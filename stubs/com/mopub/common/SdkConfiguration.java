// Stand-in for the MoPub SDK: start-up settings (the ad unit id, log level, legitimate interest).
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

/**
 * The values are stored but nothing here reads them back, unlike the real class, which exposes
 * them to the SDK.
 */
public class SdkConfiguration {
    private final String adUnitId;
    private final MoPubLog.LogLevel logLevel;
    private final boolean legitimateInterestAllowed;

    SdkConfiguration(String adUnitId, MoPubLog.LogLevel logLevel, boolean legitimateInterestAllowed) {
        this.adUnitId = adUnitId;
        this.logLevel = logLevel;
        this.legitimateInterestAllowed = legitimateInterestAllowed;
    }

    public static class Builder {
        private final String adUnitId;
        private MoPubLog.LogLevel logLevel;
        private boolean legitimateInterestAllowed;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder withLegitimateInterestAllowed(boolean allowed) {
            this.legitimateInterestAllowed = allowed;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId, logLevel, legitimateInterestAllowed);
        }
    }
}
