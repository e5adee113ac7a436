/*
 * Runs screen recording as a foreground Service driven by Intents and saved preferences.
 * onStartCommand registers the stop receiver, posts the notification and ensures the overlay
 * exists. It then turns preferences into size, audio and rate fields, gets a MediaProjection from
 * the Intent's "data" extra and calls prepareRecording, which builds a ScreenRecorder from those
 * fields. releaseResources starts that recorder and the watchdog, stopRecording finalizes encoders
 * and broadcasts the output path, and tearDown stops everything, the service included. The fields
 * are the shared state and must be filled before prepareRecording reads them.
 */
package z.service.screencast;

import compat.NotificationBuilder;

import app.receiver.DispatchReceiver;

import theme.ThemeUtils;

import app.util.TaggedHolder;

import app.ui.CallbackDispatcher;

import view.click.Logger;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.display.VirtualDisplay;
import android.icu.text.SimpleDateFormat;
import android.media.AudioFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

import com.android.billingclient.api.o_2;
import com.google.android.play.core.appupdate.e_2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import app.main.DelegatingHolder;

import app.files.ElapsedTimer;

import app.files.RecursiveFileObserver;

import capture.ActionPanel;
import capture.ProjectionCallback;
import capture.RecorderCallback;

import drag.DraggableListener;

import mode.AudioProjectionMode;

import media.ProjectionSessionFactory;

import recorder.ScreenRecorder;

import audio.AudioEncoder;

import video.VideoEncoder;

import helper.RecordingHelper;

import storage.StorageLocation;

import z.AppSettings;

import z.service.OverlayService;

public class ScreencastService extends Service {

    public static final int DEFAULT_VALUE = 0;
    public final DraggableListener overlayCallback = new DraggableListener(this, 25);
    public final DispatchReceiver stopReceiver = new DispatchReceiver(this, 10);
    public ActionPanel overlay;
    public AppSettings settings;
    public TaggedHolder notificationHelper;
    public RecursiveFileObserver fileObserver;
    /**
     * The result Intent taken from the "data" extra and passed to getMediaProjection.
     */
    public Intent projectionIntent;
    /**
     * Open descriptor for the content URI used by storage type 1, kept so stopRecording can close
     * it once recording ends.
     */
    public ParcelFileDescriptor outputDescriptor;
    public ScreenRecorder screenRecorder;
    public RecordingHelper recordingHelper;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public ElapsedTimer watchdog;
    /**
     * outputPath first holds the storage directory chosen in onStartCommand, and prepareRecording
     * replaces it with its absolute form. fileName is given its timestamp there.
     */
    public String outputPath, fileName;
    /**
     * Full .mp4 path built in prepareRecording and broadcast by stopRecording, even for storage
     * type 1, where the recorder writes to a URI instead.
     */
    public String outputFilePath;
    /**
     * Video size in pixels and the system display density in dpi, all set by onStartCommand.
     */
    public int height, width, density;
    public boolean audioEnabled;
    public int audioBitrate, audioSamplingRate, audioSource, audioChannel;
    public int videoBitrate, videoFrameRate, videoEncoder;


    /**
     * Starts the prepared recorder, tells the overlay that recording began and starts the watchdog
     * timer. Any exception, a null watchdog included, is logged and the overlay is switched back
     * to its stopped state.
     */
    public static void releaseResources(ScreencastService service) {
        try {
            if (service.screenRecorder != null) service.screenRecorder.start();

            if (service.overlay != null) service.overlay.onRecordingStarted();

            service.watchdog.startTimer();
            e_2.b(3, service);

        } catch (Exception e) {
            e.printStackTrace();
            if (service.overlay != null) service.overlay.onRecordingStopped();

        }
    }

