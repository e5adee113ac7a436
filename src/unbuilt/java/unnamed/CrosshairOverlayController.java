/*
 * Manages a crosshair image drawn as a window overlay from OverlayService, and the floating
 * settings panel that edits it. show builds the ImageView and its window params when needed, sizes
 * and places them from CrosshairPrefs, and adds them through the app support helper. hide removes
 * the view and drops both view and params, so the next show starts fresh. The crosshairAttached
 * flag is worked out again from the view's real window attachment by updateAttached before each
 * decision that depends on it. setSize and updateLayout push changes to an attached view, and
 * showPanel builds either a frame-style or a list-style panel, stores it in crosshairStyle for
 * dismissPanel, and passes the current coordinates to overlayPanel.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeto.gamemode.service.OverlayService;
import com.melbeto.gamemode.ui.indicatorSeekbar.IndicatorSeekBar;
import com.melbeto.gamemode.ui.switchbutton.SwitchButton;

import java.util.ArrayList;

public final class CrosshairOverlayController {

    public final OverlayService service;
    /**
     * Receives the crosshair coordinates at the end of showPanel, so it must be non-null by then;
     * hide(true) sets it to null.
     */
    public EmojiHelperDelegate overlayPanel;
    public final CrosshairPrefs settings;

    /**
     * Created by show when null and reused until hide sets it to null, so it is null whenever no
     * crosshair has been built since the last hide.
     */
    public ImageView crosshairView;
    public boolean visible;
    /**
     * show sets this true just before adding the view and then recomputes it, so read it only
     * after updateAttached has run.
     */
    public boolean crosshairAttached;

    /**
     * Non-null only from show (or updateLayout) until hide; getCrosshairX/Y and setSize treat null
     * as "not shown".
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * Holds the open panel, either a FrameStylePanel or a CrosshairListPanel, or null when none is
     * open.
     */
    public Object crosshairStyle;

    /**
     * Starts true; when false, show only marks the crosshair visible and adds nothing to the
     * window.
     */
    public boolean enabled;
    /**
     * Panel width passed to the panel constructors; set only when the preferences lack
     * panelCrosshairX, otherwise left at 0.
     */
    public int screenWidth;

    /**
     * These three are applied only when show builds a new view, and null skips that setting;
     * because hide discards the view, a change takes effect on the next show.
     */
    public Integer crosshairColorFilter;
    public Integer crosshairImageRes;
    public Integer crosshairImageAlpha;

    public CrosshairOverlayController(OverlayService overlayService) {
        super();
        this.service = overlayService;
        this.settings = new CrosshairPrefs();
        this.enabled = true;
        // Reads the screen width only when no panel position has been stored yet.
        if (!((SharedPreferences) settings.preferences).contains("panelCrosshairX")) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setTo(overlayService.getResources().getDisplayMetrics());
            this.screenWidth = displayMetrics.widthPixels;
        }

    }

    public final void show() {
        CrosshairPrefs settings = this.settings;
        SharedPreferences sharedPreferences = (SharedPreferences) settings.preferences;
        this.visible = true;
        if (this.enabled) {
            // Refreshing first stops a second show from adding the same view again while it is
            // still attached.
            this.updateAttached();
            if (!this.crosshairAttached) {
                ImageView crosshairView = this.crosshairView;
                OverlayService context = this.service;
                // Reuse the existing view if hide has not discarded it; otherwise build one and
                // apply any stored image, tint and alpha.
                if (crosshairView == null) {
                    crosshairView = new ImageView(context);
                    // -2 is WRAP_CONTENT in both directions; the window params set the real size
                    // below.
                    crosshairView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                    crosshairView.setAlpha(sharedPreferences.getFloat("crossHairOpacity", 255.0F));
                    // Not clickable or focusable; the CrosshairTouchListener set here is removed
                    // again in hide.
                    crosshairView.setClickable(false);
                    crosshairView.setFocusable(false);
                    crosshairView.setOnTouchListener(new CrosshairTouchListener((byte) 0));
                    Number imageRes = this.crosshairImageRes;
                    if (imageRes != null) {
                        crosshairView.setImageResource(imageRes.intValue());
                    }

                    Number colorFilter = this.crosshairColorFilter;
                    if (colorFilter != null) {
                        crosshairView.setColorFilter(colorFilter.intValue());
                    }

                    Number imageAlpha = this.crosshairImageAlpha;
                    if (imageAlpha != null) {
                        crosshairView.setImageAlpha(imageAlpha.intValue());
                    }

                    this.crosshairView = crosshairView;
                }

                WindowManager.LayoutParams layoutParams = this.layoutParams;
                if (layoutParams == null) {
                    layoutParams = ErrorHandler.newOverlayParams();
                    this.layoutParams = layoutParams;
                }

                // Width and height both come from the same size preference, so the crosshair is
                // square; x and y are stored as floats and truncated to whole pixels.
                layoutParams.width = sizeToPixels(settings.getCrossHairSize());
                layoutParams = this.layoutParams;
                layoutParams.height = sizeToPixels(settings.getCrossHairSize());
                layoutParams = this.layoutParams;
                layoutParams.x = (int) sharedPreferences.getFloat("x", 0.0F);
                layoutParams = this.layoutParams;
                layoutParams.y = (int) sharedPreferences.getFloat("y", 0.0F);
                // Marked attached before the add call, then worked out again from the view's
                // actual window state right after it.
                this.crosshairAttached = true;
                ComponentHolder.appSupportHelper.forContext(context).addOverlayView(context, crosshairView,
                        this.layoutParams, true);
                this.updateAttached();
            }
        }

    }

    /**
     * Clears state even when removal throws IllegalArgumentException, which is reported rather
     * than passed on; with flag true it also closes any panel and drops overlayPanel.
     */
    public final void hide(boolean flag) {
        this.visible = false;
        ImageView crosshairView = this.crosshairView;
        try {
            ComponentHolder.appSupportHelper.forContext(this.service).removeOverlayView(crosshairView);
        } catch (IllegalArgumentException e) {
            ErrorReporter.report(e);
        } finally {
            // Releases the drawable, tint, background and touch listener before dropping the view;
            // nulling layoutParams makes getCrosshairX/Y fall back to the saved preferences.
            if (crosshairView != null) {
                crosshairView.setImageDrawable(null);
                crosshairView.clearColorFilter();
                crosshairView.setBackground(null);
                crosshairView.setOnTouchListener(null);
            }

            this.crosshairView = (ImageView) null;
            this.layoutParams = (WindowManager.LayoutParams) null;
            // With the view now null, this sets crosshairAttached to false.
            this.updateAttached();
            if (flag) {
                this.dismissPanel();
                this.overlayPanel = (EmojiHelperDelegate) null;
            }

        }

    }

    public final void dismissPanel() {
        if (this.crosshairStyle != null) {
            // Any non-null value that is not a FrameStylePanel is cast to CrosshairListPanel, so
            // only these two types may be stored in crosshairStyle.
            if (this.crosshairStyle instanceof FrameStylePanel) {
                Object framePanel = this.crosshairStyle;
                ((FrameStylePanel) framePanel).dismiss();
            } else {
                Object listPanel = this.crosshairStyle;
                ((CrosshairListPanel) listPanel).dismiss();
            }

        }

        // Cleared even when nothing was open, so dismissPanel can be called more than once.
        this.crosshairStyle = (Object) null;
    }

    // The size setting is a percentage of 65% of the shorter screen side.
    public final int sizeToPixels(int size) {
        // Starts from the resource metrics, then overwrites them with the default display's
        // metrics from the window manager.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics.setTo(this.service.getResources().getDisplayMetrics());
        ((WindowManager) ComponentHolder.appSupportHelper.forContext(this.service).windowManager).getDefaultDisplay()
                .getMetrics(displayMetrics);

        // Example: a 1080 x 2400 display and size 50 give min 1080 times 50*65/100/100 = 0.325,
        // which is 351 pixels after truncation; size 100 gives 702.
        return (int) (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)
                * (size * 65.0F / 100.0F / 100.0F));
    }

    public final float getCrosshairX() {
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        // While shown, this reports the live window x; otherwise it reports the saved x
        // preference, which defaults to 0.
        return layoutParams != null ? (float) layoutParams.x
                : ((SharedPreferences) this.settings.preferences).getFloat("x", 0.0F);
    }

    public final float getCrosshairY() {
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        // Same fallback as getCrosshairX, applied to y.
        return layoutParams != null ? (float) layoutParams.y
                : ((SharedPreferences) this.settings.preferences).getFloat("y", 0.0F);
    }

    public final void setSize(int n) {
        // Does nothing, not even saving the size, unless window params exist, that is, between
        // show and hide.
        if (this.layoutParams != null) {

            String value = String.valueOf(n);

            Logger2.log("scaleFactor", value);

            // apply() stores crossHairSize without blocking the caller.
            SharedPreferences.Editor editor = ((SharedPreferences.Editor) this.settings.editor).putInt("crossHairSize", n);
            editor.apply();
            int pixels = sizeToPixels(n);

            WindowManager.LayoutParams layoutParams1 = this.layoutParams;
            layoutParams1.width = pixels;
            WindowManager.LayoutParams layoutParams = this.layoutParams;
            layoutParams.height = pixels;

            value = String.valueOf(pixels);

            Logger2.log("size", value);

            ImageView view = this.crosshairView;
            // Pushes the new width and height to the window; updateLayout skips this if the view
            // is detached.
            this.updateLayout(view);
        }

    }

    /**
     * Each call builds a new panel and overwrites crosshairStyle; an earlier panel is closed only
     * through dismissPanel.
     */
    public final void showPanel(boolean isFrameStyle) {
        AppSupportHelper helper = ComponentHolder.appSupportHelper;
        // Refreshes crosshairAttached so the enable switch below starts in the real state.
        this.updateAttached();

        int width = this.screenWidth;
        OverlayService context = this.service;

        if (isFrameStyle) {
            this.crosshairStyle = new FrameStylePanel(context, width, this.overlayPanel);
        } else {
            this.crosshairStyle = new CrosshairListPanel(context, width, this.overlayPanel);
        }

        Object style = this.crosshairStyle;
        if (style instanceof FrameStylePanel) {
            FrameStylePanel panel = (FrameStylePanel) style;
            boolean attached = this.crosshairAttached;
            Context panelContext = panel.context;
            PanelBinding binding = PanelBinding.inflate(LayoutInflater.from(panelContext));
            panel.rootView = (ConstraintLayout) binding.root;
            ImageView closeButton = (ImageView) binding.closeButton;
            ((TextView) binding.badgeText).setVisibility(0);
            SwitchButton enableSwitch = (SwitchButton) binding.enableSwitch;
            FrameLayout contentFrame = (FrameLayout) binding.contentFrame;
            AppCompatButton styleTabButton = (AppCompatButton) binding.styleTabButton;
            AppCompatButton adjustTabButton = (AppCompatButton) binding.adjustTabButton;
            PanelTabClickListener tabClickListener = new PanelTabClickListener(closeButton, panel, styleTabButton,
                    contentFrame, adjustTabButton, (byte) 1);
            FrameStyleBinding styleBinding = FrameStyleBinding.inflate(LayoutInflater.from(panelContext));
            panel.styleView = (LinearLayout) styleBinding.root;
            panel.primarySeekBar = (IndicatorSeekBar) styleBinding.primarySeekBar;
            panel.secondarySeekBar = (IndicatorSeekBar) styleBinding.secondarySeekBar;
            Logger2.log("OverlayCrosshairLite", "createFrameStyleView()");
            // Both lists are cleared before being filled, so each holds exactly four options every
            // time the panel is built.
            ArrayList frameViews = panel.frameViews;
            frameViews.clear();
            frameViews.add((ImageView) styleBinding.frameOption1);
            frameViews.add((ImageView) styleBinding.frameOption2);
            frameViews.add((ImageView) styleBinding.frameOption3);
            frameViews.add((ImageView) styleBinding.frameOption4);
            ArrayList colorViews = panel.colorViews;
            colorViews.clear();
            colorViews.add((ImageView) styleBinding.colorOption1);
            colorViews.add((ImageView) styleBinding.colorOption2);
            colorViews.add((ImageView) styleBinding.colorOption3);
            colorViews.add((ImageView) styleBinding.colorOption4);
            // One listener serves all eight option images.
            OptionClickListener optionClickListener = new OptionClickListener(panel, panelContext, (byte) 7);

            for (Object item : frameViews) {
                ((ImageView) item).setOnClickListener(optionClickListener);
            }

            for (Object item : colorViews) {
                ((ImageView) item).setOnClickListener(optionClickListener);
            }

            PanelSeekListener seekListener = new PanelSeekListener(panel, (byte) 3);
            panel.secondarySeekBar.setOnSeekChangeListener(seekListener);
            panel.primarySeekBar.setOnSeekChangeListener(seekListener);
            // Both seek bars start disabled.
            panel.secondarySeekBar.setEnabled(false);
            panel.primarySeekBar.setEnabled(false);
            panel.styleView = panel.styleView;
            ControlsBinding controls = ControlsBinding.inflate(LayoutInflater.from(panelContext));
            panel.controlsView = (LinearLayout) controls.root;
            panel.labelView = (TextView) controls.secondPart;
            DirectionPadBinding pad = (DirectionPadBinding) controls.firstPart;
            ImageView button5 = (ImageView) pad.button5;
            ImageView button4 = (ImageView) pad.button4;
            ImageView button2 = (ImageView) pad.button2;
            ImageView button1 = (ImageView) pad.button1;
            ImageView button3 = (ImageView) pad.button3;
            ControlsBinding stepper = (ControlsBinding) controls.thirdPart;
            ImageView stepDownButton = (ImageView) stepper.firstPart;
            ImageView stepUpButton = (ImageView) stepper.secondPart;
            TextView valueView = (TextView) stepper.thirdPart;
            panel.valueView = valueView;
            // Fills the stepper's value text from the stored counter.
            valueView.setText(String.valueOf(panel.prefs.getCounterValue()));
            ControlsClickListener controlsClickListener = new ControlsClickListener(panel, button5, button4, button2,
                    button1, button3, stepDownButton, stepUpButton, (byte) 1);
            panel.refreshControls();
            button5.setOnClickListener(controlsClickListener);
            button4.setOnClickListener(controlsClickListener);
            button2.setOnClickListener(controlsClickListener);
            button1.setOnClickListener(controlsClickListener);
            button3.setOnClickListener(controlsClickListener);
            stepDownButton.setOnClickListener(controlsClickListener);
            stepUpButton.setOnClickListener(controlsClickListener);
            panel.controlsView = panel.controlsView;
            closeButton.setOnClickListener(tabClickListener);
            styleTabButton.setOnClickListener(tabClickListener);
            adjustTabButton.setOnClickListener(tabClickListener);
            enableSwitch.setOnCheckedChangeListener(
                    new SwitchChangeListener(panel, styleTabButton, adjustTabButton, (byte) 3));
            panel.currentView = panel.styleView;
            contentFrame.removeAllViews();
            contentFrame.addView(panel.currentView);
            // The switch starts checked only if the crosshair view is currently attached to a
            // window.
            enableSwitch.setCheckedImmediately(attached);
            PanelDragListener dragListener = new PanelDragListener(panel);
            View rootView = panel.rootView;
            rootView.setOnTouchListener(dragListener);
            new DisplayMetrics().setTo(panelContext.getResources().getDisplayMetrics());
            // The panel window is placed at the panel's stored panelX and panelY.
            panel.panelParams = ErrorHandler.newPanelParams(panel.panelX, panel.panelY);
            helper.forContext(panelContext).addPanelView(panelContext, panel.rootView, panel.panelParams);
            // Insets are applied to the style view, the controls view and the root only when
            // SdkCompat.isAtLeastR() holds, and null views are skipped.
            if (SdkCompat.isAtLeastR()) {
                View styleView = panel.styleView;
                if (styleView != null) {
                    InsetsHelper.applyInsets(styleView);
                }
            }

            if (SdkCompat.isAtLeastR()) {
                View controlsView = panel.controlsView;
                if (controlsView != null) {
                    InsetsHelper.applyInsets(controlsView);
                }
            }

            if (SdkCompat.isAtLeastR()) {
                ConstraintLayout root = panel.rootView;
                if (root != null) {
                    InsetsHelper.applyRootInsets(root);
                }
            }
        } else {
            CrosshairListPanel panel = (CrosshairListPanel) style;
            boolean attached = this.crosshairAttached;
            OverlayService panelContext = panel.context;
            PanelBinding binding = PanelBinding.inflate(LayoutInflater.from(panelContext));
            panel.rootView = (ConstraintLayout) binding.root;
            ImageView closeButton = (ImageView) binding.closeButton;
            // In this branch the badge text keeps its inflated visibility.
            SwitchButton enableSwitch = (SwitchButton) binding.enableSwitch;
            FrameLayout contentFrame = (FrameLayout) binding.contentFrame;
            AppCompatButton styleTabButton = (AppCompatButton) binding.styleTabButton;
            AppCompatButton adjustTabButton = (AppCompatButton) binding.adjustTabButton;
            PanelTabClickListener tabClickListener = new PanelTabClickListener(closeButton, panel, styleTabButton,
                    contentFrame, adjustTabButton, (byte) 0);
            CrosshairListBinding listBinding = CrosshairListBinding.inflate(LayoutInflater.from(panelContext));
            panel.styleView = (LinearLayout) listBinding.root;
            panel.primarySeekBar = (IndicatorSeekBar) listBinding.primarySeekBar;
            panel.secondarySeekBar = (IndicatorSeekBar) listBinding.secondarySeekBar;
            RecyclerView crosshairList = (RecyclerView) listBinding.crosshairList;
            RecyclerView colorList = (RecyclerView) listBinding.colorList;
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so both lists scroll sideways and
            // are not reversed.
            crosshairList.setLayoutManager(new LinearLayoutManager(panelContext, 0, false));
            colorList.setLayoutManager(new LinearLayoutManager(panelContext, 0, false));
            panel.crosshairAdapter = new CrosshairAdapter(panelContext, new SelectionListener(panel, (byte) 0));
            panel.colorAdapter = new ColorAdapter(panelContext, new SelectionListener(panel, (byte) 1));
            crosshairList.setAdapter(panel.crosshairAdapter);
            colorList.setAdapter(panel.colorAdapter);
            CrosshairPrefs prefs = panel.prefs;
            // Scrolls each list to its saved selection; the colour position defaults to 0.
            int selectedPosition = prefs.getSelectedCrosshairPosition();
            SharedPreferences preferences = (SharedPreferences) prefs.preferences;
            crosshairList.smoothScrollToPosition(selectedPosition);
            colorList.smoothScrollToPosition(preferences.getInt("selectedCrosshairColorPosition", 0));
            ColorAdapter colorAdapter = panel.colorAdapter;
            // A crosshairColorType of 0 selects item type 21, and any other value selects 22;
            // refresh then redraws the adapter with it.
            colorAdapter.itemViewType = preferences.getInt("crosshairColorType", 0) == 0 ? 21 : 22;
            colorAdapter.refresh();
            // Same seek listener setup and disabled start as the frame branch, but with a
            // different tag byte.
            PanelSeekListener seekListener = new PanelSeekListener(panel, (byte) 2);
            panel.secondarySeekBar.setOnSeekChangeListener(seekListener);
            panel.primarySeekBar.setOnSeekChangeListener(seekListener);
            panel.secondarySeekBar.setEnabled(false);
            panel.primarySeekBar.setEnabled(false);
            panel.styleView = panel.styleView;
            ControlsBinding controls = ControlsBinding.inflate(LayoutInflater.from(panelContext));
            panel.controlsView = (LinearLayout) controls.root;
            panel.labelView = (TextView) controls.secondPart;
            DirectionPadBinding pad = (DirectionPadBinding) controls.firstPart;
            ImageView button5 = (ImageView) pad.button5;
            ImageView button4 = (ImageView) pad.button4;
            ImageView button2 = (ImageView) pad.button2;
            ImageView button1 = (ImageView) pad.button1;
            ImageView button3 = (ImageView) pad.button3;
            ControlsBinding stepper = (ControlsBinding) controls.thirdPart;
            ImageView stepDownButton = (ImageView) stepper.firstPart;
            ImageView stepUpButton = (ImageView) stepper.secondPart;
            TextView valueView = (TextView) stepper.thirdPart;
            panel.valueView = valueView;
            valueView.setText(String.valueOf(prefs.getCounterValue()));
            ControlsClickListener controlsClickListener = new ControlsClickListener(panel, button5, button4, button2,
                    button1, button3, stepDownButton, stepUpButton, (byte) 0);
            panel.refreshControls();
            button5.setOnClickListener(controlsClickListener);
            button4.setOnClickListener(controlsClickListener);
            button2.setOnClickListener(controlsClickListener);
            button1.setOnClickListener(controlsClickListener);
            button3.setOnClickListener(controlsClickListener);
            stepDownButton.setOnClickListener(controlsClickListener);
            stepUpButton.setOnClickListener(controlsClickListener);
            panel.controlsView = panel.controlsView;
            closeButton.setOnClickListener(tabClickListener);
            styleTabButton.setOnClickListener(tabClickListener);
            adjustTabButton.setOnClickListener(tabClickListener);
            enableSwitch.setOnCheckedChangeListener(
                    new SwitchChangeListener(panel, styleTabButton, adjustTabButton, (byte) 2));
            panel.currentView = panel.styleView;
            contentFrame.removeAllViews();
            contentFrame.addView(panel.currentView);
            enableSwitch.setCheckedImmediately(attached);
            PanelDragListener dragListener = new PanelDragListener(panel);
            View rootView = panel.rootView;
            rootView.setOnTouchListener(dragListener);
            panel.panelParams = ErrorHandler.newPanelParams(panel.panelX, panel.panelY);
            helper.forContext(panelContext).addPanelView(panelContext, panel.rootView, panel.panelParams);
            if (SdkCompat.isAtLeastR()) {
                View styleView = panel.styleView;
                if (styleView != null) {
                    InsetsHelper.applyInsets(styleView);
                }
            }

            if (SdkCompat.isAtLeastR()) {
                View controlsView = panel.controlsView;
                if (controlsView != null) {
                    InsetsHelper.applyInsets(controlsView);
                }
            }

            if (SdkCompat.isAtLeastR()) {
                ConstraintLayout root = panel.rootView;
                if (root != null) {
                    InsetsHelper.applyRootInsets(root);
                }
            }
        }

        // Sends the crosshair position to overlayPanel, live if shown or saved otherwise; this
        // calls into overlayPanel, so it must be set before showPanel runs.
        EmojiHelperDelegate delegate = this.overlayPanel;
        delegate.setCrosshairX(this.getCrosshairX());
        delegate = this.overlayPanel;
        delegate.setCrosshairY(this.getCrosshairY());
    }

    /**
     * True only when a view exists and is attached to a window; a null view gives false.
     */
    public final void updateAttached() {
        ImageView view = this.crosshairView;
        boolean attached = false;

        if (view != null && view.isAttachedToWindow()) {
            attached = true;
        }

        this.crosshairAttached = attached;
    }

    public final void updateLayout(ImageView view) {
        // Ignores a null or detached view, and creates default overlay params if none exist before
        // updating the window.
        if (view != null) {
            this.updateAttached();
            if (this.crosshairAttached) {
                if (this.layoutParams == null) {
                    this.layoutParams = ErrorHandler.newOverlayParams();
                }

                ComponentHolder.appSupportHelper.forContext(this.service).updateOverlayView(view, this.layoutParams);
            }

        }
    }
}
