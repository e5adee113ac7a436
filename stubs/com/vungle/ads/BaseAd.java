// Stand-in for the Liftoff/Vungle SDK ad base class (com.vungle.ads.BaseAd). Never has an ad.
package com.vungle.ads;

import android.content.Context;

public abstract class BaseAd {
    private final Context context;
    private final String placementId;
    private final AdConfig adConfig;

    protected BaseAd(Context context, String placementId, AdConfig adConfig) {
        this.context = context;
        this.placementId = placementId;
        this.adConfig = adConfig;
    }

    public Context getContext() {
        return context;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * Always false; the Vungle SDK answers true once an ad is loaded.
     */
    public boolean canPlayAd() {
        return false;
    }

    public abstract void load(String adMarkup);
}
