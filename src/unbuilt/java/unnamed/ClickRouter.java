/*
 * Routes clicks from many unrelated screens through one View.OnClickListener: each instance stores
 * a type byte and two objects, and onClick casts target and data to the classes that type expects
 * before acting. Depending on the type, a click opens activities and dialogs, starts a rewarded-ad
 * flow, edits overlay crosshair or panel-handle settings, or writes preferences, reading state the
 * owning screens keep in their own fields. The router's own fields are final, so every change
 * lands on the target, the data object or their collaborators. A router must be built with the
 * type byte that matches the objects passed in, or the casts in onClick throw ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.BoostActivity;
import com.melbeto.gamemode.activity.BoostRechargeActivity;
import com.melbeto.gamemode.activity.MainActivity;
import com.melbeto.gamemode.activity.settings.ReportIssueActivity;
import com.melbeto.gamemode.ads.rewards.RewardActivity;
import com.melbeto.gamemode.ads.type.RewardType;
import com.melbeto.gamemode.billing.BillingActivity;
import com.melbeto.gamemode.fragment.game_activity.activity.GameActivityDetailActivity;
import com.melbeto.gamemode.fragment.game_launcher.bottomsheet.appList.model.AppInfo;
import com.melbeto.gamemode.fragment.game_mode.panel.BrightnessActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.EngineActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.GamePanelActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.HapticActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.ElneLorActivity;
import com.melbeto.gamemode.fragment.game_recorder.activity.ScreenshotViewActivity;
import com.melbeto.gamemode.fragment.game_recorder.model.Screenshot;
import com.melbeto.gamemode.service.OverlayService;
import com.melbeto.gamemode.ui.indicatorSeekbar.IndicatorSeekBar;
import com.github.colorpicker.ColorPanelView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shared click listener for several screens; clickType selects the handler,
 * target and data carry the objects that handler works on.
 */
