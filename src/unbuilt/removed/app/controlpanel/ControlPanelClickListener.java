// Record of the kind cut from src/wip/java/app/controlpanel/ControlPanelClickListener.java: case 10 is the
// colour-picker library's own preset-swatch click handler (jaredrummler ColorPickerDialog: cpv_ views, tag
// confirms, luminance >= 0.65 check-mark tint); no app code constructs it. Verbatim.

            case 10: {
                ColorChooserDialog colorDialog = (ColorChooserDialog) target;
                ColorPanelView colorPanel = (ColorPanelView) extra;

                // A Boolean true tag marks the swatch that is already chosen. Clicking it a second
                // time confirms the colour, notifies the listener and closes the dialog.
                if ((view.getTag() instanceof Boolean) && ((Boolean) view.getTag()).booleanValue()) {
                    colorDialog.notifyColorSelected(colorDialog.selectedColor);
                    colorDialog.dismiss();
                    break;
                }

                // Any other click moves the selection to the clicked panel's colour. The preset
                // adapter's selection is cleared with -1 so no preset shows as chosen at the same
                // time.
                colorDialog.selectedColor = colorPanel.getColor();
                PresetColorAdapter selectionHost = colorDialog.presetAdapter;
                selectionHost.selectedPosition = -1;
                selectionHost.notifyDataSetChanged();

                // Every cell is revisited. Only the cell holding the clicked panel gets the check
                // mark and a true tag, so the next click on it confirms.
                for (int index = 0; index < colorDialog.presetContainer.getChildCount(); index++) {
                    FrameLayout cell = (FrameLayout) colorDialog.presetContainer.getChildAt(index);
                    ColorPanelView cellColor = (ColorPanelView) cell.findViewById(2131362081);
                    ImageView checkMark = (ImageView) cell.findViewById(2131362078);

                    checkMark.setImageResource(cellColor == view ? 2131230939 : 0);
                    // A black tint keeps the check mark visible on light swatches (luminance at
                    // least 0.65) or translucent ones (alpha up to 165 of 255). Other cells keep
                    // the drawable's own colour.
                    if (cellColor == view && ColorUtils.calculateLuminance(cellColor.getColor()) >= 0.65 ||
                            Color.alpha(cellColor.getColor()) <= 165) {
                        checkMark.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                    } else {
                        checkMark.setColorFilter(null);
                    }

                    // The result is autoboxed to Boolean, which is what the instanceof test at the
                    // top of this case expects.
                    cellColor.setTag(cellColor == view);
                }
                break;
            }


