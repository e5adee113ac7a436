/*
 * Handles the handle size editor's back and reset buttons: back restores the system bars and
 * leaves the editor, and reset returns the size and opacity controls to their defaults.
 */
package app.panel.listener

import android.view.View
import android.widget.ImageView
import app.systemui.SystemUiUtils
import com.melbeto.gamemode.R
import com.google.android.material.button.MaterialButton
import z.fragment.game_mode.panel.GamePanelActivity
import z.ui.indicatorSeekbar.IndicatorSeekBar

class HandleClickListener(
    val backButton: ImageView,
    val activity: GamePanelActivity,
    val resetButton: MaterialButton,
    val widthBar: IndicatorSeekBar,
    val heightBar: IndicatorSeekBar,
    val opacityBar: IndicatorSeekBar
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.id == backButton.id) {
            SystemUiUtils.showSystemBars(activity)
            activity.onBackPressed()
            return
        }
        if (view.id == resetButton.id) {
            // The base sizes go back to the same dimension resources PanelClickListener falls back
            // on, and the bars go to offset 0 and full opacity, which are its defaults for unsaved
            // values.
            activity.handleWidth = activity.resources.getDimensionPixelSize(R.dimen.ze)
            activity.handleHeight = activity.resources.getDimensionPixelSize(R.dimen.zd)
            widthBar.setProgress(0f)
            heightBar.setProgress(0f)
            opacityBar.setProgress(1f)
        }
    }
}
