/*
 * DeferredTask is a Runnable that runs one of several unrelated actions, chosen by kind, against a
 * target that it casts to the type that action expects. Depending on kind, it slides a game
 * overlay off to the left, takes a screenshot, shows a PRO label, reports whether overlay
 * permission is held, finishes an activity, logs a file event, starts audio recording, runs an
 * audio read loop or shows part of a typewriter text. Kinds 20 and 21 share state through
 * Logger2.active. Kind 20 sets that flag when recording starts or fails, and the kind 21 loop
 * checks it on each pass to decide whether audio reaches the controller's listener. Any kind not
 * listed does nothing.
 */
package ads.nativead.callbacks

import android.animation.ObjectAnimator
import android.media.AudioRecord
import android.view.animation.AccelerateInterpolator

import capture.AudioProjectionController
import capture.AudioRecorder
import capture.RecordPositionListener

import reporting.ErrorReporter

import fileevents.FileEventListener

import base.Logger2

import app.overlay.FloatUpdateListener
import app.overlay.GameEngineOverlay
import app.overlay.MultiAnimatorListener

import permissions.PermissionType

import app.util2.AppUtils

import app.dispatch.DispatchRunnable

import z.activity.MainActivity
import z.activity.base.BaseActivity
import z.activity.base.permission.PermissionActivity
import z.service.common.audio.AudioProjectionService
import z.service.screencast.ScreencastService
import z.ui.TypeWriterTextView

/**
 * Each kind needs a target of the matching type: a mismatched pair throws ClassCastException at
 * the cast inside run.
 */
class DeferredTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val overlay = this.target as GameEngineOverlay
                if (overlay.container != null) {
                    val currentX = overlay.container!!.getX()
                    // The end position is the container's width plus 35 to the left of zero, so a
                    // width of 300 gives -335 and the container finishes fully off-screen wherever
                    // it starts.
                    val targetX = -(overlay.container!!.width + 35).toFloat()
                    val slideAnim = ObjectAnimator.ofFloat(overlay.container, "translationX", currentX, targetX)
                    slideAnim.setDuration(550)
                    slideAnim.setInterpolator(AccelerateInterpolator())
                    slideAnim.addUpdateListener(FloatUpdateListener())
                    // End handling is passed to MultiAnimatorListener with kind 0, the animator
                    // and the overlay.
                    slideAnim.addListener(MultiAnimatorListener(0, slideAnim, overlay))
                    slideAnim.start()
                }
            }
            2 -> {
                val service = this.target as ScreencastService
                try {
                    val tracker = service.tracker
                    if (tracker != null) {
                        // A null tracker makes this a no-op, and only a SecurityException from the
                        // screenshot is caught and reported.
                        tracker.takeScreenshot()
                    }
                } catch (e: SecurityException) {
                    ErrorReporter.getInstance().recordException(e)
                }
            }
            13 -> (this.target as MainActivity).getProTextView().setText("PRO")
            14 -> {
                val activity = this.target as BaseActivity
                // Permission is checked at run time, and the activity receives exactly one of the
                // two callbacks.
                if (AppUtils.canDrawOverlays(activity)) {
                    activity.onPermissionGranted(PermissionType.OVERLAY)
                } else {
                    activity.onPermissionDenied(PermissionType.OVERLAY)
                }
            }
            15 -> {
                val activity = this.target as PermissionActivity
                activity.finish()
            }
            16 -> {
                val service = this.target as FileEventListener
                Logger2.log("ScreencastService", "FileObserver file created")
            }
            20 -> {
                val job = this.target as AudioRecorder
                Logger2.log(AudioRecorder::class.java.getSimpleName(), "capture started")
                val record = job.audioRecord
                if (record != null) {
                    // Position callbacks are asked for every 256 frames, and the listener is
                    // attached only when that period is accepted, so recording still starts
                    // without it.
                    if (record.setPositionNotificationPeriod(256) == AudioRecord.SUCCESS) {
                        record.setRecordPositionUpdateListener(RecordPositionListener(job))
                    }
                    try {
                        // startRecording throws IllegalStateException on an uninitialised
                        // AudioRecord. That case, like a missing record, ends with active
                        // false and onCaptureFailed.
                        record.startRecording()
                        // This flag is what the kind 21 read loop checks before it hands audio to
                        // the controller's listener.
                        Logger2.active = true
                    } catch (e: IllegalStateException) {
                        ErrorReporter.getInstance().recordException(e)
                        Logger2.active = false
                        val listener1 = job.listener
                        if (listener1 != null) {
                            listener1.onCaptureFailed()
                        }
                    }
                } else {
                    Logger2.active = false
                    val listener1 = job.listener
                    if (listener1 != null) {
                        listener1.onCaptureFailed()
                    }
                }
            }
            21 -> {
                val service = this.target as AudioProjectionService
                val buffer = service.buffer
                Logger2.log("AudioProjectionService", "Started reading...")
                // Each pass reads up to 256 units into the same buffer. While no capture is active,
                // reads continue but the data is dropped.
                while (service.recording) {
                    val recorder = service.audioRecord
                    if (recorder != null) {
                        // read returns the number read or a negative error code, and the whole
                        // buffer is passed on, not a slice sized to that count.
                        val read = recorder.read(buffer, 0, 256)
                        if (read >= 0) {
                            val controller = service.controller
                            if (controller != null) {
                                // While the flag is false, data is still read but is only logged
                                // as paused.
                                if (Logger2.active) {
                                    val listener = controller.listener
                                    listener?.onAudioData(buffer)
                                } else {
                                    Logger2.log(AudioProjectionController::class.java.getSimpleName(), "paused onAudioDataReceived")
                                }
                            }
                        }
                        // Stop on a read error or once the recorder has been stopped
                        if (read < 0) {
                            Logger2.log("AudioProjectionService", "Recording stopped or encountered an error.")
                            break
                        }
                        val current = service.audioRecord
                        // service.audioRecord is read again here, so a recorder stopped elsewhere
                        // ends the loop after the current read.
                        if (current != null && current.recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                            Logger2.log("AudioProjectionService", "Recording stopped or encountered an error.")
                            break
                        }
                    }
                }
                Logger2.log("AudioProjectionService", "Exiting capture thread...")
            }
            24 -> {
                val view = (this.target as DispatchRunnable).target as TypeWriterTextView
                // This shows the first charIndex characters of fullText, so "Hello" with charIndex
                // 3 shows "Hel", and a null fullText clears the view.
                view.setText(view.fullText?.subSequence(0, view.charIndex) ?: "")
            }
        }
    }
}