// Second cut: kinds 1, 2, 4, 6, 7 and 9, another version's screens and panels (screenshot viewer binding,
// media holder, screencast option dialogs, crosshair lite/full panels and overlay control panel, permission
// dialog), none of which main-program code constructs (it builds kinds 3, 5, 8 and 10/default). The imports
// only these kinds used come first. Verbatim.
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import common.AudioProjectionMode;
import app.main.DelegatingHolder;
import callback.ActivityCallback;
import androidx.core.content.ContextCompat;
import controls.ArrowPadBinding;
import view.click.CrosshairLiteState;
import view.click.CrosshairPanelState;
import crosshair.CrosshairSelectListener;
import view.click.CrosshairVectorState;
import crosshair.PanelDragListener;
import crosshair.PanelTabClickListener;
import crosshair.PositionClickListener;
import crosshair.SeekChangeListener;
import crosshairadapter.CrosshairColorAdapter;
import crosshairadapter.CrosshairStyleAdapter;
import gamepanel.ProjectionController;
import haptic.HapticProjector;
import app.version.ObjectHolder;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import litebinding.CrosshairLitePanelBinding;
import app.overlay.MeterInfoOverlay;
import modepicker.ModeDialog;
import options.OptionDialog;
import overlaybinding.OverlayBinding;
import receivers.ReceiverRegistrar;
import compat.ConnectionTypeResolver;
import screen.ScreenUtils;
import panelbinding.CrosshairPanelBinding;
import permission.NetOptimizerListener;
import permissiondialog.PermissionDialog;
import pickers.PickerDialog;
import projection.ProjectionSessionFactory;
import app.receiver.DispatchReceiver;
import recorder.ScreenRecorder;
import recorder.ScreenRecorderApi34;
import rotation.RotationHelper;
import rowbinding.RowBinding;
import app.ui.capture.ScreencastFragment;
import screencast.ScreenshotClickHandler;
import app.gallery.screens.ScreenshotsFragment;
import screencast.SessionCallback;
import app.ui.adapter.MediaViewHolder;
import soundviz.AudioProjector;
import task.ScreenshotTask;
import themes.ThemeDialog;
import touch.TouchForwardListener;
import overlay.OverlayView;
import overlay.SystemUiVisibilityListener;
import app.util2.AppUtils;
import viewbinding.ScreenshotViewBinding;
import androidx.viewbinding.ViewBindings;
import z.AppSettings;
import z.activity.base.permission.OverlayPermissionActivity;
import z.activity.base.permission.PermissionActivity;
import z.fragment.game_recorder.activity.ScreenshotViewActivity;
import z.fragment.game_recorder.model.Screenshot;
import z.ui.FSLyt;
import z.ui.indicatorSeekbar.IndicatorSeekBar;
import z.ui.switchbutton.SwitchButton;

            case 1: {
                ScreenshotViewActivity host = (ScreenshotViewActivity) target;
                ScreenshotViewBinding binding = (ScreenshotViewBinding) extra;
                // The secondary button shares the file at the screenshot's path. The primary
                // button runs ScreenshotTask with callback code 3.
                if (view.getId() == ((ImageView) binding.secondaryButton).getId()) {
                    ProjectionSessionFactory.share(host, host.screenshot.path);
                } else if (view.getId() == ((ImageView) binding.primaryButton).getId()) {
                    Screenshot screenshot = host.screenshot;
                    ActivityCallback callback = new ActivityCallback(host, 3);
                    new ScreenshotTask(screenshot, callback).execute(0);
                }
                break;
            }

            case 2: {
                MediaViewHolder holder = (MediaViewHolder) target;
                ScreenshotClickHandler handler = (ScreenshotClickHandler) holder.adapter.clickHandler;
                // The position is read at click time, so it reflects any moves since binding. It
                // is -1 (NO_POSITION) if the item has left the adapter.
                int position = holder.getAbsoluteAdapterPosition();
                ScreenshotsFragment fragment = handler.fragment;
                Context context = fragment.getContext();
                Intent intent = new Intent(context, ScreenshotViewActivity.class);
                intent.putExtra("screenshotUrl", (Screenshot) extra);
                intent.putExtra("position", position);
                fragment.screenshotLauncher.launch(intent);
                break;
            }

            case 4: {
                ScreencastFragment fragment = (ScreencastFragment) target;
                SessionCallback callback = (SessionCallback) extra;
                OptionDialog dialog;
                if (view.getId() ==
                        fragment.modeButton.getId()) {
                    // The mode button uses a new callback bound to the fragment, not the shared
                    // callback passed in as extra.
                    ModeDialog modeDialog = new ModeDialog(new SessionCallback(fragment));
                    FragmentManager manager = fragment.getChildFragmentManager();
                    int mode = 1;
                    modeDialog.mode = mode;
                    modeDialog.show(manager, "this");
                } else if (view.getId() ==
                        fragment.resolutionButton.getId()) {
                    // Resolution, bitrate and frame rate share one dialog class and the extra
                    // callback. They differ only by mode: 1, 2 and 3.
                    dialog = new OptionDialog(callback);
                    FragmentManager manager = fragment.getChildFragmentManager();
                    int mode = 1;
                    dialog.mode = mode;
                    dialog.show(manager, "this");
                } else if (view.getId() ==
                        fragment.bitrateButton.getId()) {
                    dialog = new OptionDialog(callback);
                    FragmentManager manager = fragment.getChildFragmentManager();
                    int mode = 2;
                    dialog.mode = mode;
                    dialog.show(manager, "this");
                } else if (view.getId() ==
                        fragment.frameRateButton.getId()) {
                    dialog = new OptionDialog(callback);
                    FragmentManager manager = fragment.getChildFragmentManager();
                    int mode = 3;
                    dialog.mode = mode;
                    dialog.show(manager, "this");
                } else if (view.getId() == fragment.orientationButton.getId() || view.getId() == fragment.countdownButton.getId() || view.getId() == fragment.storageButton.getId()) {
                    // Orientation, countdown and storage share one picker and one callback. Their
                    // modes are 3, 1 and 4.
                    ObjectHolder callbackWrapper = new ObjectHolder(fragment, 5);
                    PickerDialog pickerDialog = new PickerDialog(0);
                    pickerDialog.callback = callbackWrapper;
                    pickerDialog.settings = AppSettings.getInstance();
                    if (view.getId() == fragment.orientationButton.getId()) {
                        int mode = 3;
                        pickerDialog.mode = mode;
                        pickerDialog.show(fragment.getChildFragmentManager(), "this");
                    } else if (view.getId() == fragment.countdownButton.getId()) {
                        int mode = 1;
                        pickerDialog.mode = mode;
                        pickerDialog.show(fragment.getChildFragmentManager(), "this");
                    } else if (view.getId() == fragment.storageButton.getId()) {
                        int mode = 4;
                        pickerDialog.mode = mode;
                        pickerDialog.show(fragment.getChildFragmentManager(), "this");
                    }
                } else if (view.getId() == fragment.overlayThemeButton.getId() || view.getId() == fragment.panelThemeButton.getId()) {
                    // The overlay theme uses mode 1 and the panel theme mode 2, with a shared
                    // callback.
                    SessionCallback cb = new SessionCallback(fragment);
                    ThemeDialog themeDialog = new ThemeDialog(0);
                    themeDialog.callback = cb;
                    themeDialog.settings = AppSettings.getInstance();
                    if (view.getId() == fragment.overlayThemeButton.getId()) {
                        themeDialog.mode = 1;
                        themeDialog.show(fragment.getChildFragmentManager(), "this");
                    } else {
                        themeDialog.mode = 2;
                        themeDialog.show(fragment.getChildFragmentManager(), "this");
                    }
                }
                break;
            }

            case 6: {
                CrosshairLiteState panel = (CrosshairLiteState) target;
                Context context = (Context) extra;
                // Clicks are ignored while the panel is disabled.
                if (!panel.enabled) {
                    break;
                }

                AppSettings settings = panel.settings;
                DelegatingHolder holder = panel.callback;
                // The index is the view's position in its list. For example, the third colour
                // option gives 2, which is both saved and used to look up the colour.
                if (panel.styleViews.contains((ImageView) view)) {
                    int index = panel.styleViews.indexOf((ImageView) view);
                    // All options are walked so that only the clicked one keeps the selected
                    // background.
                    Iterator<ImageView> it = panel.styleViews.iterator();
                    while (it.hasNext()) {
                        ImageView next = it.next();
                        if (next == view) {
                            next.setBackground(ContextCompat.getDrawable(context, 2131230865));
                            if (holder != null) {
                                int drawable = CrosshairLiteState.styleDrawableAt(index);
                                CrosshairVectorState overlay = (CrosshairVectorState) holder.overlay;
                                // The crosshair view is created on demand before the drawable is
                                // set. The size is then reapplied from preferences, default 20.
                                if (overlay.crosshairView == null) {
                                    overlay.crosshairView = overlay.createCrosshairView();
                                    overlay.attachCrosshairView();
                                }
                                overlay.crosshairView.setVectorDrawable(drawable);
                                overlay.setCrosshairSize(settings.prefs.getInt("crossHairSize", 20));
                            }
                            // The index is saved even when no holder is attached.
                            settings.editor.putInt("selectedCrosshairLitePosition", index).apply();
                        } else {
                            next.setBackground(ContextCompat.getDrawable(context, 2131230866));
                        }
                    }
                } else if (panel.colorViews.contains((ImageView) view)) {
                    int index = panel.colorViews.indexOf((ImageView) view);
                    Iterator<ImageView> it = panel.colorViews.iterator();
                    while (it.hasNext()) {
                        ImageView next = it.next();
                        if (next == view) {
                            next.setBackground(ContextCompat.getDrawable(context, 2131230865));
                            if (holder != null) {
                                holder.setColor(CrosshairLiteState.colorAt(index));
                            }
                            settings.editor.putInt("selectedCrosshairLiteColorPosition", index).apply();
                        } else {
                            next.setBackground(ContextCompat.getDrawable(context, 2131230866));
                        }
                    }
                }
                break;
            }

            case 7: {
                ProjectionController host = (ProjectionController) target;
                Context context = (Context) extra;

                if (view.getId() == host.closeButton.getId()) {
                    // setPackage keeps the dismiss broadcast inside this app.
                    context.sendBroadcast(new Intent("dismiss_control_panel").setPackage(context.getPackageName()));
                } else if (view.getId() == host.brightnessAutoButton.getId()) {
                    host.brightnessAuto = !host.brightnessAuto;
                    host.setBrightnessAuto(host.brightnessAuto);
                    host.settings.editor.putBoolean("enablePanelScreenBrightnessAuto", host.brightnessAuto).apply();
                } else if (view.getId() == host.brightnessLockButton.getId()) {
                    // The slider position is captured before the lock flag toggles.
                    host.lockedBrightness = host.brightnessSeekBar.getProgress();
                    host.brightnessLocked = !host.brightnessLocked;
                    // Without WRITE_SETTINGS the button shows its highlighted background in a
                    // different colour. The lock flag still toggles and is saved.
                    if (!Settings.System.canWrite(host.context)) {
                        host.brightnessLockButton.setBackgroundResource(2131230870);
                        host.brightnessLockButton.setColorFilter(host.context.getColor(2131099860));
                    } else if (host.brightnessLocked) {
                        host.brightnessLockButton.setBackgroundResource(2131230870);
                        host.brightnessLockButton.setColorFilter(host.context.getColor(2131099708));
                    } else {
                        host.brightnessLockButton.setBackgroundResource(0);
                        // -1 is 0xFFFFFFFF, which is opaque white.
                        host.brightnessLockButton.setColorFilter(-1);
                        // Only reached with write access. Unlocking sets screen_brightness_mode to
                        // 1, which is automatic brightness.
                        Settings.System.putInt((ContentResolver) host.brightnessController.resolver, "screen_brightness_mode", 1);
                    }
                    host.settings.editor.putBoolean("enablePanelScreenBrightnessLock", host.brightnessLocked).apply();
                } else {
                    if (view.getId() == host.hideButton.getId()) {
                        if (host.panelHidden) {
                            host.hideButton.setBackgroundResource(0);
                            host.hideButton.setImageResource(2131231214);
                            host.hideButton.setColorFilter(-1);
                            host.panelHidden = false;
                        } else {
                            host.hideButton.setBackgroundResource(2131230870);
                            host.hideButton.setImageResource(2131231215);
                            host.hideButton.setColorFilter(host.context.getColor(2131099708));
                            host.panelHidden = true;
                        }
                    } else if (view.getId() == host.meterButton.getId()) {
                        if (!host.meterShown) {
                            if (host.meterOverlay == null) {
                                host.meterOverlay = new MeterInfoOverlay(context);
                            }
                            host.meterOverlay.createMeterView(host.meterShown);
                            MeterInfoOverlay overlay = host.meterOverlay;
                            if (overlay.windowManager != null) {
                                // The position is computed once per overlay. x defaults to 0 and y
                                // to the status bar height, so a meter without a saved position
                                // sits just below the status bar.
                                if (overlay.position == null) {
                                    int meterX = overlay.settings.prefs.getInt("controlPanelMeter_x", 0);
                                    AppSettings overlaySettings = overlay.settings;
                                    int statusBarHeight = ScreenUtils.topOffset(overlay.context);
                                    overlay.position = ConnectionTypeResolver.makePosition(meterX,
                                            overlaySettings.prefs.getInt("controlPanelMeter_y", statusBarHeight));
                                }
                                if (!overlay.attached) {
                                    if (overlay.meterView == null) {
                                        overlay.meterView = overlay.createMeterView(true);
                                    }
                                    overlay.attached = true;
                                }
                            }
                            host.meterShown = true;
                        } else {
                            MeterInfoOverlay overlay = host.meterOverlay;
                            if (overlay != null) {
                                overlay.hide();
                            }
                            // The overlay is discarded when hidden, and the next show builds a new
                            // one.
                            host.meterOverlay = null;
                            host.meterShown = false;
                        }
                        // The background reflects meterShown after the toggle.
                        host.meterButton.setBackgroundResource(host.meterShown ? 2131230875 : 2131230876);
                    } else if (view.getId() == host.crosshairButton.getId()) {
                        if (!host.crosshairShown) {
                            // The vector overlay is created only once and then kept across hide
                            // and show. Its crosshair view is attached as soon as it is created.
                            if (host.crosshairOverlay == null) {
                                CrosshairVectorState vectorState = new CrosshairVectorState(context);
                                host.crosshairOverlay = vectorState;
                                vectorState.windowManager = (WindowManager) vectorState.context.getSystemService("window");
                                vectorState.crosshairView = vectorState.createCrosshairView();
                                vectorState.attachCrosshairView();
                            }
                            // panelEnableCrosshair (default true) picks the mode. When true, a
                            // settings panel is opened, either lite or full depending on
                            // liteCrosshair. When false, a bare crosshair is shown with a fixed
                            // drawable at size 25.
                            if (host.settings.prefs.getBoolean("panelEnableCrosshair", true)) {
                                CrosshairVectorState vectorState = host.crosshairOverlay;
                                boolean useLite = host.liteCrosshair;
                                // A new DelegatingHolder is installed on every show and seeded
                                // with the saved style and colour indices. It is handed to the
                                // panel so the panel's edits reach the overlay.
                                DelegatingHolder delegatingHolder = new DelegatingHolder(vectorState);
                                vectorState.callback = delegatingHolder;
                                delegatingHolder.setStyleIndex(vectorState.getStyleIndex());
                                vectorState.callback.setColorIndex(vectorState.getColorIndex());
                                int crosshairSize = vectorState.crosshairSize;
                                Context context2 = vectorState.context;
                                Object crosshairState;
                                if (useLite) {
                                    DelegatingHolder delegatingHolder2 = vectorState.callback;
                                    crosshairState = new CrosshairLiteState(context2, crosshairSize, delegatingHolder2);
                                } else {
                                    DelegatingHolder delegatingHolder2 = vectorState.callback;
                                    crosshairState = new CrosshairPanelState(context2, crosshairSize, delegatingHolder2);
                                }
                                vectorState.panel = crosshairState;
                                // The lite and full branches build the same window: a tab bar, a
                                // style page, a position page and drag handling. The lite panel
                                // uses four fixed style and four fixed colour ImageViews; the full
                                // panel uses two horizontal lists.
                                if (crosshairState instanceof CrosshairLiteState) {
                                    CrosshairLiteState liteState = (CrosshairLiteState) crosshairState;
                                    boolean enabled = vectorState.enabled;
                                    Context liteContext = liteState.context;
                                    liteState.windowManager = (WindowManager) liteContext.getSystemService("window");
                                    OverlayBinding overlayBinding = OverlayBinding.inflate(LayoutInflater.from(liteContext));
                                    liteState.root = (ConstraintLayout) overlayBinding.root;
                                    ((TextView) overlayBinding.liteLabel).setVisibility(0);
                                    ImageView collapseButton = (ImageView) overlayBinding.collapseButton;
                                    AppCompatButton styleTabButton = (AppCompatButton) overlayBinding.styleTabButton;
                                    FrameLayout contentFrame = (FrameLayout) overlayBinding.contentFrame;
                                    AppCompatButton positionTabButton = (AppCompatButton) overlayBinding.positionTabButton;
                                    PanelTabClickListener tabListener = new PanelTabClickListener(liteState, collapseButton,
                                            styleTabButton, contentFrame, positionTabButton, 1);
                                    CrosshairLitePanelBinding liteBinding = CrosshairLitePanelBinding.inflate(LayoutInflater.from(liteContext));
                                    liteState.styleView = liteBinding.root;
                                    liteState.sizeSeekBar = liteBinding.sizeSeekBar;
                                    liteState.opacitySeekBar = liteBinding.opacitySeekBar;
                                    SeekChangeListener.log("OverlayCrosshairLite", "createFrameStyleView()");
                                    // List order defines the index stored when an option is
                                    // clicked: the first option is index 0, the fourth is index 3.
                                    ArrayList styleViews = liteState.styleViews;
                                    styleViews.clear();
                                    styleViews.add(liteBinding.styleOption1);
                                    styleViews.add(liteBinding.styleOption2);
                                    styleViews.add(liteBinding.styleOption3);
                                    styleViews.add(liteBinding.styleOption4);
                                    ArrayList colorViews = liteState.colorViews;
                                    colorViews.clear();
                                    colorViews.add(liteBinding.colorOption1);
                                    colorViews.add(liteBinding.colorOption2);
                                    colorViews.add(liteBinding.colorOption3);
                                    colorViews.add(liteBinding.colorOption4);
                                    // One kind-6 listener serves all eight options. It tells a
                                    // style click from a colour click by which list contains the
                                    // view.
                                    ControlPanelClickListener optionListener = new ControlPanelClickListener(6, liteState, liteContext);
                                    for (ImageView option : (ArrayList<ImageView>) styleViews) {
                                        option.setOnClickListener(optionListener);
                                    }
                                    for (ImageView option : (ArrayList<ImageView>) colorViews) {
                                        option.setOnClickListener(optionListener);
                                    }
                                    SeekChangeListener seekListener = new SeekChangeListener(liteState, 1);
                                    liteState.opacitySeekBar.setOnSeekChangeListener(seekListener);
                                    liteState.sizeSeekBar.setOnSeekChangeListener(seekListener);
                                    // Both sliders start disabled in both panel variants.
                                    liteState.opacitySeekBar.setEnabled(false);
                                    liteState.sizeSeekBar.setEnabled(false);
                                    RowBinding positionBinding = RowBinding.inflate(LayoutInflater.from(liteContext));
                                    liteState.positionView = (LinearLayout) positionBinding.root;
                                    liteState.titleText = (TextView) positionBinding.second;
                                    ArrowPadBinding arrowPad = (ArrowPadBinding) positionBinding.first;
                                    ImageView centerButton = (ImageView) arrowPad.centerButton;
                                    RowBinding sizeRow = (RowBinding) positionBinding.third;
                                    ImageView decreaseButton = (ImageView) sizeRow.first;
                                    liteState.sizeText = (TextView) sizeRow.third;
                                    liteState.sizeText.setText(String.valueOf(liteState.settings.getCrosshairSize()));
                                    ImageView upButton = (ImageView) arrowPad.upButton;
                                    ImageView downButton = (ImageView) arrowPad.downButton;
                                    ImageView leftButton = (ImageView) arrowPad.leftButton;
                                    ImageView rightButton = (ImageView) arrowPad.rightButton;
                                    ImageView increaseButton = (ImageView) sizeRow.second;
                                    PositionClickListener positionListener = new PositionClickListener(liteState, centerButton,
                                            upButton, downButton, leftButton, rightButton, decreaseButton, increaseButton, 1);
                                    liteState.refreshPosition();
                                    centerButton.setOnClickListener(positionListener);
                                    upButton.setOnClickListener(positionListener);
                                    downButton.setOnClickListener(positionListener);
                                    leftButton.setOnClickListener(positionListener);
                                    rightButton.setOnClickListener(positionListener);
                                    decreaseButton.setOnClickListener(positionListener);
                                    increaseButton.setOnClickListener(positionListener);
                                    collapseButton.setOnClickListener(tabListener);
                                    styleTabButton.setOnClickListener(tabListener);
                                    positionTabButton.setOnClickListener(tabListener);
                                    SwitchCheckListener checkListener = new SwitchCheckListener(liteState, styleTabButton,
                                            positionTabButton, 2);
                                    SwitchButton enableSwitch = (SwitchButton) overlayBinding.enableSwitch;
                                    enableSwitch.setOnCheckedChangeListener(checkListener);
                                    liteState.currentView = liteState.styleView;
                                    // The frame is cleared first so that it holds only the style
                                    // page.
                                    contentFrame.removeAllViews();
                                    contentFrame.addView(liteState.currentView);
                                    // The switch starts at the overlay's enabled state.
                                    enableSwitch.setCheckedImmediately(enabled);
                                    PanelDragListener dragListener = new PanelDragListener(liteState);
                                    liteState.root.setOnTouchListener(dragListener);
                                    WindowManager windowManager = (WindowManager) liteContext.getSystemService("window");
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    windowManager.getDefaultDisplay().getMetrics(metrics);
                                    WindowManager.LayoutParams params = liteState.layoutParams = ConnectionTypeResolver.makePosition(liteState.posX,
                                            liteState.posY);
                                    // Without a window manager the root is set to null. The
                                    // force-dark step below checks for that null before using it.
                                    ViewManager liteWindowManager = liteState.windowManager;
                                    if (liteWindowManager != null) {
                                        liteWindowManager.addView(liteState.root, params);
                                    } else {
                                        liteState.root = null;
                                    }
                                    // Force dark exists from API 29, so on those versions it is
                                    // turned off for the style page, the position page and the
                                    // root.
                                    int sdk = Build.VERSION.SDK_INT;
                                    if (sdk >= 29) {
                                        LinearLayout styleView = liteState.styleView;
                                        if (styleView != null) {
                                            styleView.setForceDarkAllowed(false);
                                        }
                                    }
                                    if (sdk >= 29) {
                                        LinearLayout positionView = liteState.positionView;
                                        if (positionView != null) {
                                            positionView.setForceDarkAllowed(false);
                                        }
                                    }
                                    if (sdk >= 29) {
                                        ConstraintLayout root = liteState.root;
                                        if (root != null) {
                                            root.setForceDarkAllowed(false);
                                        }
                                    }
                                } else {
                                    CrosshairPanelState panelState = (CrosshairPanelState) crosshairState;
                                    boolean enabled = vectorState.enabled;
                                    Context panelContext = panelState.context;
                                    panelState.windowManager = (WindowManager) panelContext.getSystemService("window");
                                    OverlayBinding overlayBinding = OverlayBinding.inflate(LayoutInflater.from(panelContext));
                                    panelState.root = (ConstraintLayout) overlayBinding.root;
                                    ImageView collapseButton = (ImageView) overlayBinding.collapseButton;
                                    AppCompatButton styleTabButton = (AppCompatButton) overlayBinding.styleTabButton;
                                    FrameLayout contentFrame = (FrameLayout) overlayBinding.contentFrame;
                                    AppCompatButton positionTabButton = (AppCompatButton) overlayBinding.positionTabButton;
                                    PanelTabClickListener tabListener = new PanelTabClickListener(panelState, collapseButton,
                                            styleTabButton, contentFrame, positionTabButton, 0);
                                    CrosshairPanelBinding panelBinding = CrosshairPanelBinding.inflate(LayoutInflater.from(panelContext));
                                    panelState.styleView = (LinearLayout) panelBinding.root;
                                    panelState.sizeSeekBar = (IndicatorSeekBar) panelBinding.sizeSeekBar;
                                    panelState.opacitySeekBar = (IndicatorSeekBar) panelBinding.opacitySeekBar;
                                    LinearLayoutManager manager = new LinearLayoutManager(0);
                                    RecyclerView styleList = (RecyclerView) panelBinding.styleList;
                                    styleList.setLayoutManager(manager);
                                    LinearLayoutManager manager1 = new LinearLayoutManager(0);
                                    RecyclerView colorList = (RecyclerView) panelBinding.colorList;
                                    colorList.setLayoutManager(manager1);
                                    CrosshairSelectListener styleSelectListener = new CrosshairSelectListener(panelState, 0);
                                    panelState.styleAdapter = new CrosshairStyleAdapter(panelContext, styleSelectListener);
                                    CrosshairSelectListener colorSelectListener = new CrosshairSelectListener(panelState, 1);
                                    panelState.colorAdapter = new CrosshairColorAdapter(panelContext, colorSelectListener);
                                    styleList.setAdapter(panelState.styleAdapter);
                                    colorList.setAdapter(panelState.colorAdapter);
                                    AppSettings panelSettings = panelState.settings;
                                    // Each list scrolls to its saved position; a missing
                                    // preference gives 0, the first entry.
                                    styleList.smoothScrollToPosition(panelSettings.prefs.getInt("selectedCrosshairPosition", 0));
                                    SharedPreferences prefs = panelSettings.prefs;
                                    colorList.smoothScrollToPosition(prefs.getInt("selectedCrosshairColorPosition", 0));
                                    CrosshairColorAdapter colorAdapter = panelState.colorAdapter;
                                    // A crosshairColorType of 0 maps to colour type 21. Any other
                                    // stored value maps to 22.
                                    colorAdapter.colorType = prefs.getInt("crosshairColorType", 0) == 0 ? 21 : 22;
                                    colorAdapter.notifyDataSetChanged();
                                    SeekChangeListener seekListener = new SeekChangeListener(panelState, 0);
                                    panelState.opacitySeekBar.setOnSeekChangeListener(seekListener);
                                    panelState.sizeSeekBar.setOnSeekChangeListener(seekListener);
                                    panelState.opacitySeekBar.setEnabled(false);
                                    panelState.sizeSeekBar.setEnabled(false);
                                    RowBinding positionBinding = RowBinding.inflate(LayoutInflater.from(panelContext));
                                    panelState.positionView = (LinearLayout) positionBinding.root;
                                    panelState.titleText = (TextView) positionBinding.second;
                                    ArrowPadBinding arrowPad = (ArrowPadBinding) positionBinding.first;
                                    ImageView centerButton = (ImageView) arrowPad.centerButton;
                                    RowBinding sizeRow = (RowBinding) positionBinding.third;
                                    ImageView decreaseButton = (ImageView) sizeRow.first;
                                    panelState.sizeText = (TextView) sizeRow.third;
                                    panelState.sizeText.setText(String.valueOf(panelSettings.getCrosshairSize()));
                                    ImageView upButton = (ImageView) arrowPad.upButton;
                                    ImageView downButton = (ImageView) arrowPad.downButton;
                                    ImageView leftButton = (ImageView) arrowPad.leftButton;
                                    ImageView rightButton = (ImageView) arrowPad.rightButton;
                                    ImageView increaseButton = (ImageView) sizeRow.second;
                                    PositionClickListener positionListener = new PositionClickListener(panelState, centerButton,
                                            upButton, downButton, leftButton, rightButton, decreaseButton, increaseButton, 0);
                                    panelState.refreshPosition();
                                    centerButton.setOnClickListener(positionListener);
                                    upButton.setOnClickListener(positionListener);
                                    downButton.setOnClickListener(positionListener);
                                    leftButton.setOnClickListener(positionListener);
                                    rightButton.setOnClickListener(positionListener);
                                    decreaseButton.setOnClickListener(positionListener);
                                    increaseButton.setOnClickListener(positionListener);
                                    collapseButton.setOnClickListener(tabListener);
                                    styleTabButton.setOnClickListener(tabListener);
                                    positionTabButton.setOnClickListener(tabListener);
                                    SwitchCheckListener checkListener = new SwitchCheckListener(panelState, styleTabButton,
                                            positionTabButton, 1);
                                    SwitchButton enableSwitch = (SwitchButton) overlayBinding.enableSwitch;
                                    enableSwitch.setOnCheckedChangeListener(checkListener);
                                    panelState.currentView = panelState.styleView;
                                    contentFrame.removeAllViews();
                                    contentFrame.addView(panelState.currentView);
                                    enableSwitch.setCheckedImmediately(enabled);
                                    PanelDragListener dragListener = new PanelDragListener(panelState);
                                    panelState.root.setOnTouchListener(dragListener);
                                    WindowManager windowManager = (WindowManager) panelContext.getSystemService("window");
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    windowManager.getDefaultDisplay().getMetrics(metrics);
                                    WindowManager.LayoutParams params = panelState.layoutParams = ConnectionTypeResolver.makePosition(panelState.posX,
                                            panelState.posY);
                                    ViewManager panelWindowManager = panelState.windowManager;
                                    if (panelWindowManager != null) {
                                        panelWindowManager.addView(panelState.root, params);
                                    } else {
                                        panelState.root = null;
                                    }
                                    int sdk = Build.VERSION.SDK_INT;
                                    if (sdk >= 29) {
                                        LinearLayout styleView = panelState.styleView;
                                        if (styleView != null) {
                                            styleView.setForceDarkAllowed(false);
                                        }
                                    }
                                    if (sdk >= 29) {
                                        LinearLayout positionView = panelState.positionView;
                                        if (positionView != null) {
                                            positionView.setForceDarkAllowed(false);
                                        }
                                    }
                                    if (sdk >= 29) {
                                        ConstraintLayout root = panelState.root;
                                        if (root != null) {
                                            root.setForceDarkAllowed(false);
                                        }
                                    }
                                }
                            } else {
                                // Bare-crosshair path: the callback, if one exists, is made
                                // visible, and the crosshair view is created on demand before its
                                // drawable is set.
                                DelegatingHolder delegatingHolder = host.crosshairOverlay.callback;
                                if (delegatingHolder != null) {
                                    delegatingHolder.setVisible(true);
                                }
                                CrosshairVectorState vectorState = host.crosshairOverlay;
                                if (vectorState.crosshairView == null) {
                                    vectorState.crosshairView = vectorState.createCrosshairView();
                                    vectorState.attachCrosshairView();
                                }
                                vectorState.crosshairView.setVectorDrawable(2131230942);
                                host.crosshairOverlay.setCrosshairSize(25);
                            }
                            host.crosshairButton.setBackgroundResource(2131230875);
                            host.crosshairShown = true;
                        } else {
                            // Teardown follows the preference as it is now, not as it was when the
                            // crosshair was shown.
                            if (host.settings.prefs.getBoolean("panelEnableCrosshair", true)) {
                                CrosshairVectorState vectorState = host.crosshairOverlay;
                                if (vectorState != null) {
                                    Object crosshairState = vectorState.panel;
                                    if (crosshairState != null) {
                                        if (crosshairState instanceof CrosshairLiteState) {
                                            ((CrosshairLiteState) crosshairState).dismiss();
                                        } else {
                                            ((CrosshairPanelState) crosshairState).dismiss();
                                        }
                                    }
                                }
                            } else {
                                CrosshairVectorState vectorState = host.crosshairOverlay;
                                if (vectorState != null) {
                                    vectorState.removeCrosshair(false);
                                }
                            }
                            host.crosshairButton.setBackgroundResource(2131230876);
                            host.crosshairShown = false;
                        }
                    } else if (view.getId() == host.noAlertsButton.getId()) {
                        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                                Context.ACTIVITY_SERVICE);
                        if (activityManager != null) {
                            // getRunningTasks(1) returns at most the top task. Since API 21 it
                            // reports only the caller's own tasks, which is enough to detect
                            // PermissionActivity.
                            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                            if (!runningTasks.isEmpty()) {
                                ComponentName topActivity = runningTasks.get(0).topActivity;
                                // Do nothing while the permission screen is already in front.
                                if (topActivity != null
                                        && topActivity.getClassName().equals(PermissionActivity.class.getName())) {
                                    return;
                                }
                            }
                        }
                        NotificationManager manager = (NotificationManager) context.getSystemService(
                                Context.NOTIFICATION_SERVICE);
                        // Without notification policy access nothing is toggled. The user is sent
                        // to grant it with code 103.
                        if (manager.isNotificationPolicyAccessGranted()) {
                            if (!host.noAlerts) {
                                host.noAlertsButton.setBackgroundResource(2131230875);
                                host.noAlerts = true;
                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                                        Context.NOTIFICATION_SERVICE);
                                if (notificationManager.isNotificationPolicyAccessGranted() &&
                                        notificationManager.getCurrentInterruptionFilter() != 4) {
                                    notificationManager.setInterruptionFilter(4);
                                }
                            } else {
                                host.noAlertsButton.setBackgroundResource(2131230876);
                                host.noAlerts = false;
                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                                        Context.NOTIFICATION_SERVICE);
                                if (notificationManager.isNotificationPolicyAccessGranted() &&
                                        notificationManager.getCurrentInterruptionFilter() != 1) {
                                    notificationManager.setInterruptionFilter(1);
                                }
                            }
                            // The new state is saved only after notification policy access has
                            // been confirmed.
                            host.settings.editor.putBoolean("controlPanelEnableNoAlerts", host.noAlerts).apply();
                        } else {
                            AppUtils.requestPermission(context, 103,
                                    PermissionActivity.class);
                        }
                    } else if (view.getId() == host.touchLockButton.getId()) {
                        // Locking switches the button and flag on before the overlay is built.
                        // Unlocking only reverts both here.
                        if (!host.touchLocked) {
                            host.touchLockButton.setBackgroundResource(2131230875);
                            host.touchLocked = true;
                            OverlayView lockOverlay = new OverlayView(context);
                            host.touchLockOverlay = lockOverlay;
                            Context lockContext = lockOverlay.context;
                            // Inflated without a parent. Every child looked up below is required,
                            // and each is checked in turn.
                            View lockRoot = LayoutInflater.from(lockContext).inflate(2131558699, null, false);
                            // missingId always holds the id of the child about to be looked up.
                            // When a lookup fails, the chain falls through to the throw below with
                            // that id, so the message names the first missing view. For example, a
                            // layout without the battery icon leaves missingId at 2131361957.
                            int missingId = 2131361903;
                            TextView batteryLevelText = (TextView) ViewBindings.findChildViewById(lockRoot, 2131361903);
                            if (batteryLevelText != null) {
                                missingId = 2131361957;
                                ImageView batteryIcon = (ImageView) ViewBindings.findChildViewById(lockRoot, 2131361957);
                                if (batteryIcon != null) {
                                    missingId = 2131361958;
                                    View batteryLayout = (LinearLayout) ViewBindings.findChildViewById(lockRoot, 2131361958);
                                    if (batteryLayout != null) {
                                        missingId = 2131361961;
                                        TextView batteryStatusText = (TextView) ViewBindings.findChildViewById(lockRoot, 2131361961);
                                        if (batteryStatusText != null) {
                                            missingId = 2131361970;
                                            View dimView = ViewBindings.findChildViewById(lockRoot, 2131361970);
                                            if (dimView != null) {
                                                missingId = 2131362485;
                                                // This child and the two text views checked further
                                                // down must exist, but no reference to them is kept.
                                                if ((LinearLayout) ViewBindings.findChildViewById(lockRoot, 2131362485) != null) {
                                                    missingId = 2131362496;
                                                    ImageView unlockIcon = (ImageView) ViewBindings.findChildViewById(lockRoot, 2131362496);
                                                    if (unlockIcon != null) {
                                                        missingId = 2131362581;
                                                        View missedCallsLayout = (LinearLayout) ViewBindings.findChildViewById(lockRoot,
                                                                2131362581);
                                                        if (missedCallsLayout != null) {
                                                            missingId = 2131362582;
                                                            TextView missedCallsText = (TextView) ViewBindings.findChildViewById(lockRoot,
                                                                    2131362582);
                                                            if (missedCallsText != null) {
                                                                missingId = 2131362662;
                                                                if ((TextView) ViewBindings.findChildViewById(lockRoot, 2131362662) != null) {
                                                                    missingId = 2131362991;
                                                                    if ((TextView) ViewBindings.findChildViewById(lockRoot, 2131362991) != null) {
                                                                        missingId = 2131363016;
                                                                        LinearLayout clockLayout = (LinearLayout) ViewBindings.findChildViewById(lockRoot,
                                                                                2131363016);
                                                                        if (clockLayout != null) {
                                                                            TextView timeText = (TextView) ViewBindings.findChildViewById(lockRoot,
                                                                                    2131363019);
                                                                            if (timeText != null) {
                                                                                IndicatorSeekBar brightnessBar = (IndicatorSeekBar) ViewBindings.findChildViewById(lockRoot,
                                                                                        2131363172);
                                                                                if (brightnessBar != null) {
                                                                                    FSLyt lockLayout = (FSLyt) lockRoot;
                                                                                    lockOverlay.windowManager = (WindowManager) lockContext.getSystemService("window");
                                                                                    lockOverlay.root = lockLayout;
                                                                                    lockOverlay.dimView = dimView;
                                                                                    lockOverlay.unlockIcon = unlockIcon;
                                                                                    lockOverlay.clockLayout = clockLayout;
                                                                                    lockOverlay.timeText = timeText;
                                                                                    lockOverlay.batteryLevelText = batteryLevelText;
                                                                                    lockOverlay.batteryIcon = batteryIcon;
                                                                                    lockOverlay.batteryStatusText = batteryStatusText;
                                                                                    lockOverlay.missedCallsText = missedCallsText;
                                                                                    AppSettings lockSettings = lockOverlay.settings;
                                                                                    // Defaults: the time is shown in 24-hour form, while
                                                                                    // the brightness bar, missed calls and battery
                                                                                    // status are off.
                                                                                    lockOverlay.showTime = lockSettings.prefs.getBoolean("panelEnableTouchLockTime",
                                                                                            true);
                                                                                    SharedPreferences lockPrefs = lockSettings.prefs;
                                                                                    lockOverlay.use24Hour = lockPrefs.getBoolean("panelEnableTouchLockTime24",
                                                                                            true);
                                                                                    lockOverlay.showBrightness = lockPrefs.getBoolean("panelEnableTouchLockBrightness",
                                                                                            false);
                                                                                    lockOverlay.showMissedCalls = lockPrefs.getBoolean("controlPanelEnableTouchLockMissedCalls",
                                                                                            false);
                                                                                    lockOverlay.showBatteryStatus = lockPrefs.getBoolean("controlPanelEnableTouchLockBatteryStatus",
                                                                                            false);
                                                                                    // 0 is VISIBLE and 8 is GONE, so each optional row
                                                                                    // follows its preference.
                                                                                    brightnessBar.setVisibility(lockOverlay.showBrightness ? 0 : 8);
                                                                                    missedCallsLayout.setVisibility(lockOverlay.showMissedCalls ? 0 : 8);
                                                                                    batteryLayout.setVisibility(lockOverlay.showBatteryStatus ? 0 : 8);
                                                                                    brightnessBar.setOnSeekChangeListener(new SeekChangeListener(lockOverlay, 2));
                                                                                    GestureListener gestureListener = new GestureListener(lockOverlay, 1);
                                                                                    lockOverlay.gestureDetector = new GestureDetector(lockContext, gestureListener);
                                                                                    lockOverlay.unlockIcon.setOnTouchListener(new TouchForwardListener(lockOverlay, 1));
                                                                                    // The attached flag ensures this overlay adds its
                                                                                    // window at most once.
                                                                                    if (!lockOverlay.attached) {
                                                                                        // -16777216 is 0xFF000000, which is opaque black.
                                                                                        // With alpha 0.5 the screen behind is dimmed to half
                                                                                        // brightness.
                                                                                        lockOverlay.dimView.setBackgroundColor(-16777216);
                                                                                        lockOverlay.dimView.setAlpha(0.5F);
                                                                                        ViewManager lockWindowManager = lockOverlay.windowManager;
                                                                                        FSLyt lockRootLayout = lockOverlay.root;
                                                                                        WindowManager windowManager = (WindowManager) lockContext.getSystemService("window");
                                                                                        DisplayMetrics metrics = new DisplayMetrics();
                                                                                        windowManager.getDefaultDisplay()
                                                                                                .getMetrics(metrics);
                                                                                        int widthPixels = metrics.widthPixels;
                                                                                        // The width is the display width in pixels read just
                                                                                        // above. A height of -1 is MATCH_PARENT, and the
                                                                                        // window is anchored at x 0, y 0.
                                                                                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(widthPixels,
                                                                                                -1, 2038, 67336, -3);
                                                                                        params.x = 0;
                                                                                        params.y = 0;
                                                                                        lockWindowManager.addView(lockRootLayout, params);
                                                                                        lockOverlay.attached = true;
                                                                                    }
                                                                                    int sdk = Build.VERSION.SDK_INT;
                                                                                    if (sdk >= 29) {
                                                                                        lockOverlay.root.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(lockOverlay));
                                                                                    }
                                                                                    if (lockOverlay.showTime) {
                                                                                        String.valueOf(System.currentTimeMillis());
                                                                                        lockOverlay.startClock();
                                                                                    } else {
                                                                                        // 4 is INVISIBLE, so the clock keeps its space in
                                                                                        // the layout, unlike the optional rows hidden with
                                                                                        // GONE above.
                                                                                        lockOverlay.clockLayout.setVisibility(4);
                                                                                    }
                                                                                    if (lockOverlay.showMissedCalls) {
                                                                                        // Phone-state broadcasts are received only when
                                                                                        // missed calls are shown. The receiver is kept in
                                                                                        // phoneStateReceiver.
                                                                                        ReceiverRegistrar.register(lockContext, lockOverlay.phoneStateReceiver = new DispatchReceiver(lockOverlay, 4),
                                                                                                new IntentFilter("android.intent.action.PHONE_STATE"));
                                                                                    }
                                                                                    View lockRootView = lockOverlay.root;
                                                                                    // sdk > 30 means API 31 and up use the insets
                                                                                    // controller. API 30 and below fall back to system
                                                                                    // UI visibility flags.
                                                                                    if (sdk > 30) {
                                                                                        WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(lockRootView);
                                                                                        if (insetsController != null) {
                                                                                            WindowInsetsControllerCompat controllerImpl = insetsController;
                                                                                            controllerImpl.setSystemBarsBehavior(1);
                                                                                            controllerImpl.hide(3);
                                                                                        }
                                                                                    } else {
                                                                                        lockRootView.setSystemUiVisibility(3846);
                                                                                    }
                                                                                    // Aligns the lock overlay with the panel's current
                                                                                    // coordinates. The return skips the missing-view
                                                                                    // throw below.
                                                                                    host.touchLockOverlay.applyPosition(host.panelX, host.panelY);
                                                                                    return;
                                                                                }
                                                                                // These last two ids are recorded after their
                                                                                // lookups fail rather than before. The throw still
                                                                                // reports the view that was absent.
                                                                                missingId = 2131363172;
                                                                            } else {
                                                                                missingId = 2131363019;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached only when a required child is absent. getResourceName turns
                            // missingId into its resource name for the message.
                            String message = "Missing required view with ID: ".concat(lockRoot.getResources().getResourceName(missingId));
                            throw new NullPointerException(message);
                        } else {
                            host.touchLockButton.setBackgroundResource(2131230876);
                            host.touchLocked = false;
                        }
                    } else if (view.getId() == host.screencastButton.getId()) {
                        // Screencast, sound viz and magnifier all require API 29 or higher; below
                        // that only a toast is shown.
                        if (Build.VERSION.SDK_INT < 29) {
                            Toast.makeText(context, "Screencast Not Supported in Android 9", Toast.LENGTH_SHORT).show();
                        } else if (!host.screencastOn) {
                            // Permission order matters: audio first (code 109), then storage (code
                            // 104). The button stays off until both are settled.
                            if (!AppUtils.hasAudioPermission(context)) {
                                AppUtils.requestPermission(context,
                                        109, PermissionActivity.class);
                            } else if (!AppUtils.hasStoragePermission(context) && Build.VERSION.SDK_INT < 33) {
                                AppUtils.requestPermission(context,
                                        104, PermissionActivity.class);
                            } else {
                                host.screencastButton.setBackgroundResource(2131230875);
                                host.screencastOn = true;
                                Intent intent = ProjectionController.projectionIntent;
                                // Up to API 33 a cached projection intent is reused directly. From
                                // API 34 it is reused only while a projection session is running,
                                // and only as a clone. Otherwise screen-capture consent is
                                // requested again with code 200.
                                if (intent != null && Build.VERSION.SDK_INT <= 33) {
                                    host.screencast = new com.google.android.play.core.appupdate.e_2(context);
                                    host.screencast.c(intent);
                                } else {
                                    BatteryUtils session = host.projectionSession;
                                    if (session == null || !session.isRunning()) {
                                        AppUtils.requestPermission(context,
                                                200, OverlayPermissionActivity.class);
                                    } else {
                                        host.screencast = new com.google.android.play.core.appupdate.e_2(context);
                                        // Clone, so the recorder gets its own copy and the cached
                                        // intent itself is not passed on.
                                        host.screencast.c((Intent) ProjectionController.projectionIntent.clone());
                                    }
                                }
                            }
                        } else {
                            // Stopping calls a() and drops the reference, so the next start builds
                            // a new instance.
                            com.google.android.play.core.appupdate.e_2 screencast = host.screencast;
                            if (screencast != null) {
                                screencast.a();
                                host.screencast = null;
                            }
                            host.screencastButton.setBackgroundResource(2131230876);
                            host.screencastOn = false;
                        }
                    } else if (view.getId() == host.soundVizButton.getId()) {
                        if (Build.VERSION.SDK_INT < 29) {
                            Toast.makeText(context, "SoundViz Not Supported in Android 9", Toast.LENGTH_SHORT).show();
                        } else if (!host.soundVizOn) {
                            if (!AppUtils.hasAudioPermission(context)) {
                                AppUtils.requestPermission(context,
                                        110, PermissionActivity.class);
                            } else {
                                // The button and flag turn on before the projection checks, so
                                // they remain on while consent is requested with code 100.
                                host.soundVizButton.setBackgroundResource(2131230875);
                                host.soundVizOn = true;
                                if (ProjectionController.projectionIntent == null) {
                                    AppUtils.requestPermission(context,
                                            100, OverlayPermissionActivity.class);
                                } else {
                                    // The projection session is shared with the haptic feature. It
                                    // is created once and reused, and each feature adds or removes
                                    // its own mode on it.
                                    if (host.projectionSession == null) {
                                        host.projectionSession = ProjectionSessionFactory.create(context, host.sessionListener);
                                    }
                                    host.soundVisualizer = new AudioProjector(0);
                                    // If a session is already running, for example one started by
                                    // haptic, only the sound-viz mode is added with setMode(...,
                                    // 1). Otherwise the session is started for sound viz, and the
                                    // visualizer starts only when start returns 0.
                                    if (host.projectionSession.isRunning()) {
                                        host.soundVisualizer.start(context, host.soundVizTarget);
                                        host.projectionSession.setMode(AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ, 1);
                                    } else if (host.projectionSession.start(ProjectionController.projectionIntent, AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ) == 0) {
                                        host.soundVisualizer.start(context, host.soundVizTarget);
                                    } else {
                                        host.soundVisualizer = null;
                                        host.soundVizButton.setBackgroundResource(2131230876);
                                        host.soundVizOn = false;
                                    }
                                }
                            }
                        } else {
                            AudioProjector audioProjector = host.soundVisualizer;
                            if (audioProjector != null) {
                                audioProjector.stop();
                                BatteryUtils host2 = host.projectionSession;
                                if (host2 != null) {
                                    // While haptic is on, only the sound-viz mode is removed with
                                    // setMode(..., 2), and the session keeps running for haptic.
                                    // The session is stopped only when sound viz was its last
                                    // user.
                                    if (!host.hapticOn) {
                                        host2.stop();
                                        host.projectionSession = null;
                                    } else {
                                        host2.setMode(AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ, 2);
                                    }
                                }
                            }
                            host.soundVisualizer = null;
                            host.soundVizOn = false;
                            host.soundVizButton.setBackgroundResource(2131230876);
                        }
                    } else if (view.getId() == host.magnifierButton.getId()) {
                        if (Build.VERSION.SDK_INT < 29) {
                            Toast.makeText(context, "Magnification Not Supported in Android 10+", Toast.LENGTH_SHORT).show();
                        } else if (!host.magnifierOn) {
                            // The flag is set before the intent check, so it remains on while
                            // consent is requested with code 400.
                            host.magnifierButton.setBackgroundResource(2131230875);
                            host.magnifierOn = true;
                            if (ProjectionController.projectionIntent == null) {
                                AppUtils.requestPermission(context,
                                        400, OverlayPermissionActivity.class);
                            } else {
                                // API 34 and up use the separate recorder class. Both variants
                                // start from the cached projection intent.
                                if (Build.VERSION.SDK_INT >= 34) {
                                    host.magnifier = new ScreenRecorderApi34(context);
                                } else {
                                    host.magnifier = new ScreenRecorder(context);
                                }
                                host.magnifier.start(ProjectionController.projectionIntent, AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ);
                            }
                        } else {
                            BatteryUtils host2 = host.magnifier;
                            if (host2 != null) {
                                host2.stop();
                                host.magnifier = null;
                            }
                            host.magnifierButton.setBackgroundResource(2131230876);
                            host.magnifierOn = false;
                        }
                    } else if (view.getId() == host.hapticButton.getId()) {
                        // Haptic requires an active subscription; without one only a toast is
                        // shown.
                        if (host.settings.isSubscribed()) {
                            if (!host.hapticOn) {
                                // Permission order: audio first (code 110), then screen-capture
                                // consent (code 300) when no projection intent is cached.
                                if (!AppUtils.hasAudioPermission(context)) {
                                    AppUtils.requestPermission(context,
                                            110, PermissionActivity.class);
                                } else if (ProjectionController.projectionIntent == null) {
                                    AppUtils.requestPermission(context,
                                            300, OverlayPermissionActivity.class);
                                } else {
                                    if (host.projectionSession == null) {
                                        host.projectionSession = ProjectionSessionFactory.create(context, host.sessionListener);
                                    }
                                    if (host.hapticProjector == null) {
                                        host.hapticProjector = new HapticProjector(context);
                                    }
                                    // Same sharing rule as sound viz. A running session only gains
                                    // the haptic mode, and the button and flag turn on only once
                                    // haptic is actually active.
                                    if (host.projectionSession.isRunning()) {
                                        host.hapticButton.setBackgroundResource(2131230875);
                                        host.hapticOn = true;
                                        host.projectionSession.setMode(AudioProjectionMode.AUDIO_PROJECTION_HAPTIC, 1);
                                    } else {
                                        if (host.projectionSession == null) {
                                            host.projectionSession = ProjectionSessionFactory.create(context,
                                                    host.sessionListener);
                                        }
                                        if (host.projectionSession.start(ProjectionController.projectionIntent, AudioProjectionMode.AUDIO_PROJECTION_HAPTIC) == 0) {
                                            host.hapticButton.setBackgroundResource(2131230875);
                                            host.hapticOn = true;
                                        } else {
                                            if (!host.soundVizOn) {
                                                BatteryUtils host2 = host.projectionSession;
                                                if (host2 != null) {
                                                    host2.stop();
                                                    host.projectionSession = null;
                                                }
                                            }
                                            HapticProjector host2 = host.hapticProjector;
                                            if (host2 != null) {
                                                host2.stop();
                                            }
                                            host.hapticButton.setBackgroundResource(2131230876);
                                            host.hapticOn = false;
                                        }
                                    }
                                }
                            } else {
                                HapticProjector host2 = host.hapticProjector;
                                if (host2 != null) {
                                    host2.stop();
                                }
                                BatteryUtils host3 = host.projectionSession;
                                if (host3 != null) {
                                    // Mirrors the sound-viz shutdown. The whole session stops only
                                    // while sound viz is off; otherwise only the haptic mode is
                                    // removed with setMode(..., 2).
                                    if (!host.soundVizOn) {
                                        host3.stop();
                                        host.projectionSession = null;
                                    } else {
                                        host3.setMode(AudioProjectionMode.AUDIO_PROJECTION_HAPTIC, 2);
                                    }
                                }
                                host.hapticButton.setBackgroundResource(2131230876);
                                host.hapticOn = false;
                            }
                        } else {
                            Toast.makeText(context, "Subscription is not active", Toast.LENGTH_SHORT).show();
                        }
                    } else if (view.getId() == host.rotationButton.getId()) {
                        if (!host.rotationLocked) {
                            // There are two lock modes. With overlayRotation, an overlay window
                            // pins the orientation. Otherwise the system rotation settings are
                            // rewritten, which needs WRITE_SETTINGS.
                            if (host.overlayRotation) {
                                if (host.rotationHelper == null) {
                                    host.rotationHelper = new RotationHelper(context, 11, host.settings, false);
                                }
                                // Configuration orientation 2 is landscape. screenOrientation 0
                                // and 1 are the landscape and portrait values, so the current
                                // orientation is kept; a device held in landscape gets 0.
                                boolean isLandscape = ((Context) host.rotationHelper.context).getResources().getConfiguration().orientation == 2;
                                int orientation = isLandscape ? 0 : 1;
                                WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, android.R.attr.dialogTheme, PixelFormat.TRANSLUCENT);
                                params.gravity = Gravity.TOP | Gravity.START;
                                params.x = 0;
                                // The overlay is placed at the left edge, just below the status
                                // bar.
                                params.y = ScreenUtils.topOffset(context);
                                params.screenOrientation = orientation;

                                host.rotationParams = params;
                                host.applyRotationParams(params);
                                host.rotationButton.setBackgroundResource(2131230875);
                                host.rotationLocked = true;
                            } else if (!Settings.System.canWrite(
                                    context)) {
                                // Without write access the user is sent to grant it with code
                                // 1112, and the button and flag stay off. The helper is dropped,
                                // so a new one is built on the next attempt.
                                AppUtils.requestPermission(context, 1112, PermissionActivity.class);
                                host.rotationHelper = null;
                            } else {
                                if (host.rotationHelper == null) {
                                    host.rotationHelper = new RotationHelper(context, 11, host.settings, false);
                                }
                                host.rotationButton.setBackgroundResource(2131230875);
                                RotationHelper rotationHelper = host.rotationHelper;
                                Context helperContext = (Context) rotationHelper.context;
                                // The current accelerometer_rotation and user_rotation values are
                                // stored in preferences before they are overwritten below. This
                                // keeps the user's original rotation settings.
                                int accelerometerRotation = Settings.System.getInt(helperContext.getContentResolver(), "accelerometer_rotation", 0);
                                AppSettings helperSettings = (AppSettings) rotationHelper.settings;
                                helperSettings.editor.putInt("accelerometerRotation", accelerometerRotation).apply();
                                Context currentContext = (Context) rotationHelper.context;
                                int userRotation = Settings.System.getInt(currentContext.getContentResolver(), "user_rotation", 0);
                                helperSettings.editor.putInt("userRotation", userRotation).apply();
                                int orientation = currentContext.getResources().getConfiguration().orientation;
                                // Freeze rotation at the current orientation.
                                Settings.System.putInt(helperContext.getContentResolver(), "accelerometer_rotation", 0);
                                // user_rotation 1 is a 90-degree rotation and 0 is the natural
                                // rotation, matching landscape and portrait respectively.
                                if (orientation == 2) {
                                    Settings.System.putInt(helperContext.getContentResolver(), "user_rotation", 1);
                                } else {
                                    Settings.System.putInt(helperContext.getContentResolver(), "user_rotation", 0);
                                }
                                host.rotationLocked = true;
                            }
                        } else {
                            // Unlocking in overlay mode applies new params with no
                            // screenOrientation set, so the orientation is no longer pinned.
                            if (host.overlayRotation) {
                                try {
                                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, android.R.attr.dialogTheme, PixelFormat.TRANSLUCENT);
                                    params.gravity = Gravity.TOP | Gravity.START;
                                    params.x = 0;
                                    params.y = ScreenUtils.topOffset(context);
                                    host.rotationParams = params;
                                    host.applyRotationParams(params);
                                } catch (WindowManager.BadTokenException badToken) {
                                    host.rotationParams = ConnectionTypeResolver.createRotationParams(context);
                                    host.applyRotationParams(host.rotationParams);
                                }
                            } else if (Settings.System.canWrite(
                                    context)) {
                                RotationHelper host2 = host.rotationHelper;
                                if (host2 != null) {
                                    host2.restore();
                                    host.rotationHelper = null;
                                }
                            }
                            host.rotationButton.setBackgroundResource(2131230876);
                            host.rotationLocked = false;
                        }
                    } else if (view.getId() == host.elneLorButton.getId()) {
                        // The panel allows the optimizer with a subscription or with any rewarded
                        // feature at all.
                        if (host.settings.isSubscribed() || !host.settings.getRewardedFeatures().isEmpty()) {
                            // A non-null prepare result means VPN consent is still needed, so it
                            // is requested with code 120.
                            if (VpnService.prepare(context) != null) {
                                AppUtils.requestPermission(context,
                                        120, OverlayPermissionActivity.class);
                            } else if (host.elneLor != null && NetOptimizerController.isRunning(context)) {
                                host.elneLor.stop();
                            } else {
                                host.selectedServer = host.settings.getSelectedServer();
                                host.elneLor = new NetOptimizerController(context, 2);
                                host.elneLor.start(host.selectedServer);
                            }
                        } else {
                            // Without entitlement, the reward screen opens for this feature, a
                            // toast is shown and the panel closes.
                            OptimizerFeature feature = OptimizerFeature.GAMEMODE_NET_OPTIMIZER;
                            Intent intent = new Intent(context, RewardActivity.class);
                            intent.putExtra("featureName", feature);
                            intent.addFlags(939524096);
                            context.startActivity(intent);
                            Toast.makeText(context, "Subscription or Reward is not active", Toast.LENGTH_SHORT).show();
                            host.close();
                        }
                    }
                }
                break;
            }

            case 9: {
                PermissionDialog dialogHost = (PermissionDialog) target;
                ScreenshotViewBinding binding = (ScreenshotViewBinding) extra;

                if (view.getId() == dialogHost.closeButton.getId()) {
                    dialogHost.dismiss();
                    break;
                }

                if (view.getId() == dialogHost.grantButton.getId()) {
                    // Only permissionType 2 is handled; for other types the grant button does
                    // nothing.
                    if (dialogHost.permissionType == 2) {
                        if (!AppUtils.hasNotificationPermission(dialogHost.context)) {
                            // A missing notification permission is requested through the listener,
                            // which must be a MainActivity, with code 113.
                            NetOptimizerListener listener = dialogHost.listener;
                            if (listener != null) {
                                ((MainActivity) listener).requestPermission(113);
                            }
                        } else {
                            dialogHost.grantPermission();
                        }
                    }
                    break;
                }

                // Runs the stored listener with a null view, then closes this dialog.
                if (view.getId() == ((MaterialButton) binding.primaryButton).getId()) {
                    SelectionCallback callbackWrapper = dialogHost.callback;
                    if (callbackWrapper != null) {
                        ((ControlPanelClickListener) callbackWrapper.listener).onClick(null);
                    }
                    dialogHost.dismiss();
                    break;
                }
                break;
            }


// Kind 0's dialog was built with another colour-picker library's builder (colorchooser.*, a class that
// stands nowhere); it now opens the main program's colorpicker.ColorPickerDialog. Replaced lines, verbatim:
import colorchooser.ColorChooserBuilder;
import colorchooser.ColorChooserDialog;
                    ColorChooserBuilder builder = ColorChooserDialog.builder();
                    builder.dialogType = 0;
                    builder.color = host.selectedColor;
                    ColorChooserDialog dialog = builder.create();

// Kind 8 read a CallbackDispatcher field `dispatcher` that ControlPanelFragment never had; the fragment's
// launcher (GamePanelLauncher) is passed to GamePickerDialog instead. Replaced line, verbatim:
                    CallbackDispatcher launcher = panel.dispatcher;

// Kinds 5, 8 and the default called MainActivity.launchActivity(intent), a method no MainActivity has; its
// role is BaseActivity.startWithInterstitial(intent), which those lines now call. The calls were:
//                 activity.launchActivity(intent);
//                     panel.activity.launchActivity(intent);
//                         ((MainPagerAdapter) dispatcher.getAdapter()).activity.launchActivity(intent);

// Kind 8 of app.controlpanel.ControlPanelClickListener: only the other version's ControlPanelFragment constructs it.
            case 8: {
                ControlPanelFragment panel = (ControlPanelFragment) target;

                Intent intent;
                if (view.getId() == panel.addGameButton.getId()) {
                    MainActivity mainActivity = panel.activity;
                    GamePanelLauncher launcher = panel.launcher;

                    new GamePickerDialog(mainActivity, panel, launcher)
                            .show(panel.getChildFragmentManager(), "this");
                    break;
                }

                if (view.getId() == ((ImageView) extra).getId()) {
                    intent = new Intent(panel.activity, GameLauncherActivity.class);
                    panel.startActivity(intent);
                    break;
                }

                if (view.getId() == panel.serverListButton.getId()) {
                    intent = new Intent(panel.activity, ServerListActivity.class);
                    panel.activity.startWithInterstitial(intent);
                    break;
                }

                if (view.getId() == panel.infoButton.getId()) {
                    panel.infoLayout.setVisibility(View.VISIBLE);
                    break;
                }

                if (view.getId() == panel.infoCloseButton.getId()) {
                    panel.infoLayout.setVisibility(View.GONE);
                    break;
                }

                if (view.getId() == panel.elneLorButton.getId()) {
                    // Here entitlement requires a subscription or this specific reward, not just
                    // any reward.
                    if (!panel.settings.getUnlockedRewards().contains("GAMEMODE_NET_OPTIMIZER") &&
                            !panel.settings.isSubscribed()) {
                        intent = new Intent(panel.activity, RewardActivity.class);
                        intent.putExtra("featureName", OptimizerFeature.GAMEMODE_NET_OPTIMIZER);
                        panel.startActivity(intent);
                        break;
                    }

                    // The controller is created once and then reused.
                    if (panel.controller == null) {
                        panel.controller = new NetOptimizerController(panel.activity, 2);
                    }
                    if (NetOptimizerController.isRunning(panel.activity)) {
                        panel.controller.stop();
                    } else {
                        // The server comes from the saved position (default 0) in the loaded list.
                        // That position must be within the list, because get throws otherwise.
                        panel.selectedServer = (Server) Server.loadServers(panel.activity).get(panel.settings.prefs.getInt("elneLorServerPosition", 0));
                        // A null prepare result means VPN consent is already given; otherwise the
                        // consent dialog is shown instead of starting.
                        if (VpnService.prepare(panel.activity) == null) {
                            Server server = panel.selectedServer;
                            if (server != null) {
                                panel.controller.start(server);
                            }
                        } else {
                            new VpnPermissionDialog(new StopButtonListener(panel, 1))
                                    .show(panel.getChildFragmentManager(), "this");
                        }
                    }
                    break;
                }

                if (view.getId() == panel.discordButton.getId()) {
                    Context context = panel.activity;
                    Uri uri = Uri.parse("https://community.example/discord");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Opens in the named app first. If that throws, it retries without a package
                    // so any handler can open the link; a second failure is ignored.
                    intent.setPackage("com.discord");
                    try {
                        context.startActivity(intent);
                    } catch (Exception appMissing) {
                        try {
                            uri = Uri.parse("https://community.example/discord");
                            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (Exception ignored) {
                        }
                    }
                    break;
                }

                if (view.getId() == panel.telegramButton.getId()) {
                    Context context = panel.activity;
                    Uri uri = Uri.parse("https://community.example/telegram");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    boolean hasTelegram = false;
                    // Prefers the first package, falls back to the second if that one is
                    // installed, and otherwise leaves the intent open to any handler. A toast
                    // covers the case where no handler exists.
                    try {
                        context.getPackageManager().getPackageInfo("org.telegram.messenger", 0);
                        hasTelegram = true;
                    } catch (PackageManager.NameNotFoundException telegramMissing) {
                        try {
                            context.getPackageManager().getPackageInfo("org.thunderdog.challegram", 0);
                            intent.setPackage("org.thunderdog.challegram");
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }
                    }
                    if (hasTelegram) {
                        intent.setPackage("org.telegram.messenger");
                    }
                    try {
                        context.startActivity(intent);
                    } catch (Exception appMissing) {
                        Toast.makeText(context, "Telegram app is not installed", Toast.LENGTH_LONG).show();
                    }
                    break;
                }

                if (view.getId() == panel.whatsappButton.getId()) {
                    Context context = panel.activity;
                    Uri uri = Uri.parse("https://community.example/whatsapp");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Same rule as the link above: the named app first, then any handler, with a
                    // second failure ignored.
                    intent.setPackage("com.whatsapp");
                    try {
                        context.startActivity(intent);
                    } catch (Exception appMissing) {
                        try {
                            uri = Uri.parse("https://community.example/whatsapp");
                            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (Exception ignored) {
                        }
                    }
                    break;
                }
                break;
            }

