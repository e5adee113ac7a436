/*
 * Manages a crosshair image shown as a window through ComponentHolder, and builds a floating
 * controls panel for it in a full or a lite form. show() makes fresh window params, sizes them
 * from the stored size percentage through scaleToPixels, places them at the stored "x"/"y" and
 * adds the view; hide() removes the view and always clears the params. A non-null layoutParams
 * therefore marks the live state that x, y and setScaleFactor rely on. createOverlay inflates a
 * controls root plus a style panel and a position panel, wires their listeners, adds the panel
 * window, then pushes the current position to positionHandler, which must already be set.
 */
package app.crosshair

import app.panel.adapter.ColorAdapter
import app.panel.adapter.CrosshairAdapter
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.signal.ClickHandler
import app.gallery.binding.CrosshairLiteLayoutBinding
import logging.Logger2
import app.ui.legacy.DelegatingHandler
import panel.CrosshairControlsBinding
import compat.ConnectionTypeResolver
import position.GridItemBinding
import app.prefs.CrosshairPrefs
import reporting.ErrorReporter
import app.monitor.SeekListener
import style.CrosshairStyleBinding
import app.ads.LayoutUtils
import unnamed.ComponentHolder
import kotlin.math.min

/**
 * Owns the crosshair overlay view and the controls panel built around it. The crosshair is added
 * and removed through ComponentHolder, and its layout params exist only while it is shown.
 */
class CrosshairOverlayManager(val context: Context) {

    // Configuration and state variables
    var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Set true only after the view is added in show() and set false by hide(). It guards against
     * adding the view twice and gates updateOverlay.
     */
    var visible = false
    /** Moves and saves the crosshair position; the controls panels report through it too. */
    var positionHandler: DelegatingHandler? = null
    /**
     * Holds whichever controller createOverlay last built. closeControls casts any non-null value
     * that is not the lite controller to CrosshairController.
     */
    var overlayControls: Any? = null
    val prefs: CrosshairPrefs = CrosshairPrefs()

    /**
     * Stays 0 unless "panelCrosshairX" was absent from preferences when this object was built; it
     * is passed to both controller constructors.
     */
    var screenWidth: Int = 0

