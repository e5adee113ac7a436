/*
 * Records the screen to an MP4 file while running as a started foreground service. onStartCommand
 * reads the recording preferences into the fields and picks a storage directory. It then gets or
 * reuses a MediaProjection through the shared ProjectionState, and startRecording copies those
 * fields onto an EncoderOutput and starts it. stopRecording tears down the encoders, muxer and
 * virtual display, and on single-use projection also the projection, then broadcasts the stop
 * status and the output path. A start command with a null intent goes to releaseResources, which
 * ends any active recording, detaches the panel and stops the service.
 */
package z.service.screencast

import unnamed.MediaUtils
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.hardware.display.VirtualDisplay
import android.icu.text.SimpleDateFormat
import android.media.MediaCodecList
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import app.audio.AudioSupport
import app.audio.RecursiveFileObserver
import app.audio.ScreenSizeCalculator
import app.broadcast.BroadcastDispatchReceiver
import app.broadcast.ProjectionCallback
import app.broadcast.ScreencastPanel
import screenshot.ScreenshotCapturer
import reporting.ErrorReporter
import app.details.StorageLocations
import app.dialog.TaskDispatcher
import app.encoder.VideoEncoder
import app.encoder.VideoSize
import androidx.core.app.ServiceCompat
import androidx.core.content.IntentCompat
import logging.Logger2
import app.notification.NotificationHelper
import common.AudioProjectionMode
import unnamed.ComponentHolder
import app.player.ObjectWrapper
import app.prefs.ScreencastPrefs
import projection.ProjectionState
import app.recorder.EncoderOutput
import screen.ScreenUtils
import compat.ConnectionTypeResolver
import storage.StorageLocation
import broadcast.BroadcastUtils
import app.util.TypedHolder
import audio.encode.AudioEncoder
import ui.screencast.ScreencastSettingsFragment
import java.io.File
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import kotlin.math.max
import z.service.common.audio.AudioProjectionService

class ScreencastService : Service() {

    /**
     * Either reused from ProjectionState or created from projectionData in acquireProjection, then
     * handed to the recorder in startRecording.
     */
    var mediaProjection: MediaProjection? = null
    var virtualDisplay: VirtualDisplay? = null
    var controller: ScreencastPanel? = null
    /**
     * Set from the system display metrics in onStartCommand.
     */
    var screenDensity = 0
    /**
     * Set from the resolution preference; a height of 0 (no preference matched) or 1080 is
     * replaced by the ScreenSizeCalculator result.
     */
    var videoWidth = 0
    var videoHeight = 0
    var frameRate = 0
    var videoBitrate = 0
    /**
     * Holds -1, 90 or 0 after onStartCommand; startRecording rebuilds videoSize only for 90 or 0.
     */
    var orientation: Int = DEFAULT_VALUE
    var videoSize: VideoSize? = null
    val preferenceHolder = ScreencastPrefs()
    /**
     * True whenever the screencastAudioSource preference is anything other than -1.
     */
    var audioEnabled = false
    var audioSource = 0
    var audioBitrate = 0
    var audioSamplingRate = 0
    var audioChannel = 0
    var videoEncoder = 0
    /**
     * Built in startRecording as storageDirectory/fileName.mp4 and broadcast to listeners when
     * recording stops.
     */
    var outputPath: String? = null
    var storageDirectory: String? = null
    var fileName: String? = null
    /**
     * Projection grant taken from the start intent; it is needed when acquireProjection builds a
     * fresh projection and is cleared in stopRecording.
     */
    var projectionData: Intent? = null
    /**
     * Non-null from startRecording until stopRecording clears it.
     */
    var recorder: EncoderOutput? = null
    var foregroundNotifier: NotificationHelper? = null
    /**
     * Process-wide projection holder, also consulted by the audio projection service through the
     * inUse and data fields.
     */
    var projectionState: ProjectionState? = null
    /**
     * Only stopped and cleared here, both on stop and when startRecording fails.
     */
    var fileObserver: RecursiveFileObserver? = null
    @JvmField
    var tracker: ScreenshotCapturer? = null
    val statusListener = ObjectWrapper(this, 6)

