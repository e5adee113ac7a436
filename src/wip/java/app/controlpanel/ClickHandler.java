package app.controlpanel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.RewardedAdLoader;
import app.ads.RewardedLoadCallback;
import app.binding.ScreenshotViewBinding;
import app.compat.ResourceCache;
import app.compat.ResourceDrawables;
import app.gamelist.AppListDialog;
import app.holders.FragmentHolder;
import app.http.VideoActionItem;
import app.main.DelegatingHolder;
import app.progress.CircularAnimator;
import app.progress.CircularDrawer;
import app.progress.CircularSpec;
import app.progress.IndeterminateProgressDrawable;
import app.projection.ProjectionSessionFactory;
import app.recordings.RecordingsFragment;
import app.rewardinfo.RewardInfoDialog;
import app.rewards.OptimizerFeature;
import app.rewards.TimeoutController;
import app.tasks.IndexedRunnable;
import app.ui.GamePanelLauncher;
import app.vector.VectorDrawableState;
import app.vector.VectorDrawableWrapper;
import app.videodialog.VideoOptionsDialog;
import app.videotasks.VideoOperation;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.button.MaterialButton;

import z.AppSettings;
import z.activity.BoostActivity;
import z.activity.MainActivity;
import z.activity.settings.ReportIssueActivity;
import z.ads.rewards.RewardActivity;
import z.billing.BillingActivity;
import z.fragment.game_mode.panel.VolumeBoosterActivity;
import z.fragment.game_recorder.model.Video;

// Shared click listener; kind selects the screen: 0 volume booster, 1 video options, 2 rewards, 3 billing, other app list dialog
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
            case 0:
                VolumeBoosterActivity volumeBoosterActivity = (VolumeBoosterActivity) obj2;
                // getClass() throws NullPointerException here if the target is null. Each branch
                // does the same before using its target.
                volumeBoosterActivity.getClass();
                int id = v.getId();
                if (id == ((ImageButton) view).getId()) {
                    throw null;
                }
                if (id == volumeBoosterActivity.playPauseButton.getId()) {
                    throw null;
                }
                if (id == ((ImageButton) obj).getId()) {
                    throw null;
                }
                // Clicks on any other view are ignored.
                return;
            case 1:
                VideoOptionsDialog optionsDialog = (VideoOptionsDialog) obj2;
                optionsDialog.getClass();
                int id2 = v.getId();
                VideoActionItem item = optionsDialog.item;
                // Here view runs the VideoOperation at the item's stored position, and extra opens
                // the video file by its path. Both reach the fragment through the item's owner.
                if (id2 == ((TextView) view).getId()) {
                    RecordingsFragment fragment = (RecordingsFragment) ((FragmentHolder) item.owner).fragment;
                    fragment.requireContext();
                    DelegatingHolder delegatingHolder = new DelegatingHolder(item);
                    Video video = (Video) item.video;
                    long position = item.position;
                    new VideoOperation(video, delegatingHolder).run(position);
                } else if (v.getId() == ((TextView) obj).getId()) {
                    RecordingsFragment fragment2 = (RecordingsFragment) ((FragmentHolder) item.owner).fragment;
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
                        CircularSpec spec = new CircularSpec(rewardActivity, null, 0, 2132018160);
                        spec.indicatorColors = new int[]{-16777216};
                        CircularDrawer drawer = new CircularDrawer(spec);
                        IndeterminateProgressDrawable progressDrawable = new IndeterminateProgressDrawable(rewardActivity, spec, drawer, new CircularAnimator(spec));
                        Resources resources = rewardActivity.getResources();
                        VectorDrawableWrapper vectorDrawable = new VectorDrawableWrapper();
                        ThreadLocal threadLocal = ResourceCache.TEMP_VALUE;
                        vectorDrawable.delegate = ResourceDrawables.getDrawable(resources, 2131231219, null);
                        new VectorDrawableState(vectorDrawable.delegate.getConstantState());
                        progressDrawable.staticDrawable = vectorDrawable;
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
            case 3:
                BillingActivity billingActivity = (BillingActivity) obj2;
                billingActivity.getClass();
                if (v.getId() == ((MaterialButton) view).getId()) {
                    // Opens the store's subscription page for this package. Request code 12
                    // identifies the result when it returns.
                    String str = "https://play.google.com/store/account/subscriptions?package=" + billingActivity.getPackageName();
                    try {
                        Uri parse = Uri.parse(str);
                        billingActivity.startActivityForResult(new Intent("android.intent.action.VIEW", parse), 12);
                        return;
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(billingActivity, 2131952312, 0).show();
                        return;
                    } catch (Exception e3) {
                        Toast.makeText(billingActivity, 2131951666, 0).show();
                        return;
                    }
                }
                // Here extra is a binding, and its actionText is the subscribe control.
                if (v.getId() == ((TextView) ((ScreenshotViewBinding) obj).actionText).getId()) {
                    // An active subscription stops here, so no second purchase flow starts.
                    if (billingActivity.subscriptionState.isActive()) {
                        Toast.makeText(billingActivity, "Subscription Already Active :)", 0).show();
                        return;
                    }
                    // connect() is called only when disconnected. purchase() follows in the same
                    // call either way.
                    if (!billingActivity.billingConnection.isConnected()) {
                        billingActivity.billingConnection.connect();
                    }
                    billingActivity.purchaseFlow.purchase();
                    return;
                }
                return;
            default:
                AppListDialog appListDialog = (AppListDialog) obj2;
                appListDialog.getClass();
                // The close button is checked first and only dismisses the dialog.
                if (v.getId() == appListDialog.closeButton.getId()) {
                    appListDialog.dismiss();
                    return;
                }
                MainActivity mainActivity = appListDialog.activity;
                if (v.getId() == ((MaterialButton) view).getId()) {
                    GamePanelLauncher gamePanelLauncher = appListDialog.launcher;
                    // Without a launcher the dialog falls back to BoostActivity. It is dismissed
                    // in both cases.
                    if (gamePanelLauncher != null) {
                        gamePanelLauncher.launchGame(null);
                    } else {
                        appListDialog.startActivity(new Intent(mainActivity, (Class<?>) BoostActivity.class));
                    }
                    appListDialog.dismiss();
                    return;
                }
                if (v.getId() == ((MaterialButton) obj).getId()) {
                    // The report screen opens prefilled with this title and description.
                    Intent intent = new Intent(mainActivity, (Class<?>) ReportIssueActivity.class);
                    intent.putExtra("title", "GameLauncher");
                    intent.putExtra("desc", "App list not found");
                    appListDialog.startActivity(intent);
                    appListDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
