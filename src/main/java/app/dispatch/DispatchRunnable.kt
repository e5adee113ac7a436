package app.dispatch

import android.app.Activity
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.ImageView
import android.widget.TextView
import app.audio.DelayedTask
import app.broadcast.ScreencastPanel
import app.monitor.ControlPanel
import app.vibration.VibrationHelper
import dialog.DialogHolder
import logging.Logger2
import ads.nativead.callbacks.DeferredTask
import z.ui.TypeWriterTextView
import z.ui.VerticalRollingTextView
import z.ui.switchbutton.SwitchButton

/**
 * Runnable that performs one of several posted actions on [target], selected by [kind].
 */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * The activity argument is not stored; this always builds the dialog-showing kind 5.
     */
    constructor(holder: DialogHolder, activity: Activity) : this(holder, 5)

    override fun run() {
        when (kind) {
            0 -> (target as SwitchButton).setPressed(false)
            4 -> {
                val panel = target as ControlPanel
                val frames = panel.drawableIds
                val resId = frames[panel.frameIndex]
                val view: ImageView? = panel.settingsView
                if (view != null) {
                    view.setImageResource(resId)
                }
                // The index wraps: with 3 frames it runs 0, 1, 2, 0. An empty frame array would
                // fail on the lookup above.
                panel.frameIndex = (panel.frameIndex + 1) % frames.size
                panel.handler.postDelayed(this, panel.animationDuration.toLong())
            }
            5 -> (target as DialogHolder).dialog.show()
            14 -> {
                val task = target as DelayedTask
                // Once running (paused) is set, no further tick is posted, which ends the loop.
                if (!task.running) {
                    val elapsedTime = System.currentTimeMillis() - task.startTime
                    // For example, 125000 ms gives 2 minutes and 5 seconds, shown as "02:05". Past
                    // 99 minutes, the minutes field grows beyond two digits.
                    val minutes = (elapsedTime / 60000L).toInt()
                    val seconds = (elapsedTime % 60000L / 1000L).toInt()
                    val timeString = String.format("%02d:%02d", minutes, seconds)
                    val timerText: TextView = (task.owner.target as ScreencastPanel).timerText
                    timerText.setText(timeString)
                    task.getHandler().postDelayed(this, 1000L)
                }
            }
            24 -> {
                val view = target as TypeWriterTextView
                // Typing stops once charIndex reaches the text length; each step posts a
                // DeferredTask(this, 24) to the view, then reposts itself after charDelay.
                if (view.charIndex < view.fullText.length) {
                    view.post(DeferredTask(this, 24))
                    view.charIndex++
                    view.typingHandler.postDelayed(this, view.charDelay)
                }
            }
            25 -> {
                val view = target as VerticalRollingTextView
                val next = view.currentIndex + 1
                val texts = view.texts
                // With 3 texts, index 2 wraps to 0. An empty list throws ArithmeticException from
                // the modulo.
                view.currentIndex = next % texts.size
                view.setText(texts[view.currentIndex])
                view.rollHandler.postDelayed(this, 2000L)
            }
            else -> {
                // Builds a vibration pattern with one off/on pair per captured audio sample.
                val helper = target as VibrationHelper
                // Nothing is built until the capture has delivered samples.
                val values = helper.shortBuffer ?: return
                val count = values.size
                // Two entries per sample; an empty buffer yields an empty pattern.
                val pattern = LongArray(count * 2)
                // When the helper is not running, nothing is sent to the vibrator.
                if (helper.running) {
                    for (motor in 0 until count) {
                        // A magnitude above 2000 gives the pair (0, 100), anything else gives
                        // (100, 0). For example, values [2500, 10] give [0, 100, 100, 0].
                        if (Math.abs(values[motor].toInt()) > 2000) {
                            val index = motor * 2
                            pattern[index] = 0L
                            pattern[index + 1] = 100L
                        } else {
                            val index = motor * 2
                            pattern[index] = 100L
                            pattern[index + 1] = 0L
                        }
                    }
                    val vibrator: Vibrator? = helper.vibrator
                    if (vibrator != null) {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                    }
                }
            }
        }
    }
}