    /**
     * Registered in onStartCommand for the listed actions and unregistered in onDestroy.
     */
    val receiver: BroadcastDispatchReceiver = BroadcastDispatchReceiver(this, 0)
    var outputUri: Uri? = null
    /**
     * Kept open so the descriptor given to EncoderOutput stays valid until stopRecording,
     * onDestroy or the next startRecording closes it.
     */
    private var outputPfd: ParcelFileDescriptor? = null

    /**
     * Errors from close are swallowed so teardown can continue, and the field is nulled, so a
     * second call does nothing.
     */
    private fun closeOutputDescriptor() {
        try {
            outputPfd?.close()
        } catch (ignored: Exception) {
        }
        outputPfd = null
    }

    /**
     * Stops an active recording first, then releases the projection, detaches the panel and stops
     * the foreground notification before stopSelf, which leads on to onDestroy.
     */
    fun releaseResources() {
        Logger2.log("ScreencastService", "destroying...")
        if (recorder?.muxerStarted == true) {
            stopRecording()
        }

        // The projection is stopped only when no AudioProjectionService is running and
        // base.Logger2.active is false, since otherwise another component is still using the
        // shared projection.
        @Suppress("DEPRECATION")
        if (!MediaUtils.isServiceRunning(this, AudioProjectionService::class.java) && !base.Logger2.active) {
            mediaProjection?.let {
                it.stop()
                projectionState!!.inUse = false
                projectionState!!.mediaProjection = null
                // On single-use projection the stored grant in ProjectionState is cleared too, so
                // it is not offered for reuse.
                if (ConnectionTypeResolver.isProjectionSingleUse()) {
                    projectionState!!.data = null
                }
            }
        }

        // The finally block makes sure the panel's receiver is unregistered and its listener and
        // view references are dropped, even if the broadcast, timer stop or view removal throws.
        controller?.let {
            val context = it.service
            val eventBroadcastMgr = it.receiver
            try {
                BroadcastUtils.sendBroadcast(context, Intent(
                    "actionScreencastStatus"
                ).apply {
                    putExtra("stopScreencastStatusCode", 7)
                })
                // Removing the pending tick callback and clearing running stops the panel timer
                // before its view is removed.
                val timer = it.timer()
                timer.getHandler().removeCallbacks(timer.tickTask)
                timer.running = false
                ComponentHolder.getInstance(context).removeViewSafely(it.containerView)
            } catch (e: Exception) {
                ErrorReporter.getInstance().recordException(e)
            } finally {
                BroadcastUtils.unregisterReceiver(context, eventBroadcastMgr)
                it.listener = null
                it.containerView = null
            }
        }
        foregroundNotifier?.stopNotification(this)
        stopSelf()
    }


    /**
     * Reuses the projection already in ProjectionState unless forceFresh is set. On SDK 33 and
     * below an existing projection is always reused; above 33 it is reused only while not inUse.
     * Otherwise a new projection is made from projectionData with result code -1
     * (Activity.RESULT_OK). Any exception, including a null projectionData, is reported and
     * swallowed, leaving mediaProjection as it was.
     */
    fun acquireProjection(forceFresh: Boolean) {
        try {
            projectionState = ProjectionState.getInstance()
            if ((projectionState!!.mediaProjection != null) && !forceFresh) {
                val state = projectionState!!
                if (Build.VERSION.SDK_INT <= 33 || !state.inUse) {
                    mediaProjection = projectionState!!.mediaProjection
                    Logger2.log("mediaProjection", "reuse")
                    return
                }
            }
            Logger2.log("mediaProjection", "fresh")
            val mediaProjectionManager =
                getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            mediaProjection =
                mediaProjectionManager.getMediaProjection(-1, projectionData!!)

            // A callback is registered on the main looper straight after creation, as recent
            // Android versions require before a virtual display is created.
            mediaProjection!!.registerCallback(
                ProjectionCallback(),
                Handler(Looper.getMainLooper())
            )

            projectionState!!.mediaProjection = null
            projectionState!!.mediaProjection = mediaProjection
            if (mediaProjection != null) {
                // The grant time is only recorded when a projection was actually obtained.
                projectionState!!.grantTime = System.currentTimeMillis()
            }
            projectionState!!.data = projectionData
            // Because && binds tighter than ||, the restart broadcast goes out when
            // (AudioProjectionService runs and forceFresh is set) or (SDK is above 33 and the
            // projection is inUse).
            if (MediaUtils.isServiceRunning(
                    this,
                    AudioProjectionService::class.java
                ) && forceFresh || Build.VERSION.SDK_INT > 33 && projectionState!!.inUse
            ) BroadcastUtils.sendAction(this, "actionRestartAudioMediaProjection")
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorReporter.getInstance().recordException(e)
        }
    }

