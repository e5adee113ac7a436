/*
 * Drives the handle editors of GamePanelActivity, with the action value choosing among three
 * roles. From the entry buttons, the colour button opens a picker, the size button builds the size
 * editor wired to HandleSeekListener and HandleClickListener, and any other button builds the
 * position editor. The position editor puts HandleTouchListener on the drag handle and puts
 * instances with actions 0 and 1 on its back and apply buttons. Those listeners read the activity
 * fields set here (handleContainer, handleView, dragHandle, applyButton, orientationMode), so an
 * editor must be built before its listeners run.
 */
package app.panel.listener

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PanelHandleBinding
import app.callback.DialogCallback
import app.colorpicker.ColorPickerDialog
import app.common.ContextUtils
import app.insets.WindowInsetsHelper
import app.logging.Logger2
import app.systemui.SystemUiUtils
import app.util.ApiLevel
import app.util.ScreenUtils
import app.views.ViewFinder
import com.melbeto.gamemode.R
import com.google.android.material.button.MaterialButton
import z.App
import z.fragment.game_mode.panel.GamePanelActivity
import z.service.OverlayService
import z.ui.indicatorSeekbar.IndicatorSeekBar

/**
 * Action 0 leaves the editor, action 1 saves the handle position,
 * any other action handles the editor entry buttons.
 */
