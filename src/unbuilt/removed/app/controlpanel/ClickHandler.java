// Removed from app/controlpanel/ClickHandler.java: kind 1, the options of a recorded video, whose
// dialog (app.videodialog.VideoOptionsDialog) was added code that duplicated the first-commit
// dialog.ActionDialogFragment; the video row now opens ActionDialogFragment, whose buttons go
// through clicks.ClickHandler (kind 3). The full file before the cut follows; kind 2 stays in the class.
package app.controlpanel;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import app.ads.RewardedAdLoader;
import app.ads.RewardedLoadCallback;
import app.gallery.screens.FragmentHolder;
import app.http.VideoActionItem;
import app.main.DelegatingHolder;
import app.projection.ProjectionSessionFactory;
import app.gallery.screens.LottieListFragment;
import app.rewardinfo.RewardInfoDialog;
import app.rewards.OptimizerFeature;
import app.rewards.TimeoutController;
import app.tasks.IndexedRunnable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.progressindicator.IndeterminateDrawable;
import app.videodialog.VideoOptionsDialog;
import app.videotasks.VideoOperation;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.button.MaterialButton;

import z.AppSettings;
import z.ads.rewards.RewardActivity;
import z.billing.BillingActivity;
import z.fragment.game_recorder.model.Video;

// Shared click listener; kind selects the screen: 1 video options, 2 rewards
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final View view;
    public final Object extra;

    /**
     * The argument order differs from the field order: root is stored as view. What view and extra
     * hold depends on kind, and the casts below throw ClassCastException on a mismatch.
     */
    public ClickHandler(int kind, View root, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.view = root;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        Object obj = this.extra;
        View view = this.view;
        Object obj2 = this.target;
        switch (this.kind) {
            case 1:
                VideoOptionsDialog optionsDialog = (VideoOptionsDialog) obj2;
                optionsDialog.getClass();
                int id2 = v.getId();
                VideoActionItem item = optionsDialog.item;
                // Here view runs the VideoOperation at the item's stored position, and extra opens
                // the video file by its path. Both reach the fragment through the item's owner.
                if (id2 == ((TextView) view).getId()) {
                    LottieListFragment fragment = (LottieListFragment) ((FragmentHolder) item.owner).fragment;
                    fragment.requireContext();
                    DelegatingHolder delegatingHolder = new DelegatingHolder(item);
                    Video video = (Video) item.video;
                    long position = item.position;
                    new VideoOperation(video, delegatingHolder).run(position);
                } else if (v.getId() == ((TextView) obj).getId()) {
                    LottieListFragment fragment2 = (LottieListFragment) ((FragmentHolder) item.owner).fragment;
                    ProjectionSessionFactory.openVideo(fragment2.requireContext(), ((Video) item.video).path);
                }
                // The dialog is dismissed after either action, and also when the click matched
                // neither view.
                optionsDialog.dismiss();
                return;
            case 2:
                RewardActivity rewardActivity = (RewardActivity) obj2;
                rewardActivity.getClass();
                // view opens the info dialog, watchAdButton loads an ad and extra goes to billing.
                if (v.getId() == ((MaterialButton) view).getId()) {
                    new RewardInfoDialog().show(rewardActivity.fragmentManager(), "this");
                    return;
                }
                if (v.getId() == rewardActivity.watchAdButton.getId()) {
                    // Taps are ignored while adLoading is set, so repeated taps do not start more
                    // loads.
                    if (!rewardActivity.adLoading) {
                        MaterialButton materialButton = rewardActivity.watchAdButton;
                        CircularProgressIndicatorSpec spec = new CircularProgressIndicatorSpec(rewardActivity, null, 0, 2132018160);
                        spec.indicatorColors = new int[]{-16777216};
                        IndeterminateDrawable<CircularProgressIndicatorSpec> progressDrawable = IndeterminateDrawable.createCircularDrawable(rewardActivity, spec);
                        Resources resources = rewardActivity.getResources();
                        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(resources, 2131231219, null);
                        progressDrawable.setStaticDummyDrawable(vectorDrawable);
                        // While loading, the button shows an indeterminate progress icon and a
                        // wait label.
                        materialButton.setIcon(progressDrawable);
                        rewardActivity.watchAdButton.setText("Please wait...");
                        RewardedAdLoader adLoader = rewardActivity.adLoader;
                        AppSettings appSettings = adLoader.settings;
                        OptimizerFeature optimizerFeature = rewardActivity.feature;
                        appSettings.getClass();
                        // The ad unit id ends with a value read from preferences under
                        // admobRewardAdId_ plus the feature name, so each feature can use its own
                        // unit.
                        String key = "admobRewardAdId_" + optimizerFeature.name();
                        String adUnitId = "ca-app-pub-0000000000000000/" + appSettings.prefs.getString(key, "");
                        AdRequest build = new AdRequest.Builder().build();
                        RewardedAd.load(adLoader.context, adUnitId, build, new RewardedLoadCallback(adLoader, 0));
                        // This is set only after load() is called, and it stays set until
                        // something else clears it.
                        rewardActivity.adLoading = true;
                        TimeoutController timeoutController = rewardActivity.timeoutController;
                        // The timeout runnable is created and posted only when none is running, so
                        // repeated loads do not stack timers. Its first run comes 100 ms later.
                        if (!timeoutController.running) {
                            timeoutController.running = true;
                            IndexedRunnable timeoutTask = new IndexedRunnable(timeoutController, 26);
                            timeoutController.timeoutTask = timeoutTask;
                            timeoutController.handler.postDelayed(timeoutTask, 100L);
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (v.getId() == ((MaterialButton) obj).getId()) {
                    rewardActivity.startActivity(new Intent(rewardActivity, (Class<?>) BillingActivity.class));
                    return;
                }
                return;
        }
    }
}