    init {
        // The display is measured only on this path, that is, before any panel position has been
        // saved.
        if (!prefs.preferences.contains("panelCrosshairX")) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getMetrics(metrics)
            screenWidth = metrics.widthPixels
        }
    }

    // Lazy initialization of the crosshair ImageView
    @get:JvmName("crosshairViewInstance")
    val crosshairView: ImageView by lazy {
        // Built once on first access and reused across every show/hide cycle. The params set here
        // are the view's own; the window params are passed separately when the view is added.
        ImageView(context).apply {
            layoutParams = ConnectionTypeResolver.createCrosshairParams()
        }
    }

    /**
     * Does nothing while already shown, so repeated calls never add the view twice.
     */
    fun show() {
        if (!visible) {
            // New params are created each time because hide() nulls them.
            layoutParams = ConnectionTypeResolver.createCrosshairParams()

            val preferences = prefs
            val sizePercentage = preferences.getCrossHairSize()
            val sp = prefs.preferences

            val sizePixels = scaleToPixels(sizePercentage)
            layoutParams?.width = sizePixels
            // Width and height both come from the same stored percentage, so the crosshair is
            // square. For example, 20 on a 1080-pixel shorter side gives 140 by 140.
            layoutParams?.height = scaleToPixels(prefs.getCrossHairSize())

            // The stored floats are truncated toward zero by toInt(); 12.7 becomes 12 and -3.9
            // becomes -3.
            layoutParams?.x = sp.getFloat("x", 0.0f).toInt()
            layoutParams?.y = sp.getFloat("y", 0.0f).toInt()

            val view = getCrosshairView()
            ComponentHolder.getInstance(context).addViewSafely(context, view, layoutParams)
            visible = true
        }
    }

    /**
     * Removes the crosshair view and, when asked, also closes the controls panel. An
     * IllegalArgumentException from either step is reported, not rethrown. The finally block
     * clears the params even if some other exception escapes; in that case the line that sets
     * visible to false is skipped.
     */
    fun hide(removeControls: Boolean) {
        try {
            ComponentHolder.getInstance(context).removeViewSafely(getCrosshairView())
            if (removeControls) {
                closeControls()
            }
        } catch (e: IllegalArgumentException) {
            ErrorReporter.getInstance().recordException(e)
        } finally {
            layoutParams = null
        }
        visible = false
    }

    /**
     * A null controller is a no-op. overlayControls is not cleared here, so it still refers to the
     * closed controller.
     */
    fun closeControls() {
        when (val controls = overlayControls) {
            null -> {}
            is LiteCrosshairController -> controls.close()
            else -> (controls as CrosshairController).close()
        }
    }

    fun getCrosshairView(): ImageView {
        return crosshairView
    }

    /**
     * The result is 65 percent of the display's shorter side, scaled by percentage.
     */
    fun scaleToPixels(percentage: Int): Int {
        // Get device dimensions
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(metrics)
        // This second read overwrites the metrics from the context's WindowManager, so the
        // ComponentHolder display is the one that counts.
        @Suppress("DEPRECATION")
        (ComponentHolder.getInstance(context).primary as WindowManager).defaultDisplay.getMetrics(metrics)

        // Calculate the base percentage of the overlay size relative to the screen size.
        val basePercentage = 65f
        // Worked example: percentage 20 gives 65 * 20 / 100 / 100 = 0.13. On a 1080 by 2400
        // display that is 1080 * 0.13 = 140.4, returned as 140. At 100 percent the same display
        // gives 702.
        val overlaySizeRelativeToScreen = basePercentage * percentage / 100f / 100f

        // Calculate approximate pixel value based on the shorter side.
        val approximateSize = min(metrics.widthPixels, metrics.heightPixels) * overlaySizeRelativeToScreen
        return approximateSize.toInt()
    }

    val x: Float
        /**
         * Retrieves the x-coordinate of the overlay.
         *
         * @return X-coordinate.
         */
        get() {
            // While the crosshair is shown, this reads the live window X. When it is hidden, it
            // reads the stored "x" preference, or 0 if none is saved.
            return if (layoutParams != null) {
                layoutParams!!.x.toFloat()
            } else {
                prefs.preferences.getFloat("x", 0f)
            }
        }

    val y: Float
        /**
         * Retrieves the y-coordinate of the overlay.
         *
         * @return Y-coordinate.
         */
        get() {
            // The same rule as x: the live window Y while shown, otherwise the stored "y", or 0 if
            // none is saved.
            return if (layoutParams != null) {
                layoutParams!!.y.toFloat()
            } else {
                prefs.preferences.getFloat("y", 0f)
            }
        }

    /**
     * Adjusts the scale factor of the overlay.
     *
     * @param newScaleFactor Percentage to set as the new scale.
     */
    fun setScaleFactor(newScaleFactor: Int) {
        // Runs only while the crosshair is shown. A call made while hidden neither saves nor
        // resizes anything.
        if (layoutParams != null) {
            Logger2.log("scaleFactor", newScaleFactor.toString())
            // apply() writes the new percentage asynchronously, and the window is resized right
            // away without waiting for it.
            prefs.editor.putInt("crossHairSize", newScaleFactor).apply()
            val scaledSize = scaleToPixels(newScaleFactor)
            layoutParams!!.width = scaledSize
            layoutParams!!.height = scaledSize
            Logger2.log("size", scaledSize.toString())
            // Pushes the new square size to the window that is already on screen.
            updateOverlay(getCrosshairView())
        }
    }

    /**
     * Creates and shows the overlay controls panel.
     *
     * @param isLiteMode Boolean to decide if the lightweight mode should be used.
     */
    fun createOverlay(isLiteMode: Boolean) {
        // A new controller is built on every call, and the previous one held in overlayControls is
        // replaced without being closed here.
        overlayControls = if (isLiteMode) {
            LiteCrosshairController(context, screenWidth, positionHandler)
        } else {
            CrosshairController(context, screenWidth, positionHandler)
        }

        when (val controls = overlayControls) {
            is LiteCrosshairController -> {
                // Captured before the panels are built, then applied to the switch only after its
                // check listener is attached and the style panel is in the container.
                val showCrosshair = visible
                val ctx = controls.context
                val controlsBinding = CrosshairControlsBinding.inflate(LayoutInflater.from(ctx))
                controls.controlsRoot = controlsBinding.root
                val closeButton = controlsBinding.closeButton
                controlsBinding.liteLabel.visibility = View.VISIBLE
                val crosshairSwitch = controlsBinding.crosshairSwitch
                val container = controlsBinding.container
                val switchButton = controlsBinding.switchButton
                val resetButton = controlsBinding.resetButton
                // The last argument is 1, which makes the listener cast its owner to
                // LiteCrosshairController.
                val clickListener = ControlsClickListener(closeButton, controls, switchButton, container, resetButton, 1)

                // Style panel
                val styleBinding = CrosshairLiteLayoutBinding.inflate(LayoutInflater.from(ctx))
                controls.panelSlot = styleBinding.root
                controls.opacitySeekBar = styleBinding.opacitySeekBar
                controls.sizeSeekBar = styleBinding.sizeSeekBar
                Logger2.log("OverlayCrosshairLite", "createFrameStyleView()")
                val shapeViews = controls.shapeViews
                // Cleared before filling so that each list holds exactly these four views, even if
                // the controller's lists already had entries.
                shapeViews.clear()
                shapeViews.add(styleBinding.shapeView1)
                shapeViews.add(styleBinding.shapeView2)
                shapeViews.add(styleBinding.shapeView3)
                shapeViews.add(styleBinding.shapeView4)
                val colorViews = controls.colorViews
                colorViews.clear()
                colorViews.add(styleBinding.colorView1)
                colorViews.add(styleBinding.colorView2)
                colorViews.add(styleBinding.colorView3)
                colorViews.add(styleBinding.colorView4)
                // One listener instance is shared by all eight shape and color views.
                val optionClickListener = ClickHandler(7, controls, ctx)
                for (view in shapeViews) {
                    view.setOnClickListener(optionClickListener)
                }
                for (view in colorViews) {
                    view.setOnClickListener(optionClickListener)
                }
                val seekListener = SeekListener(controls, 2)
                controls.sizeSeekBar!!.setOnSeekChangeListener(seekListener)
                controls.opacitySeekBar!!.setOnSeekChangeListener(seekListener)
                // Both seek bars start disabled whatever the crosshair's visibility.
                controls.sizeSeekBar!!.isEnabled = false
                controls.opacitySeekBar!!.isEnabled = false

                // Position panel
                val positionBinding = GridItemBinding.inflate(LayoutInflater.from(ctx))
                controls.primaryPanel = positionBinding.root
                controls.positionLabel = positionBinding.positionLabel
                val dpad = positionBinding.dpad
                val upButton = dpad.upButton
                val downButton = dpad.downButton
                val leftButton = dpad.leftButton
                val rightButton = dpad.rightButton
                val centerButton = dpad.centerButton
                val stepControls = positionBinding.stepControls
                val decreaseButton = stepControls.decreaseButton
                val increaseButton = stepControls.increaseButton
                val stepLabel = stepControls.stepLabel
                controls.stepLabel = stepLabel
                // The step label starts from the stored D-pad step offset.
                stepLabel.text = controls.preferences.getDPadStepOffset().toString()
                // One listener serves all seven D-pad and step buttons. The final 1 follows the
                // same lite convention as ControlsClickListener.
                val offsetListener = OffsetClickListener(
                    controls, upButton, downButton, leftButton, rightButton,
                    centerButton, decreaseButton, increaseButton, 1
                )
                // Called after positionLabel is assigned, since that label is what the text goes
                // into.
                controls.updatePositionText()
                upButton.setOnClickListener(offsetListener)
                downButton.setOnClickListener(offsetListener)
                leftButton.setOnClickListener(offsetListener)
                rightButton.setOnClickListener(offsetListener)
                centerButton.setOnClickListener(offsetListener)
                decreaseButton.setOnClickListener(offsetListener)
                increaseButton.setOnClickListener(offsetListener)

                closeButton.setOnClickListener(clickListener)
                switchButton.setOnClickListener(clickListener)
                resetButton.setOnClickListener(clickListener)
                crosshairSwitch.setOnCheckedChangeListener(CrosshairCheckListener(controls, switchButton, resetButton, 1))
                // The style panel is shown first, matching the identity test in
                // ControlsClickListener that swaps panelSlot and primaryPanel.
                controls.secondaryPanel = controls.panelSlot
                container.removeAllViews()
                container.addView(controls.secondaryPanel)
                crosshairSwitch.setCheckedImmediately(showCrosshair)
                val touchListener = DragTouchListener(controls)
                controls.controlsRoot!!.setOnTouchListener(touchListener)
                val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                wm.defaultDisplay.getMetrics(metrics)
                // Window params for the panel come from the controller's saved panelX/panelY, and
                // the root is added with exactly those params.
                controls.controlsParams = ConnectionTypeResolver.createControlsParams(controls.panelX, controls.panelY)
                ComponentHolder.getInstance(ctx).addViewSafely(ctx, controls.controlsRoot, controls.controlsParams)
                // When the resolver says so, the style panel, the position panel and the controls
                // root each get adjusted, in that order.
                if (ConnectionTypeResolver.shouldStyleViews()) {
                    controls.panelSlot?.let { LayoutUtils.adjustLayout(it) }
                }
                if (ConnectionTypeResolver.shouldStyleViews()) {
                    controls.primaryPanel?.let { LayoutUtils.adjustLayout(it) }
                }
                if (ConnectionTypeResolver.shouldStyleViews()) {
                    controls.controlsRoot?.let { LayoutUtils.adjustLayout(it) }
                }
            }

            is CrosshairController -> {
                val showCrosshair = visible
                val ctx = controls.context
                val controlsBinding = CrosshairControlsBinding.inflate(LayoutInflater.from(ctx))
                controls.controlsRoot = controlsBinding.root
                val closeButton = controlsBinding.closeButton
                val crosshairSwitch = controlsBinding.crosshairSwitch
                val container = controlsBinding.container
                val switchButton = controlsBinding.switchButton
                val resetButton = controlsBinding.resetButton
                // Here the final argument is 0, so the listener casts its owner to
                // CrosshairController and also resets the two adapters.
                val clickListener = ControlsClickListener(closeButton, controls, switchButton, container, resetButton, 0)

                // Style panel
                val styleBinding = CrosshairStyleBinding.inflate(LayoutInflater.from(ctx))
                controls.panelSlot = styleBinding.root
                controls.opacitySeekBar = styleBinding.opacitySeekBar
                controls.sizeSeekBar = styleBinding.sizeSeekBar
                val crosshairList = styleBinding.crosshairList
                val colorList = styleBinding.colorList
                // Both pickers scroll horizontally.
                crosshairList.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
                colorList.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
                // The second SelectionCallback argument tells the lists apart: 0 for the crosshair
                // list and 1 for the color list.
                controls.crosshairSettings = CrosshairAdapter(ctx, SelectionCallback(controls, 0))
                controls.colorSettings = ColorAdapter(ctx, SelectionCallback(controls, 1))
                crosshairList.adapter = controls.crosshairSettings
                colorList.adapter = controls.colorSettings
                val controlPrefs = controls.preferences
                val selectedCrosshair = controlPrefs.getSelectedCrosshairPosition()
                val sp = controlPrefs.preferences
                // Both lists scroll to their stored selections. The color list falls back to
                // position 0 when no value is saved.
                crosshairList.smoothScrollToPosition(selectedCrosshair)
                colorList.smoothScrollToPosition(sp.getInt("selectedCrosshairColorPosition", 0))
                val colorAdapter = controls.colorSettings!!
                // A "crosshairColorType" of 0 selects mode 21 and any other value selects 22.
                // notifyDataSetChanged() must follow so the adapter redraws in that mode.
                colorAdapter.drawableStyle = if (z.AppSettings.getInstance().prefs.getInt("crosshairColorType", 0) == 0) 21 else 22
                colorAdapter.notifyDataSetChanged()
                // Mode 1 here versus 2 in the lite branch; otherwise the seek bars are wired the
                // same way.
                val seekListener = SeekListener(controls, 1)
                controls.sizeSeekBar!!.setOnSeekChangeListener(seekListener)
                controls.opacitySeekBar!!.setOnSeekChangeListener(seekListener)
                controls.sizeSeekBar!!.isEnabled = false
                controls.opacitySeekBar!!.isEnabled = false

                // Position panel
                val positionBinding = GridItemBinding.inflate(LayoutInflater.from(ctx))
                controls.primaryPanel = positionBinding.root
                controls.positionLabel = positionBinding.positionLabel
                val dpad = positionBinding.dpad
                val upButton = dpad.upButton
                val downButton = dpad.downButton
                val leftButton = dpad.leftButton
                val rightButton = dpad.rightButton
                val centerButton = dpad.centerButton
                val stepControls = positionBinding.stepControls
                val decreaseButton = stepControls.decreaseButton
                val increaseButton = stepControls.increaseButton
                val stepLabel = stepControls.stepLabel
                controls.stepLabel = stepLabel
                // This reads the same step offset as the lite branch, through the controller's
                // preferences.
                stepLabel.text = controlPrefs.getDPadStepOffset().toString()
                val offsetListener = OffsetClickListener(
                    controls, upButton, downButton, leftButton, rightButton,
                    centerButton, decreaseButton, increaseButton, 0
                )
                controls.updatePositionText()
                upButton.setOnClickListener(offsetListener)
                downButton.setOnClickListener(offsetListener)
                leftButton.setOnClickListener(offsetListener)
                rightButton.setOnClickListener(offsetListener)
                centerButton.setOnClickListener(offsetListener)
                decreaseButton.setOnClickListener(offsetListener)
                increaseButton.setOnClickListener(offsetListener)

                closeButton.setOnClickListener(clickListener)
                switchButton.setOnClickListener(clickListener)
                resetButton.setOnClickListener(clickListener)
                crosshairSwitch.setOnCheckedChangeListener(CrosshairCheckListener(controls, switchButton, resetButton, 0))
                controls.secondaryPanel = controls.panelSlot
                container.removeAllViews()
                container.addView(controls.secondaryPanel)
                crosshairSwitch.setCheckedImmediately(showCrosshair)
                val touchListener = DragTouchListener(controls)
                controls.controlsRoot!!.setOnTouchListener(touchListener)
                // As in the lite branch, the panel opens at the controller's saved position.
                controls.controlsParams = ConnectionTypeResolver.createControlsParams(controls.panelX, controls.panelY)
                ComponentHolder.getInstance(ctx).addViewSafely(ctx, controls.controlsRoot, controls.controlsParams)
                if (ConnectionTypeResolver.shouldStyleViews()) {
                    controls.panelSlot?.let { LayoutUtils.adjustLayout(it) }
                }
                if (ConnectionTypeResolver.shouldStyleViews()) {
                    controls.primaryPanel?.let { LayoutUtils.adjustLayout(it) }
                }
                if (ConnectionTypeResolver.shouldStyleViews()) {
                    controls.controlsRoot?.let { LayoutUtils.adjustLayout(it) }
                }
            }
        }

        // Throws if positionHandler was never assigned. It receives the live position when shown, or the
        // stored one otherwise.
        positionHandler!!.setPositionX(x)
        // Sent last, after the panel window exists, so both axes reach the handler together.
        positionHandler!!.setPositionY(y)
    }

    /**
     * Updates the overlay's layout based on current state.
     *
     * @param overlayView ImageView of the overlay to update.
     */
    fun updateOverlay(overlayView: ImageView?) {
        // Does nothing while the crosshair is hidden or when no view is given. Missing params are
        // recreated before the window is updated.
        if (overlayView != null && visible) {
            if (layoutParams == null) {
                layoutParams = ConnectionTypeResolver.createCrosshairParams()
            }
            ComponentHolder.getInstance(context).updateViewLayout2(overlayView, layoutParams)
        }
    }
}
