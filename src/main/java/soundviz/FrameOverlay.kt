package soundviz

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import unnamed.ComponentHolder
import app.prefs.SoundVizPrefs
import compat.ConnectionTypeResolver
import waveform.WaveformView

/**
 * The SoundViz window: a WaveformView of the captured playback audio in a frame, placed where it
 * was last dragged to (panelSoundViz_x/_y) and drawn in the chosen soundVizColor.
 */
class FrameOverlay(val context: Context) {
    val prefs = SoundVizPrefs()
    var layoutParams: WindowManager.LayoutParams? = null
    var panelLayout: LinearLayout? = null
    var frame: FrameLayout? = null
    var waveformView: WaveformView? = null

    /** Builds the window on first use and adds it to the screen. */
    fun start() {
        if (panelLayout == null) {
            val density = context.resources.displayMetrics.density
            val wave = WaveformView(context)
            wave.setWaveColor(prefs.a.getInt("soundVizColor", Color.WHITE))
            val box = FrameLayout(context)
            box.addView(wave, FrameLayout.LayoutParams((240 * density).toInt(), (80 * density).toInt()))
            val layout = LinearLayout(context)
            layout.addView(box, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            waveformView = wave
            frame = box
            panelLayout = layout
            layoutParams = ConnectionTypeResolver.makePosition(
                prefs.a.getInt("panelSoundViz_x", 0),
                prefs.a.getInt("panelSoundViz_y", 0)
            )
        }
        ComponentHolder.getInstance(context).addViewSafely(context, panelLayout, layoutParams)
    }

    /** Shows the newest audio samples. */
    fun setBuffer(samples: ShortArray?) {
        waveformView?.setBuffer(samples)
    }

    /** Takes the window off the screen. */
    fun stop() {
        ComponentHolder.getInstance(context).removeViewSafely(panelLayout)
    }
}
