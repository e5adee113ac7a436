package app.monitor

import android.media.AudioManager
import app.ads.MainThreadTask
import app.controls.SeekParams
import z.ui.indicatorSeekbar.IndicatorSeekBar
import z.ui.indicatorSeekbar.OnSeekChangeListener

/**
 * Kind 0: the game panel's sliders. A user move of the brightness slider writes the system
 * brightness on the main thread (MainThreadTask 12); the volume slider sets the media volume.
 */
class SeekChangeListener(val panel: ControlPanel, val kind: Int) : OnSeekChangeListener {
    override fun onSeeking(params: SeekParams) {
        if (kind != 0 || !params.fromUser) return
        if (params.seekBar === panel.brightnessBar) {
            panel.handler.post(MainThreadTask(12, panel, params))
        } else if (params.seekBar === panel.volumeSeek) {
            val volume = panel.volumeController ?: return
            (volume.audioManager as AudioManager?)?.setStreamVolume(volume.streamType, params.progress, 0)
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
}
