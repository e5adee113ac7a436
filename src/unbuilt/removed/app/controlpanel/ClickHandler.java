// Record of kinds cut from src/wip/java/app/controlpanel/ClickHandler.java: kind 0 (volume booster screen),
// kind 3 (billing screen of another version: subscriptionState/billingConnection/purchaseFlow) and the default
// (app-list dialog, app.gamelist.AppListDialog, which stands nowhere). The main program constructs only
// kinds 1 (VideoOptionsDialog) and 2 (RewardActivity). The imports only they used come first. Verbatim.
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.Toast;
import app.binding.ScreenshotViewBinding;
import app.gamelist.AppListDialog;
import app.ui.GamePanelLauncher;
import z.activity.BoostActivity;
import z.activity.MainActivity;
import z.activity.settings.ReportIssueActivity;
import z.fragment.game_mode.panel.VolumeBoosterActivity;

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

// Cut later: kind 1, the options of a recorded video. Its dialog, app.videodialog.VideoOptionsDialog,
// stands nowhere; the video row opens the first-commit dialog.ActionDialogFragment, whose buttons go
// through clicks.ClickHandler kind 3. The imports only it used come first. Verbatim from the first commit.
import android.widget.TextView;
import app.holders.FragmentHolder;
import app.http.VideoActionItem;
import app.main.DelegatingHolder;
import app.projection.ProjectionSessionFactory;
import app.recordings.RecordingsFragment;
import app.videodialog.VideoOptionsDialog;
import app.videotasks.VideoOperation;
import z.fragment.game_recorder.model.Video;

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
