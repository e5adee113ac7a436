/*
 * Applies each move of the handle editor's three seek bars, telling the bars apart by view id.
 * Each change is shown on the preview handle, broadcast as an intent whose action string is also
 * its extra key, and saved with apply(). Width and height progress is an offset added to the
 * activity's base size, while opacity progress becomes the container's alpha.
 */
package app.panel.listener

import android.content.Intent
import android.content.SharedPreferences
import app.common.ContextUtils
import app.seekbar.SeekParams
import app.util.ScreenUtils
import z.fragment.game_mode.panel.GamePanelActivity
import z.ui.indicatorSeekbar.IndicatorSeekBar

class HandleSeekListener(
    val widthBar: IndicatorSeekBar,
    val activity: GamePanelActivity,
    val heightBar: IndicatorSeekBar,
    val opacityBar: IndicatorSeekBar
) : ScreenUtils(0) {

    override fun onSeekChange(seekParams: SeekParams) {
        val seekBar = seekParams.seekBar
        val act = activity
        when {
            seekBar.id == widthBar.id -> {
                // Only the offset is broadcast and stored, not the resulting size: with a base of
                // 40 px and progress 10, the preview becomes 50 px wide but 10 is saved.
                if (act.handleWidth > 0) {
                    val layoutParams = act.handleView!!.layoutParams
                    layoutParams.width = act.handleWidth + seekParams.progress
                    act.handleView!!.layoutParams = layoutParams
                }
                val intent = Intent("android.media.ACTION_PANEL_HANDLE_WIDTH_CHANGED")
                intent.putExtra("android.media.ACTION_PANEL_HANDLE_WIDTH_CHANGED", seekParams.progress)
                ContextUtils.sendBroadcast(act, intent)
                (act.settings.getPanelStore().b as SharedPreferences.Editor)
                    .putInt("panelHandleSizeWidth", seekParams.progress).apply()
            }
            seekBar.id == heightBar.id -> {
                // A zero base height is first replaced by the handle's measured height. If that is
                // also 0, the preview keeps its size, but the value is still broadcast and saved.
                if (act.handleHeight == 0) act.handleHeight = act.handleView!!.height
                if (act.handleHeight > 0) {
                    val layoutParams = act.handleView!!.layoutParams
                    layoutParams.height = act.handleHeight + seekParams.progress
                    act.handleView!!.layoutParams = layoutParams
                }
                val intent2 = Intent("android.media.ACTION_PANEL_HANDLE_HEIGHT_CHANGED")
                intent2.putExtra("android.media.ACTION_PANEL_HANDLE_HEIGHT_CHANGED", seekParams.progress)
                ContextUtils.sendBroadcast(act, intent2)
                (act.settings.getPanelStore().b as SharedPreferences.Editor)
                    .putInt("panelHandleSizeHeight", seekParams.progress).apply()
            }
            seekBar.id == opacityBar.id -> {
                // Opacity uses the float progress, and that float is what is sent and stored.
                act.handleContainer!!.alpha = seekParams.progressFloat
                val intent3 = Intent("android.media.ACTION_PANEL_HANDLE_OPACITY_CHANGED")
                intent3.putExtra("android.media.ACTION_PANEL_HANDLE_OPACITY_CHANGED", seekParams.progressFloat)
                ContextUtils.sendBroadcast(act, intent3)
                (act.settings.getPanelStore().b as SharedPreferences.Editor)
                    .putFloat("panelHandleOpacity", seekParams.progressFloat).apply()
            }
        }
    }
}
