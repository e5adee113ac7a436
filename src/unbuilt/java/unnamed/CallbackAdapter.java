/*
 * Gathers many unrelated callback interfaces into one class that captures a single untyped target
 * and a kind byte. Each interface method casts target to the type it expects before acting on it.
 * Methods that serve several callers also switch on kind, so kind and target have to be chosen
 * together; a mismatched pair fails with a ClassCastException. The callbacks cover saving
 * preferences, flushing a metrics table, forwarding scale and timed events, committing IME
 * content, choosing a storage location, handling activity results, and completing tasks, latches
 * and futures.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.MainActivity;
import com.melbeto.gamemode.activity.SettingActivity;
import com.melbeto.gamemode.activity.base.permission.OverlayPermissionActivity;
import com.melbeto.gamemode.ads.rewards.RewardBaseActivity;
import com.melbeto.gamemode.ads.type.RewardType;
import com.melbeto.gamemode.fragment.game_mode.panel.meterinfo.MeterInfoActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

public final class CallbackAdapter implements DialogResultListener, Continuation, ValueConsumer, ColorSelectionListener, DatabaseTask, ScaleChangeListener, TimedEventHandler, ActivityResultCallback, ContentCommitHandler, StorageSelectionListener, ConsentFailureListener, IoAction, OnCompleteListener, WebViewCompat.WebViewStartUpCallback {
    /**
     * Branch selector for the methods that switch; values a switch does not list fall to its
     * default branch.
     */
    public final byte kind;
    /**
     * Object the callback acts on; its runtime type is fixed by which interface method runs and,
     * where there is a switch, by kind.
     */
    public final Object target;

    public CallbackAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Bundle bundle, String str) {
        // The bundle and request key are ignored; the only effect is persisting isRated=true.
        MainActivity mainActivity = (MainActivity) this.target;
        int state = MainActivity.state;
        ((SharedPreferences.Editor) mainActivity.preferences.editor).putBoolean("isRated", true).apply();
    }

    @Override
    public void accept(Object obj) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // kind 21 hands the value to a ResultMapper; every other kind treats target as an
            // ImmutableList.Builder and collects obj into it as a TimedCueGroup.
            case 21:
                ((ResultMapper) target).invoke(obj);
                return;
            default:
                ImmutableList.Builder builder = (ImmutableList.Builder) target;
                builder.add((TimedCueGroup) obj);
                return;
        }
    }

    @Override
    public void applyDraggerColor(int panelMeterInfoDraggerColor, boolean fixed) {
        MeterInfoActivity meterInfoActivity = (MeterInfoActivity) this.target;
        // When fixed is false nothing is applied or saved.
        if (fixed) {
            View view = meterInfoActivity.draggerView;
            // The dragger background and the card take the same color, which is then persisted
            // under panelMeterInfoDraggerColor.
            view.setBackground(ErrorLogger.createDraggerDrawable(meterInfoActivity, panelMeterInfoDraggerColor));
            MaterialCardView cardDragger = meterInfoActivity.cardDragger;
            cardDragger.setCardBackgroundColor(panelMeterInfoDraggerColor);
            ((SharedPreferences.Editor) meterInfoActivity.preferences.editor).putInt("panelMeterInfoDraggerColor", panelMeterInfoDraggerColor).apply();
            return;
        }
        int state = MeterInfoActivity.state;
    }

    @Override
    public Object flushMetricsState() {
        SQLiteEventStore eventStore = (SQLiteEventStore) ((HistoryCardBinding) this.target).eventStore;
        SQLiteDatabase database = eventStore.getDatabase();
        // The delete and the timestamp update share one transaction, so either both take effect or
        // neither does.
        database.beginTransaction();
        try {
            database.compileStatement("DELETE FROM log_event_dropped").execute();
            database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
            // Without this mark endTransaction rolls back; an exception from either statement
            // skips it, so the finally block undoes both writes.
            database.setTransactionSuccessful();
            return null;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void setScale(float scale) {
        ScalableView scalableView = (ScalableView) this.target;
        ScaleModel model = scalableView.scaleController.model;
        // The model is changed and notified only when the value differs, which avoids redundant
        // notifications, but the content is re-scaled in every case.
        if (model.scale != scale) {
            model.scale = scale;
            model.notifyChanged(false);
        }
        scalableView.applyScale(scalableView.content);
    }

    @Override
    public void dispatchEvent(long time, BitReader bitReader) {
        byte kind = this.kind;
        EventOutputHolder holder = (EventOutputHolder) this.target;
        // kind 19 goes to processPrimary and any other kind to processSecondary; both write into
        // the holder's outputs.
        switch (kind) {
            case 19:
                ForegroundNotifier.processPrimary(time, bitReader, holder.outputs);
                return;
            default:
                ForegroundNotifier.processSecondary(time, bitReader, holder.outputs);
                return;
        }
    }

    public boolean commitContent(
            TypedHolder inputContentInfoCompat,
            int flags,
            Bundle bundle) {
        ContentEditText editText = (ContentEditText) this.target;
        // On API 25 and later, flag bit 1 requests a read-permission grant for the content. If
        // granting throws, the commit is refused with false before anything is inserted.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentSource) inputContentInfoCompat.value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentSource) inputContentInfoCompat.value).getInputContentInfo();
            // The caller's bundle is copied rather than changed, or a new one is made when it is
            // null, so adding the content-info extra never alters the caller's object.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentSource source = (InputContentSource) inputContentInfoCompat.value;
        // The content URI becomes a one-item clip labeled with the source's description.
        ClipData clipData = new ClipData(
                source.getDescription(),
                new ClipData.Item(source.getContentUri()));
        ContentInfoBuilder builder;
        // API 31 and later use one builder, while older releases fill a legacy builder's fields
        // directly; both are given the same source value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new EmojiHelperDelegate(clipData, 2);
        } else {
            LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(source.getLinkUri());
        builder.setExtras(bundle);
        // receiveContent returns the part of the payload that was not consumed, so a null
        // remainder means everything was taken and is reported as true.
        return ViewCompatTags.receiveContent(editText, builder.build()) == null;
    }

    public void saveStorageLocation(StorageLocation2 newStorage) {
        final StorageLocationDialog dialog = (StorageLocationDialog) this.target;
        MediaType mediaType = dialog.mediaType;
        // Choosing EXTERNAL saves nothing yet. It shows a warning whose positive button passes the
        // choice to StorageConfirmListener, and keeps a reference to that warning on the dialog.
        // Any other location is saved immediately.
        if (newStorage == StorageLocation2.EXTERNAL) {
            View viewInflate = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_warning_storage, null);
            WarningDialogBuilder builder =
                    new WarningDialogBuilder(dialog.context, 0)
                            .setView(viewInflate);
            final StorageConfirmListener confirmListener = new StorageConfirmListener(dialog, mediaType, newStorage);
            DialogParams params = builder.params;
            params.positiveButtonText = "I Agree";
            params.positiveButtonListener = confirmListener;
            AppAlertDialog warningDialog = builder.setOnDismissListener(
                    new DismissAction(dialog, (byte) 3)).create();
            warningDialog.show();
            dialog.warningDialog = warningDialog;
        } else {
            PreferenceStore preferences = dialog.preferences;
            // The media type decides which preference key stores the enum name of the location.
            if (mediaType == MediaType.VIDEO) {
                ((SharedPreferences.Editor) preferences.editor).putString("screencastVideosStorage", newStorage.name()).apply();
            } else {
                ((SharedPreferences.Editor) preferences.editor).putString("screencastScreenshotStorage", newStorage.name()).apply();
            }
            GameRecorderSettingsFragment gameRecorderSettingsFragment = dialog.settingsFragment;
            // The settings fragment may be absent, so its summaries are refreshed only when it is
            // set.
            if (gameRecorderSettingsFragment != null) {
                gameRecorderSettingsFragment.refreshSummaries();
            }
            dialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // kind 13 handles overlay-permission results, kind 17 reward results, and any other
            // kind the settings screen.
            case 13:
                OverlayPermissionActivity overlayPermissionActivity = (OverlayPermissionActivity) target;
                ActivityResult activityResult = (ActivityResult) obj;
                int overlayState = OverlayPermissionActivity.state;
                // -1 is Activity.RESULT_OK; any other code shows the not-granted toast instead.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = new Intent();
                    int requestCode = overlayPermissionActivity.requestCode;
                    // These request codes forward the returned data as a media projection extra,
                    // and 108 sets a VPN dialog action. Any other code sends an intent with no
                    // action that carries just the request code.
                    if (requestCode == 100
                            || requestCode == 200
                            || requestCode == 300
                            || requestCode == 301
                            || requestCode == 400) {
                        intent.setAction("com.melbeto.game.ACTION_MEDIA_PROJECTION_STATUS");
                        intent.putExtra(
                                "com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA",
                                activityResult.getData());
                    } else if (requestCode == 108) {
                        intent.setAction("com.melbeto.game.ACTION_VPN_DIALOG");
                    }
                    intent.putExtra("requestCode", overlayPermissionActivity.requestCode);
                    AppUtils.sendPackageIntent(overlayPermissionActivity, intent);
                } else {
                    Toast.makeText(
                                    overlayPermissionActivity,
                                    R.string.permission_not_granted,
                                    0)
                            .show();
                }
                // Reached after both success and failure, so the activity closes either way.
                overlayPermissionActivity.finish();
                return;
            case 17:
                RewardBaseActivity rewardBaseActivity = (RewardBaseActivity) target;
                ActivityResult activityResult2 = (ActivityResult) obj;
                int previousResultCode = RewardBaseActivity.lastResultCode;
                int resultCode = activityResult2.getResultCode();
                // Canceled (0) and OK (-1) leave the static lastResultCode unchanged, so a custom
                // code from an earlier result survives. For example, a result of 200 is stored,
                // and a later 0 keeps it at 200.
                if (resultCode != 0 && resultCode != -1) {
                    RewardBaseActivity.lastResultCode = resultCode;
                }
                // onRewardGranted is called only when the stored code is 200 and the rewards
                // report GAMEMODE_NET_OPTIMIZER as granted.
                if (RewardBaseActivity.lastResultCode == 200) {
                    if (rewardBaseActivity.rewardManager.getRewards().isGranted("GAMEMODE_NET_OPTIMIZER")) {
                        RewardType rewardType = RewardType.GAMEMODE_NET_OPTIMIZER;
                        rewardBaseActivity.onRewardGranted();
                    } else {
                        RewardType rewardType = RewardType.GAMEMODE_NET_OPTIMIZER;
                    }
                }
                return;
            default:
                SettingActivity settingActivity = (SettingActivity) target;
                ActivityResult activityResult3 = (ActivityResult) obj;
                int settingState = SettingActivity.state;
                // Only an OK result whose data flags extra_language_changed recreates the
                // activity; every other result is ignored.
                if (activityResult3.getResultCode() == -1) {
                    Intent data = activityResult3.getData();
                    if (data != null && data.getBooleanExtra("extra_language_changed", false)) {
                        settingActivity.recreate();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        byte kind = this.kind;
        Object target = this.target;
        // The task's outcome is not inspected. kind 26 completes a wakeful intent, and kind 28
        // resolves the pending request's source with null; trySetResult does not throw if that
        // source is already complete. Other kinds cancel a scheduled future without interrupting
        // it.
        switch (kind) {
            case 26:
                CommonUtils.completeWakefulIntent((Intent) target);
                break;
            case 28:
                ((PendingRequest) target).completionSource.trySetResult(null);
                break;
            default:
                ((ScheduledFuture) target).cancel(false);
                break;
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(ConsentError consentError) {
        ((ComponentHolder) this.target).showAdsAfterConsent();
    }

    @Override
    public void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        WebViewCompat.WebViewStartUpCallback webViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback) this.target;
        Uri uri = WebViewCompat.a;
        // The result is re-posted to the main looper, so the wrapped callback runs on the main
        // thread whatever thread reported success.
        new Handler(Looper.getMainLooper()).post(new DeferredTask(webViewStartUpCallback, webViewStartUpResult, (byte) 24));
    }

    @Override
    public void run() throws IOException {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // kind 4 closes a resource; any other kind reports that the response has started.
            case 4:
                ((CloseableResource) target).close();
                break;
            default:
                ResponseDispatch dispatch = (ResponseDispatch) target;
                NetworkRequest request = dispatch.request;
                // The atomic move from state 1 to 4 ensures onResponseStarted fires at most once,
                // and not at all if the request has already left state 1.
                if (request.state.compareAndSet(1, 4)) {
                    dispatch.callback.onResponseStarted(request, request.responseInfo);
                }
                break;
        }
    }

    @Override
    public Object then(Task task) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                RequestBuilder2 requestBuilder2 = (RequestBuilder2) target;
                // getClass() serves as a null check on the target.
                requestBuilder2.getClass();
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    // A failure whose message contains FID_ALREADY_USED: deletes the cached
                    // installation-id file and returns the task from a fresh sendMessage. Success,
                    // a missing message or any other error passes the original task through.
                    if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && exception.getMessage().contains("FID_ALREADY_USED:")) {
                        Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                        ((InstallationIdHolder) requestBuilder2.headers).persistence.getCacheFile().delete();
                        return requestBuilder2.sendMessage();
                    }
                }
                return task;
            default:
                ((CountDownLatch) target).countDown();
                return null;
        }
    }
}
