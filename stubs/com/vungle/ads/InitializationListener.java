// Stand-in for the Liftoff/Vungle SDK init callback (com.vungle.ads.InitializationListener).
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError vungleError);
}