public final class ClickRouter implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 14 have their own cases, and any other byte,
     * negative ones included, falls to the default game-launcher pin branch.
     */
    public final byte clickType;
    /**
     * Second object of the pair, such as a view, binding, list item or string; its class depends
     * on clickType and is only known by the cast in the matching case.
     */
    public final Object data;
    /**
     * Object that owns the state the handler reads or changes, usually the activity, fragment,
     * dialog or adapter that created this router.
     */
    public final Object target;

    /**
     * The first argument becomes target and the second becomes data, so callers must pass the
     * owner first and the payload second.
     */
    public ClickRouter(Object obj, Object obj2, byte b) {
        this.clickType = b;
        this.target = obj;
        this.data = obj2;
    }

    /**
     * Fixes the type at 8, the app-detail branch; the holder argument is not stored, so onClick
     * sees only the session and the AppInfo.
     */
    public ClickRouter(ImageLoadingSession imageLoadingSession, AppInfo appInfo, ImageViewHolder imageViewHolder) {
        this.clickType = (byte) 8;
        this.target = imageLoadingSession;
        this.data = appInfo;
    }

    /**
     * Every view id check below compares against views held by target or data, so one router
     * instance can serve several buttons of the same screen.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Default ad unit string; case 9 keeps it for BOOSTER_RECHARGE and replaces it only for
        // GAMEMODE_NET_OPTIMIZER, while case 0 passes the same literal directly.
        String str = "ca-app-pub-0000000000000000/0000000000";
        // Shared by cases 11 and 12: the save action and the media-type dialog both use SCREENSHOT
        // unless the video button picks VIDEO.
        MediaType mediaType = MediaType.SCREENSHOT;
        switch (this.clickType) {
            case 0:
                BoostRechargeActivity boostRechargeActivity = (BoostRechargeActivity) this.target;
                MaterialButton materialButton = (MaterialButton) ((HistoryCardBinding) this.data).deleteButton;
                int i = BoostRechargeActivity.requestCode;
                boolean zIsPro = boostRechargeActivity.prefs.getSettings().isPro();
                AppPreferences appPreferences = boostRechargeActivity.prefs;
                // All three conditions must hold: a pro setting, no recharge already running, and
                // stored charge progress below 100; at progress 100, or on a second tap while one
                // runs, nothing happens.
                if (zIsPro && !boostRechargeActivity.rechargeInProgress && appPreferences.getBoosterChargeProgress() < 100) {
                    // Set before the ad is requested so a quick second tap fails the check above
                    // instead of starting a second recharge.
                    boostRechargeActivity.rechargeInProgress = true;
                    // The button is switched to a loading look and a wait label at once, whether
                    // or not an ad loader exists.
                    ForegroundNotifier.setLoading(materialButton, boostRechargeActivity);
                    materialButton.setText(R.string.please_wait);
                    AdLoader adLoader = boostRechargeActivity.adLoader;
                    if (adLoader != null) {
                        adLoader.showRewardedAd(boostRechargeActivity, "ca-app-pub-0000000000000000/0000000000");
                    }
                    PendingAdTask pendingAdTask = boostRechargeActivity.adTask;
                    // The started flag makes the delayed task post only once per task object; a
                    // null task is skipped without error.
                    if (pendingAdTask != null && !pendingAdTask.started) {
                        pendingAdTask.started = true;
                        DelayedRunnable delayedRunnable = new DelayedRunnable(pendingAdTask, (byte) 4);
                        pendingAdTask.runnable = delayedRunnable;
                        // The runnable is kept on the task as well as posted, so the task holds a
                        // reference to what it scheduled 100 ms later.
                        pendingAdTask.handler.postDelayed(delayedRunnable, 100L);
                    }
                }
                break;
            case 1:
                ColorPickerDialog colorPickerDialog = (ColorPickerDialog) this.target;
                ColorPanelView colorPanelView = (ColorPanelView) this.data;
                int[] iArr = ColorPickerDialog.presets;
                // Each preset panel carries a Boolean tag that is true only for the panel picked
                // last; a tag of true means this tap is on the already-picked panel and acts as
                // confirmation.
                if (!(view.getTag() instanceof Boolean) || !((Boolean) view.getTag()).booleanValue()) {
                    // First tap on a panel: remember its colour and clear the adapter's selection
                    // with -1 so no other preset stays highlighted.
                    colorPickerDialog.selectedColor = colorPanelView.getColor();
                    PresetAdapter presetAdapter = colorPickerDialog.adapter;
                    presetAdapter.selectedIndex = -1;
                    presetAdapter.notifyDataSetChanged();
                    // Walks every child of the grid and redraws its check mark, so exactly the
                    // tapped panel shows the checked image and all others show none.
                    for (int i2 = 0; i2 < colorPickerDialog.grid.getChildCount(); i2++) {
                        FrameLayout frameLayout = (FrameLayout) colorPickerDialog.grid.getChildAt(i2);
                        ColorPanelView view2 = (ColorPanelView) frameLayout.findViewById(R.id.cpv_color_panel_view);
                        ImageView view3 = (ImageView) frameLayout.findViewById(R.id.cpv_color_image_view);
                        // Resource 0 removes the image, so untapped panels show no check mark.
                        view3.setImageResource(view2 == view ? R.drawable.cpv_preset_checked : 0);
                        // Check mark tint: a tapped panel with luminance at or above 0.65 gets an
                        // opaque black tint (MEASURED_STATE_MASK is 0xFF000000) so the mark stays
                        // visible on a light colour; e.g. white, luminance 1.0, gives a black
                        // mark.
                        if (view2 == view && ColorMath.luminance(view2.getColor()) >= 0.65d) {
                            view3.setColorFilter(ViewCompat.MEASURED_STATE_MASK, PorterDuff.Mode.SRC_IN);
                        } else if (Color.alpha(view2.getColor()) > 165) {
                            view3.setColorFilter(null);
                        } else {
                            view3.setColorFilter(ViewCompat.MEASURED_STATE_MASK, PorterDuff.Mode.SRC_IN);
                        }
                        // Writing the tag for every panel keeps the invariant that only one panel
                        // has true, which the check at the top relies on for the confirming tap.
                        view2.setTag(Boolean.valueOf(view2 == view));
                    }
                } else {
                    // Second tap on the same panel commits the stored colour and closes the
                    // dialog.
                    colorPickerDialog.selectColor(colorPickerDialog.selectedColor);
                    colorPickerDialog.dismiss();
                }
                break;
            case 2:
                EngineActivity engineActivity = (EngineActivity) this.target;
                View view4 = (View) this.data;
                int i3 = EngineActivity.requestCode;
                // These getClass calls throw NullPointerException on a null value, so a missing
                // view or field fails at this point rather than deeper in the handler.
                view.getClass();
                // Only the colour button reacts; clicks on any other view routed here do nothing.
                if (view.getId() == engineActivity.colorButton.getId()) {
                    ColorDialogBuilder colorDialogBuilder = ColorPickerDialog.newBuilder();
                    colorDialogBuilder.dialogType = 0;
                    // The picker opens on the engine screen's current colour, with dialog type 0.
                    colorDialogBuilder.color = engineActivity.color;
                    ColorPickerDialog colorPickerDialog2 = new ColorPickerDialog();
                    Bundle bundle3 = new Bundle();
                    // The argument keys must match the ones ColorPickerDialog reads back; the
                    // builder's presets, flags and title are copied one by one, and the button
                    // labels are fixed string resources.
                    bundle3.putInt("id", 0);
                    bundle3.putInt("dialogType", colorDialogBuilder.dialogType);
                    bundle3.putInt("color", colorDialogBuilder.color);
                    bundle3.putIntArray("presets", colorDialogBuilder.presets);
                    bundle3.putBoolean("alpha", colorDialogBuilder.alphaSlider);
                    bundle3.putBoolean("allowCustom", colorDialogBuilder.customButton);
                    bundle3.putBoolean("allowPresets", colorDialogBuilder.presetsButton);
                    bundle3.putInt("dialogTitle", colorDialogBuilder.dialogTitle);
                    bundle3.putBoolean("showColorShades", colorDialogBuilder.showColorShades);
                    bundle3.putInt("colorShape", colorDialogBuilder.colorShape);
                    bundle3.putInt("presetsButtonText", R.string.cpv_presets);
                    bundle3.putInt("customButtonText", R.string.cpv_custom);
                    bundle3.putInt("selectedButtonText", R.string.cpv_select);
                    colorPickerDialog2.setArguments(bundle3);
                    // The listener gets the engine activity and the data view, so the chosen
                    // colour can be applied to that view when the dialog reports it.
                    colorPickerDialog2.listener = new EngineColorListener(engineActivity, view4);
                    // An empty tag is used, so the dialog cannot be looked up by tag later.
                    colorPickerDialog2.show(engineActivity.getSupportFragmentManager(), "");
                }
                break;
            case 3:
                HistoryRowBuilder historyRowBuilder = (HistoryRowBuilder) this.target;
                AppUsageItem appUsageItem = (AppUsageItem) this.data;
                GameLauncherCallback gameLauncherCallback = (GameLauncherCallback) historyRowBuilder.callback;
                // A row with no callback set ignores the click; otherwise the callback receives
                // the item's AppInfo.
                if (gameLauncherCallback != null) {
                    gameLauncherCallback.invoke(appUsageItem.info);
                }
                break;
            case 4:
                GameModeFragment gameModeFragment = (GameModeFragment) this.target;
                PanelActivityMap panelActivityMap = (PanelActivityMap) this.data;
                view.getClass();
                CompoundButton compoundButton = gameModeFragment.controlPanelSwitch;
                compoundButton.getClass();
                // Every panel feature needs the control panel switch on first; with it off, the
                // else branch at the end shows a hint instead.
                if (compoundButton.isChecked()) {
                    View view5 = gameModeFragment.brightnessSettingsLyt;
                    view5.getClass();
                    // Brightness settings open only when the brightness switch is also on;
                    // otherwise the user gets a toast and the switch is flashed to show where to
                    // turn it on.
                    if (view.getId() == view5.getId()) {
                        CompoundButton compoundButton2 = gameModeFragment.brightnessSwitch;
                        compoundButton2.getClass();
                        if (compoundButton2.isChecked()) {
                            gameModeFragment.startActivity(new Intent(gameModeFragment.mainActivity, (Class<?>) BrightnessActivity.class));
                        } else {
                            Toast.makeText(gameModeFragment.mainActivity, "Please Enable Brightness Controller!", 0).show();
                            GameModeFragment.flashBackground(gameModeFragment.brightnessSwitch);
                        }
                    } else {
                        View view6 = gameModeFragment.elneLorLyt;
                        view6.getClass();
                        // This feature opens without any further check.
                        if (view.getId() == view6.getId()) {
                            gameModeFragment.startActivity(new Intent(gameModeFragment.mainActivity, (Class<?>) ElneLorActivity.class));
                        } else {
                            View view7 = gameModeFragment.hapticLyt;
                            view7.getClass();
                            if (view.getId() == view7.getId()) {
                                // Haptic settings are pro only; other users are sent to the
                                // billing screen instead.
                                if (gameModeFragment.settings.getLicense().isPro()) {
                                    gameModeFragment.startActivity(new Intent(gameModeFragment.mainActivity, (Class<?>) HapticActivity.class));
                                } else {
                                    gameModeFragment.startActivity(new Intent(gameModeFragment.mainActivity, (Class<?>) BillingActivity.class));
                                }
                            } else {
                                // Any other feature is looked up by the clicked view's id in the
                                // panel map; an id with no entry returns null and takes the error
                                // path below.
                                Class cls = (Class) panelActivityMap.get(view.getId());
                                if (cls != null) {
                                    Intent intent = new Intent(gameModeFragment.mainActivity, (Class<?>) cls);
                                    MainActivity mainActivity = gameModeFragment.mainActivityRef;
                                    // The safe starter is used when the main activity reference is
                                    // set; otherwise the fragment starts the activity itself.
                                    if (mainActivity != null) {
                                        AppUtils.startActivitySafely(mainActivity, intent);
                                    } else {
                                        gameModeFragment.startActivity(intent);
                                    }
                                } else {
                                    // An unmapped feature shows an error toast and opens the issue
                                    // report screen with a fixed title and description.
                                    Toast.makeText(gameModeFragment.mainActivity, "Error launching feature: contact developer", 0).show();
                                    Intent intent2 = new Intent(gameModeFragment.mainActivity, (Class<?>) ReportIssueActivity.class);
                                    intent2.putExtra("title", "GameMode");
                                    intent2.putExtra("desc", "Unable to Launch GameMode's Features.");
                                    gameModeFragment.startActivity(intent2);
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(gameModeFragment.mainActivity, "Please Enable GamePanel first!", 0).show();
                    NestedScrollView nestedScrollView = gameModeFragment.scrollView;
                    nestedScrollView.getClass();
                    // The arguments are the negated current scroll offsets, i.e. the distance from
                    // the present position back to (0, 0); the switch is then flashed.
                    nestedScrollView.v(0 - nestedScrollView.getScrollX(), 0 - nestedScrollView.getScrollY(), false);
                    GameModeFragment.flashBackground(gameModeFragment.controlPanelSwitch);
                }
                break;
            case 5:
                GamePanelActivity gamePanelActivity = (GamePanelActivity) this.target;
                ListViewRefs listViewRefs = (ListViewRefs) this.data;
                // Reads the static show-hide type; it is overwritten further down from preferences
                // in the size branch.
                int i6 = GamePanelActivity.showHideType;
                int id = view.getId();
                View view8 = gamePanelActivity.handleAnchor;
                Handler handler = gamePanelActivity.handler;
                AppPreferences appPreferences2 = gamePanelActivity.prefs;
                view8.getClass();
                // Three paths follow: the handle anchor opens a colour picker and returns, the
                // size button builds the size screen, and any other view builds the position
                // screen.
                if (id == view8.getId()) {
                    Bundle bundle = new Bundle();
                    bundle.putIntArray("colors", gamePanelActivity.getResources().getIntArray(R.array.array_colors));
                    // The stored handle colour, or the fallback colour when none is saved, is
                    // passed both as the selected colour and as the original one the picker starts
                    // from.
                    int i7 = ((SharedPreferences) appPreferences2.getPermissions().preferences).getInt("panelHandleViewColor", Color.parseColor("#93b5f9"));
                    bundle.putInt("selected_color", i7);
                    bundle.putInt("origina_selected_color", i7);
                    // The picker closes as soon as a colour is chosen; the listener built with
                    // byte 29 receives the choice.
                    bundle.putBoolean("should_dismiss_on_color_selected", true);
                    bundle.putInt("border_width", 2);
                    HandleColorListener handleColorListener = new HandleColorListener(gamePanelActivity, (byte) 29);
                    ColorPickerFragment colorPickerFragment = new ColorPickerFragment();
                    colorPickerFragment.setArguments(bundle);
                    colorPickerFragment.listener = handleColorListener;
                    colorPickerFragment.show(gamePanelActivity.getSupportFragmentManager(), "dialog_for_handle");
                    return;
                }
                // Size screen: each required child view is looked up in turn, and the first one
                // missing stops the chain and falls through to the warning after the nested
                // blocks.
                if (view.getId() == ((TextView) listViewRefs.sizeButton).getId()) {
                    View viewInflate = LayoutInflater.from(gamePanelActivity).inflate(R.layout.frame_handle_size_settings, (ViewGroup) null, false);
                    // i8 tracks the id of the first required view that is missing
                    int i8 = R.id.btnReset;
                    MaterialButton materialButton2 = (MaterialButton) ViewFinder.findView(viewInflate, R.id.btnReset);
                    if (materialButton2 != null) {
                        i8 = R.id.close;
                        ImageView imageView = (ImageView) ViewFinder.findView(viewInflate, R.id.close);
                        if (imageView != null) {
                            i8 = R.id.handleView;
                            FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findView(viewInflate, R.id.handleView);
                            if (frameLayout2 != null) {
                                i8 = R.id.linearLayout14;
                                LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(viewInflate, R.id.linearLayout14);
                                if (linearLayout != null) {
                                    i8 = R.id.sliderHeight;
                                    IndicatorSeekBar indicatorSeekBar = (IndicatorSeekBar) ViewFinder.findView(viewInflate, R.id.sliderHeight);
                                    if (indicatorSeekBar != null) {
                                        i8 = R.id.sliderOpacity;
                                        IndicatorSeekBar indicatorSeekBar2 = (IndicatorSeekBar) ViewFinder.findView(viewInflate, R.id.sliderOpacity);
                                        if (indicatorSeekBar2 != null) {
                                            i8 = R.id.sliderWidth;
                                            IndicatorSeekBar indicatorSeekBar3 = (IndicatorSeekBar) ViewFinder.findView(viewInflate, R.id.sliderWidth);
                                            if (indicatorSeekBar3 != null) {
                                                // Reached only when all seven lookups succeed; the
                                                // inflated root is the layout that gets attached at
                                                // the end of this branch.
                                                ConstraintLayout constraintLayout = (ConstraintLayout) viewInflate;
                                                HandleViewBinding handleViewBindingBind = HandleViewBinding.bind(LayoutInflater.from(gamePanelActivity).inflate(R.layout.overlay_control_panel_handle, (ViewGroup) null, false));
                                                // The activity now points at this screen's handle
                                                // container and handle view; later listeners and the
                                                // show-hide logic read these fields.
                                                gamePanelActivity.handleContainer = frameLayout2;
                                                gamePanelActivity.handleView = handleViewBindingBind.handle;
                                                frameLayout2.addView(handleViewBindingBind.root);
                                                View view9 = gamePanelActivity.handleView;
                                                view9.getClass();
                                                // A view inflated here has not been laid out yet, so
                                                // its width and height are normally 0, and the
                                                // dimension resources below supply the sizes
                                                // instead.
                                                gamePanelActivity.handleWidth = view9.getWidth();
                                                View view10 = gamePanelActivity.handleView;
                                                view10.getClass();
                                                gamePanelActivity.handleHeight = view10.getHeight();
                                                if (gamePanelActivity.handleWidth == 0) {
                                                    gamePanelActivity.handleWidth = gamePanelActivity.getResources().getDimensionPixelSize(R.dimen.panel_handle_width);
                                                }
                                                if (gamePanelActivity.handleHeight == 0) {
                                                    gamePanelActivity.handleHeight = gamePanelActivity.getResources().getDimensionPixelSize(R.dimen.panel_handle_height);
                                                }
                                                // One listener serves all three sliders and is given
                                                // all three, so a change on any slider can read the
                                                // others.
                                                HandleSizeChangeListener handleSizeChangeListener = new HandleSizeChangeListener(indicatorSeekBar3, gamePanelActivity, indicatorSeekBar, indicatorSeekBar2);
                                                indicatorSeekBar3.setOnSeekChangeListener(handleSizeChangeListener);
                                                indicatorSeekBar.setOnSeekChangeListener(handleSizeChangeListener);
                                                indicatorSeekBar2.setOnSeekChangeListener(handleSizeChangeListener);
                                                // Listeners are set before the saved values are
                                                // applied; width and height default to 0 and opacity
                                                // to 1.0 when nothing is stored.
                                                indicatorSeekBar3.setProgress(((SharedPreferences) appPreferences2.getPermissions().preferences).getInt("panelHandleSizeWidth", 0));
                                                indicatorSeekBar.setProgress(((SharedPreferences) appPreferences2.getPermissions().preferences).getInt("panelHandleSizeHeight", 0));
                                                indicatorSeekBar2.setProgress(((SharedPreferences) appPreferences2.getPermissions().preferences).getFloat("panelHandleOpacity", 1.0f));
                                                // The close icon and the reset button share one
                                                // listener that knows all three sliders.
                                                HandleSizeButtonListener handleSizeButtonListener = new HandleSizeButtonListener(imageView, gamePanelActivity, materialButton2, indicatorSeekBar3, indicatorSeekBar, indicatorSeekBar2);
                                                imageView.setOnClickListener(handleSizeButtonListener);
                                                materialButton2.setOnClickListener(handleSizeButtonListener);
                                                // The stored orientation entry is resolved from the
                                                // current screen orientation, and the restore
                                                // runnable is posted 100 ms later with mode byte 2,
                                                // where the position screen uses 1.
                                                int iResolveOrientation = appPreferences2.getPermissions().resolveOrientation(HashUtils.getScreenOrientation(gamePanelActivity));
                                                handler.postDelayed(new PositionRestoreRunnable(gamePanelActivity, iResolveOrientation, (byte) 2), 100L);
                                                // A stored value of 0 means no choice saved, so the
                                                // device default type is looked up and also written
                                                // to the static field.
                                                int i9 = ((SharedPreferences) appPreferences2.getPermissions().preferences).getInt("gamePanelShowHideType", 0);
                                                GamePanelActivity.showHideType = i9;
                                                if (i9 == 0) {
                                                    i9 = HashUtils.getDefaultShowHideType(gamePanelActivity);
                                                    GamePanelActivity.showHideType = i9;
                                                }
                                                // For show-hide type 1 the preview handle is hidden
                                                // while the overlay service runs and shown
                                                // otherwise; other types leave its visibility as
                                                // inflated.
                                                if (i9 == 1) {
                                                    int i10 = OverlayService.DEFAULT_START_FLAGS;
                                                    if (MediaUtils.isServiceRunning(gamePanelActivity, OverlayService.class)) {
                                                        View handleContainer = gamePanelActivity.handleContainer;
                                                        handleContainer.getClass();
                                                        handleContainer.setVisibility(8);
                                                    } else {
                                                        View handleContainer2 = gamePanelActivity.handleContainer;
                                                        handleContainer2.getClass();
                                                        handleContainer2.setVisibility(0);
                                                    }
                                                }
                                                constraintLayout.getClass();
                                                // The screen is attached only after all listeners
                                                // and values are set.
                                                gamePanelActivity.attachLayout(constraintLayout);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Logs the resource name of the first missing view and leaves without
                    // attaching anything.
                    Logger3.logWarning("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i8)));
                    return;
                }
                // Position screen: same first-missing-view chain as the size screen, tracked in
                // i11.
                View viewInflate2 = LayoutInflater.from(gamePanelActivity).inflate(R.layout.frame_handle_position_settings, (ViewGroup) null, false);
                // i11 tracks the id of the first required view that is missing
                int i11 = R.id.applyChangesBtn;
                MaterialButton materialButton3 = (MaterialButton) ViewFinder.findView(viewInflate2, R.id.applyChangesBtn);
                if (materialButton3 != null) {
                    i11 = R.id.close;
                    ImageView imageView2 = (ImageView) ViewFinder.findView(viewInflate2, R.id.close);
                    if (imageView2 != null) {
                        i11 = R.id.handle;
                        View viewT = ViewFinder.findView(viewInflate2, R.id.handle);
                        if (viewT != null) {
                            // The handle view is bound only to confirm the include's children
                            // exist; the returned binding is not kept.
                            HandleViewBinding.bind(viewT);
                            i11 = R.id.handleSliderImg;
                            ImageView imageView3 = (ImageView) ViewFinder.findView(viewInflate2, R.id.handleSliderImg);
                            if (imageView3 != null) {
                                i11 = R.id.handleView;
                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(viewInflate2, R.id.handleView);
                                if (linearLayout2 != null) {
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) viewInflate2;
                                    // These fields are replaced on every open, so close, apply and
                                    // the touch listener work on the views of the screen just
                                    // built.
                                    gamePanelActivity.handleContainer = linearLayout2;
                                    gamePanelActivity.handleSliderImg = imageView3;
                                    gamePanelActivity.applyButton = materialButton3;
                                    // Close and apply share one listener class, told apart by byte
                                    // 0 and 1.
                                    imageView2.setOnClickListener(new HandleButtonClickListener(gamePanelActivity, (byte) 0));
                                    View view11 = gamePanelActivity.applyButton;
                                    view11.getClass();
                                    view11.setOnClickListener(new HandleButtonClickListener(gamePanelActivity, (byte) 1));
                                    int iResolveOrientation2 = appPreferences2.getPermissions().resolveOrientation(HashUtils.getScreenOrientation(gamePanelActivity));
                                    handler.postDelayed(new PositionRestoreRunnable(gamePanelActivity, iResolveOrientation2, (byte) 1), 100L);
                                    // The touch listener is given the screen orientation read now,
                                    // before the orientation request made at the end of this
                                    // branch.
                                    HandlePositionTouchListener handlePositionTouchListener = new HandlePositionTouchListener(gamePanelActivity, HashUtils.getScreenOrientation(gamePanelActivity));
                                    View view12 = gamePanelActivity.handleSliderImg;
                                    view12.getClass();
                                    view12.setOnTouchListener(handlePositionTouchListener);
                                    constraintLayout2.getClass();
                                    gamePanelActivity.attachLayout(constraintLayout2);
                                    // From API 30 the status and navigation bars are hidden
                                    // through the window insets controller when one exists; older
                                    // versions use the legacy system UI visibility flags.
                                    if (AppUtils.isApi30OrLater()) {
                                        if (gamePanelActivity.getWindow().getInsetsController() != null) {
                                            gamePanelActivity.getWindow().getInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                                            WindowInsetsHelper.applyInsetsController(gamePanelActivity.getWindow().getInsetsController());
                                        }
                                    } else {
                                        gamePanelActivity.getWindow().getDecorView().setSystemUiVisibility(5894);
                                    }
                                    // Portrait and landscape views also lock the orientation,
                                    // setting mode 1 with SCREEN_ORIENTATION_PORTRAIT (1) or mode
                                    // 2 with SCREEN_ORIENTATION_LANDSCAPE (0); any other view
                                    // keeps the current orientation.
                                    if (view.getId() == ((TextView) listViewRefs.portraitView).getId()) {
                                        gamePanelActivity.orientationMode = 1;
                                        gamePanelActivity.setRequestedOrientation(1);
                                        break;
                                    }
                                    if (view.getId() == ((TextView) listViewRefs.landscapeView).getId()) {
                                        gamePanelActivity.orientationMode = 2;
                                        gamePanelActivity.setRequestedOrientation(0);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup in the position chain failed; nothing was attached.
                Logger3.logWarning("Missing required view with ID: ".concat(viewInflate2.getResources().getResourceName(i11)));
                return;
            case 6:
                MainActivity mainActivity2 = (MainActivity) this.target;
                String str2 = (String) this.data;
                Intent intent3 = new Intent(mainActivity2, (Class<?>) BoostActivity.class);
                // The package to boost goes as an extra, and the intent is limited to this app's
                // own package.
                intent3.putExtra("pkg", str2);
                intent3.setPackage(mainActivity2.getPackageName());
                // apply writes the package to preferences without waiting; it is saved before the
                // boost screen starts.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) mainActivity2.prefs.editor;
                editor.putString("launchPkg", str2);
                editor.apply();
                AppUtils.startActivitySafely(mainActivity2, intent3);
                break;
            case 7:
                CrosshairPanel crosshairPanel = (CrosshairPanel) this.target;
                OverlayService overlayService = (OverlayService) this.data;
                // Clicks are ignored while the crosshair panel is disabled; the style list is
                // checked first, then the colour list.
                if (crosshairPanel.enabled) {
                    CrosshairPrefs crosshairPrefs = crosshairPanel.prefs;
                    EmojiHelperDelegate emojiHelperDelegate = crosshairPanel.holder;
                    ArrayList arrayList = crosshairPanel.styles;
                    // Style list: the tapped image gets the active background and every other
                    // image the inactive one, so exactly one style looks selected.
                    if (AsyncInitializer.containsView(arrayList, (ImageView) view)) {
                        // indexOf returns the first match; the overlay image and the saved
                        // position both follow this index.
                        int iIndexOf = arrayList.indexOf(view);
                        Iterator it = arrayList.iterator();
                        it.getClass();
                        while (it.hasNext()) {
                            Object next = it.next();
                            next.getClass();
                            ImageView imageView4 = (ImageView) next;
                            if (imageView4 == view) {
                                imageView4.setBackground(overlayService.getDrawable(R.drawable.bg_crosshair_active));
                                if (emojiHelperDelegate != null) {
                                    // Index maps to a drawable: 1 to crosshair_2, 2 to
                                    // crosshair_3, 3 to crosshair_4, 4 to crosshair_5; index 0 or
                                    // anything above 4 keeps crosshair_1. E.g. index 3 shows
                                    // crosshair_4.
                                    int i12 = R.drawable.crosshair_1;
                                    if (iIndexOf != 1) {
                                        if (iIndexOf != 2) {
                                            if (iIndexOf != 3) {
                                                if (iIndexOf == 4) {
                                                    i12 = R.drawable.crosshair_5;
                                                }
                                            } else {
                                                i12 = R.drawable.crosshair_4;
                                            }
                                        } else {
                                            i12 = R.drawable.crosshair_3;
                                        }
                                    } else {
                                        i12 = R.drawable.crosshair_2;
                                    }
                                    // The resource is stored on the controller before show, and
                                    // the image is updated directly only when the crosshair view
                                    // already exists.
                                    CrosshairOverlayController crosshairOverlayController = (CrosshairOverlayController) emojiHelperDelegate.controller;
                                    crosshairOverlayController.crosshairImageRes = i12;
                                    crosshairOverlayController.show();
                                    ImageView imageView5 = crosshairOverlayController.crosshairView;
                                    if (imageView5 != null) {
                                        imageView5.setImageResource(i12);
                                    }
                                    // The saved size is applied again after each style change.
                                    crosshairOverlayController.setScaleFactor(crosshairPrefs.getCrossHairSize());
                                }
                                SharedPreferences.Editor editor2 = (SharedPreferences.Editor) crosshairPrefs.editor;
                                // Saved even when no overlay holder exists, so the choice survives
                                // without an active overlay.
                                editor2.putInt("selectedCrosshairLitePosition", iIndexOf);
                                editor2.apply();
                            } else {
                                imageView4.setBackground(overlayService.getDrawable(R.drawable.bg_crosshair_inactive));
                            }
                        }
                    } else {
                        // Colour list: same highlight pattern, but the index selects a tint colour
                        // instead of an image.
                        ArrayList arrayList2 = crosshairPanel.liteStyles;
                        if (AsyncInitializer.containsView(arrayList2, view)) {
                            int iIndexOf2 = arrayList2.indexOf(view);
                            Iterator it2 = arrayList2.iterator();
                            it2.getClass();
                            while (it2.hasNext()) {
                                Object next2 = it2.next();
                                next2.getClass();
                                ImageView imageView6 = (ImageView) next2;
                                if (imageView6 == view) {
                                    imageView6.setBackground(overlayService.getDrawable(R.drawable.bg_crosshair_active));
                                    if (emojiHelperDelegate != null) {
                                        // The colour is stored on the controller even when no
                                        // crosshair view exists yet, and is applied to the image
                                        // only if it does.
                                        int iColorForIndex = CrosshairPanel.colorForIndex(iIndexOf2);
                                        CrosshairOverlayController crosshairOverlayController2 = (CrosshairOverlayController) emojiHelperDelegate.controller;
                                        crosshairOverlayController2.crosshairColorFilter = iColorForIndex;
                                        ImageView imageView7 = crosshairOverlayController2.crosshairView;
                                        if (imageView7 != null) {
                                            imageView7.setColorFilter(iColorForIndex);
                                        }
                                    }
                                    SharedPreferences.Editor editor3 = (SharedPreferences.Editor) crosshairPrefs.editor;
                                    // Saved under its own key, separate from the style position.
                                    editor3.putInt("selectedCrosshairLiteColorPosition", iIndexOf2);
                                    editor3.apply();
                                } else {
                                    imageView6.setBackground(overlayService.getDrawable(R.drawable.bg_crosshair_inactive));
                                }
                            }
                        }
                    }
                }
                break;
            case 8:
                AppClickContext appClickContext = ((ImageLoadingSession) this.target).buffer;
                // Nothing happens when the session has no click context or the AppInfo is null.
                if (appClickContext != null) {
                    ListBinding listBinding = (ListBinding) appClickContext.listBinding;
                    MainActivity mainActivity3 = (MainActivity) appClickContext.context;
                    AppInfo appInfo = (AppInfo) this.data;
                    if (appInfo != null) {
                        Intent intent4 = new Intent(mainActivity3, (Class<?>) GameActivityDetailActivity.class);
                        intent4.putExtra("game", appInfo);
                        // Pro users start the detail screen directly; others go through the safe
                        // starter.
                        if (listBinding.settings.getLicense().isPro()) {
                            mainActivity3.startActivity(intent4);
                        } else {
                            AppUtils.startActivitySafely(mainActivity3, intent4);
                        }
                    }
                }
                break;
            case 9:
                SessionData sessionData = (SessionData) this.target;
                RewardActivity rewardActivity = (RewardActivity) this.data;
                int i13 = RewardActivity.requestCode;
                view.getClass();
                MaterialButton materialButton4 = (MaterialButton) sessionData.infoButton;
                MaterialButton materialButton5 = (MaterialButton) sessionData.rewardButton;
                // Three buttons share this router: info opens a dialog, reward starts the ad flow,
                // upgrade opens billing; other views do nothing.
                if (view.getId() == materialButton4.getId()) {
                    new RewardInfoDialog().show(rewardActivity.getSupportFragmentManager(), "this");
                } else if (view.getId() == materialButton5.getId()) {
                    // The rewarded flag makes the reward flow start once per screen; later taps on
                    // the reward button are ignored.
                    if (!rewardActivity.rewarded) {
                        ForegroundNotifier.setLoading(materialButton5, rewardActivity);
                        materialButton5.setText(R.string.please_wait);
                        AdLoader adLoader2 = rewardActivity.adLoader;
                        if (adLoader2 != null) {
                            RewardType rewardType = rewardActivity.rewardType;
                            // The ad unit depends on the reward type: net optimizer uses its own
                            // unit, booster recharge keeps the default from the top of the method.
                            switch (rewardType) {
                                case GAMEMODE_NET_OPTIMIZER:
                                    str = "ca-app-pub-0000000000000000/1111111111";
                                    break;
                                case BOOSTER_RECHARGE:
                                    break;
                                // Any other reward type is reported and the method returns before
                                // rewarded is set and before the task is posted, so the button
                                // stays in its loading state.
                                default:
                                    Logger3.reportUnexpectedState();
                                    return;
                            }
                            adLoader2.showRewardedAd(rewardActivity, str);
                        }
                        // Set even when no ad loader exists, so the task below runs in either
                        // case.
                        rewardActivity.rewarded = true;
                        PendingAdTask pendingAdTask2 = rewardActivity.adTask;
                        // Unlike case 0, a null task throws here instead of being skipped.
                        pendingAdTask2.getClass();
                        if (!pendingAdTask2.started) {
                            pendingAdTask2.started = true;
                            DelayedRunnable delayedRunnable2 = new DelayedRunnable(pendingAdTask2, (byte) 4);
                            pendingAdTask2.runnable = delayedRunnable2;
                            pendingAdTask2.handler.postDelayed(delayedRunnable2, 100L);
                        }
                    }
                } else if (view.getId() == ((MaterialButton) sessionData.upgradeButton).getId()) {
                    // Opens billing without any further check.
                    rewardActivity.startActivity(new Intent(rewardActivity, (Class<?>) BillingActivity.class));
                }
                break;
            case 10:
                ScreenshotHolder screenshotHolder = (ScreenshotHolder) this.target;
                Screenshot screenshot = (Screenshot) this.data;
                int adapterPosition = screenshotHolder.currentPosition();
                // A position of -1 is skipped, so a holder without a current position does not
                // open the viewer.
                if (adapterPosition != -1) {
                    ScreenshotListFragment screenshotListFragment = ((ScreenshotListBinding) screenshotHolder.itemBinding.binding).fragment;
                    Intent intent5 = new Intent(screenshotListFragment.getContext(), (Class<?>) ScreenshotViewActivity.class);
                    intent5.putExtra("screenshotUrl", screenshot);
                    intent5.putExtra("position", adapterPosition);
                    // Launched through the fragment's launcher so the fragment receives the
                    // viewer's result; the screenshot and its list position go as extras.
                    screenshotListFragment.viewerLauncher.launch(intent5);
                }
                break;
            case 11:
                ScreenshotViewActivity screenshotViewActivity = (ScreenshotViewActivity) this.target;
                ComponentHolder componentHolder = (ComponentHolder) this.data;
                int i14 = ScreenshotViewActivity.requestCode;
                // The tertiary icon saves the current file as a screenshot; the secondary icon
                // opens the menu popup.
                if (view.getId() == ((ImageView) componentHolder.tertiary).getId()) {
                    FlagDefaults.saveToStorage(screenshotViewActivity, screenshotViewActivity.screenshotHolder.mediaFile, mediaType);
                } else if (view.getId() == ((ImageView) componentHolder.secondary).getId()) {
                    // Any open popup is dismissed before a new one replaces it, so only one menu
                    // is shown at a time.
                    ScreenshotMenuPopup screenshotMenuPopup = screenshotViewActivity.popup;
                    if (screenshotMenuPopup != null) {
                        screenshotMenuPopup.dismiss();
                    }
                    ScreenshotMenuPopup screenshotMenuPopup2 = new ScreenshotMenuPopup(screenshotViewActivity.screenshotHolder, new KeyMaterial(screenshotViewActivity));
                    screenshotViewActivity.popup = screenshotMenuPopup2;
                    screenshotMenuPopup2.show(0);
                }
                break;
            case 12:
                SettingsBinding settingsBinding2 = (SettingsBinding) this.target;
                GameRecorderSettingsFragment gameRecorderSettingsFragment = (GameRecorderSettingsFragment) this.data;
                // The clicked view id picks the dialog; ids that match none of the buttons do
                // nothing.
                if (view.getId() == settingsBinding2.recordTypeBtn.getId()) {
                    RecordingTypeDialog recordingTypeDialog = new RecordingTypeDialog();
                    FragmentManager childFragmentManager = gameRecorderSettingsFragment.getChildFragmentManager();
                    // Existing arguments are reused so values already set on the dialog are kept,
                    // with the recording type key added.
                    Bundle arguments = recordingTypeDialog.getArguments();
                    if (arguments == null) {
                        arguments = new Bundle();
                    }
                    arguments.putString("dialog_recording_type", "MEDIA");
                    recordingTypeDialog.setArguments(arguments);
                    recordingTypeDialog.dialogType = 1;
                    recordingTypeDialog.show(childFragmentManager, "this");
                } else if (view.getId() == settingsBinding2.resolutionBtn1.getId()) {
                    // Each resolution button opens the quality dialog with its own slot number, 1
                    // to 4.
                    new QualityDialog().showDialog(gameRecorderSettingsFragment.getChildFragmentManager(), 1);
                } else if (view.getId() == settingsBinding2.resolutionBtn2.getId()) {
                    new QualityDialog().showDialog(gameRecorderSettingsFragment.getChildFragmentManager(), 2);
                } else if (view.getId() == settingsBinding2.resolutionBtn3.getId()) {
                    new QualityDialog().showDialog(gameRecorderSettingsFragment.getChildFragmentManager(), 3);
                } else if (view.getId() == settingsBinding2.resolutionBtn4.getId()) {
                    new QualityDialog().showDialog(gameRecorderSettingsFragment.getChildFragmentManager(), 4);
                } else if (view.getId() == settingsBinding2.micSourceBtn.getId() || view.getId() == settingsBinding2.systemAudioBtn.getId() || view.getId() == settingsBinding2.audioOptionBtn.getId()) {
                    AudioSettingsDialogFragment audioSettingsDialogFragment = new AudioSettingsDialogFragment();
                    if (view.getId() == settingsBinding2.micSourceBtn.getId()) {
                        audioSettingsDialogFragment.showSettingsType(gameRecorderSettingsFragment.getChildFragmentManager(), 3);
                    } else if (view.getId() == settingsBinding2.systemAudioBtn.getId()) {
                        audioSettingsDialogFragment.showSettingsType(gameRecorderSettingsFragment.getChildFragmentManager(), 1);
                    } else if (view.getId() == settingsBinding2.audioOptionBtn.getId()) {
                        audioSettingsDialogFragment.showSettingsType(gameRecorderSettingsFragment.getChildFragmentManager(), 4);
                    }
                } else if (view.getId() == settingsBinding2.videoTypeBtn.getId() || view.getId() == settingsBinding2.mediaTypeBtn.getId()) {
                    MediaTypeDialog mediaTypeDialog = new MediaTypeDialog();
                    if (view.getId() == settingsBinding2.videoTypeBtn.getId()) {
                        mediaTypeDialog.showDialog(gameRecorderSettingsFragment.getChildFragmentManager(), MediaType.VIDEO);
                    } else {
                        mediaTypeDialog.showDialog(gameRecorderSettingsFragment.getChildFragmentManager(), mediaType);
                    }
                }
                break;
            case 13:
                StorageSpinnerAdapter storageSpinnerAdapter = (StorageSpinnerAdapter) this.target;
                StorageItem storageItem = (StorageItem) this.data;
                CallbackAdapter callbackAdapter = storageSpinnerAdapter.callback;
                StorageLocation2 storageLocation2 = storageItem.location;
                // Choosing EXTERNAL only saves the location and leaves the items' selected flags
                // unchanged; other locations become the single selected item.
                if (storageLocation2 == StorageLocation2.EXTERNAL) {
                    callbackAdapter.saveStorageLocation(storageLocation2);
                } else {
                    // Clears the flag on every item, skipping null ones, before marking the tapped
                    // item, so one item stays selected.
                    for (int i15 = 0; i15 < storageSpinnerAdapter.getCount(); i15++) {
                        StorageItem storageItem2 = (StorageItem) storageSpinnerAdapter.getItem(i15);
                        if (storageItem2 != null) {
                            storageItem2.selected = false;
                        }
                    }
                    storageItem.selected = true;
                    callbackAdapter.saveStorageLocation(storageLocation2);
                }
                break;
            case 14:
                VideoActionSheet videoActionSheet = (VideoActionSheet) this.target;
                MaterialCardView materialCardView = (MaterialCardView) this.data;
                Bundle arguments2 = videoActionSheet.getArguments();
                Bundle bundle2 = new Bundle();
                // The action is delete when the tapped view is the card passed as data; any other
                // view sends share.
                bundle2.putString("action", view.getId() == materialCardView.getId() ? "delete" : "share");
                // Without arguments the result carries only the action, with no video or position.
                if (arguments2 != null) {
                    bundle2.putParcelable("video", arguments2.getParcelable("arg_video"));
                    bundle2.putInt("position", arguments2.getInt("arg_position"));
                }
                // The result is sent to the parent fragment manager under the sheet's result key
                // before the sheet closes.
                videoActionSheet.getParentFragmentManager().Z(bundle2, "video_bottom_sheet_action");
                videoActionSheet.dismiss();
                break;
            default:
                // Handles clickType 15 and every byte outside 0 to 14.
                GameLauncherHolder gameLauncherHolder = (GameLauncherHolder) this.target;
                PinRequestEvent pinRequestEvent = (PinRequestEvent) this.data;
                GameLauncherCallback gameLauncherCallback2 = gameLauncherHolder.callback;
                // A holder with no callback ignores the click; otherwise the pin request goes to
                // the callback.
                if (gameLauncherCallback2 != null) {
                    gameLauncherCallback2.invoke(pinRequestEvent);
                }
                break;
        }
    }
}