    /**
     * Needs storageDirectory and videoSize already set by onStartCommand, and uses whatever
     * mediaProjection acquireProjection left behind. Every failure is reported and swallowed, so
     * callers never see an exception.
     */
    fun startRecording() {
        try {
            val date = Date()
            // The name has second precision, so two recordings started in the same second get the
            // same file name.
            fileName = "game_rec_" + SimpleDateFormat("ddMMyyyy_HHmmss", Locale.US).format(date)
            // Missing directories are created, and the absolute path replaces the stored one
            // before outputPath is built from it.
            var dirFile = File(storageDirectory!!)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            storageDirectory = dirFile.absolutePath
            outputPath = "$storageDirectory/$fileName.mp4"
            Logger2.log("ScreencastService", "outputPath $storageDirectory")
            Logger2.log("ScreencastService", "finalOutputFilePath $outputPath")

            // For INTERNAL storage a content URI is created; under scoped storage the encoder
            // writes through a "rw" descriptor, otherwise to the plain path. Other storage
            // locations always write to outputPath.
            val mStorageLocation = preferenceHolder.prefs.getString("screencastVideosStorage", "INTERNAL")

            if (StorageLocations.parseLocation(mStorageLocation ?: "INTERNAL") == StorageLocation.INTERNAL) {
                outputUri = ScreenUtils.createVideoUri(this, fileName, storageDirectory)

                val imageOutput = if (ConnectionTypeResolver.usesScopedStorage()) {
                    // A null descriptor (NullPointerException from requireNonNull) or one that
                    // can't be opened (FileNotFoundException) ends in the outer handler.
                    closeOutputDescriptor()
                    val pfd = contentResolver.openFileDescriptor(outputUri!!, "rw")
                    outputPfd = pfd
                    Objects.requireNonNull<ParcelFileDescriptor>(pfd)
                    EncoderOutput(pfd!!.fileDescriptor)

                } else {
                    EncoderOutput(outputPath)
                }

                recorder = imageOutput
            } else {
                recorder = EncoderOutput(outputPath)
            }

            // Under 90 the two VideoSize values are exchanged, so (a, b) becomes (b, a). Under 0
            // they are copied unchanged. For -1 the size built in onStartCommand stays as it is.
            if (orientation == 90) {
                videoSize = VideoSize(videoSize!!.height, videoSize!!.width)
            } else if (orientation == 0) {
                videoSize = VideoSize(videoSize!!.width, videoSize!!.height)
            }

            // Every setting is copied onto the recorder before start is called.
            recorder!!.mediaProjection = mediaProjection
            recorder!!.width = videoSize!!.width
            recorder!!.height = videoSize!!.height
            recorder!!.audioBitrate = audioBitrate
            recorder!!.audioEnabled = audioEnabled
            recorder!!.audioSource = audioSource
            recorder!!.audioSamplingRate = audioSamplingRate
            recorder!!.audioChannel = audioChannel
            recorder!!.frameRate = frameRate
            recorder!!.videoBitrate = videoBitrate
            // The callback wraps this service; stopRecording later reads callback.value back as a
            // ScreencastService.
            recorder!!.callback = TypedHolder(this, 8)
            recorder!!.start(TaskDispatcher(this, 20))
        } catch (e: Exception) {
            // On failure the file observer is stopped and dropped, so nothing keeps watching for a
            // recording that never started.
            e.printStackTrace()
            ErrorReporter.getInstance().recordException(e)
            if (fileObserver != null) {
                fileObserver!!.stopWatching()
            }
            fileObserver = null
        }
    }


