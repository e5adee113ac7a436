package overlay;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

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
            View view = overlayView.root;
            // Above API 30 the insets controller is used. If the view has none, nothing is
            // hidden.
            if (Build.VERSION.SDK_INT > 30) {
                WindowInsetsController controller = view.getWindowInsetsController();
                if (controller != null) {
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE);
                    controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    return;
                }
                return;
            }
            // Below API 31 the flag bitmask is set directly on the root view.
            view.setSystemUiVisibility(3846);
        }
    }
}