class PanelClickListener(
    val activity: GamePanelActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val act = activity
        when (action) {
            0 -> {
                // Leaving restores the system bars that the position editor hid when it opened.
                SystemUiUtils.showSystemBars(act)
                act.onBackPressed()
            }
            1 -> {
                SystemUiUtils.showSystemBars(act)
                val settings = act.settings
                // The container's current y, as left by HandleTouchListener, is saved under the
                // portrait key when orientationMode is 1 and the landscape key when it is 2. Any
                // other mode saves nothing, but the code still logs, refreshes the texts, closes
                // the editor and shows the toast.
                val handleY = act.handleContainer!!.y.toInt()
                val orientationMode = act.orientationMode
                if (orientationMode == 1) {
                    (settings.getPanelStore().b as SharedPreferences.Editor)
                        .putInt("panelHandlePositionPortraitY", handleY).apply()
                } else if (orientationMode == 2) {
                    (settings.getPanelStore().b as SharedPreferences.Editor)
                        .putInt("panelHandlePositionLandscapeY", handleY).apply()
                }
                Logger2.log("handle apply changes", handleY.toString())
                // Both labels are reread from the panel store, the portrait one through B and the
                // landscape one through A, each given the minimum handle y. They therefore show
                // what the store returns, not handleY directly.
                act.portraitPositionText!!.text =
                    "current position: " + settings.getPanelStore().B(ScreenUtils.getMinHandleY(act))
                act.landscapePositionText!!.text =
                    "current position: " + settings.getPanelStore().A(ScreenUtils.getMinHandleY(act))
                act.onBackPressed()
                Toast.makeText(act, "Changes Applied", Toast.LENGTH_SHORT).show()
            }
            else -> {
                val settings = act.settings
                when (view.id) {
                    // The picker opens on the stored handle colour, or on the default hex when
                    // none is saved, passed as both the selected and the original colour.
                    // DialogCallback(act, 16) is set as the dialog's listener, and the return
                    // skips building the position editor below.
                    act.colorButton!!.id -> {
                        val bundle = Bundle()
                        bundle.putIntArray("colors", act.resources.getIntArray(R.array.a))
                        val color = (settings.getPanelStore().a as SharedPreferences)
                            .getInt("panelHandleViewColor", Color.parseColor("#93b5f9"))
                        bundle.putInt("selected_color", color)
                        bundle.putInt("origina_selected_color", color)
                        bundle.putBoolean("should_dismiss_on_color_selected", true)
                        bundle.putInt("border_width", 2)
                        val listener = DialogCallback(act, 16)
                        val dialog = ColorPickerDialog()
                        dialog.arguments = bundle
                        dialog.listener = listener
                        dialog.show(act.supportFragmentManager, "dialog_for_handle")
                        return
                    }
                    act.handleSizeButton!!.id -> {
                        // Each required view is looked up in the inflated size editor; a missing
                        // one throws NullPointerException naming its resource.
                        val parentLayout = LayoutInflater.from(act).inflate(R.layout.dj, null, false)
                        val resetButton = ViewFinder.findChildViewById(parentLayout, R.id.em) as MaterialButton?
                            ?: throw NullPointerException("Missing required view with ID: ${parentLayout.resources.getResourceName(R.id.em)}")
                        val backButton = ViewFinder.findChildViewById(parentLayout, R.id.fu) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: ${parentLayout.resources.getResourceName(R.id.fu)}")
                        val handleFrame = ViewFinder.findChildViewById(parentLayout, R.id.nw) as FrameLayout?
                            ?: throw NullPointerException("Missing required view with ID: ${parentLayout.resources.getResourceName(R.id.nw)}")
                        ViewFinder.findChildViewById(parentLayout, R.id.rk) as LinearLayout?
                            ?: throw NullPointerException("Missing required view with ID: ${parentLayout.resources.getResourceName(R.id.rk)}")
                        val heightBar = ViewFinder.findChildViewById(parentLayout, R.id.a2f) as IndicatorSeekBar?
                            ?: throw NullPointerException("Missing required view with ID: ${parentLayout.resources.getResourceName(R.id.a2f)}")
                        val opacityBar = ViewFinder.findChildViewById(parentLayout, R.id.a2g) as IndicatorSeekBar?
                            ?: throw NullPointerException("Missing required view with ID: ${parentLayout.resources.getResourceName(R.id.a2g)}")
                        val widthBar = ViewFinder.findChildViewById(parentLayout, R.id.a2h) as IndicatorSeekBar?
                            ?: throw NullPointerException("Missing required view with ID: ${parentLayout.resources.getResourceName(R.id.a2h)}")
                        val rootLayout = parentLayout as ConstraintLayout
                        // A separate handle preview is inflated and added into the frame.
                        // handleContainer and handleView then point at this preview, so
                        // HandleSeekListener resizes and fades it.
                        val binding2 = PanelHandleBinding.bind(
                            LayoutInflater.from(act).inflate(R.layout.fz, null, false)
                        )
                        act.handleContainer = handleFrame
                        act.handleView = binding2.handle
                        handleFrame.addView(binding2.root)
                        // A view that has just been inflated and not yet laid out reports 0. In
                        // that case the dimension resources become the base sizes that the seek
                        // offsets are added to.
                        act.handleWidth = act.handleView!!.width
                        act.handleHeight = act.handleView!!.height
                        if (act.handleWidth == 0) act.handleWidth = act.resources.getDimensionPixelSize(R.dimen.ze)
                        if (act.handleHeight == 0) act.handleHeight = act.resources.getDimensionPixelSize(R.dimen.zd)
                        // One listener serves all three bars and tells them apart by id.
                        val handleSeekListener = HandleSeekListener(widthBar, act, heightBar, opacityBar)
                        widthBar.setOnSeekChangeListener(handleSeekListener)
                        heightBar.setOnSeekChangeListener(handleSeekListener)
                        opacityBar.setOnSeekChangeListener(handleSeekListener)
                        // Saved values are restored only after the listener is attached. Unsaved
                        // ones default to offsets 0 and opacity 1.0, the same values reset uses.
                        widthBar.setProgress(
                            (settings.getPanelStore().a as SharedPreferences).getInt("panelHandleSizeWidth", 0).toFloat()
                        )
                        heightBar.setProgress(
                            (settings.getPanelStore().a as SharedPreferences).getInt("panelHandleSizeHeight", 0).toFloat()
                        )
                        opacityBar.setProgress(
                            (settings.getPanelStore().a as SharedPreferences).getFloat("panelHandleOpacity", 1.0f)
                        )
                        val handleClickListener = HandleClickListener(
                            backButton,
                            act,
                            resetButton,
                            widthBar,
                            heightBar,
                            opacityBar
                        )
                        backButton.setOnClickListener(handleClickListener)
                        resetButton.setOnClickListener(handleClickListener)
                        // HandlePositionRunnable runs 100 ms later on the main handler, with mode
                        // 2 and the store's B value for the minimum handle y.
                        App.mainHandler.postDelayed(
                            HandlePositionRunnable(
                                act,
                                settings.getPanelStore().B(ScreenUtils.getMinHandleY(act)),
                                2
                            ),
                            100L
                        )
                        // showHideType is a static on GamePanelActivity, so this write is seen
                        // outside this editor. A stored 0 is replaced by ScreenUtils' default for
                        // this activity.
                        GamePanelActivity.showHideType =
                            (settings.getPanelStore().a as SharedPreferences).getInt("gamePanelShowHideType", 0)
                        if (GamePanelActivity.showHideType == 0) {
                            GamePanelActivity.showHideType = ScreenUtils.getDefaultShowHideType(act)
                        }
                        // Only type 1 touches the preview's visibility. The preview is shown when
                        // OverlayService is neither reported running nor flagged active, and
                        // hidden otherwise.
                        if (GamePanelActivity.showHideType == 1) {
                            if (!ContextUtils.isServiceRunning(act, OverlayService::class.java) && !OverlayService.isActive) {
                                act.handleContainer!!.visibility = View.VISIBLE
                            } else {
                                act.handleContainer!!.visibility = View.GONE
                            }
                        }
                        act.showEditorLayout(rootLayout)
                        return
                    }
                }
                // Any other view, such as the portrait or landscape button, builds the position
                // editor, and its lookups throw the same way when a view is missing.
                val builder = LayoutInflater.from(act).inflate(R.layout.di, null, false)
                val binding = ViewFinder.findChildViewById(builder, R.id.ce) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: ${builder.resources.getResourceName(R.id.ce)}")
                val imageView = ViewFinder.findChildViewById(builder, R.id.fu) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${builder.resources.getResourceName(R.id.fu)}")
                PanelHandleBinding.bind(
                    ViewFinder.findChildViewById(builder, R.id.nu)
                        ?: throw NullPointerException("Missing required view with ID: ${builder.resources.getResourceName(R.id.nu)}")
                )
                val imageView2 = ViewFinder.findChildViewById(builder, R.id.nv) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${builder.resources.getResourceName(R.id.nv)}")
                val linearLayout = ViewFinder.findChildViewById(builder, R.id.nw) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${builder.resources.getResourceName(R.id.nw)}")
                val constraintLayout = builder as ConstraintLayout
                // These views are stored on the activity because HandleTouchListener moves them
                // and action 1 saves handleContainer's y.
                act.handleContainer = linearLayout
                act.dragHandle = imageView2
                act.applyButton = binding
                // Back leaves through action 0 and apply saves through action 1, each handled by a
                // new instance of this class.
                imageView.setOnClickListener(PanelClickListener(act, 0))
                act.applyButton!!.setOnClickListener(PanelClickListener(act, 1))
                // The runnable gets A's value when the landscape button was tapped and B's for any
                // other view, in both cases with mode 1.
                App.mainHandler.postDelayed(
                    HandlePositionRunnable(
                        act,
                        if (view.id == act.landscapeButton!!.id) settings.getPanelStore().A(ScreenUtils.getMinHandleY(act))
                        else settings.getPanelStore().B(ScreenUtils.getMinHandleY(act)),
                        1
                    ),
                    100L
                )
                // The same minimum y bounds the drag and is also passed to the store when
                // positions are compared.
                val touchListener = HandleTouchListener(act, ScreenUtils.getMinHandleY(act))
                act.dragHandle!!.setOnTouchListener(touchListener)
                act.showEditorLayout(constraintLayout)
                // When isAtLeastR holds, the status and navigation bars are hidden through the
                // insets controller, if the window has one. Otherwise the legacy flags are set.
                if (ApiLevel.isAtLeastR()) {
                    if (act.window.insetsController != null) {
                        act.window.insetsController!!.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                        WindowInsetsHelper.applyInsetsBehavior(act.window.insetsController)
                    }
                } else {
                    // Legacy immersive full-screen flags
                    act.window.decorView.systemUiVisibility = 5894
                }
                // orientationMode 1 pairs with requestedOrientation 1 (portrait), and 2 pairs with
                // 0 (landscape). A view matching neither leaves both unchanged, so action 1 and
                // the drag listener keep the previous mode.
                if (view.id == act.portraitButton!!.id) {
                    act.orientationMode = 1
                    act.requestedOrientation = 1
                } else if (view.id == act.landscapeButton!!.id) {
                    act.orientationMode = 2
                    act.requestedOrientation = 0
                }
            }
        }
    }
}
