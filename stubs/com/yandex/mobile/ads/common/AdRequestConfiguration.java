// Stand-in for the Yandex Mobile Ads request options (com.yandex.mobile.ads.common.AdRequestConfiguration).
package com.yandex.mobile.ads.common;

public final class AdRequestConfiguration {
    private final String adUnitId;

    private AdRequestConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Only the ad unit id is taken here; the library's Builder also has optional setters.
     */
    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(adUnitId);
        }
    }
}
