// Stand-in for the Liftoff/Vungle ads SDK entry point (com.vungle.ads.VungleAds), which no registry
// serves. The SDK is never available here: init reports a failure through the listener.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class VungleAds {
    private VungleAds() {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void init(Context context, String appId, final InitializationListener callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new VungleError(VungleError.SDK_NOT_AVAILABLE, "Vungle SDK is not available in this build"));
            }
        });
    }
}
