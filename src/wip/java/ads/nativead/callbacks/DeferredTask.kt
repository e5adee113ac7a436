package ads.nativead.callbacks

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioRecord
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ScrollView

import capture.AudioProjectionController
import capture.AudioRecorder
import capture.RecordPositionListener

import billing.BillingPurchaseListener

import callbacks.TaskCallback

import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.Ascii
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd

import compat.ActivityCompatHelper
import compat.ActivityLifecycleHook

import crash.ErrorReporter

import drawing.InvalidateHolder

import endicon.DropdownHelper
import endicon.SearchView

import filewatch.FileEventListener

import frames.FrameCounter
import frames.FrameHandler
import frames.VsyncCallback

import logging.Logger2

import messaging.MessageHandler
import messaging.TokenHolder

import network.RetryTask

import app.overlay.FloatUpdateListener
import app.overlay.GameEngineOverlay
import app.overlay.MultiAnimatorListener

import permissions.PermissionType

import app.notification.NotificationHelper

import posting.PostTask

import receivers.ReceiverHolder

import scheduling.PeriodicTask

import streams.StreamUtils

import app.util2.AppUtils
import app.util2.ReceiverRegistration

import tasks.EventDatabase

import app.dispatch.DispatchRunnable

import video.SurfaceHolder2

import z.activity.MainActivity
import z.activity.base.BaseActivity
import z.activity.base.permission.PermissionActivity
import z.service.common.audio.AudioProjectionService
import z.service.screencast.ScreencastService
import z.ui.TypeWriterTextView

import java.io.ByteArrayInputStream
import java.util.ArrayDeque
import java.util.Locale
import java.util.Queue

/**
 * One Runnable type serves many targets. kind selects the branch and the type target is cast to.
 * Any unlisted kind falls into the final branch.
 */
class DeferredTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> LevelPlayNativeAd.c(target as LevelPlayNativeAd)
            1 -> {
                val overlay = this.target as GameEngineOverlay
                if (overlay.container != null) {
                    val currentX = overlay.container!!.getX()
                    // The target x puts the container fully off the left edge with 35 px to spare.
                    // For example, width 200 gives -235.
                    val targetX = -(overlay.container!!.width + 35).toFloat()
                    val slideAnim = ObjectAnimator.ofFloat(overlay.container, "translationX", currentX, targetX)
                    slideAnim.setDuration(550)
                    slideAnim.setInterpolator(AccelerateInterpolator())
                    slideAnim.addUpdateListener(FloatUpdateListener())
                    slideAnim.addListener(MultiAnimatorListener(0, slideAnim, overlay))
                    slideAnim.start()
                }
            }
            2 -> {
                val service = this.target as ScreencastService
                try {
                    val tracker = service.tracker
                    if (tracker != null) {
                        // A SecurityException from the screenshot is recorded instead of
                        // propagating out of run().
                        tracker.takeScreenshot()
                    }
                } catch (e: SecurityException) {
                    ErrorReporter.getInstance().recordException(e)
                }
            }
            3 -> {
                val activity = this.target as Activity
                // Finishing activities are not recreated.
                if (!activity.isFinishing) {
                    val uiHandler = ActivityCompatHelper.mainHandler
                    val relaunchMethod = ActivityCompatHelper.relaunchMethod
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // Falls back to a plain recreate() when the relaunch workaround can't be used or fails
                        var relaunched = false
                        // On API 26/27 the workaround needs the reflective relaunch method. On
                        // other pre-28 levels it needs only one of the two performStop methods.
                        if ((sdk != 26 && sdk != 27 || relaunchMethod != null) &&
                            (ActivityCompatHelper.performStopMethod != null || ActivityCompatHelper.performStopLegacyMethod != null)
                        ) {
                            try {
                                val token = ActivityCompatHelper.tokenField.get(activity)
                                val activityThread = if (token != null) ActivityCompatHelper.mainThreadField.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.getApplication()
                                    val callback = ActivityLifecycleHook(activity)
                                    // The lifecycle callback is registered before the relaunch, so
                                    // it can observe the recreated instance.
                                    application.registerActivityLifecycleCallbacks(callback) // install callbacks to detect relaunch
                                    uiHandler.post(PostTask(callback, 4, token, false))
                                    val isO = sdk == 26 || sdk == 27
                                    try {
                                        if (isO) {
                                            // Arguments are passed positionally, so their count
                                            // and order must match relaunchMethod's parameter
                                            // list.
                                            relaunchMethod!!.invoke(
                                                activityThread,
                                                token,
                                                null,
                                                null,
                                                0,
                                                false,
                                                null,
                                                null,
                                                false,
                                                false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // The follow-up task for the callback is posted in
                                        // finally, so it is queued whether or not the relaunch
                                        // throws.
                                        uiHandler.post(PostTask(application, 5, callback, false))
                                    }
                                    // This is reached only without an exception. Any Throwable
                                    // leaves relaunched false, which falls back to a plain
                                    // recreate().
                                    relaunched = true
                                }
                            } catch (ignored: Throwable) {
                            }
                        }
                        if (!relaunched) {
                            activity.recreate()
                        }
                    }
                }
            }
            4 -> {
                val handler = this.target as FrameHandler
                handler.frameListener.onFrame()
            }
            5 -> {
                val vsync = this.target as FrameCounter
                // Each run lowers the count by exactly one, with no lower bound checked here.
                vsync.pendingFrames--
            }
            6 -> {
                val vsync = this.target as VsyncCallback
                vsync.choreographer.postVsyncCallback(vsync)
            }
            7 -> {
                val player = this.target as SurfaceHolder2
                // Players drop the surface before it is released, so none keeps rendering into a
                // released Surface.
                player.surface?.let {
                    for (listener in player.listeners) {
                        listener.player.setVideoSurface(null)
                    }
                }
                player.surfaceTexture?.release()
                player.surface?.release()
                // Both fields are nulled after release, so a second run releases nothing.
                player.surfaceTexture = null
                player.surface = null
            }
            8 -> StreamUtils.close(target as ByteArrayInputStream)
            9 -> (this.target as PeriodicTask).execute()
            10 -> (this.target as SearchView).animateIcon(true)
            11 -> {
                val target = this.target as DropdownHelper
                // The icon's checked state and popupShown both follow whether the popup is showing
                // at the moment this runs.
                val popupShowing = target.autoCompleteView.isPopupShowing
                target.setIconChecked(popupShowing)
                target.popupShown = popupShowing
            }
            12 -> (this.target as TextInputLayout).d.requestLayout()
            13 -> (this.target as MainActivity).getProTextView().setText("PRO")
            14 -> {
                val activity = this.target as BaseActivity
                // The overlay permission is checked again when this runs. The activity then gets
                // exactly one of granted or denied.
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
            17 -> {
                val target = this.target as ScrollView
                target.fullScroll(View.FOCUS_DOWN)
            }
            18 -> {
                val source = target as TokenHolder
                val listener = source.task as TaskCallback
                (listener as EventDatabase).addListener(BillingPurchaseListener(source, 4))
            }
            19 -> {
                val helper = this.target as CarouselLayoutManager
                helper.z0()
            }
            20 -> {
                val job = this.target as AudioRecorder
                Logger2.log(AudioRecorder::class.java.getSimpleName(), "capture started")
                val record = job.audioRecord
                if (record != null) {
                    // Position updates come every 256 frames. The listener is installed only if
                    // that period was accepted.
                    if (record.setPositionNotificationPeriod(256) == AudioRecord.SUCCESS) {
                        record.setRecordPositionUpdateListener(RecordPositionListener(job))
                    }
                    try {
                        // startRecording throws IllegalStateException on an uninitialised
                        // AudioRecord. That case, like a missing record, ends with captureActive
                        // false and onCaptureFailed.
                        record.startRecording()
                        Logger2.captureActive = true
                    } catch (e: IllegalStateException) {
                        ErrorReporter.getInstance().recordException(e)
                        Logger2.captureActive = false
                        val listener1 = job.listener
                        if (listener1 != null) {
                            listener1.onCaptureFailed()
                        }
                    }
                } else {
                    Logger2.captureActive = false
                    val listener1 = job.listener
                    if (listener1 != null) {
                        listener1.onCaptureFailed()
                    }
                }
            }
            21 -> {
                val service = this.target as AudioProjectionService
                val buffer = service.audioBuffer
                Logger2.log("AudioProjectionService", "Started reading...")
                // Each pass reads up to 256 units into the same buffer. While captureActive is
                // false, reads continue but the data is dropped.
                while (service.isRecording) {
                    val recorder = service.audioRecord
                    if (recorder != null) {
                        val read = recorder.read(buffer, 0, 256)
                        if (read >= 0) {
                            val controller = service.controller
                            if (controller != null) {
                                if (Logger2.captureActive) {
                                    val listener = controller.listener
                                    listener?.onAudioData(buffer)
                                } else {
                                    Logger2.log(AudioProjectionController::class.java.getSimpleName(), "paused onAudioDataReceived")
                                }
                            }
                        }
                        // Stop on a read error or once the recorder has been stopped
                        if (read == AudioRecord.ERROR_INVALID_OPERATION || read == AudioRecord.ERROR_BAD_VALUE) {
                            Logger2.log("AudioProjectionService", "Recording stopped or encountered an error.")
                            break
                        }
                        val current = service.audioRecord
                        // audioRecord is read again because it may have been stopped while the
                        // read blocked.
                        if (current != null && current.recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                            Logger2.log("AudioProjectionService", "Recording stopped or encountered an error.")
                            break
                        }
                    }
                }
                Logger2.log("AudioProjectionService", "Exiting capture thread...")
            }
            22 -> {
                val holder = target as ReceiverHolder
                (holder.context as Context).unregisterReceiver(holder.receiver as ReceiverRegistration)
            }
            23 -> {
                val source = target as ReceiverRegistration
                if (source.config.active) {
                    source.owner.player.updateState(3, false)
                }
            }
            24 -> {
                val view = (this.target as DispatchRunnable).target as TypeWriterTextView
                // Shows the first charIndex characters of fullText, e.g. "Hello" with charIndex 3
                // shows "Hel". A null fullText shows an empty string. charIndex must not exceed
                // the text length.
                view.setText(view.fullText?.subSequence(0, view.charIndex) ?: "")
            }
            25 -> {
                val source = this.target as InvalidateHolder
                source.view.invalidate()
            }
            26 -> {
                val queue = this.target as Queue<Runnable>
                // The queue is drained until empty, including runnables that earlier ones add
                // while running.
                while (!queue.isEmpty()) {
                    (queue.poll() as Runnable).run()
                }
            }
            27 -> {
                val target = this.target as RetryTask
                val locationHolder = target.holderRef.get()
                if (locationHolder != null) {
                    val newNetworkType = target.networkMonitor.getNetworkType()
                    val locationState = locationHolder.state
                    synchronized(locationState) {
                        // Returns early when a type is already set and resetOnNetworkChange is
                        // off, or when the type is unchanged and a country code is known.
                        if ((locationState.networkType != 0 && !locationState.resetOnNetworkChange) ||
                            (locationState.networkType == newNetworkType && locationState.countryCode != null)
                        ) {
                            return@synchronized
                        }
                        locationState.networkType = newNetworkType
                        // For types 0, 1 and 8 only the network type is stored. Estimates and
                        // counters are left as they were.
                        if (newNetworkType != 1 && newNetworkType != 0 && newNetworkType != 8) {
                            if (locationState.countryCode == null) {
                                val context = locationState.context
                                val telephonyManager = if (context != null) context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? else null
                                val networkCountryIso = telephonyManager?.networkCountryIso
                                // Prefer the network's country, otherwise the default locale's
                                locationState.countryCode = if (!TextUtils.isEmpty(networkCountryIso)) {
                                    // Ascii.toUpperCase ignores the default locale, so the code is
                                    // uppercased the same way on every device.
                                    Ascii.toUpperCase(networkCountryIso!!)
                                } else {
                                    Ascii.toUpperCase(Locale.getDefault().country)
                                }
                            }

                            // The in-flight sample is reported with its elapsed time before the
                            // counters restart. The elapsed time is 0 when no stream is active.
                            locationState.bitrateEstimate = locationState.initialEstimate(newNetworkType)
                            val timestamp = SystemClock.elapsedRealtime()
                            var timeDiff = 0
                            if (locationState.streamCount > 0) {
                                timeDiff = (timestamp - locationState.sampleStartTimeMs).toInt()
                            }
                            locationState.reportBandwidth(locationState.sampleBytesTransferred, timeDiff, locationState.bitrateEstimate)
                            locationState.sampleStartTimeMs = timestamp
                            locationState.sampleBytesTransferred = 0
                            locationState.totalBytesTransferred = 0
                            locationState.totalElapsedTimeMs = 0
                            val buffer = locationState.samplesBuffer
                            // The sample buffer returns to its empty state: no samples, sortOrder
                            // -1, next index 0 and total weight 0.
                            buffer.samples.clear()
                            buffer.sortOrder = -1
                            buffer.nextIndex = 0
                            buffer.totalWeight = 0
                        }
                    }
                }
            }

            28 -> {
                val store = this.target as NotificationHelper
                // The queue is locked so entries cannot change while being joined. Each entry is
                // followed by the separator, e.g. ["a","b"] with "," gives "a,b,". commit() writes
                // synchronously on this thread.
                synchronized(store.queue as ArrayDeque<*>) {
                    val editor = (store.preferences as SharedPreferences).edit()
                    val key = store.key as String
                    val builder = StringBuilder()
                    for (entry in store.queue as ArrayDeque<String>) {
                        builder.append(entry)
                        builder.append(store.separator as String)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
            }
            else -> {
                // Any unlisted kind lands here. The task is completed with null so that waiting
                // callers can proceed.
                val source = this.target as MessageHandler
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + source.intent.getAction() + " finishing."
                )
                source.completion.trySetResult(null)
            }
        }
    }
}
