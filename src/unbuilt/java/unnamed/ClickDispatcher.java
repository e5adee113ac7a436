/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor stores an
 * owner object and a byte selector, and onClick switches on that selector, casts the owner to the
 * type the branch expects, and runs that screen's click logic. The branches cover settings pickers
 * backed by saved preference indices, starting a purchase, main-screen icons, permission requests,
 * an overlay control panel's toggles, screen-recording pause and resume, and media track choices.
 * The action code and the target type must be paired correctly by whoever builds the dispatcher,
 * because the cast is only checked when a click arrives. Several branches read or write state
 * shared beyond the target, notably the static OverlayControlPanel.projectionData,
 * AudioProjection.active and BaseActivity.requestCode.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.BoostRechargeActivity;
import com.melbeto.gamemode.activity.MainActivity;
import com.melbeto.gamemode.activity.SettingActivity;
import com.melbeto.gamemode.activity.WebViewActivity;
import com.melbeto.gamemode.activity.base.BaseActivity;
import com.melbeto.gamemode.activity.base.EdgeToEdgeAppCompatActivity;
import com.melbeto.gamemode.activity.base.permission.OverlayPermissionActivity;
import com.melbeto.gamemode.activity.base.permission.PermissionActivity;
import com.melbeto.gamemode.ads.rewards.RewardActivity;
import com.melbeto.gamemode.fragment.game_launcher.GameLauncherActivity;
import com.melbeto.gamemode.fragment.game_launcher.fragment.elnelor.activity.NetDiagnoseActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.FlashFeedbackActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.HapticActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.ElneLorActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.meterinfo.battery.BatterySettingsActivity;
import com.melbeto.gamemode.service.OverlayService;
import com.melbeto.gamemode.service.elnelor.dns.DNSService;
import com.melbeto.gamemode.service.elnelor.model.Server;
import com.melbeto.gamemode.service.screencast.ScreencastService;
import com.melbeto.gamemode.ui.CircleView;
import com.melbeto.gamemode.ui.ExpandableLinearLayout;
import com.melbeto.gamemode.ui.FSLyt;
import com.melbeto.gamemode.ui.indicatorSeekbar.IndicatorSeekBar;
import com.melbeto.gamemode.widget.BoostIconView;
import com.google.android.gms.internal.play_billing.zzbl;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the handler in onClick: values 0 through 28 each have their own case, and any other
     * value falls through to the default branch that resets text-track selection.
     */
    public final byte action;
    /**
     * Owner of the clicked UI, stored as Object and cast on every click to the type the action
     * expects, so a mismatched pair surfaces as a ClassCastException only when the view is tapped.
     */
    public final Object target;

    /**
     * The owner comes first and the selector second; both are stored unchanged and nothing here
     * checks that they belong together.
     */
    public ClickDispatcher(Object fragment, byte functionName) {
        this.action = functionName;
        this.target = fragment;
    }

    // Switches the audio track selection back to automatic.
    private final void onAudioAutoClick(View view) {
        // Reached through action 27. The target is a holder whose owner dialog carries the player,
        // the settings adapter that shows sub-labels, and the popup window that is closed at the
        // end.
        TrackSelectionDialog owner = ((DialogHolder) this.target).owner;
        PlayerHandle player = owner.player;
        // When there is no player, or it does not report support for the command checked here, the
        // whole click is a no-op and the popup also stays open.
        if (player != null && ((PlayerController) player).supportsCommand(29)) {
            TrackParams currentParams = ((PlayerController) owner.player).getTrackParams();
            PlayerHandle targetPlayer = owner.player;
            SelectionParams selectionParams = (SelectionParams) currentParams;
            // The builder starts from the player's current parameters, so every other preference
            // survives; only the overrides for this track type are cleared and the type is marked
            // enabled again before the rebuilt parameters go back to the player.
            SelectionParamsBuilder builder = new SelectionParamsBuilder(selectionParams);
            builder.clearOverridesForType(1);
            builder.setTypeDisabled(1, false);
            TrackParams updatedParams = builder.build();
            ((PlayerController) targetPlayer).setTrackParams(updatedParams);
            SettingsAdapter adapter = owner.settingsAdapter;
            String autoLabel = owner.getResources().getString(R.string.exo_track_selection_auto);
            ((String[]) adapter.subTexts)[1] = autoLabel;
            // The popup is closed only after the new parameters have been applied and the label
            // updated.
            owner.settingsWindow.dismiss();
        }
    }

    /**
     * Handles action 28: the clicked row position of the settings list picks a sub-menu, 0 opening
     * the speed list and 1 the track list, both anchored to settingsButton. Any other position
     * only closes the popup. Preconditions.checkNotNull makes the anchor mandatory, so a null
     * settingsButton throws NullPointerException instead of showing a sub-menu without an anchor.
     */
    private final void onSettingItemClick(View view) {
        SelectionHolder holder = (SelectionHolder) this.target;
        TrackSelectionDialog owner = holder.owner;
        int position = holder.getItemIndex();
        View settingsButton = owner.settingsButton;
        if (position == 0) {
            owner.showSettingsWindow(owner.speedAdapter, Preconditions.checkNotNull(settingsButton));
            return;
        }
        if (position == 1) {
            owner.showSettingsWindow(owner.trackAdapter, Preconditions.checkNotNull(settingsButton));
            return;
        }
        owner.settingsWindow.dismiss();
    }

    /**
     * No code follows the switch, so inside a case a return ends the click exactly as a break
     * does; the choice between them carries no extra meaning.
     */
    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.action) {
            case 0:
                // The whole permission row forwards its click to the switch it holds, so tapping
                // anywhere on the row flips the switch as if it were tapped directly.
                UsagePermissionHolder holder = (UsagePermissionHolder) this.target;
                holder.switchView.toggle();
                break;
            case 1: {
                BatterySettingsActivity batteryActivity = (BatterySettingsActivity) this.target;
                view.getClass();
                // The same listener may be attached to several views of the battery screen; only
                // the temperature-unit row opens the picker, and clicks on any other id fall
                // through with no effect.
                int clickedId = view.getId();
                View unitLayout = batteryActivity.lytTemperatureUnit;
                // An unset layout field makes requireInitialized report the missing name; the
                // throw null after it ensures this branch can never continue past the check even
                // if that call returned normally.
                if (unitLayout == null) {
                    ArgumentChecks.requireInitialized("lytTemperatureUnit");
                    throw null;
                }
                if (clickedId == unitLayout.getId()) {
                    DialogBuilder builder = new DialogBuilder(batteryActivity, 0).withTitle("Select Temperature Unit");
                    CharSequence[] unitLabels = (CharSequence[]) BatterySettingsActivity.TEMP_UNITS;
                    // The saved index preselects the row in the single-choice list; when the
                    // preference was never written, default 0 marks the first entry of TEMP_UNITS.
                    int checkedIndex = ((SharedPreferences) batteryActivity.preferences.prefs).getInt("panelMeterBatteryTempUnitIndex", 0);
                    // The listener built with selector 0 receives the picked row; what it stores
                    // is decided there, not in this dispatcher.
                    UnitListener unitListener = new UnitListener(batteryActivity, (byte) 0);
                    DialogParams params = builder.params;
                    params.items = unitLabels;
                    params.listener = unitListener;
                    params.checkedItem = checkedIndex;
                    params.singleChoice = true;
                    CancelListener cancelListener = new CancelListener((byte) 0);
                    // This dialog wires Cancel through negativeText and negativeListener, while
                    // the haptic and ElneLor pickers below set cancelText and cancelListener
                    // instead; keep the field pair each dialog already uses when changing one of
                    // them.
                    params.negativeText = "Cancel";
                    params.negativeListener = cancelListener;
                    builder.create().show();
                }
                break;
            }
            case 2: {
                BoostRechargeActivity boostActivity = (BoostRechargeActivity) this.target;
                // Nothing happens unless the settings flag read from mainPreferences is enabled; a
                // disabled flag turns the button into a no-op with no message.
                if (boostActivity.mainPreferences.getSettings().isEnabled()) {
                    SubscriptionDetails details = boostActivity.selectedProductDetails;
                    RequestBuilder2 requestBuilder2 = boostActivity.billingManager;
                    // Without selected product details the helper's own launchPurchase path is
                    // used, and a null billingManager makes the click do nothing in either path.
                    if (details == null) {
                        if (requestBuilder2 != null) {
                            requestBuilder2.launchPurchase();
                        }
                    } else if (requestBuilder2 != null) {
                        // The helper keeps three collaborators in generic fields; each one must be
                        // non-null, and if any is missing the purchase attempt is skipped
                        // silently.
                        BaseTask baseTask = (BaseTask) requestBuilder2.method;
                        if (baseTask != null) {
                            mt billingClient = (mt) requestBuilder2.url;
                            if (billingClient != null) {
                                EdgeToEdgeAppCompatActivity edgeToEdgeAppCompatActivity = (EdgeToEdgeAppCompatActivity) requestBuilder2.headers;
                                if (edgeToEdgeAppCompatActivity != null) {
                                    // beginTask and endTask bracket the purchase call below, and
                                    // the chosen details are kept on the helper in tags before the
                                    // request is built.
                                    baseTask.beginTask();
                                    requestBuilder2.tags = details;
                                    ParamsBuilder productBuilder = new ParamsBuilder((byte) 14, false);
                                    productBuilder.setDetails(details);
                                    // The product builder must already hold the details from
                                    // setDetails, because the payload is passed to this check
                                    // together with the message shown when it is absent.
                                    zzbl.zzc((SubscriptionDetails) productBuilder.payload, "ProductDetails is required for constructing ProductDetailsParams.");
                                    ProductParams productParams = new ProductParams(productBuilder);
                                    // The flow builder gets a copy of a one-element product list
                                    // and options with flags 0 and enabled true; only this single
                                    // product is sent.
                                    ArrayList arrayList = new ArrayList<>();
                                    arrayList.add(productParams);
                                    ParamsBuilder flowBuilder = new ParamsBuilder((byte) 13, false);
                                    PurchaseOptions purchaseOptions = new PurchaseOptions();
                                    purchaseOptions.flags = 0;
                                    purchaseOptions.enabled = true;
                                    flowBuilder.options = purchaseOptions;
                                    flowBuilder.payload = new ArrayList<>(arrayList);
                                    ut result = billingClient.d(edgeToEdgeAppCompatActivity, flowBuilder.build());
                                    result.getClass();
                                    baseTask.endTask();
                                    // Response code 0 is logged as a successful start and any
                                    // other code is logged with its value; both messages use
                                    // error-level logging and no retry is made.
                                    int responseCode = result.a;
                                    if (responseCode == 0) {
                                        Log.e("BillingManager", "buyOneTimeProduct: Purchase flow initiated successfully.");
                                    } else {
                                        Log.e("BillingManager", "buyOneTimeProduct: Purchase flow failed to initiate. Response code: " + responseCode);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 3:
                CircleView circleView = (CircleView) this.target;
                // When animated, the size is tweened over 300 ms from its current value to 100 if
                // the circle is expanded or to 400 if collapsed, and the update dispatcher applies
                // each frame. expanded flips at once, so a second tap during the tween starts a
                // new one from the current size toward the other end.
                if (circleView.animated) {
                    ValueAnimator ofInt = ValueAnimator.ofInt(circleView.size, circleView.expanded ? 100 : 400);
                    ofInt.setDuration(300L);
                    ofInt.addUpdateListener(new AnimatorUpdateDispatcher(circleView, (byte) 3));
                    ofInt.start();
                    circleView.expanded = !circleView.expanded;
                    break;
                } else {
                    // Without animation the size jumps: for example expanded true gives size 100
                    // and expanded false, while expanded false gives size 400 and expanded true;
                    // invalidate then schedules a redraw.
                    boolean wasExpanded = circleView.expanded;
                    circleView.expanded = !wasExpanded;
                    circleView.size = wasExpanded ? 100 : 400;
                    circleView.invalidate();
                    break;
                }
            case 4: {
                ClearTextHandler clearTextHandler = (ClearTextHandler) this.target;
                EditText inputField = clearTextHandler.editText;
                // A missing EditText makes the click a no-op. Otherwise the text is cleared in
                // place through its Editable, so attached text watchers see the change, and the
                // clear icon is recomputed afterwards.
                if (inputField != null) {
                    Editable text = inputField.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextHandler.refreshIcon();
                }
                break;
            }
            case 5:
                ((y91) this.target).invoke();
                break;
            case 6:
                ((ConfirmationDialog) this.target).dismiss();
                break;
            case 7:
                ((ToggleButtonView) this.target).onToggleClick();
                break;
            case 8:
                ExpandableLinearLayout expandableLinearLayout = (ExpandableLinearLayout) this.target;
                // When expanded, the animation starts from the child's measured height over the
                // gap to collapsedHeight: for example a measured height of 300 and collapsedHeight
                // 120 call animateTo(300, 180, 0). A gap of 0 means there is nothing to animate
                // and the click ends.
                if (expandableLinearLayout.expanded) {
                    int measuredHeight = expandableLinearLayout.childView.getMeasuredHeight();
                    int i = measuredHeight - expandableLinearLayout.collapsedHeight;
                    if (i != 0) {
                        expandableLinearLayout.animateTo(measuredHeight, i, 0);
                        break;
                    } else {
                        return;
                    }
                } else {
                    // When collapsed, expand handles the opening path itself.
                    expandableLinearLayout.expand();
                    break;
                }
            case 9:
                view.getId();
                ((FlashFeedbackActivity) this.target).flashSwitch.getId();
                break;
            case 10:
                UsageStatsFragment usageStatsFragment = (UsageStatsFragment) this.target;
                // The usage-access settings screen is opened through the fragment's result
                // launcher, so the fragment's registered callback runs when the user comes back.
                usageStatsFragment.usageAccessLauncher.launch(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                break;
            case 11:
                // Only a parent of type UsageStatsFragment gets refreshed; any other parent, or no
                // parent at all, leaves the click without effect.
                Fragment parentFragment = ((GameLauncherFragment) this.target).getParentFragment();
                UsageStatsFragment usageStatsFragment2 = null;
                if (parentFragment instanceof UsageStatsFragment) {
                    usageStatsFragment2 = (UsageStatsFragment) parentFragment;
                }
                if (usageStatsFragment2 != null) {
                    usageStatsFragment2.refreshStatus();
                    break;
                }
                break;
            case 12:
                // Tapping the row flips the launcher switch; a null switch would throw at the
                // getClass check before toggle runs.
                CompoundButton compoundButton = ((GameLauncherActivity) this.target).launcherSwitch;
                compoundButton.getClass();
                compoundButton.toggle();
                break;
            case 13:
                ((FullScreenDialog) this.target).dismiss();
                break;
            case 14:
                ScreencastFragment screencastFragment = (ScreencastFragment) this.target;
                // The storage check only matters below API 33; from API 33 it is bypassed. When it
                // fails, the host activity is asked to handle request code 1002.
                if (PermissionUtils.hasStoragePermission(screencastFragment.getHostContext()) || Build.VERSION.SDK_INT >= 33) {
                    // With storage satisfied, overlay permission is checked next; without it the
                    // activity is asked to handle request code 100.
                    if (PermissionUtils.canDrawOverlay(screencastFragment.getHostContext())) {
                        // A running screencast service is stopped by a package broadcast rather
                        // than a direct call, so this button toggles between stop and start.
                        if (MediaUtils.isServiceRunning(screencastFragment.getHostContext(), ScreencastService.class)) {
                            AppUtils.sendPackageBroadcast(screencastFragment.getHostContext(), "destroyScreencastService");
                            break;
                        } else {
                            Intent intent2 = screencastFragment.pendingIntent;
                            // A stored projection intent is reused only below API 34; on API 34 or
                            // later, or when no intent is stored, the activity is asked to handle
                            // request code 107 instead.
                            if (intent2 == null || AppUtils.isApi34OrLater()) {
                                ScreencastFragmentListener screencastFragmentListener = screencastFragment.activityCallback;
                                // Every request path needs activityCallback; when the fragment has
                                // none, the click ends without any feedback to the user.
                                if (screencastFragmentListener != null) {
                                    ((BaseActivity) screencastFragmentListener).handlePermissionRequest(107);
                                    break;
                                } else {
                                    return;
                                }
                            } else {
                                screencastFragment.requestPermission(PermissionType.SCREEN_CAPTURE, intent2);
                                break;
                            }
                        }
                    } else {
                        ScreencastFragmentListener screencastFragmentListener2 = screencastFragment.activityCallback;
                        if (screencastFragmentListener2 != null) {
                            ((BaseActivity) screencastFragmentListener2).handlePermissionRequest(100);
                            break;
                        } else {
                            return;
                        }
                    }
                } else {
                    ScreencastFragmentListener screencastFragmentListener3 = screencastFragment.activityCallback;
                    if (screencastFragmentListener3 != null) {
                        ((BaseActivity) screencastFragmentListener3).handlePermissionRequest(1002);
                        break;
                    } else {
                        return;
                    }
                }
            case 15: {
                HapticActivity hapticActivity = (HapticActivity) this.target;
                view.getClass();
                int clickedId = view.getId();
                View delayLayout = hapticActivity.delayLayout;
                if (clickedId == delayLayout.getId()) {
                    // These delays are handed to the listener together with the activity; the
                    // preselected row below comes from a saved index, not from a delay value, so
                    // the order of this array has to stay in step with delayLabels.
                    int[] delays = {0, 50, 80, 100};
                    DialogBuilder builder = new DialogBuilder(hapticActivity, 0).withTitle("Select Delay");
                    CharSequence[] delayLabels = (CharSequence[]) hapticActivity.delayLabels;
                    // A never-written preference gives index 0, marking the first label.
                    int checkedIndex = ((SharedPreferences) hapticActivity.preferences.prefs).getInt("panelHapticDelayIndex", 0);
                    DelayListener delayListener = new DelayListener(hapticActivity, delays, (byte) 0);
                    DialogParams params = builder.params;
                    params.items = delayLabels;
                    params.listener = delayListener;
                    params.checkedItem = checkedIndex;
                    params.singleChoice = true;
                    CancelListener cancelListener = new CancelListener((byte) 1);
                    params.cancelText = "Cancel";
                    params.cancelListener = cancelListener;
                    builder.create().show();
                }
                break;
            }
            case 16: {
                MainActivity mainActivity = (MainActivity) this.target;
                // One listener serves the settings, battery and boost icons; the clicked id is
                // compared with each bound view in turn and an unmatched id does nothing. binding
                // is checked before each comparison, so an unset binding throws on the first
                // check.
                int clickedId = view.getId();
                HistoryCardBinding historyCardBinding = mainActivity.binding;
                if (historyCardBinding == null) {
                    ArgumentChecks.requireInitialized("binding");
                    throw null;
                } else if (clickedId == ((ImageView) historyCardBinding.settingsView).getId()) {
                    AppUtils.startActivityCompat(mainActivity, new Intent(mainActivity, SettingActivity.class));
                } else {
                    HistoryCardBinding historyCardBinding2 = mainActivity.binding;
                    if (historyCardBinding2 == null) {
                        ArgumentChecks.requireInitialized("binding");
                        throw null;
                    } else if (clickedId == ((ImageView) historyCardBinding2.batteryView).getId()) {
                        DialogFragment dialog = new BatteryOptimizationDialog();
                        FragmentManager fragmentManager = mainActivity.l();
                        // The dialog is only shown when L() returns false and no fragment with
                        // this tag is present, so repeated taps do not stack a second copy.
                        if (!fragmentManager.L() && fragmentManager.findFragmentByTag("BatteryOptimizationDialog") == null) {
                            dialog.show(fragmentManager, "BatteryOptimizationDialog");
                        }
                    } else {
                        HistoryCardBinding historyCardBinding3 = mainActivity.binding;
                        if (historyCardBinding3 == null) {
                            ArgumentChecks.requireInitialized("binding");
                            throw null;
                        } else if (clickedId == ((BoostIconView) historyCardBinding3.boostView).getId()) {
                            AppUtils.startActivityCompat(mainActivity, new Intent(mainActivity, BoostRechargeActivity.class));
                        }
                    }
                }
                break;
            }
            case 17:
                ((com.google.android.material.datepicker.g) this.target).h();
                throw null;
            case 18:
                NetDiagnoseActivity netDiagnoseActivity = (NetDiagnoseActivity) this.target;
                // Works as a start/stop toggle: while a diagnosis runs, the status becomes STOPPED
                // with no extra detail; otherwise a new diagnosis starts.
                if (netDiagnoseActivity.isRunning) {
                    netDiagnoseActivity.updateDiagnoseStatus(DiagnoseStatus.STOPPED, null);
                    break;
                } else {
                    netDiagnoseActivity.startDiagnosis();
                    break;
                }
            case 19: {
                ElneLorActivity elneLorActivity = (ElneLorActivity) this.target;
                view.getClass();
                if (view.getId() == elneLorActivity.getDelayView().getId()) {
                    DialogBuilder builder = new DialogBuilder(elneLorActivity, 0).withTitle("Select Delay");
                    CharSequence[] charSequenceArr = (CharSequence[]) elneLorActivity.delayLabels;
                    int[] iArr = elneLorActivity.delayValues;
                    int length = iArr.length;
                    // Searches delayValues for the saved delay (default 500) and uses its index as
                    // the checked row; if the value is absent, row 1 is used. For example values
                    // {250, 500, 1000} with 500 saved give 1, and a saved 700 also gives 1. The
                    // preference is read again on each loop step but returns the same value.
                    int checkedIndex = 0;
                    while (true) {
                        if (checkedIndex < length) {
                            if (iArr[checkedIndex] == ((SharedPreferences) elneLorActivity.preferences.prefs).getInt("panelElneLorCheckupDelay", 500)) {
                                break;
                            } else {
                                checkedIndex++;
                            }
                        } else {
                            checkedIndex = 1;
                            break;
                        }
                    }
                    // The listener built with selector 2 receives the picked row; Cancel uses the
                    // cancelText pair like the haptic picker.
                    UnitListener unitListener = new UnitListener(elneLorActivity, (byte) 2);
                    DialogParams params = builder.params;
                    params.items = charSequenceArr;
                    params.listener = unitListener;
                    params.checkedItem = checkedIndex;
                    params.singleChoice = true;
                    CancelListener cancelListener = new CancelListener((byte) 2);
                    params.cancelText = "Cancel";
                    params.cancelListener = cancelListener;
                    builder.create().show();
                    break;
                }
                break;
            }
            case 20: {
                ElneLorRow elneLorRow = (ElneLorRow) this.target;
                view.getClass();
                View diagnoseView = elneLorRow.diagnoseView;
                // Both branches open NetDiagnoseActivity: subscribers go through the row's own
                // startActivity, others through AppUtils.startActivityCompat on the host activity.
                if (view.getId() == diagnoseView.getId()) {
                    if (elneLorRow.preferences.getSubscription().isActive()) {
                        elneLorRow.startActivity(new Intent(elneLorRow.getHostActivity(), NetDiagnoseActivity.class));
                    } else {
                        MainActivity hostActivity = elneLorRow.getHostActivity();
                        AppUtils.startActivityCompat(hostActivity, new Intent(hostActivity, NetDiagnoseActivity.class));
                    }
                } else {
                    View optimizeView = elneLorRow.optimizeView;
                    if (view.getId() == optimizeView.getId()) {
                        // The optimizer is usable when the feature was unlocked or a subscription
                        // is active; otherwise the feature name is saved under
                        // selectedRewardFeatureName and RewardActivity opens.
                        if (!elneLorRow.preferences.getFeatures().isFeatureUnlocked("GAMEMODE_NET_OPTIMIZER") && !elneLorRow.preferences.getSubscription().isActive()) {
                            ((SharedPreferences.Editor) elneLorRow.preferences.editor).putString("selectedRewardFeatureName", "GAMEMODE_NET_OPTIMIZER").apply();
                            elneLorRow.startActivity(new Intent(elneLorRow.getHostActivity(), RewardActivity.class));
                        } else if (!MediaUtils.isServiceRunning(elneLorRow.getHostActivity(), DNSService.class) && !DNSService.running) {
                            elneLorRow.selectedServer = (Server) Server.getServers(elneLorRow.getHostActivity())
                                    .get(((SharedPreferences) elneLorRow.preferences.getPermissions().getLaunchPackage().prefs)
                                    .getInt("elneLorServerPosition", 0));
                            ScreencastFragmentListener screencastFragmentListener4 = elneLorRow.activityCallback;
                            if (screencastFragmentListener4 != null) {
                                ((BaseActivity) screencastFragmentListener4).handlePermissionRequest(108);
                            }
                        } else {
                            Context hostContext = elneLorRow.getHostActivity();
                            Intent stopIntent = new Intent("stopDNSService");
                            // setPackage limits the broadcast to this app's own package.
                            stopIntent.setPackage(hostContext.getPackageName());
                            hostContext.sendBroadcast(stopIntent);
                        }
                    }
                }
                break;
            }
            case 21:
                ElneLorInfoDialog elneLorInfoDialog = (ElneLorInfoDialog) this.target;
                // Z is called on the parent fragment manager with an empty Bundle and the
                // confirmation key before the dialog dismisses itself.
                elneLorInfoDialog.getParentFragmentManager().Z(new Bundle(), "net_optimizer_info_confirmed");
                elneLorInfoDialog.dismiss();
                break;
            case 22: {
                OverlayControlPanel panel = (OverlayControlPanel) this.target;
                view.getClass();
                // The panel's shared listener compares the clicked id with each control in a fixed
                // order; the first match wins and an id that matches nothing is ignored.
                int clickedId = view.getId();
                ServiceHolder serviceHolder = panel.serviceHolder;
                OverlayService service = panel.service;
                if (clickedId == panel.dismissView.getId()) {
                    // Dismissal is requested by a broadcast limited to this package rather than a
                    // direct call on the panel.
                    service.sendBroadcast(new Intent("dismiss_control_panel").setPackage(service.getPackageName()));
                } else if (view.getId() == panel.autoBrightnessView.getId()) {
                    // The XOR-assignment flips autoBrightness and passes the new value in one
                    // step; the new value is then saved so it is restored with the panel settings.
                    panel.setAutoBrightness(panel.autoBrightness ^= true);
                    boolean autoBrightness = panel.autoBrightness;
                    ((SharedPreferences.Editor) panel.preferences.getPermissions().getPanelSettings().editor)
                            .putBoolean("enablePanelScreenBrightnessAuto", autoBrightness).apply();
                } else if (view.getId() == panel.brightnessLockView.getId()) {
                    IndicatorSeekBar seekBar = panel.brightnessSeekBar;
                    // The slider's progress is stored before the lock flag flips, so the locked
                    // level is the one on screen at the moment of the tap.
                    panel.savedBrightness = seekBar.getProgress();
                    boolean wasLocked = panel.brightnessLocked;
                    panel.brightnessLocked = !wasLocked;
                    // The icon depends on write permission: with it, unlocking (wasLocked true)
                    // clears the highlight and writes 1 to screen_brightness_mode, while locking
                    // highlights it blue; without it the icon is highlighted gray either way. The
                    // lock flag and its preference change in every case.
                    boolean canWrite = Settings.System.canWrite(service);
                    ImageView lockView = panel.brightnessLockView;
                    if (canWrite) {
                        if (wasLocked) {
                            lockView.setBackgroundResource(0);
                            lockView.setColorFilter(-1);
                            Settings.System.putInt((ContentResolver) panel.systemHelper.resolver, "screen_brightness_mode", 1);
                        } else {
                            lockView.setBackgroundResource(R.drawable.bg_icon_selected);
                            lockView.setColorFilter(service.getColor(R.color.blue_100));
                        }
                    } else {
                        lockView.setBackgroundResource(R.drawable.bg_icon_selected);
                        lockView.setColorFilter(service.getColor(R.color.gray_500));
                    }
                    boolean brightnessLocked = panel.brightnessLocked;
                    ((SharedPreferences.Editor) panel.preferences.getPermissions().getPanelSettings().editor)
                            .putBoolean("enablePanelScreenBrightnessLock", brightnessLocked).apply();
                } else if (view.getId() == panel.muteView.getId()) {
                    ImageView muteView = panel.muteView;
                    // Only the icon and the muted flag change in this branch; no audio call is
                    // made here.
                    if (panel.muted) {
                        muteView.setBackgroundResource(0);
                        muteView.setImageResource(R.drawable.ic_volume);
                        muteView.setColorFilter(-1);
                        panel.muted = false;
                    } else {
                        muteView.setBackgroundResource(R.drawable.bg_icon_selected);
                        muteView.setImageResource(R.drawable.ic_volume_off);
                        muteView.setColorFilter(service.getColor(R.color.blue_100));
                        panel.muted = true;
                    }
                } else if (view.getId() == panel.menuButton.getId()) {
                    panel.toggleMenu();
                } else if (view.getId() == panel.crosshairButton.getId()) {
                    // The crosshair toggle receives the saved enable flag, which defaults to true.
                    panel.toggleCrosshair(((SharedPreferences) panel.preferences.getPermissions().getPanelOptions().prefs)
                            .getBoolean("panelEnableCrosshair", true));
                } else if (view.getId() == panel.fpsButton.getId()) {
                    panel.toggleFps();
                } else if (view.getId() == panel.touchLockView.getId()) {
                    View touchLockView = panel.touchLockView;
                    // Locking highlights the button, removes any earlier overlay so only one
                    // exists, and builds a new TouchLockOverlay from the inflated lock layout.
                    if (!panel.touchLocked) {
                        touchLockView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_selected);
                        panel.touchLocked = true;
                        TouchLockOverlay previousLock = panel.touchLock;
                        if (previousLock != null) {
                            previousLock.remove();
                        }
                        TouchLockOverlay touchLock = new TouchLockOverlay(service);
                        panel.touchLock = touchLock;
                        SharedPreferences lockPrefs = (SharedPreferences) touchLock.preferences.prefs;
                        // The layout is inflated without a parent; its window size comes from the
                        // WindowManager parameters built below.
                        View lockLayout = LayoutInflater.from(service).inflate(R.layout.overlay_lock_touch, null, false);
                        // missingId follows the lookup chain: before or after each lookup it is
                        // set to the id being checked, and the first null lookup leaves the chain
                        // with that id. For example a missing batteryLevelImg ends at the error
                        // below naming batteryLevelImg. Some lookups only test presence and keep
                        // no reference.
                        int missingId = R.id.amPmTextView;
                        TextView amPmText = (TextView) ViewFinder.findById(lockLayout, R.id.amPmTextView);
                        if (amPmText != null) {
                            missingId = R.id.batteryLevelImg;
                            ImageView batteryImage = (ImageView) ViewFinder.findById(lockLayout, R.id.batteryLevelImg);
                            if (batteryImage != null) {
                                missingId = R.id.batteryLevelLyt;
                                View batteryLayout = (LinearLayout) ViewFinder.findById(lockLayout, R.id.batteryLevelLyt);
                                if (batteryLayout != null) {
                                    missingId = R.id.batteryPercentTxt;
                                    TextView batteryPercentText = (TextView) ViewFinder.findById(lockLayout, R.id.batteryPercentTxt);
                                    if (batteryPercentText != null) {
                                        missingId = R.id.bgTouchLock;
                                        View lockBackground = ViewFinder.findById(lockLayout, R.id.bgTouchLock);
                                        if (lockBackground != null) {
                                            missingId = R.id.linearLayout8;
                                            if ((LinearLayout) ViewFinder.findById(lockLayout, R.id.linearLayout8) != null) {
                                                missingId = R.id.lockBtn;
                                                ImageView lockButton = (ImageView) ViewFinder.findById(lockLayout, R.id.lockBtn);
                                                if (lockButton != null) {
                                                    missingId = R.id.missedCallsLyt;
                                                    View missedCallsLayout = (LinearLayout) ViewFinder.findById(lockLayout, R.id.missedCallsLyt);
                                                    if (missedCallsLayout != null) {
                                                        TextView missedCallsText = (TextView) ViewFinder.findById(lockLayout, R.id.missedCallsTxt);
                                                        if (missedCallsText != null) {
                                                            missingId = R.id.number_of_messages;
                                                            if ((TextView) ViewFinder.findById(lockLayout, R.id.number_of_messages) != null) {
                                                                missingId = R.id.textView14;
                                                                if ((TextView) ViewFinder.findById(lockLayout, R.id.textView14) != null) {
                                                                    LinearLayout timeLayout = (LinearLayout) ViewFinder.findById(lockLayout, R.id.timeLayout);
                                                                    if (timeLayout != null) {
                                                                        TextView timeText = (TextView) ViewFinder.findById(lockLayout, R.id.timeTextView);
                                                                        if (timeText != null) {
                                                                            IndicatorSeekBar brightnessBar = (IndicatorSeekBar) ViewFinder.findById(lockLayout, R.id.widgetBrightnessSeekbar);
                                                                            if (brightnessBar != null) {
                                                                                // Every required view was found; the root must be an
                                                                                // FSLyt or this cast fails.
                                                                                touchLock.root = (FSLyt) lockLayout;
                                                                                touchLock.background = lockBackground;
                                                                                touchLock.lockButton = lockButton;
                                                                                touchLock.timeLayout = timeLayout;
                                                                                touchLock.timeText = timeText;
                                                                                touchLock.amPmText = amPmText;
                                                                                touchLock.batteryImage = batteryImage;
                                                                                touchLock.batteryPercentText = batteryPercentText;
                                                                                touchLock.missedCallsText = missedCallsText;
                                                                                // Five display flags come from the overlay's
                                                                                // preferences, each defaulting to true when never
                                                                                // written.
                                                                                touchLock.showTime = lockPrefs.getBoolean("panelEnableTouchLockTime", true);
                                                                                touchLock.use24HourTime = lockPrefs.getBoolean("panelEnableTouchLockTime24", true);
                                                                                touchLock.showBrightness = lockPrefs.getBoolean("panelEnableTouchLockBrightness", true);
                                                                                touchLock.showMissedCalls = lockPrefs.getBoolean("controlPanelEnableTouchLockMissedCalls", true);
                                                                                touchLock.showBatteryStatus = lockPrefs.getBoolean("controlPanelEnableTouchLockBatteryStatus", true);
                                                                                // Visibility 0 is View.VISIBLE and 8 is View.GONE,
                                                                                // so disabled parts take no space.
                                                                                brightnessBar.setVisibility(touchLock.showBrightness ? 0 : 8);
                                                                                missedCallsLayout.setVisibility(touchLock.showMissedCalls ? 0 : 8);
                                                                                batteryLayout.setVisibility(touchLock.showBatteryStatus ? 0 : 8);
                                                                                brightnessBar.setOnSeekChangeListener(new SeekChangeDispatcher(touchLock, (byte) 5));
                                                                                // The gesture detector is created before the lock
                                                                                // button's touch listener is attached.
                                                                                touchLock.gestureDetector = new GestureDetector(service, new GestureDispatcher(touchLock, (byte) 2));
                                                                                View lockButtonView = touchLock.lockButton;
                                                                                lockButtonView.setOnTouchListener(new TouchDispatcher(touchLock, (byte) 2));
                                                                                View rootView = touchLock.root;
                                                                                // The window is added only when the root is not
                                                                                // already attached, so the same view is never added
                                                                                // to the window manager twice.
                                                                                if (!rootView.isAttachedToWindow()) {
                                                                                    View backgroundView = touchLock.background;
                                                                                    backgroundView.setBackgroundColor(-16777216);
                                                                                    backgroundView.setAlpha(0.5F);
                                                                                    SystemHelper windowHelper = SystemHelper.FACTORY.get(service);
                                                                                    FSLyt overlayRoot = touchLock.root;
                                                                                    // The metrics are copied, so the width is the screen
                                                                                    // width at this moment; height -1 is MATCH_PARENT,
                                                                                    // and the window type is chosen by isApi26OrLater.
                                                                                    DisplayMetrics metrics = new DisplayMetrics();
                                                                                    metrics.setTo(service.getResources().getDisplayMetrics());
                                                                                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(metrics.widthPixels,
                                                                                            -1, AppUtils.isApi26OrLater() ? 2038 : 2002, 16844552, -3);
                                                                                    layoutParams.x = 0;
                                                                                    layoutParams.y = 0;
                                                                                    windowHelper.addOverlay(service, overlayRoot, layoutParams);
                                                                                }
                                                                                if (AppUtils.supportsSystemUiVisibility()) {
                                                                                    View overlayRoot = touchLock.root;
                                                                                    overlayRoot.setOnSystemUiVisibilityChangeListener(new SystemUiListener(touchLock));
                                                                                }
                                                                                if (touchLock.showTime) {
                                                                                    String.valueOf(System.currentTimeMillis());
                                                                                    touchLock.updateTime();
                                                                                } else {
                                                                                    View timeLayoutView = touchLock.timeLayout;
                                                                                    // Visibility 4 is View.INVISIBLE, so the hidden time
                                                                                    // block still keeps its space.
                                                                                    timeLayoutView.setVisibility(4);
                                                                                }
                                                                                // The phone-state receiver is registered at most
                                                                                // once, guarded by receiverRegistered; turning the
                                                                                // option off unregisters it instead.
                                                                                if (touchLock.showMissedCalls) {
                                                                                    if (!touchLock.receiverRegistered) {
                                                                                        BroadcastDispatcher phoneStateReceiver = new BroadcastDispatcher(touchLock, (byte) 15);
                                                                                        ContextUtils.registerReceiverCompat(service, phoneStateReceiver,
                                                                                                new IntentFilter("android.intent.action.PHONE_STATE"));
                                                                                        touchLock.phoneStateReceiver = phoneStateReceiver;
                                                                                        touchLock.receiverRegistered = true;
                                                                                    }
                                                                                } else {
                                                                                    touchLock.unregisterPhoneStateReceiver();
                                                                                }
                                                                                // The return after applying the panel's saved lock
                                                                                // brightness and mode is what keeps a successful
                                                                                // build from reaching the missing-view error below.
                                                                                TouchLockOverlay.hideSystemBars(touchLock.root);
                                                                                TouchLockOverlay currentLock = panel.touchLock;
                                                                                currentLock.applyBrightness(panel.lockBrightness, panel.lockBrightnessMode);
                                                                                return;
                                                                            }
                                                                            missingId = R.id.widgetBrightnessSeekbar;
                                                                        } else {
                                                                            missingId = R.id.timeTextView;
                                                                        }
                                                                    } else {
                                                                        missingId = R.id.timeLayout;
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            missingId = R.id.missedCallsTxt;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when a required view was not found; the message names the
                        // resource of missingId.
                        BindingErrors.missingView("Missing required view with ID: "
                                .concat(lockLayout.getResources().getResourceName(missingId)));
                    } else {
                        // Unlocking clears the highlight, removes the overlay window and drops the
                        // reference, so the next lock builds a fresh overlay.
                        touchLockView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                        panel.touchLocked = false;
                        TouchLockOverlay previousLock = panel.touchLock;
                        if (previousLock != null) {
                            previousLock.remove();
                        }
                        panel.touchLock = null;
                    }
                } else if (view.getId() == panel.memoryButton.getId()) {
                    panel.toggleMemoryBoost();
                } else if (view.getId() == panel.screencastView.getId()) {
                    // Below API 29 only a toast appears. When not active, record-audio permission
                    // is required, and storage permission only at API 29; the later branches
                    // request whichever is missing, with code 1005 for audio and code 1002 for
                    // storage below API 33.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt < 29) {
                        Toast.makeText(service, "Screencast Not Supported in <= Android 9", 0).show();
                    } else if (!panel.screencastActive) {
                        if (PermissionUtils.hasRecordAudioPermission(service) && (PermissionUtils.hasStoragePermission(service) || sdkInt > 29)) {
                            // Below API 34 a stored projection intent is used directly. Otherwise,
                            // with an active audio projection and a grant at most 240000 ms (four
                            // minutes) old, a clone is passed so the stored intent stays intact;
                            // in every other case the permission activity opens with code 200.
                            if (OverlayControlPanel.projectionData != null && !AppUtils.isApi34OrLater()) {
                                ScreencastLauncher.startScreencast(service, OverlayControlPanel.projectionData, false);
                            } else if (panel.audioProjection != null && AudioProjection.active) {
                                if (OverlayControlPanel.projectionData != null) {
                                    ProjectionManager projectionManager = ProjectionManager.getInstance();
                                    if (System.currentTimeMillis() - projectionManager.lastGrantTime <= 240000L) {
                                        Intent projectionData = OverlayControlPanel.projectionData;
                                        Object projectionCopy = projectionData.clone();
                                        ScreencastLauncher.startScreencast(service, (Intent) projectionCopy, false);
                                        return;
                                    }
                                }
                                PermissionUtils.launchPermissionActivity(service, 200, OverlayPermissionActivity.class);
                            } else {
                                PermissionUtils.launchPermissionActivity(service, 200, OverlayPermissionActivity.class);
                            }
                        } else if (!PermissionUtils.hasRecordAudioPermission(service)) {
                            PermissionUtils.openPermissionDialog(service, 1005);
                        } else if (!PermissionUtils.hasStoragePermission(service) && sdkInt < 33) {
                            PermissionUtils.launchPermissionActivity(service, 1002, PermissionActivity.class);
                        }
                    } else {
                        // While a screencast is active, the click stops it by package broadcast.
                        AppUtils.sendPackageBroadcast(service, "destroyScreencastService");
                    }
                } else {
                    // Enabling SoundViz and haptics share one AudioProjection; each registers
                    // itself as a consumer with ADD and leaves with REMOVE, so the projection can
                    // serve both.
                    ConsumerAction removeAction = ConsumerAction.REMOVE;
                    ConsumerAction addAction = ConsumerAction.ADD;
                    if (view.getId() == panel.soundVizView.getId()) {
                        if (Build.VERSION.SDK_INT < 29) {
                            Toast.makeText(service, "SoundViz Not Supported in Android 9", 0).show();
                        } else {
                            AudioProjectionConsumer soundVizConsumer = AudioProjectionConsumer.AUDIO_PROJECTION_SOUNDVIZ;
                            if (!panel.soundVizActive) {
                                if (PermissionUtils.hasRecordAudioPermission(service)) {
                                    panel.soundVizActive = true;
                                    if (AppUtils.isApi34OrLater()) {
                                        // On API 34 or later a manager state of 7 clears the
                                        // stored intent; otherwise, and on older APIs, an empty
                                        // slot is filled from the manager's intent.
                                        if (ProjectionManager.getInstance().state != 7) {
                                            if (OverlayControlPanel.projectionData == null) {
                                                OverlayControlPanel.projectionData = ProjectionManager.getInstance().projectionIntent;
                                            }
                                        } else {
                                            OverlayControlPanel.projectionData = null;
                                        }
                                    } else if (OverlayControlPanel.projectionData == null) {
                                        OverlayControlPanel.projectionData = ProjectionManager.getInstance().projectionIntent;
                                    }
                                    // With no projection intent available, the permission activity
                                    // opens with code 100 after soundVizActive has already been
                                    // set to true.
                                    if (OverlayControlPanel.projectionData == null) {
                                        PermissionUtils.launchPermissionActivity(service, 100, OverlayPermissionActivity.class);
                                    } else {
                                        // The projection is created once and shared with haptics;
                                        // if already active, the SoundViz consumer joins it,
                                        // otherwise it is started with this consumer and a
                                        // non-zero result rolls back the flags, state and button
                                        // before returning.
                                        AudioProjection audioProjection = panel.audioProjection;
                                        if (audioProjection == null) {
                                            audioProjection = ScreencastLauncher.createAudioProjection(service, serviceHolder);
                                            panel.audioProjection = audioProjection;
                                        }
                                        if (AudioProjection.active) {
                                            audioProjection.updateConsumer(soundVizConsumer, addAction);
                                        } else if (audioProjection.start(OverlayControlPanel.projectionData, soundVizConsumer) != 0) {
                                            panel.soundViz = null;
                                            panel.soundVizActive = false;
                                            panel.refreshAudioState();
                                            panel.soundVizView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                                            return;
                                        }
                                        (panel.soundViz = new SoundVizOverlay(service)).show();
                                        panel.soundVizView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_selected);
                                    }
                                } else {
                                    PermissionUtils.openPermissionDialog(service, 1006);
                                }
                            } else {
                                // Disabling hides and drops the overlay; the consumer is removed
                                // from the shared projection only while haptics is still active,
                                // and refreshAudioState then recomputes the audio state.
                                SoundVizOverlay soundViz = panel.soundViz;
                                if (soundViz != null) {
                                    soundViz.hide();
                                }
                                panel.soundViz = null;
                                panel.soundVizActive = false;
                                if (panel.hapticActive) {
                                    AudioProjection audioProjection = panel.audioProjection;
                                    if (audioProjection != null) {
                                        audioProjection.updateConsumer(soundVizConsumer, removeAction);
                                    }
                                }
                                panel.refreshAudioState();
                                panel.soundVizView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                            }
                        }
                    } else if (view.getId() == panel.hapticView.getId()) {
                        // Haptics requires an active subscription, otherwise a toast. Unlike
                        // SoundViz there is no API-level check and no refill from
                        // ProjectionManager: a missing intent opens the permission activity with
                        // code 300.
                        if (panel.preferences.getSubscription().isActive()) {
                            AudioProjectionConsumer hapticConsumer = AudioProjectionConsumer.AUDIO_PROJECTION_HAPTIC;
                            if (!panel.hapticActive) {
                                if (PermissionUtils.hasRecordAudioPermission(service)) {
                                    if (OverlayControlPanel.projectionData == null) {
                                        PermissionUtils.launchPermissionActivity(service, 300, OverlayPermissionActivity.class);
                                    } else {
                                        if (panel.audioProjection == null) {
                                            panel.audioProjection = ScreencastLauncher.createAudioProjection(service, serviceHolder);
                                        }
                                        if (panel.hapticEngine == null) {
                                            panel.hapticEngine = new HapticFeedbackEngine(service);
                                        }
                                        // An already active projection is joined directly;
                                        // otherwise it is started with the haptic consumer. On
                                        // failure the projection is released only if SoundViz is
                                        // not using it, the engine is stopped and the button is
                                        // deselected.
                                        if (AudioProjection.active) {
                                            panel.hapticView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_selected);
                                            panel.hapticEngine.start();
                                            panel.hapticActive = true;
                                            panel.audioProjection.updateConsumer(hapticConsumer, addAction);
                                        } else {
                                            AudioProjection audioProjection = panel.audioProjection;
                                            if (audioProjection == null) {
                                                audioProjection = ScreencastLauncher.createAudioProjection(service, serviceHolder);
                                                panel.audioProjection = audioProjection;
                                            }
                                            if (audioProjection.start(OverlayControlPanel.projectionData, hapticConsumer) == 0) {
                                                panel.hapticEngine.start();
                                                panel.hapticView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_selected);
                                                panel.hapticActive = true;
                                            } else {
                                                if (!panel.soundVizActive) {
                                                    AudioProjection currentProjection = panel.audioProjection;
                                                    if (currentProjection != null) {
                                                        currentProjection.release();
                                                        panel.audioProjection = null;
                                                    }
                                                }
                                                HapticFeedbackEngine hapticEngine = panel.hapticEngine;
                                                if (hapticEngine != null) {
                                                    hapticEngine.stop();
                                                }
                                                panel.hapticView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                                                panel.hapticActive = false;
                                            }
                                        }
                                    }
                                } else {
                                    PermissionUtils.launchPermissionActivity(service, 1006, PermissionActivity.class);
                                }
                            } else {
                                // Disabling stops and drops the engine; the haptic consumer is
                                // removed only while SoundViz still uses the projection, and
                                // refreshAudioState recomputes the rest.
                                HapticFeedbackEngine hapticEngine = panel.hapticEngine;
                                if (hapticEngine != null) {
                                    hapticEngine.stop();
                                }
                                panel.hapticEngine = null;
                                panel.hapticActive = false;
                                if (panel.soundVizActive) {
                                    AudioProjection audioProjection = panel.audioProjection;
                                    if (audioProjection != null) {
                                        audioProjection.updateConsumer(hapticConsumer, removeAction);
                                    }
                                }
                                panel.refreshAudioState();
                                panel.hapticView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                            }
                        } else {
                            Toast.makeText(service, "Subscription is not active", 0).show();
                        }
                    } else if (view.getId() == panel.notesButton.getId()) {
                        panel.toggleNotes();
                    } else if (view.getId() == panel.timerButton.getId()) {
                        panel.toggleTimer();
                    }
                }
                break;
            }
            case 23:
                SessionController sessionController = (SessionController) this.target;
                view.getClass();
                // The play/pause button is checked first, then stop, start and destroy in that
                // order; every branch needs header and does nothing without it.
                if (view.getId() != sessionController.playPauseView.getId()) {
                    if (view.getId() == sessionController.stopView.getId()) {
                        CommentHeader commentHeader = sessionController.header;
                        if (commentHeader != null) {
                            ScreencastService screencastService = (ScreencastService) commentHeader.service;
                            screencastService.stopRecording();
                            break;
                        } else {
                            return;
                        }
                    } else if (view.getId() == sessionController.startView.getId()) {
                        CommentHeader commentHeader2 = sessionController.header;
                        if (commentHeader2 != null) {
                            ScreencastService screencastService2 = (ScreencastService) commentHeader2.service;
                            // Start is deferred by 500 ms on the main handler; a still-pending
                            // callback is removed first, so repeated taps within that window leave
                            // only the last one queued. resourceHandle is created once and reused.
                            Handler handler = screencastService2.mainHandler;
                            ServiceHolder serviceHolder = new ServiceHolder((Object) screencastService2);
                            if (screencastService2.resourceHandle == null) {
                                screencastService2.resourceHandle = new ResourceHandle(screencastService2, serviceHolder);
                            }
                            ProjectionCallback projectionCallback = screencastService2.delayedStopTask;
                            if (projectionCallback != null) {
                                handler.removeCallbacks(projectionCallback);
                            }
                            screencastService2.delayedStopTask = new ProjectionCallback(screencastService2, (byte) 2);
                            handler.postDelayed(screencastService2.delayedStopTask, 500L);
                            break;
                        } else {
                            return;
                        }
                    } else if (view.getId() == sessionController.destroyView.getId()) {
                        CommentHeader commentHeader3 = sessionController.header;
                        if (commentHeader3 != null) {
                            ScreencastService screencastService3 = (ScreencastService) commentHeader3.service;
                            screencastService3.destroy();
                            break;
                        } else {
                            return;
                        }
                    }
                } else {
                    CommentHeader commentHeader4 = sessionController.header;
                    if (commentHeader4 != null) {
                        // The state before the tap decides the action: 2 and 7 go to service
                        // methods, 4 pauses in place and sets 5, 5 resumes and sets 4, and any
                        // other value changes nothing. The old value b is what is copied to
                        // projectionManager.state at the end.
                        byte b = sessionController.state;
                        if (!(b == 2 || b == 7)) {
                            if (b == 4) {
                                ScreencastService screencastService4 = (ScreencastService) commentHeader4.service;
                                ScreenRecorder screenRecorder = screencastService4.recorder;
                                if (screenRecorder != null) {
                                    ErrorLogger.log(ScreenRecorder.class.getSimpleName(), "paused");
                                    VideoEncoderWrapper videoEncoderWrapper = screenRecorder.videoEncoder;
                                    // Under the encoder lock, a running and not stopped video
                                    // encoder records the pause time in microseconds; only the
                                    // first pause stores it, so repeated pauses keep the original
                                    // time.
                                    synchronized (videoEncoderWrapper.lock) {
                                        if (videoEncoderWrapper.running && !videoEncoderWrapper.stopped) {
                                            SyncState syncState = videoEncoderWrapper.syncState;
                                            long nanoTime = System.nanoTime() / 1000;
                                            if (!syncState.paused) {
                                                syncState.pausedAt = nanoTime;
                                                syncState.paused = true;
                                            }
                                        }
                                    }
                                    if (screenRecorder.audioEnabled) {
                                        AudioEncoderWrapper audioEncoderWrapper = screenRecorder.audioEncoder;
                                        if (audioEncoderWrapper.started && !audioEncoderWrapper.paused) {
                                            audioEncoderWrapper.paused = true;
                                        }
                                    }
                                    ScreencastService screencastService5 = (ScreencastService) screenRecorder.listener.owner;
                                    SessionController sessionController2 = screencastService5.sessionController;
                                    if (sessionController2 != null) {
                                        // The timer removes its pending tick and saves elapsed as
                                        // now minus startTime, so resuming can continue from that
                                        // total.
                                        ElapsedTimer timer = sessionController2.timer();
                                        if (!timer.paused) {
                                            timer.handler().removeCallbacks(timer.tickRunnable);
                                            timer.elapsed = System.currentTimeMillis() - timer.startTime;
                                            timer.paused = true;
                                        }
                                        sessionController2.state = (byte) 5;
                                        ImageView imageView = sessionController2.playPauseView;
                                        imageView.getClass();
                                        imageView.setImageResource(R.drawable.ic_play_arrow);
                                        TextView textView = sessionController2.statusView;
                                        textView.getClass();
                                        textView.setText(R.string.resume);
                                        Animator animator = sessionController2.animator;
                                        if (animator != null && animator.isRunning()) {
                                            Animator animator2 = sessionController2.animator;
                                            animator2.getClass();
                                            animator2.pause();
                                        }
                                    }
                                    // Status code 5 is broadcast within the package for pause;
                                    // resume below sends 6.
                                    Intent intent5 = new Intent("actionScreencastStatus");
                                    intent5.putExtra("stopScreencastStatusCode", 5);
                                    AppUtils.sendPackageIntent(screencastService5, intent5);
                                }
                            } else if (b == 5) {
                                ScreencastService screencastService6 = (ScreencastService) commentHeader4.service;
                                ScreenRecorder screenRecorder2 = screencastService6.recorder;
                                if (screenRecorder2 != null) {
                                    ErrorLogger.log(ScreenRecorder.class.getSimpleName(), "resumed");
                                    VideoEncoderWrapper videoEncoderWrapper2 = screenRecorder2.videoEncoder;
                                    synchronized (videoEncoderWrapper2.lock) {
                                        // Resuming also requires the encoder to have started,
                                        // which pausing does not check.
                                        if (videoEncoderWrapper2.running && !videoEncoderWrapper2.stopped && videoEncoderWrapper2.started) {
                                            SyncState syncState2 = videoEncoderWrapper2.syncState;
                                            long nanoTime2 = System.nanoTime() / 1000;
                                            if (syncState2.paused) {
                                                // The paused span is added and clamped at zero:
                                                // pausedAt 1,000,000 µs with now at 3,500,000 µs
                                                // adds 2,500,000. A sync-frame request follows so
                                                // output restarts on a key frame; if the codec
                                                // refuses, the error is logged and the next natural
                                                // key frame is used.
                                                syncState2.totalPaused += Math.max(0L, nanoTime2 - syncState2.pausedAt);
                                                syncState2.paused = false;
                                                syncState2.syncRequested = true;
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("request-sync", 0);
                                                try {
                                                    videoEncoderWrapper2.codec.setParameters(bundle);
                                                } catch (RuntimeException e) {
                                                    ErrorLogger.log("VideoEncoder", "Sync frame request failed; waiting for the next key frame: ".concat(String.valueOf(e)));
                                                }
                                            }
                                        }
                                    }
                                    if (screenRecorder2.audioEnabled) {
                                        AudioEncoderWrapper audioEncoderWrapper2 = screenRecorder2.audioEncoder;
                                        if (audioEncoderWrapper2.started && audioEncoderWrapper2.paused) {
                                            audioEncoderWrapper2.paused = false;
                                        }
                                    }
                                    ScreencastService screencastService7 = (ScreencastService) screenRecorder2.listener.owner;
                                    SessionController sessionController3 = screencastService7.sessionController;
                                    if (sessionController3 != null) {
                                        ElapsedTimer timer2 = sessionController3.timer();
                                        if (timer2.paused) {
                                            timer2.resume();
                                        }
                                        sessionController3.state = (byte) 4;
                                        ImageView imageView2 = sessionController3.playPauseView;
                                        imageView2.getClass();
                                        imageView2.setImageResource(R.drawable.ic_pause);
                                        TextView textView2 = sessionController3.statusView;
                                        textView2.getClass();
                                        textView2.setText(R.string.pause);
                                        Animator animator3 = sessionController3.animator;
                                        if (animator3 != null && animator3.isRunning()) {
                                            Animator animator4 = sessionController3.animator;
                                            animator4.getClass();
                                            animator4.resume();
                                        }
                                    }
                                    Intent intent6 = new Intent("actionScreencastStatus");
                                    intent6.putExtra("stopScreencastStatusCode", 6);
                                    AppUtils.sendPackageIntent(screencastService7, intent6);
                                }
                            }
                        } else {
                            // State 7 starts the overlay permission flow on API 34 or later, and
                            // below that starts and then immediately pauses recording; state 2
                            // only pauses.
                            ScreencastService screencastService8 = (ScreencastService) commentHeader4.service;
                            if (b == 7) {
                                if (AppUtils.isApi34OrLater()) {
                                    screencastService8.launchOverlayPermission();
                                } else {
                                    screencastService8.startRecording();
                                    ((ScreencastService) commentHeader4.service).pauseRecording();
                                }
                            } else {
                                screencastService8.pauseRecording();
                            }
                        }
                        ProjectionManager projectionManager = ((ScreencastService) commentHeader4.service).projectionManager;
                        if (projectionManager != null) {
                            projectionManager.state = b;
                            break;
                        }
                    } else {
                        return;
                    }
                }
                break;
            case 24: {
                PasswordToggle passwordToggle = (PasswordToggle) this.target;
                EditText passwordField = passwordToggle.editText;
                if (passwordField != null) {
                    // The cursor end is saved before the transformation changes and restored
                    // afterwards so the caret stays in place; -1, meaning no selection, is
                    // skipped.
                    int selectionEnd = passwordField.getSelectionEnd();
                    EditText currentField = passwordToggle.editText;
                    // Text counts as masked only when a PasswordTransformationMethod is installed;
                    // any other method, or none, switches to masked.
                    boolean masked = currentField != null
                            && currentField.getTransformationMethod() instanceof PasswordTransformationMethod;
                    EditText toggledField = passwordToggle.editText;
                    if (masked) {
                        toggledField.setTransformationMethod(null);
                    } else {
                        toggledField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggle.editText.setSelection(selectionEnd);
                    }
                    passwordToggle.refreshIcon();
                }
                break;
            }
            case 25:
                PermissionActivity permissionActivity = (PermissionActivity) this.target;
                view.getClass();
                View view4 = permissionActivity.grantButton;
                view4.getClass();
                if (view.getId() == view4.getId()) {
                    // attemptCount grows on every grant tap, whatever permission type is shown.
                    permissionActivity.attemptCount++;
                    PermissionType permissionType = permissionActivity.permissionType;
                    if (permissionType == PermissionType.OVERLAY) {
                        // The static BaseActivity.requestCode is set before any check. When
                        // overlay is already granted, onPermissionGranted runs only on API 26 or
                        // 27; on other levels the tap does nothing more.
                        BaseActivity.requestCode = 100;
                        if (!PermissionUtils.canDrawOverlay(permissionActivity)) {
                            // The package URI points the settings screen at this app's own entry.
                            intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + permissionActivity.getPackageName()));
                            permissionActivity.prepareSettingsLaunch();
                            ActivityResultLauncher activityResultLauncher = permissionActivity.settingsLauncher;
                            activityResultLauncher.getClass();
                            activityResultLauncher.launch(intent);
                            break;
                        } else if (AppUtils.isApi26Or27()) {
                            permissionActivity.onPermissionGranted(permissionType);
                            break;
                        }
                    } else if (permissionType == PermissionType.WRITE_SETTINGS_BRIGHTNESS || permissionType == PermissionType.WRITE_SETTINGS_VOLUME || permissionType == PermissionType.WRITE_SETTINGS_LOCK_ROTATION) {
                        // Write-settings types use the activity's stored code. When already
                        // granted, 103, 104 and 105 map back to brightness, volume and lock
                        // rotation, and any other code grants nothing.
                        int writeRequestCode = BaseActivity.requestCode = permissionActivity.writeSettingsRequestCode;
                        if (!Settings.System.canWrite(permissionActivity)) {
                            intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                            intent.setData(Uri.parse("package:" + permissionActivity.getPackageName()));
                            permissionActivity.prepareSettingsLaunch();
                            ActivityResultLauncher activityResultLauncher2 = permissionActivity.settingsLauncher;
                            activityResultLauncher2.getClass();
                            activityResultLauncher2.launch(intent);
                            break;
                        } else {
                            switch (writeRequestCode) {
                                case 103:
                                    permissionActivity.onPermissionGranted(PermissionType.WRITE_SETTINGS_BRIGHTNESS);
                                    break;
                                case 104:
                                    permissionActivity.onPermissionGranted(PermissionType.WRITE_SETTINGS_VOLUME);
                                    break;
                                case 105:
                                    permissionActivity.onPermissionGranted(PermissionType.WRITE_SETTINGS_LOCK_ROTATION);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                    } else if (permissionType == PermissionType.USAGE_STATS_SETTINGS) {
                        BaseActivity.requestCode = 109;
                        if (!PermissionUtils.hasUsageStatsPermission(permissionActivity)) {
                            Intent intent7 = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                            permissionActivity.prepareSettingsLaunch();
                            ActivityResultLauncher activityResultLauncher3 = permissionActivity.settingsLauncher;
                            activityResultLauncher3.getClass();
                            activityResultLauncher3.launch(intent7);
                            break;
                        } else {
                            permissionActivity.onPermissionGranted(PermissionType.USAGE_STATS_SETTINGS);
                            break;
                        }
                    } else if (permissionType == PermissionType.DND) {
                        // Notification-policy access is checked through NotificationManager;
                        // already granted calls onPermissionGranted, otherwise the policy settings
                        // screen opens via the launcher.
                        BaseActivity.requestCode = 106;
                        Object systemService = permissionActivity.getSystemService("notification");
                        systemService.getClass();
                        if (((NotificationManager) systemService).isNotificationPolicyAccessGranted()) {
                            permissionActivity.onPermissionGranted(PermissionType.DND);
                            break;
                        } else {
                            intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                            permissionActivity.prepareSettingsLaunch();
                            ActivityResultLauncher activityResultLauncher4 = permissionActivity.settingsLauncher;
                            activityResultLauncher4.getClass();
                            activityResultLauncher4.launch(intent);
                            break;
                        }
                    } else if (permissionType == PermissionType.ACCESSIBILITY) {
                        // Accessibility only records request code 1001 here and launches nothing.
                        BaseActivity.requestCode = 1001;
                        break;
                    } else {
                        PermissionType permissionType2 = PermissionType.READ_PHONE_STATE;
                        if (permissionType == permissionType2) {
                            PermissionUtils.requestPermissionWithRationale(permissionActivity, new String[]{"android.permission.READ_PHONE_STATE"}, 1003, permissionType2);
                            break;
                        } else {
                            PermissionType permissionType3 = PermissionType.READ_SIM_CARD;
                            if (permissionType == permissionType3) {
                                // READ_SIM_CARD asks for both location permissions and adds
                                // READ_PHONE_STATE only when it is not held yet; all three use
                                // code 1004.
                                if (PermissionUtils.hasPhoneStatePermission(permissionActivity)) {
                                    PermissionUtils.requestPermissionWithRationale(permissionActivity, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1004, permissionType3);
                                    break;
                                } else {
                                    PermissionUtils.requestPermissionWithRationale(permissionActivity, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE"}, 1004, permissionType3);
                                    break;
                                }
                            } else {
                                PermissionType permissionType4 = PermissionType.READ_LOCATION;
                                if (permissionType == permissionType4) {
                                    PermissionUtils.requestPermissionWithRationale(permissionActivity, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1007, permissionType4);
                                    break;
                                } else {
                                    PermissionType permissionType5 = PermissionType.WRITE_STORAGE;
                                    if (permissionType == permissionType5) {
                                        // From API 33 storage is treated as granted without a
                                        // request; below it both storage permissions are requested
                                        // with code 1002.
                                        if (AppUtils.isApi33OrLater()) {
                                            permissionActivity.onPermissionGranted(PermissionType.WRITE_STORAGE);
                                            break;
                                        } else {
                                            PermissionUtils.requestPermissionWithRationale(permissionActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1002, permissionType5);
                                            break;
                                        }
                                    } else {
                                        PermissionType permissionType6 = PermissionType.RECORD_AUDIO_SCREENCAST;
                                        // Both record-audio types share code 1005 and pass their
                                        // own type along, so the result can be routed back to the
                                        // right feature.
                                        if (permissionType == permissionType6 || permissionType == PermissionType.RECORD_AUDIO_SOUNDVIZ) {
                                            String[] strArr = {"android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS"};
                                            permissionType.getClass();
                                            PermissionUtils.requestPermissionWithRationale(permissionActivity, strArr, 1005, permissionType);
                                            break;
                                        } else {
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    View view5 = permissionActivity.adbGuideButton;
                    view5.getClass();
                    if (view.getId() == view5.getId()) {
                        // The guide is first opened with a VIEW intent; any exception falls back
                        // to the in-app WebViewActivity, and if that is also not found the error
                        // goes to ErrorReporter.
                        try {
                            intent = new Intent("android.intent.action.VIEW", Uri.parse("https://tutorials.example/adb/index.html"));
                            permissionActivity.startActivity(intent);
                            break;
                        } catch (Exception e2) {
                            try {
                                intent = new Intent(permissionActivity, WebViewActivity.class).putExtra("webView", WebPageType.GUIDE_ADB);
                                permissionActivity.startActivity(intent);
                                break;
                            } catch (ActivityNotFoundException e3) {
                                ErrorReporter.getInstance().logException(e3);
                                break;
                            }
                        }
                    } else if (view.getId() == R.id.askLaterBtn) {
                        ((SharedPreferences.Editor) permissionActivity.preferences.editor).putBoolean("firstLaunch", false).apply();
                        permissionActivity.finish();
                        break;
                    }
                }
                break;
            case 26:
                ((TrackSelectionDialog) this.target).setExpanded(!((TrackSelectionDialog) this.target).expanded);
                break;
            case 27:
                onAudioAutoClick(view);
                break;
            case 28:
                onSettingItemClick(view);
                break;
            default: {
                // Turns text tracks off.
                TrackSelectionDialog owner = ((DialogHolder) this.target).owner;
                // Reached by any action not matched above. Behind the same player guard as
                // onAudioAutoClick, overrides for this type are cleared and language, role and
                // flag preferences reset; unlike that method the type is not re-enabled and no
                // sub-label is written.
                PlayerHandle player = owner.player;
                if (player != null && ((PlayerController) player).supportsCommand(29)) {
                    TrackParams currentParams = ((PlayerController) owner.player).getTrackParams();
                    PlayerHandle targetPlayer = owner.player;
                    SelectionParams selectionParams = (SelectionParams) currentParams;
                    SelectionParamsBuilder builder = new SelectionParamsBuilder(selectionParams);
                    builder.clearOverridesForType(3);
                    builder.resetLanguages();
                    builder.resetRoles();
                    builder.resetFlags();
                    TrackParams updatedParams = builder.build();
                    ((PlayerController) targetPlayer).setTrackParams(updatedParams);
                    owner.settingsWindow.dismiss();
                }
                break;
            }
        }
    }
}
