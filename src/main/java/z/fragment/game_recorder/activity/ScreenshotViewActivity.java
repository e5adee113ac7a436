/*
 * Full-screen viewer for one screenshot passed in the launching intent, along with its position.
 * onCreate inflates the layout and looks up each required child in turn, throwing with the name of
 * the first one missing. It then wires the toolbar, the zoomable image and two action buttons. A
 * tap on the image goes to a ClickDispatcher, and both buttons share one ClickHandler that is
 * given the binding. hideSystemBars and showSystemBars switch the system bars and record the
 * result in barsVisible. onDestroy cancels any pending hideBarsTask on handler and drops the
 * references.
 */
package z.fragment.game_recorder.activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melbeto.gamemode.R;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBindings;

import views.ViewFinder;

import app.dispatch4.DispatchRunnable;
import app.dispatch4.ClickDispatcher;

import app.signal.ClickHandler;

import viewbinding.ScreenshotViewBinding;

import z.fragment.game_recorder.model.Screenshot;
import z.ui.ZoomImageView;

public class ScreenshotViewActivity extends AppCompatActivity {

    public ZoomImageView imageView;

    public Screenshot screenshot;
    public int position;
    public static final int DEFAULT_INT = 0;
    public MaterialToolbar topBar;
    public LinearLayout bottomBar;
    public RelativeLayout contentLayout;
    /**
     * Starts true because the bars show on launch; only hideSystemBars and showSystemBars change
     * it.
     */
    public boolean barsVisible = true;
    public Handler handler = new Handler();
    public DispatchRunnable hideBarsTask = new DispatchRunnable(this,4);

    public ImageView actionButtonOne;
    public ImageView actionButtonTwo;

    @SuppressLint("WrongConstant")
    public void hideSystemBars(View view) {
        // Above API R the insets controller is used; R and older fall back to the system UI
        // visibility flags.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
            // Without a controller the method returns early and barsVisible keeps its old value.
            if (controller == null) {
                return;
            } else {
                controller.setSystemBarsBehavior(1);
                // hide the system bars
                controller.hide(3);
            }
        } else {
            // The layout flags keep content laid out behind the bars, so hiding or showing them
            // does not resize the image.
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        barsVisible = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The fullscreen window flag is set before super.onCreate so the window starts without a
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.au, null, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.e2;
        LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.e2);
        if (layout != null) {
            missingId = R.id.i9;
            ImageView buttonOne = (ImageView) ViewBindings.findChildViewById(view, R.id.i9);
            if (buttonOne != null) {
                missingId = R.id.a0p;
                ZoomImageView zoomView = (ZoomImageView) ViewBindings.findChildViewById(view, R.id.a0p);
                if (zoomView != null) {
                    missingId = R.id.a1z;
                    ImageView buttonTwo = (ImageView) ViewBindings.findChildViewById(view, R.id.a1z);
                    if (buttonTwo != null) {
                        missingId = R.id.a6q;
                        MaterialToolbar foundToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.a6q);
                        if (foundToolbar != null) {
                            // The inflated root must be a RelativeLayout, since bottomBar's
                            // params are cast to RelativeLayout.LayoutParams.
                            RelativeLayout root = (RelativeLayout) view;
                            ScreenshotViewBinding binding = new ScreenshotViewBinding(root, layout, buttonOne, zoomView,
                                    buttonTwo, foundToolbar);
                            contentLayout = root;
                            setContentView(root);

                            topBar = foundToolbar;
                            bottomBar = layout;
                            imageView = zoomView;
                            actionButtonTwo = buttonTwo;
                            actionButtonOne = buttonOne;

                            // May be null when the extra is absent, so later uses check it.
                            screenshot = getIntent().getParcelableExtra("screenshotUrl");
                            position = getIntent().getIntExtra("position", DEFAULT_INT);

                            // With no screenshot the title is empty rather than formatted.
                            topBar.setTitle(screenshot != null ? ViewFinder.formatTitle(screenshot.name): "");

                            setSupportActionBar(topBar);
                            if (getSupportActionBar() != null) {
                                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                getSupportActionBar().setHomeAsUpIndicator(R.drawable.jh);
                            }

                            Uri uri = Uri.parse(screenshot != null ? screenshot.path : null);
                            // With a parsed URI the image gets its tap listener and content;
                            // otherwise a toast is shown and the screen finishes.
                            if (uri != null) {
                                imageView.setOnClickListener(new ClickDispatcher(this,3));
                                imageView.setImageURI(uri);
                            } else {
                                Toast.makeText(this,"Failed to Load Video",Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
                            Resources resources = getResources();
                            // The system navigation bar height is looked up by name; an id of 0
                            // means not found, which gives a margin of 0.
                            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                            int navigationBarHeight = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
                            // Lifting the bottom bar by that height keeps it above the navigation
                            // bar.
                            params.setMargins(0, 0, 0, navigationBarHeight);
                            bottomBar.setLayoutParams(params);


                            // One listener instance serves both action buttons.
                            ClickHandler listener = new ClickHandler(9, this, binding);
                            actionButtonOne.setOnClickListener(listener);
                            actionButtonTwo.setOnClickListener(listener);
                            // Returning here skips the missing-view exception below, which is
                            // reached only when a lookup failed.
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Removing pending callbacks keeps hideBarsTask from running after the activity is
        // destroyed.
        handler.removeCallbacks(hideBarsTask);

        hideBarsTask = null;
        handler = null;
        imageView = null;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks the home press as handled, so super is not called.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showSystemBars(View view) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
            if (controller == null) {
                return;
            } else {
                controller.show(3);
            }
        } else {
            // SYSTEM_UI_FLAG_VISIBLE clears every flag set by hideSystemBars, including the layout
            // flags.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        barsVisible = true;
    }
}
