/*
 * Listens to two seek bars on VolumeBoosterActivity. The first only updates its percentage label,
 * while the second also saves its progress as panelExtraVolumeLevel and broadcasts a gain derived
 * from it. Bars are matched by id, so events from any other bar are ignored.
 */
package app.panel.listener

import android.content.Intent
import android.content.SharedPreferences
import android.widget.TextView
import app.details.VideoSetting
import indicator.SeekParams
import seekbar.ScreenUtils
import z.fragment.game_mode.panel.VolumeBoosterActivity
import z.ui.indicatorSeekbar.IndicatorSeekBar

class VolumeSeekListener(
    val firstSeekBar: IndicatorSeekBar,
    val firstLabel: TextView,
    val secondSeekBar: IndicatorSeekBar,
    val secondLabel: TextView,
    val activity: VolumeBoosterActivity,
    val gainRange: VideoSetting
) : ScreenUtils(0) {

    override fun onSeekChanged(seekParams: SeekParams) {
        val seekBar = seekParams.seekBar
        if (seekBar.id == firstSeekBar.id) {
            firstLabel.text = "${seekBar.progress}%"
            return
        }
        if (seekBar.id == secondSeekBar.id) {
            // The label reads the bar's own progress, while the saved and broadcast values come
            // from seekParams.progress.
            secondLabel.text = "${seekBar.progress}%"
            // Example: with gainRange.type 0 and code 150, progress 33 gives 33 * 1000 / 150 =
            // 220, and progress 1 gives 6.67, truncated to 6.
            val requestCode2 = VolumeBoosterActivity.REQUEST_CODE
            (activity.appListPref.panelStore.volumeLevel.value.b as SharedPreferences.Editor).putInt(
                "panelExtraVolumeLevel",
                seekParams.progress
            ).apply()
            // the gain is the progress mapped linearly onto 0..1000
            activity.sendBroadcast(
                Intent("com.melbeto.gamemode.LOUDNESS_ENHANCER_GAIN_CHANGED").putExtra(
                    "extra_gain",
                    ((seekParams.progress - gainRange.type).toFloat() * 1000 / (gainRange.code - gainRange.type) + 0).toInt()
                )
            )
        }
    }
}
