package overlay;

import insets.WindowInsetsWrapper;
import insets.WindowInsetsHelper;

import system.BatteryUtils;

import android.os.Build;
import android.view.View;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final OverlayView owner;

    public SystemUiVisibilityListener(OverlayView overlayView) {
        this.owner = overlayView;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        OverlayView overlayView = this.owner;
        // Hide the system bars again once the fullscreen flag has been cleared.
        if ((i & 4) == 0) {
            View view = overlayView.layout;
            // Above API 30 the insets controller is used. If no wrapper is found, nothing is
            // hidden.
            if (Build.VERSION.SDK_INT > 30) {
                WindowInsetsWrapper fromView = WindowInsetsHelper.fromView(view);
                if (fromView != null) {
                    BatteryUtils controller = fromView.controller;
                    controller.setBehavior(1);
                    controller.hide(3);
                    return;
                }
                return;
            }
            // Below API 31 the flag bitmask is set directly on the layout view.
            view.setSystemUiVisibility(3846);
        }
    }
}
