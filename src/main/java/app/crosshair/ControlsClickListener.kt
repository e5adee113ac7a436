/*
 * Handles clicks from the back, switch and reset buttons of a crosshair controls panel for the
 * controller passed as owner. actionType picks the cast: 0 treats owner as CrosshairController and
 * any other value as LiteCrosshairController. Both branches run the same steps, except that only
 * the full controller has list adapters to reset. Back dismisses through the controller's
 * callback, switch swaps which of two panels the container holds, and reset writes defaults into
 * widgets and preferences before asking the callback to move the window.
 */
package app.crosshair

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.melbeto.gamemode.R

/**
 * owner is cast with no check, so an actionType that does not match owner's class throws
 * ClassCastException on the first click.
 */
class ControlsClickListener(
    val backButton: ImageView,
    val owner: Any, // Instance of LiteCrosshairController or CrosshairController
    val switchButton: AppCompatButton,
    val container: FrameLayout,
    val resetButton: AppCompatButton,
    val actionType: Int // 0 => CrosshairController, otherwise LiteCrosshairController
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                val c = owner as CrosshairController
                val cb = c.callback
                // view is force-unwrapped, so a null view throws. Ids are tested in the order
                // back, switch, reset, so if two buttons shared an id the earlier test would win.
                if (view!!.id == backButton.id) {
                    cb?.dismissDialog()
                    return
                }
                if (view.id == switchButton.id) {
                    // Emptied first because a view can have only one parent, and the container
                    // holds a single panel at a time.
                    container.removeAllViews()
                    // Identity test on the panel now showing: when panelSlot is in the container,
                    // primaryPanel replaces it; otherwise panelSlot returns and the button reads
                    // "Position".
                    if (c.secondaryPanel === c.panelSlot) {
                        switchButton.setText(R.string.po)
                        c.secondaryPanel = c.primaryPanel
                    } else {
                        switchButton.text = "Position"
                        c.secondaryPanel = c.panelSlot
                    }
                    container.addView(c.secondaryPanel)
                    return
                }
                if (view.id == resetButton.id) {
                    val cs = c.crosshairSettings
                    val prefs = c.preferences
                    cs?.let {
                        // Selection 0 in both adapters is the reset default, and each adapter
                        // needs notifyDataSetChanged() to redraw.
                        it.selectedIndex = 0
                        it.notifyDataSetChanged()
                    }
                    c.colorSettings?.let {
                        it.selectedColorPosition = 0
                        it.notifyDataSetChanged()
                    }
                    c.sizeSeekBar!!.setProgress(20f)
                    c.opacitySeekBar!!.setProgress(255f)
                    prefs.setDPadStepOffset(1)
                    // Read back after writing 1, so dotCount and the label below show the stored
                    // step value.
                    c.dotCount = prefs.getDPadStepOffset()
                    prefs.setCrosshairX(0f)
                    prefs.setCrosshairY(0f)
                    c.positionLabel!!.text = c.dotCount.toString()
                    // Stored X and Y are zeroed before the callback moves the window.
                    // updatePositionText runs last so it reads the reset values.
                    cb?.resetWindowPosition()
                    c.updatePositionText()
                }
            }
            else -> {
                val l = owner as LiteCrosshairController
                val cb = l.callback
                if (view!!.id == backButton.id) {
                    cb?.dismissDialog()
                    return
                }
                if (view.id == switchButton.id) {
                    container.removeAllViews()
                    if (l.secondaryPanel === l.panelSlot) {
                        switchButton.text = "Style"
                        l.secondaryPanel = l.primaryPanel
                    } else {
                        switchButton.text = "Position"
                        l.secondaryPanel = l.panelSlot
                    }
                    container.addView(l.secondaryPanel)
                    return
                }
                if (view.id == resetButton.id) {
                    val prefs = l.preferences
                    l.sizeSeekBar!!.setProgress(20f)
                    l.opacitySeekBar!!.setProgress(255f)
                    prefs.setDPadStepOffset(1)
                    l.dotCount = prefs.getDPadStepOffset()
                    prefs.setCrosshairX(0f)
                    prefs.setCrosshairY(0f)
                    l.positionLabel!!.text = l.dotCount.toString()
                    cb?.resetWindowPosition()
                    l.updatePositionText()
                }
            }
        }
    }
}