    /**
     * Tears down in this order: video muxer and codec, input surface, audio muxer, codec and
     * AudioRecord, virtual display, then the projection. After that it resets the panel and state
     * and sends the stop and path broadcasts. The cleanup after the recorder block runs even when
     * recorder is null.
     */
    fun stopRecording() {
        Logger2.log("ScreencastService", "stopping...")
        if (recorder != null) {
            Logger2.log("IMediaRecorder", "stopped")
            val encodeTask = recorder!!.videoEncoder
            // isRunning is a static flag shared with the encoder, so it is cleared before the
            // muxer and codec are stopped.
            if (VideoEncoder.isRunning) {
                VideoEncoder.isRunning = false

                run {
                    val td = encodeTask.output
                    if (td.muxerStarted) {
                        try {
                            td.muxer.stop()
                        } catch (ignored: IllegalStateException) {
                        } finally {
                            // muxerStarted is cleared in finally, so a muxer whose stop threw
                            // IllegalStateException is never stopped a second time.
                            td.muxerStarted = false
                        }
                    }
                }

                try {
                    encodeTask.mediaCodec.stop()
                } catch (ignored: Exception) {
                }

            }

            // The input surface is released whether or not the encoder was still running.
            encodeTask.inputSurface?.release()

            if (recorder!!.audioEnabled) {
                val encodeTask2 = recorder!!.audioEncoder
                // The audio side is stopped only when audio was enabled, an audio encoder exists
                // and its static isRunning flag is still set.
                if (encodeTask2 != null && AudioEncoder.isRunning) {
                    AudioEncoder.isRunning = false

                    run {
                        val td = encodeTask2.output
                        if (td.muxerStarted) {
                            try {
                                td.muxer.stop()
                            } catch (ignored: IllegalStateException) {
                            } finally {
                                td.muxerStarted = false
                            }
                        }
                    }

                    encodeTask2.mediaCodec!!.stop()
                    encodeTask2.audioRecord!!.stop()
                }
            }
            // Clearing this flag keeps releaseResources from calling stopRecording a second time.
            recorder!!.muxerStarted = false

            // The callback value is this same service, set in startRecording, so
            // projectionInterface refers to this instance.
            val projectionInterface = recorder!!.callback.value as ScreencastService
            run {
                if (projectionInterface.virtualDisplay != null) {
                    projectionInterface.virtualDisplay!!.release()
                    projectionInterface.virtualDisplay = null
                }
                // The projection is stopped and its stored grant dropped only on single-use
                // projection while no AudioProjectionService still depends on it.
                if (ConnectionTypeResolver.isProjectionSingleUse() && !MediaUtils.isServiceRunning(
                        projectionInterface,
                        AudioProjectionService::class.java
                    )
                ) {
                    projectionInterface.mediaProjection?.stop()
                    projectionInterface.mediaProjection = null
                    projectionInterface.projectionState!!.mediaProjection = null
                    projectionInterface.projectionState!!.data = null
                }
            }
            recorder = null
        }
        closeOutputDescriptor()
        // Clearing the grant means the next start must bring fresh projection data if a new
        // projection has to be created.
        projectionData = null
        if (controller != null) controller!!.reset()
        if (fileObserver != null) {
            fileObserver!!.stopWatching()
        }
        fileObserver = null

        if (projectionState != null) {
            projectionState!!.state = 7
        }

        BroadcastUtils.sendBroadcast(this, Intent(
            "actionScreencastStatus"
        ).apply {
            putExtra("stopScreencastStatusCode", 7)
        })

        // Lets listeners pick up the local path of the finished recording
        BroadcastUtils.sendBroadcast(this, Intent(
            "actionScreencastStatusVideoPath"
        ).apply {
            putExtra("intentScreencastVideoPath", outputPath)
        })

    }

    /**
     * Returns null, so the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {return null}

    /**
     * Creates the notifier and attaches the panel once per instance; onStartCommand recreates
     * either if it is null.
     */
    override fun onCreate() {
        super.onCreate()
        foregroundNotifier = NotificationHelper(this, AudioProjectionMode.SCREEN_RECORDING)
        controller = ScreencastPanel(this, statusListener)
        controller!!.attach()
    }