	/**
	 * Stops an active recording first so the output is finalized, then stops the projection and
	 * removes the overlay view if it is attached. It then drops the foreground notification,
	 * unregisters the stop receiver and stops the service. Overlay errors are ignored and a
	 * receiver failure is only logged, so teardown carries on past either.
	 */
	public final void tearDown() {
		Logger.e(this.getClass().getSimpleName(), "destroying...");
		if (this.screenRecorder != null) {
			if (this.screenRecorder.recording) {
				this.stopRecording();
			}
		}
		if(mediaProjection != null) {
			mediaProjection.stop();
		}
		if (overlay != null) {
			try {
				e_2.b(7, overlay.context);
				if (overlay.view.isAttachedToWindow())
					overlay.windowManager.removeView(overlay.view);
				overlay.view = null;
			} catch (Exception ignored) {}
		}
		if (this.notificationHelper != null) {
			// STOP_FOREGROUND_REMOVE takes down the notification as well as leaving the foreground
			// state.
			stopForeground(STOP_FOREGROUND_REMOVE);
			this.notificationHelper.builder = null;
			this.notificationHelper.manager = null;
		}
		try {
			this.unregisterReceiver(this.stopReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.stopSelf();
	}

	/**
	 * Builds the ScreenRecorder from the fields filled by onStartCommand. The file is named
	 * game_rec_ plus day, month, year, hour, minute and second, and the output directory is
	 * created if missing. Size, audio and rate settings are copied onto the recorder before
	 * prepare. Any failure is logged, and the file observer is then stopped and cleared.
	 */
	public final void prepareRecording() {
        try {
            Date now = new Date();
            fileName = "game_rec_" + new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.US).format(now);
            final File file = new File(this.outputPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            outputPath = file.getAbsolutePath();
            outputFilePath = outputPath + "/" + fileName + ".mp4";
            Logger.e("ScreencastService", "outputPath " + outputPath);
            Logger.e("ScreencastService", "finalOutputFilePath " + outputFilePath);

            // Storage type 1 writes through a content URI descriptor, and every other type writes
            // to a plain file path. A missing file or a null descriptor throws out to the outer
            // catch.
            int pathType = StorageLocation.parse(settings.prefs.getString("screencastVideosStorage", "INTERNAL"));
            if (pathType == 1) {
                Uri uri = ProjectionSessionFactory.createVideoUri(this, this.fileName);
                ContentResolver resolver = this.getContentResolver();
                FileDescriptor fd = null;
                try {
                    ParcelFileDescriptor pfd = outputDescriptor = resolver.openFileDescriptor(uri, "rw");
                    Objects.requireNonNull(pfd);
                    fd = pfd.getFileDescriptor();
                } catch (FileNotFoundException e) {
                    throw e;
                }
                screenRecorder = new ScreenRecorder(fd);
            } else
                screenRecorder = new ScreenRecorder(outputFilePath);
            screenRecorder.mediaProjection = mediaProjection;
            screenRecorder.height = height;
            screenRecorder.width = width;
            screenRecorder.audioBitrate = audioBitrate;
            screenRecorder.audioEnabled = audioEnabled;
            screenRecorder.audioSource = audioSource;
            screenRecorder.audioSamplingRate = audioSamplingRate;
            screenRecorder.audioChannel = audioChannel;
            screenRecorder.videoFrameRate = videoFrameRate;
            screenRecorder.videoBitrate = videoBitrate;
            // RecorderCallback is given this service, and stopRecording later reaches a service
            // through callback.owner.
            screenRecorder.callback = new RecorderCallback(this);
            screenRecorder.prepare(new CallbackDispatcher(this, 25));
        } catch (Exception e) {
            e.printStackTrace();
            if (fileObserver != null) {
                fileObserver.stopWatching();
            }
            fileObserver = null;
        }
    }


	/**
	 * Shuts the pipeline down in order: the muxer stops while the video encoder is still marked as
	 * encoding, then the codec stops, the input surface is released and audio capture is marked
	 * finished. It then releases the virtual display, cancels the watchdog tick, closes the URI
	 * descriptor and broadcasts outputFilePath under "actionScreencastStatus". The overlay update,
	 * cleanup and broadcast run even when no recorder exists.
	 */
	public void stopRecording() {
		if (screenRecorder != null) {
			Logger.e(ScreenRecorder.class.getSimpleName(), "stopped");
			VideoEncoder helper = screenRecorder.videoEncoder;
			if (helper.encoding) {
				ScreenRecorder recorder = helper.recorder;
				// Checking recorder.recording stops the muxer only once, and always before
				// codec.stop.
				if (recorder.recording) {
					recorder.muxer.stop();
					recorder.recording = false;
				}
				helper.encoding = false;
				helper.codec.stop();
			}
			Surface surface = helper.inputSurface;
			if (surface != null)
				surface.release();
			if (screenRecorder.audioEnabled) {
				AudioEncoder micHelper = screenRecorder.audioEncoder;
				if (micHelper.recording)
					micHelper.recording = false;
			}
			screenRecorder.recording = false;
			final ScreencastService service = (ScreencastService) screenRecorder.callback.owner;
			if (service.virtualDisplay != null) {
				service.virtualDisplay.release();
				service.virtualDisplay = null;
			}
			if (service.watchdog != null) {
				service.watchdog.handler.removeCallbacks(service.watchdog.tickTask);
				service.watchdog.running = false;
			}
			// Clearing the field lets tearDown and later calls see that no recorder is active.
			screenRecorder = null;
		}

		if (overlay != null)
			overlay.onRecordingStopped();
		if (fileObserver != null) {
			fileObserver.stopWatching();
		}
		fileObserver = null;
		if (outputDescriptor != null) {
			try { outputDescriptor.close(); } catch (java.io.IOException ignored) {}
			outputDescriptor = null;
		}
        e_2.b(7, this);
        final String intentData = outputFilePath;
        final Intent intent = new Intent("actionScreencastStatus");
        intent.putExtra("intentScreencastVideoPath", intentData);
        OverlayService.sendPackageBroadcast(this, intent);
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

    @Override
    public void onCreate() {
        super.onCreate();
        this.settings = AppSettings.getInstance();
        this.notificationHelper = new TaggedHolder(this, AudioProjectionMode.SCREEN_RECORDING);
        this.overlay = new ActionPanel(this, overlayCallback);
        this.overlay.attach();
    }

    @Override
    public void onDestroy() {
        // Only clears references; the recorder and the projection are stopped by tearDown, not
        // here.
        super.onDestroy();
        e_2.b(0, this);
        Logger.e(this.getClass().getSimpleName(), "destroyed");
        this.notificationHelper = null;
        this.watchdog = null;
        this.mediaProjection = null;
        this.virtualDisplay = null;
        this.overlay = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
	ThemeUtils.registerReceiver(this, stopReceiver);
	if (this.notificationHelper == null) {
            this.notificationHelper = new TaggedHolder(this, AudioProjectionMode.SCREEN_RECORDING);
        }
        NotificationBuilder builder = (NotificationBuilder) this.notificationHelper.builder;
        builder.notification.icon = 2131231426;
        // The service goes into the foreground with the builder's notification before the
        // projection is requested further down.
        startForeground(102, builder.build());
        if (this.overlay == null) {
            this.overlay = new ActionPanel(this, overlayCallback);
            this.overlay.attach();
        }
        // Without an Intent there is no projection result to record from, so the service tears
        // itself down.
        if (intent != null) {
            projectionIntent = intent.getParcelableExtra("data");
            settings.prefs.getInt("screencastRecordingMedia", 0);
            int resolution;
            // Maps the saved label to a line count; unknown labels fall through default into the
            // 720 case.
            switch (settings.prefs.getString("screencastVideoResolution", "720p")) {
                default:
                case "720p":
                    resolution = 720;
                    break;
                case "1080p":
                    resolution = 1080;
                    break;
                case "640p":
                    resolution = 640;
                    break;
                case "360p":
                    resolution = 360;
                    break;
                case "480p":
                    resolution = 480;
                    break;
                case "540p":
                    resolution = 540;
                    break;
                case "1440p":
                    resolution = 1440;
                    break;
                case "2160p":
                    resolution = 2160;
                    break;
                case "4320p":
                    resolution = 4320;
                    break;
                case "240p":
                    resolution = 240;
                    break;
            }

            // Pairs each height with a width of about 16:9. For example, 480 gives 854, while 720
            // and any unmatched value give 1280.
            switch (resolution) {
                case 240:
                    width = 426;
                    break;
                case 360:
                    width = 640;
                    break;
                case 480:
                    width = 854;
                    break;
                case 540:
                    width = 960;
                    break;
                case 640:
                    width = 1136;
                    break;
                default:
                case 720:
                    width = 1280;
                    break;
                case 1080:
                    width = 1920;
                    break;
                case 1440:
                    width = 2560;
                    break;
                case 2160:
                    width = 3840;
                    break;
                case 4320:
                    width = 7680;
                    break;
            }
            height = resolution;
            // For 1080 the size comes from DelegatingHolder.getVideoSize instead of 1920x1080, and
            // the same path handles a width or height of zero.
            if (height == 1080 || width == 0 || height == 0) {
                final DelegatingHolder delegatingHolder = new DelegatingHolder(this, 26);
                width = delegatingHolder.getVideoSize().width;
                height = delegatingHolder.getVideoSize().height;
            }
            density = Resources.getSystem().getDisplayMetrics().densityDpi;
            // Audio counts as enabled whenever a source other than -1 is stored, and that same
            // stored value becomes audioSource.
            audioEnabled = settings.prefs.getInt("screencastAudioSource", -1) != -1;
            audioSource = settings.prefs.getInt("screencastAudioSource", -1);
            // The value from o_2.A() is used unless it is -1, in which case the saved rate
            // applies, defaulting to 44100 Hz.
            int SamplingRate = o_2.A();
            if (SamplingRate == -1) SamplingRate = settings.prefs.getInt("screencastAudioSamplingRate", 44100);
            audioSamplingRate = SamplingRate;
            audioChannel = settings.prefs.getInt("screencastAudioChannel", AudioFormat.CHANNEL_IN_MONO);
            // Unknown labels map to 128000 bit/s, the same as the default.
            switch (settings.prefs.getString("screencastAudioBitrate", "128 kbps")) {
                default: // 128 kbps
                    audioBitrate = 128000;
                    break;
                case "196 kbps":
                    audioBitrate = 196000;
                    break;
                case "256 kbps":
                    audioBitrate = 256000;
                    break;
                case "320 kbps":
                    audioBitrate = 320000;
                    break;
            }
            videoEncoder = settings.prefs.getInt("screencastVideoEncoder", 0);
            // "Auto" and any unlisted label mean 30 frames per second.
            switch (settings.prefs.getString("screencastVideoFrameRate", "Auto")) {
                default: // Auto
                    videoFrameRate = 30;
                    break;
                case "60 FPS":
                    videoFrameRate = 60;
                    break;
                case "50 FPS":
                    videoFrameRate = 50;
                    break;
                case "40 FPS":
                    videoFrameRate = 40;
                    break;
                case "25 FPS":
                    videoFrameRate = 25;
                    break;
                case "24 FPS":
                    videoFrameRate = 24;
                    break;
            }
            // "Auto" and unlisted labels mean 2500000 bit/s, and each other label maps to its
            // rate; for example "1.5 Mbps" becomes 1500000.
            switch (settings.prefs.getString("screencastVideoBitrate", "Auto")) {
                default:
                case "Auto":
                    videoBitrate = 2500000;
                    break;
                case "1 Mbps":
                    videoBitrate = 1000000;
                    break;
                case "1.5 Mbps":
                    videoBitrate = 1500000;
                    break;
                case "2 Mbps":
                    videoBitrate = 2000000;
                    break;
                case "3 Mbps":
                    videoBitrate = 3000000;
                    break;
                case "4 Mbps":
                    videoBitrate = 4000000;
                    break;
                case "5 Mbps":
                    videoBitrate = 5000000;
                    break;
                case "6 Mbps":
                    videoBitrate = 6000000;
                    break;
                case "7.5 Mbps":
                    videoBitrate = 7500000;
                    break;
                case "8 Mbps":
                    videoBitrate = 8000000;
                    break;
                case "10 Mbps":
                    videoBitrate = 10000000;
                    break;
                case "12 Mbps":
                    videoBitrate = 12000000;
                    break;
                case "15 Mbps":
                    videoBitrate = 15000000;
                    break;
                case "16 Mbps":
                    videoBitrate = 16000000;
                    break;
                case "20 Mbps":
                    videoBitrate = 20000000;
                    break;
                case "250 Kbps":
                    videoBitrate = 250000;
                    break;
                case "500 Kbps":
                    videoBitrate = 500000;
                    break;
            }
            // Sets outputPath to the directory for the chosen storage type; prepareRecording then
            // appends the file name.
            int pathType = StorageLocation.parse(settings.prefs.getString("screencastVideosStorage", "INTERNAL"));
            outputPath = StorageLocation.resolve(pathType, this).getPath();
            try {
                // The projection is requested only while none is held, so it is kept across start
                // commands; result code -1 equals Activity.RESULT_OK. A failure here is swallowed
                // and prepareRecording still runs.
                if (mediaProjection == null) {
                    mediaProjection = ((MediaProjectionManager) getSystemService("media_projection")).getMediaProjection(-1, projectionIntent);
                    mediaProjection.registerCallback(new ProjectionCallback(), new Handler(Looper.getMainLooper()));
                }

            } catch (Exception ignored) {
            }
            prepareRecording();

            e_2.b(1, this);
        } else {
            this.tearDown();
        }
        // START_STICKY lets the system restart the service, and such a restart arrives with a null
        // Intent and so ends in tearDown.
        return START_STICKY;
	}

	@Override
	public String toString() {

		// Multi-line dump of the capture parameters, one per line.
		return "Screen cast parameters\n width: " + this.width + "\n height: " + this.height + "\n density: " + this.density + "\n path: " + this.outputPath + "\n audio enabled: " + this.audioEnabled + "\n audio bitrate: " + this.audioBitrate + "\n audio sampling rate: " + this.audioSamplingRate + "\n audio source: " + this.audioSource + "\naudio channel: " + this.audioChannel + "\n video encoder: " + this.videoEncoder + "\n video frame rate: " + this.videoFrameRate + "\n video bitrate: " + this.videoBitrate;

	}
}
