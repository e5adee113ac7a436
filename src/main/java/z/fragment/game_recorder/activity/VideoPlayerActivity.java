/*
 * Plays one recorded video full screen with ExoPlayer and fades its overlay controls in and out.
 * onCreate binds the views, reads the Video extra and builds the player from its path, or shows a
 * toast and finishes when there is no path. The lifecycle methods then pause, resume, stop and
 * release that single player. hideControls and showSystemBars share the controlsVisible flag and
 * the root view. Both switch between the insets controller and the older setSystemUiVisibility
 * flags.
 */
package z.fragment.game_recorder.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import app.ui.animation.AnimatorCallback;

import com.melbeto.gamemode.R;
import com.google.android.material.appbar.MaterialToolbar;

import app.dispatch4.DispatchRunnable;

import compat.ConnectionTypeResolver;

import videoplayer.ClickHandler;

import views.ViewFinder;

import z.fragment.game_recorder.model.Video;

public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Declared here but not read anywhere in this class.
     */
    public static final int UNSET = 0;
    public Video video;
    public PlayerView playerView;
    public ViewGroup bottomControls;
    public MaterialToolbar topControls;
    public ImageView centerControls;
    public ExoPlayer player;
    /**
     * Starts true because the controls are shown on launch. hideControls clears it and
     * showSystemBars sets it again.
     */
    public boolean controlsVisible = true;
    public Handler handler = new Handler();
    public FrameLayout rootLayout;
    /**
     * Posted to handler by onPostResume after a delay, and removed in onDestroy so it cannot run
     * once the activity is gone.
     */
    public DispatchRunnable hideControlsTask = new DispatchRunnable(this, 5);

    @Override
    public final void onCreate(Bundle bundle) {
        // The window flags are set before super.onCreate, so they are already in place when the
        // content view is attached.
        getWindow().setFlags(1024, 1024);
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.av, (ViewGroup) null, false);
        // i always holds the id being looked up, so the exception below names the first one that
        // is missing. For example, if yb is found but ye is not, i is ye when control falls
        // through.
        int i = R.id.yb;
        ImageView findViewById = (ImageView) ViewBindings.findChildViewById(inflate, R.id.yb);
        if (findViewById != null) {
            i = R.id.ye;
            PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(inflate, R.id.ye);
            if (playerView != null) {
                i = R.id.a6q;
                MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(inflate, R.id.a6q);
                if (materialToolbar != null) {
                    FrameLayout frameLayout = (FrameLayout) inflate;
                    this.rootLayout = frameLayout;
                    setContentView((View) frameLayout);
                    this.topControls = materialToolbar;
                    this.playerView = playerView;
                    // The bottom control bar is found inside the PlayerView's own layout, not
                    // inside the inflated root.
                    this.bottomControls = (ViewGroup) playerView.findViewById(R.id.gn);
                    this.centerControls = findViewById;
                    Video video2 = (Video) getIntent().getParcelableExtra("videoUrl");
                    this.video = video2;
                    // With no Video extra the toolbar title is the empty string instead of a
                    // formatted name.
                    this.topControls.setTitle(video2 != null ? ViewFinder.formatTitle(video2.name) : "");
                    setSupportActionBar(this.topControls);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setHomeAsUpIndicator(R.drawable.jh);
                    }
                    Video video3 = this.video;
                    // A missing extra or a null path both give a null Uri, which takes the
                    // toast-and-finish branch.
                    Uri parse = (video3 != null && video3.path != null) ? Uri.parse(video3.path) : null;
                    if (parse != null) {
                        this.playerView.setOnClickListener(new ClickHandler(this, 0));
                        this.centerControls.setOnClickListener(new ClickHandler(this, 1));
                        // Cutout mode exists only from API 28. It lets the video extend under a
                        // notch on the short edges.
                        if (Build.VERSION.SDK_INT >= 28) {
                            WindowManager.LayoutParams attributes = getWindow().getAttributes();
                            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                            getWindow().setAttributes(attributes);
                        }
                        // Build the player and load the video as its only media item
                        this.player = new ExoPlayer.Builder(this).build();
                        this.playerView.setPlayer(this.player);
                        this.player.setMediaItem(MediaItem.fromUri(parse));
                        this.player.prepare();
                        // This is the same call onPostResume makes to resume, so playback starts
                        // as soon as the media is prepared; onPause reverses it.
                        this.player.setPlayWhenReady(true);
                    } else {
                        Toast.makeText(this, "Failed to Load Video", 0).show();
                        // finish does not return from onCreate, so the margin code below still
                        // runs on this path.
                        finish();
                    }
                    ViewGroup viewGroup = (ViewGroup) this.playerView.findViewById(R.id.gn);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewGroup.getLayoutParams();
                    Resources resources = getResources();
                    // getIdentifier returns 0 when the system dimension is absent. In that case
                    // the margin is 0 and the control bar stays flush with the bottom.
                    int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                    int dimensionPixelSize = identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
                    layoutParams.setMargins(0, 0, 0, dimensionPixelSize);
                    viewGroup.setLayoutParams(layoutParams);
                    return;
                }
            }
        }
        // Reached only when one of the three required views was not found in the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public void showSystemBars(View view) {
        // With the insets controller, a null controller returns early and controlsVisible keeps
        // its old value. The legacy path always clears the visibility flags.
        if (ConnectionTypeResolver.useInsetsController()) {
            WindowInsetsControllerCompat insetsHelper = ViewCompat.getWindowInsetsController(view);
            if (insetsHelper == null) {
                return;
            }
            insetsHelper.show(3);
        } else {
            view.setSystemUiVisibility(0);
        }
        this.controlsVisible = true;
    }

    /**
     * Fades the topControls, the play button and the control bar together, then hides the system bars.
     */
    public final void hideControls() {
        ObjectAnimator ofFloat;
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.topControls, View.ALPHA, new float[]{0.0f});
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.centerControls, View.ALPHA, new float[]{0.0f});
        ViewGroup viewGroup = this.bottomControls;
        ofFloat = ObjectAnimator.ofFloat(viewGroup, View.ALPHA, new float[]{0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        // All three fades share this 500 ms duration because they run through one AnimatorSet.
        animatorSet.setDuration(500);
        animatorSet.playTogether(ofFloat3, ofFloat4, ofFloat);
        animatorSet.addListener(new AnimatorCallback(this, 10));
        animatorSet.start();
        // The root layout, not the player view, is the view whose system bars are hidden.
        View frameLayout = this.rootLayout;
        if (ConnectionTypeResolver.useInsetsController()) {
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), frameLayout);
            controller.setSystemBarsBehavior(1);
            controller.hide(3);
        } else {
            // This is the legacy path used when useInsetsController returns false.
            frameLayout.setSystemUiVisibility(3846);
        }
        controlsVisible = false;
    }

    @Override
    public final void onPause() {
        // The play icon is swapped in only when the player was playing; otherwise the button is left alone.
        if (this.player.isPlaying()) {
            this.player.setPlayWhenReady(false);
            this.centerControls.setImageResource(R.drawable.mf);
        }
        super.onPause();
    }

    @Override
    public final void onPostResume() {
        // prepare is called again because onStop stopped the player. Without it, setPlayWhenReady
        // would have no media ready to play.
        this.player.prepare();
        this.player.setPlayWhenReady(true);
        this.centerControls.setImageResource(R.drawable.m6);
        // Any pending hide is removed before posting, so only one is ever queued. The controls
        // then hide 2000 ms after each resume.
        this.handler.removeCallbacks(this.hideControlsTask);
        this.handler.postDelayed(this.hideControlsTask, 2000);
        super.onPostResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopping the player after super.onStop releases its playback resources while the
        // activity is hidden. onPostResume prepares it again.
        this.player.stop();
    }

    @Override
    public final void onDestroy() {
        // Release the player before the activity goes away
        if (this.player != null) {
            this.player.release();
        }
        super.onDestroy();
        // Callbacks are removed before the fields are nulled, so the task cannot fire against a
        // destroyed activity.
        this.handler.removeCallbacks(this.hideControlsTask);
        this.hideControlsTask = null;
        this.handler = null;
        this.playerView = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only this single item id finishes the activity. Every item, including this one, is still
        // passed to the superclass.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