    /**
     * Unregisters the receiver, broadcasts status 0, closes the output descriptor and drops
     * references. It does not stop an active recording itself.
     */
    override fun onDestroy() {
        BroadcastUtils.unregisterReceiver(
            this,
            receiver
        )
        super.onDestroy()
        BroadcastUtils.sendBroadcast(this, Intent(
            "actionScreencastStatus"
        ).apply {
            putExtra("stopScreencastStatusCode", 0)
        })

        Logger2.log("ScreencastService", "destroyed")

        closeOutputDescriptor()
        foregroundNotifier = null
        mediaProjection = null
        projectionState = null
        virtualDisplay = null
        controller = null
    }

    /**
     * Registers the receiver, enters the foreground, then either starts a recording from the
     * intent or releases everything when the intent is null.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ScreenUtils.registerReceiver(
            this,
            receiver,
            IntentFilter().apply {
                addAction("com.melbeto.game.ACTION_MEDIA_PROJECTION_STATUS")
                addAction("actionStartFromAudioMediaProjection")
                addAction("dismiss_screencast")
                addAction("stopScreencastService")
                addAction("destroyScreencastService")
            }
        )

        if (foregroundNotifier == null) {
            foregroundNotifier = NotificationHelper(this, AudioProjectionMode.SCREEN_RECORDING)
        }

        // SDK 34 starts in the foreground with the media-projection type and the plain
        // notification. Other versions combine the special-use and media-projection types with the
        // switch notification. If the foreground start is refused, the notification is still
        // posted under id 102. Every failure is logged together with whether audio projection is
        // active.
        if (Build.VERSION.SDK_INT == 34) {
            try {
                ServiceCompat.startForeground(
                    this,
                    102,
                    foregroundNotifier!!.buildNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                )
            } catch (e: Throwable) {
                if (ConnectionTypeResolver.hasForegroundStartRestrictions() && e is ForegroundServiceStartNotAllowedException) {
                    foregroundNotifier!!.buildNotification()
                    foregroundNotifier?.showNotification(102)
                }
                val logs: MutableMap<String, String> = HashMap<String, String>()
                logs["is AudioProjection active"] = base.Logger2.active.toString()
                ErrorReporter.getInstance().logException(e, logs)
            }
        } else {
            try {
                val projectionType = AudioProjectionMode.AUDIO_PROJECTION_HAPTIC
                ServiceCompat.startForeground(
                    this,
                    102,
                    foregroundNotifier!!.buildSwitchNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                )
            } catch (e: Throwable) {
                if (ConnectionTypeResolver.hasForegroundStartRestrictions() && e is ForegroundServiceStartNotAllowedException) {
                    foregroundNotifier!!.buildNotification()
                    foregroundNotifier?.showNotification(102)
                }
                val logs: MutableMap<String, String> = HashMap<String, String>()
                logs["is AudioProjection active"] = base.Logger2.active.toString()
                ErrorReporter.getInstance().logException(e, logs)
            }
        }
        if (controller == null) {
            controller = ScreencastPanel(this, statusListener)
            controller!!.attach()

        }

        if (intent != null) {
            projectionData =
                with(intent) {
                    IntentCompat.getParcelableExtra(
                        this,
                        "com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA",
                        Intent::class.java
                    )
                }
            val reinit = intent.getBooleanExtra("reinit", false)
            val sp = preferenceHolder.prefs

            val mediaFormat = sp.getInt("screencastRecordingMedia", 0)

            val videoResolution =
                sp.getString("screencastVideoResolution", "System Defaults") ?: "System Defaults"

            // Maps the resolution preference to a height, and the width follows from that height:
            // "720p" gives 720 by 1280. "System Defaults" or any unknown value gives height 0 and
            // width 1280.
            val calculatedVideoHeight = when {
                videoResolution == "240p" -> 240
                videoResolution == "360p" -> 360
                videoResolution == "480p" -> 480
                videoResolution == "540p" -> 540
                videoResolution == "640p" -> 640
                videoResolution == "720p" -> 720
                videoResolution == "1080p" -> 1080
                videoResolution == "1440p" -> 1440
                videoResolution == "2160p" -> 2160
                videoResolution == "4320p" -> 4320
                else -> 0
            }

            val calculatedVideoWidth = when {
                calculatedVideoHeight == 240 -> 426
                calculatedVideoHeight == 360 -> 640
                calculatedVideoHeight == 480 -> 854
                calculatedVideoHeight == 540 -> 960
                calculatedVideoHeight == 640 -> 1136
                calculatedVideoHeight == 720 -> 1280
                calculatedVideoHeight == 1080 -> 1920
                calculatedVideoHeight == 1440 -> 2560
                calculatedVideoHeight == 2160 -> 3840
                calculatedVideoHeight == 4320 -> 7680
                else -> 1280
            }

            videoWidth = calculatedVideoWidth
            videoHeight = calculatedVideoHeight
            // Both a 0 height and 1080p are replaced by the fitted size from ScreenSizeCalculator,
            // so those two choices follow the device screen.
            if (videoHeight == 1080 || videoHeight == DEFAULT_VALUE) {
                val mCalculator = ScreenSizeCalculator(this)
                videoWidth = mCalculator.computeFittedSize().height
                videoHeight = mCalculator.computeFittedSize().width
            }

            videoSize = VideoSize(videoHeight, videoWidth)
            val metrics = Resources.getSystem().displayMetrics
            screenDensity = metrics.densityDpi
            audioEnabled = sp.getInt("screencastAudioSource", -1) != -1
            audioSource = sp.getInt("screencastAudioSource", -1)
            // findSampleRate returning -1 falls back to the stored preference, which defaults to
            // 44100.
            audioSamplingRate = AudioSupport.findSampleRate()
            if (audioSamplingRate == -1) {
                audioSamplingRate = sp.getInt("screencastAudioSamplingRate", 44100)
            }

            audioChannel = sp.getInt("screencastAudioChannel", 16)

            // "196 kbps" gives 196000. "Auto" and any unlisted label fall back to 128000.
            audioBitrate = when (sp.getString("screencastAudioBitrate", "Auto") ?: "Auto") {
                "128 kbps" -> 128 * 1000
                "196 kbps" -> 196 * 1000
                "256 kbps" -> 256 * 1000
                "320 kbps" -> 320 * 1000
                else -> 128 * 1000
            }

            videoEncoder = sp.getInt("screencastVideoEncoder", DEFAULT_VALUE)

            val videoOrientation = sp.getString("screencastVideoOrientation", "Auto") ?: "Auto"
            // The first orientation option and unknown values map to -1, the second to 90 and the
            // third to 0.
            orientation = when(videoOrientation) {
                ScreencastSettingsFragment.VIDEO_ORIENTATIONS[0] -> -1
                ScreencastSettingsFragment.VIDEO_ORIENTATIONS[1] -> 90
                ScreencastSettingsFragment.VIDEO_ORIENTATIONS[2] -> 0
                else -> -1
            }

            val fps: String = sp.getString("screencastVideoFrameRate", "Auto") ?: "Auto"
            // Named rates map directly, and "Auto" means 30. Any other label scans every AVC
            // encoder and takes the highest upper frame rate supported at the computed size.
            frameRate = when (fps) {
                "Auto" -> 30
                "30 FPS" -> 30
                "24 FPS" -> 24
                "25 FPS" -> 25
                "40 FPS" -> 40
                "48 FPS" -> 48
                "50 FPS" -> 50
                "60 FPS" -> 60
                else -> {

                    var fps: Int

                    try {
                        val codecList =
                            MediaCodecList(MediaCodecList.ALL_CODECS)

                        var maxFpsSupported = -1.0
                        for (codecInfo in codecList.codecInfos) {
                            if (codecInfo.isEncoder) {
                                for (suppType in codecInfo.supportedTypes) {
                                    if (suppType.equals("video/avc", ignoreCase = true)) {

                                        val caps = codecInfo.getCapabilitiesForType(suppType)
                                            ?: continue
                                        val range = caps.videoCapabilities.getSupportedFrameRatesFor(
                                            videoHeight,
                                            videoWidth
                                        )
                                            ?: continue

                                        // get max fps
                                        maxFpsSupported = max(maxFpsSupported, range.upper)
                                    }
                                }
                            }
                        }
                        // The largest upper bound found across all AVC encoders is truncated to an
                        // Int.
                        fps = maxFpsSupported.toInt()

                    } catch (e: IllegalArgumentException) {
                        // An IllegalArgumentException from any single codec ends the whole scan
                        // and uses 30.
                        fps = 30 // fall back
                    }

                    fps
                }

            }



            val bitratePref = sp.getString("screencastVideoBitrate", "4 Mbps") ?: "4 Mbps"
            // Listed labels map directly: "2.5 Mbps" gives 2500000. Any other label uses the upper
            // bitrate of the first AVC encoder that reports video capabilities, keeping 4000000
            // when no encoder qualifies.
            videoBitrate = when(bitratePref) {
                "1 Mbps" -> 1 * 1000 * 1000
                "1.5 Mbps" -> 1500 * 1000
                "2.5 Mbps" -> 2500 * 1000
                "4 Mbps" -> 4000 * 1000
                "5 Mbps" -> 5000 * 1000
                "7.5 Mbps" -> 7500 * 1000
                "8 Mbps" -> 8 * 1000 * 1000
                "10 Mbps" -> 10 * 1000 * 1000
                "12 Mbps" -> 12 * 1000 * 1000
                else -> {
                    var videoBitrate = 4000 * 1000

                    val codecList =
                        MediaCodecList(MediaCodecList.ALL_CODECS)

                    codecList@ for (codecInfo in codecList.codecInfos) {
                        if (codecInfo.isEncoder) {
                            try {
                                for (suppType in codecInfo.supportedTypes) {
                                    if (suppType.equals("video/avc", ignoreCase = true)) {

                                        val episodeInfo = codecInfo.getCapabilitiesForType(suppType)?:continue
                                        val videoCaps = episodeInfo.videoCapabilities?: continue

                                        videoBitrate = videoCaps.bitrateRange.upper
                                        break@codecList
                                    }
                                }
                            } catch (e: IllegalArgumentException) {
                                // This break sits outside the inner loop, so an
                                // IllegalArgumentException ends the whole codec scan and keeps the
                                // current value.
                                break
                            }
                        }
                    }

                    videoBitrate
                }
            }

            val mStorageLocation = sp.getString("screencastVideosStorage", "INTERNAL")

            // The storage directory is set here because startRecording builds the output path from
            // it.
            val volume = StorageLocations.pickVolume(this, StorageLocations.parseLocation(mStorageLocation ?: "INTERNAL"))
            storageDirectory = volume.videoDir()
            // A true "reinit" extra forces acquireProjection to create a fresh projection instead
            // of reusing the stored one.
            acquireProjection(reinit)
            startRecording()

            // Status 1 is broadcast once startRecording returns; startRecording reports its own
            // failures and never throws.
            BroadcastUtils.sendBroadcast(this, Intent(
                "actionScreencastStatus"
            ).apply {
                putExtra("stopScreencastStatusCode", 1)
            })

        } else {
            // A null intent, as delivered when a sticky service is restarted, leads straight to
            // releasing everything.
            releaseResources()
        }
        // START_STICKY lets the system restart the service after it is killed, which arrives here
        // with a null intent.
        return START_STICKY
    }

    /**
     * Multi-line dump of the current recording settings, used for logging.
     */
    override fun toString(): String {
        return "Screen cast parameters\n" +
            " width: " + videoHeight + "\n" +
            " height: " + videoWidth + "\n" +
            " density: " + screenDensity + "\n" +
            " path: " + storageDirectory + "\n" +
            " audio enabled: " + audioEnabled + "\n" +
            " audio bitrate: " + audioBitrate + "\n" +
            " audio sampling rate: " + audioSamplingRate + "\n" +
            " audio source: " + audioSource + "\n" +
            " audio channel: " + audioChannel + "\n" +
            " video encoder: " + videoEncoder + "\n" +
            " video frame rate: " + frameRate + "\n" +
            " video bitrate: " + videoBitrate
    }

    companion object {

        /**
         * Serves as the initial orientation, the default encoder preference and the height that
         * marks an unmatched resolution.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun abortRecording(projectionService: ScreencastService) {
            try {
                projectionService.recorder?.cancel()
                projectionService.controller?.reset()
                BroadcastUtils.sendBroadcast(
                    projectionService,
                    Intent(
                        "actionScreencastStatus"
                    ).apply {
                        putExtra("stopScreencastStatusCode", 3)
                    })
                if (projectionService.projectionState != null) projectionService.projectionState!!.state =
                    3
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorReporter.getInstance().recordException(e)
                projectionService.controller?.reset()

            }
        }
    }
}
