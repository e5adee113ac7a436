package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import z.ui.ZoomImageView;

/**
 * Views of the screenshot viewer (layout au): the bottom bar with its delete (primary) and share
 * (secondary) buttons, the zoomable image and the toolbar.
 */
public final class ScreenshotViewBinding implements ViewBinding {
    public final RelativeLayout root;
    public final LinearLayout bottomBar;
    public final ImageView primaryButton;
    public final ZoomImageView imageView;
    public final ImageView secondaryButton;
    public final MaterialToolbar toolbar;

    public ScreenshotViewBinding(RelativeLayout root, LinearLayout bottomBar, ImageView primaryButton,
                                 ZoomImageView imageView, ImageView secondaryButton, MaterialToolbar toolbar) {
        this.root = root;
        this.bottomBar = bottomBar;
        this.primaryButton = primaryButton;
        this.imageView = imageView;
        this.secondaryButton = secondaryButton;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
