/*
 * Runs a foreground service that records the screen into an MP4 file. onStartCommand turns the
 * saved recording preferences into fields for size, audio, frame rate, bitrate, orientation and
 * output folder, then gets or reuses a MediaProjection through the shared ProjectionManager.
 * startRecording builds a ScreenRecorder and Muxer and hands their preparation to a single-thread
 * executor, and startRecorder starts the recorder once preparation is over. stopRecording ends one
 * session, shutdown ends the service, and onDestroy releases what is left. The flags starting,
 * restartPending, pendingResume, stopping and destroyed, together with the shared RecordingState,
 * order these steps, and progress goes out as "actionScreencastStatus" broadcasts that carry a
 * status code.
 */
package com.melbeto.gamemode.service.screencast;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Range;

import com.melbeto.gamemode.activity.base.permission.OverlayPermissionActivity;
import com.melbeto.gamemode.service.common.audio.AudioProjectionService;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.StorageLocation;
import unnamed.RecordingState;
import unnamed.ErrorLogger;
import unnamed.NotificationChannelType;
import unnamed.NotificationHelper;
import unnamed.SwitchedCallback;
import unnamed.AudioDefaults;
import unnamed.VideoSize;
import unnamed.AudioProjectionState;
import unnamed.SessionController;
import unnamed.CoroutineLauncher;
import unnamed.ResourceHandle;
import unnamed.ForegroundNotifier;
import unnamed.PrefsHolder;
import unnamed.ProjectionCallback;
import unnamed.ScreenSizeResolver;
import unnamed.BroadcastDispatcher;
import unnamed.ProjectionManager;
import unnamed.RecorderFrameListener;
import unnamed.NamedThreadFactory4;
import unnamed.ScreenRecorder;
import unnamed.Muxer;
import unnamed.AnalyticsBridge;
import unnamed.PreferenceEditorHolder;
import unnamed.ComponentHolder;
import unnamed.StringFormat;
import unnamed.MediaUtils;
import unnamed.CommentHeader;
import unnamed.CrashReporter;
import unnamed.BuilderAppender;
import unnamed.StorageLocation2;
import unnamed.OrientationOptions;
import unnamed.NetworkHealthWidgetHelper;
import unnamed.AppUtils;
import unnamed.RecordingRunnable;
import unnamed.ErrorReportBuilder;
import unnamed.ViewFinder;

public final class ScreencastService extends Service {
    public static final int DEFAULT_CODE = 0;
    private static final String SCREENCAST_LOG_TAG = "ScreencastService";
    public NotificationHelper notificationHelper;
    public SessionController sessionController;
    public ResourceHandle resourceHandle;
    /**
     * Full path of the current file, built in startRecording as directory + "/" + fileName +
     * ".mp4". It is sent in the stop broadcast and in crash reports.
     */
    public String outputFilePath;
    public Uri outputUri;
    public Muxer muxer;
    public ProjectionManager projectionManager;
    /**
     * onStartCommand sets width to the chosen resolution number and height to the matching long
     * side, or to the real screen size for 1080p and for unknown choices.
     */
    public int width;
    public int height;
    public int density;
    public Intent projectionData;
    public boolean audioEnabled;
    public String outputDirectory;
    public MediaProjection mediaProjection;
    /**
     * Recorder of the current session, or null between sessions. Callers copy it to a local and
     * null the field before stopping it, so later calls already see no recorder.
     */
    public ScreenRecorder recorder;
    public VirtualDisplay virtualDisplay;
    public String fileName;
    public int audioSource;
    public int audioSampleRate;
    public int audioChannel;
    public int audioBitrate;
    public int frameRate;
    public int videoBitrate;
    public int videoEncoder;
    /**
     * -1 means auto, and 90 and 0 are the other two choices. Only 90 makes startRecording swap
     * width and height.
     */
    public int orientation;
    /**
     * Set only while stopRecording runs, so a nested call to it does nothing.
     */
    public boolean stopping;
    /**
     * Set once startRecording has queued a RecordingRunnable. A second startRecording call while
     * it is set takes the restart branch instead of building another recorder.
     */
    public boolean starting;
    /**
     * Set when a restart task has been queued, so at most one is queued. stopRecording and
     * onDestroy clear it.
     */
    public boolean restartPending;
    /**
     * Records that a start was asked for while a restart was pending, so the start can happen
     * after the restart.
     */
    public boolean pendingResume;
    /**
     * Set first thing in onDestroy so that startRecording never queues work on the executor after
     * it has been shut down.
     */
    public boolean destroyed;
    public final PrefsHolder prefs = new PrefsHolder();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RecordingState recordingState = new RecordingState();
    public final ExecutorService executor;
    public ProjectionCallback pendingCallback;
    /**
     * Open only while recording through a content Uri under scoped storage. The recorder writes
     * through its file descriptor, so it has to stay open until closeOutputDescriptor.
     */
    private ParcelFileDescriptor outputDescriptor;

    public final CommentHeader sessionListener = new CommentHeader(this);
    public final BroadcastDispatcher receiver = new BroadcastDispatcher(this, (byte) 0);

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    public ScreencastService() {
        // With a single thread, recorder preparation and restart tasks run one at a time, in the
        // order they were queued.
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory4((byte) 3));
    }

    @Override
    public final void onCreate() {
        // The controller is attached only if going foreground worked. On failure
        // startForegroundSafely has already called stopSelf.
        super.onCreate();
        this.notificationHelper = new NotificationHelper(this, NotificationChannelType.SCREEN_RECORDING);
        if (startForegroundSafely()) {
            SessionController controller = new SessionController(this, this.sessionListener);
            this.sessionController = controller;
            controller.attach();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Registers the status receiver on every start command, not just the first.
        CoroutineLauncher.register(this, this.receiver);
        // onDestroy sets the helper to null, so it is created again here if it is missing.
        if (this.notificationHelper == null) {
            this.notificationHelper = new NotificationHelper(this, NotificationChannelType.SCREEN_RECORDING);
        }
        // The service must be foreground before the projection is used. On failure nothing else
        // runs, and the method still returns 2.
        if (startForegroundSafely()) {
            if (this.sessionController == null) {
                SessionController controller = new SessionController(this, this.sessionListener);
                this.sessionController = controller;
                controller.attach();
            }
            // With no intent there is no projection data, so the whole service shuts down.
            if (intent == null) {
                shutdown();
                return 2;
            }
            this.projectionData = (Intent) ProjectionManager.getParcelable(intent, "com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA", Intent.class);
            // When "reinit" is true, initMediaProjection gets a fresh projection instead of
            // reusing the shared one.
            boolean reinit = intent.getBooleanExtra("reinit", false);
            PreferenceEditorHolder holder = this.prefs;
            SharedPreferences sharedPreferences = (SharedPreferences) holder.store;
            SharedPreferences sharedPreferences2 = (SharedPreferences) holder.store;
            sharedPreferences.getInt("screencastRecordingMedia", 0);
            // A missing or unmatched choice such as "System Defaults" gives resolution 0. For
            // example, "720p" gives width 720 and height 1280 below.
            String resolutionOption = "System Defaults";
            String string = sharedPreferences2.getString("screencastVideoResolution", "System Defaults");
            if (string != null) {
                resolutionOption = string;
            }
            int resolution;
            switch (resolutionOption) {
                case "240p":
                    resolution = 240;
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
                case "640p":
                    resolution = 640;
                    break;
                case "720p":
                    resolution = 720;
                    break;
                case "1080p":
                    resolution = 1080;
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
                default:
                    resolution = 0;
                    break;
            }
            // 640 is only a starting value. Every case not in the table has resolution 0, and
            // those cases take the real screen size below.
            this.height = 640;
            if (resolution == 240) {
                this.height = 426;
            } else if (resolution == 360) {
                this.height = 640;
            } else if (resolution == 480) {
                this.height = 854;
            } else if (resolution == 540) {
                this.height = 960;
            } else if (resolution == 640) {
                this.height = 1136;
            } else if (resolution == 720) {
                this.height = 1280;
            } else if (resolution == 1080) {
                this.height = 1920;
            } else if (resolution == 1440) {
                this.height = 2560;
            } else if (resolution == 2160) {
                this.height = 3840;
            } else if (resolution == 4320) {
                this.height = 7680;
            }
            this.width = resolution;
            // 1080p does not use its 1920 entry from the table. Like the default case, it records
            // at the size ScreenSizeResolver reports for the screen.
            if (resolution == 1080 || resolution == 0) {
                ScreenSizeResolver resolver = new ScreenSizeResolver(this, (byte) 0);
                this.height = resolver.resolve().height;
                this.width = resolver.resolve().width;
            }
            this.density = Resources.getSystem().getDisplayMetrics().densityDpi;
            // An audio source of -1 (the default when unset) turns audio off. The source value is
            // still copied as is.
            this.audioEnabled = sharedPreferences2.getInt("screencastAudioSource", -1) != -1;
            this.audioSource = sharedPreferences2.getInt("screencastAudioSource", -1);
            // A platform default other than -1 wins over the saved preference. Only -1 falls back
            // to the preference, whose default is 44100.
            int defaultSampleRate = AudioDefaults.get();
            this.audioSampleRate = defaultSampleRate;
            if (defaultSampleRate == -1) {
                this.audioSampleRate = sharedPreferences2.getInt("screencastAudioSamplingRate", 44100);
            }
            this.audioChannel = sharedPreferences2.getInt("screencastAudioChannel", 16);
            String string2 = sharedPreferences2.getString("screencastAudioBitrate", "Auto");
            String audioBitrateOption = string2 != null ? string2 : "Auto";
            // Any other text, including "Auto", gives 128000.
            switch (audioBitrateOption) {
                case "128 kbps":
                    this.audioBitrate = 128000;
                    break;
                case "256 kbps":
                    this.audioBitrate = 256000;
                    break;
                case "196 kbps":
                    this.audioBitrate = 196000;
                    break;
                case "320 kbps":
                    this.audioBitrate = 320000;
                    break;
                default:
                    this.audioBitrate = 128000;
                    break;
            }
            this.videoEncoder = sharedPreferences2.getInt("screencastVideoEncoder", 0);
            String string3 = sharedPreferences2.getString("screencastVideoOrientation", "Auto");
            // The text is compared with the first three entries of OrientationOptions.OPTIONS in
            // turn. Entry 0 and any unmatched text both give -1.
            String[] orientationOptions = OrientationOptions.OPTIONS;
            String orientationOption = string3 != null ? string3 : "Auto";
            if (orientationOption.equals(orientationOptions[0])) {
                this.orientation = -1;
            } else if (orientationOption.equals(orientationOptions[1])) {
                this.orientation = 90;
            } else if (orientationOption.equals(orientationOptions[2])) {
                this.orientation = 0;
            } else {
                this.orientation = -1;
            }
            String string4 = sharedPreferences2.getString("screencastVideoFrameRate", "Auto");
            String frameRateOption = string4 != null ? string4 : "Auto";
            // "Auto" and "30 FPS" keep this 30. Other unlisted text falls to the codec query in
            // the default case.
            this.frameRate = 30;
            switch (frameRateOption) {
                case "Auto":
                case "30 FPS":
                    break;
                case "24 FPS":
                    this.frameRate = 24;
                    break;
                case "25 FPS":
                    this.frameRate = 25;
                    break;
                case "40 FPS":
                    this.frameRate = 40;
                    break;
                case "50 FPS":
                    this.frameRate = 50;
                    break;
                case "60 FPS":
                    this.frameRate = 60;
                    break;
                default:
                    // Highest frame rate any AVC encoder supports for the chosen size
                    MediaCodecInfo[] codecInfos = new MediaCodecList(1).getCodecInfos();
                    double maxFrameRate = -1.0d;
                    // Takes the highest upper bound over every AVC encoder for the chosen width
                    // and height. For example, bounds of 60.0 and 120.0 give 120.
                    for (MediaCodecInfo mediaCodecInfo : codecInfos) {
                        if (mediaCodecInfo.isEncoder()) {
                            try {
                                String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
                                int length = supportedTypes.length;
                                int index = 0;
                                while (index < length) {
                                    String type = supportedTypes[index];
                                    if (type.equalsIgnoreCase("video/avc")) {
                                        MediaCodecInfo.CodecCapabilities capabilitiesForType = mediaCodecInfo.getCapabilitiesForType(type);
                                        if (capabilitiesForType != null) {
                                            Range<Double> range = capabilitiesForType.getVideoCapabilities().getSupportedFrameRatesFor(this.width, this.height);
                                            if (range != null) {
                                                maxFrameRate = Math.max(maxFrameRate, range.getUpper().doubleValue());
                                            }
                                        }
                                    }
                                    index++;
                                }
                            } catch (IllegalArgumentException e) {
                                maxFrameRate = 30.0d;
                                break;
                            }
                        }
                    }
                    // The cast drops any fraction, so 59.94 becomes 59. If no encoder reports a
                    // range, the starting -1.0 becomes -1 here.
                    this.frameRate = (int) maxFrameRate;
                    break;
            }
            String string5 = sharedPreferences2.getString("screencastVideoBitrate", "4 Mbps");
            String videoBitrateOption = string5 != null ? string5 : "4 Mbps";
            // Every listed choice maps to its bits per second, and "4 Mbps" keeps this default.
            // Only unlisted text reaches the codec query.
            this.videoBitrate = 4000000;
            switch (videoBitrateOption) {
                case "1.5 Mbps":
                    this.videoBitrate = 1500000;
                    break;
                case "2.5 Mbps":
                    this.videoBitrate = 2500000;
                    break;
                case "7.5 Mbps":
                    this.videoBitrate = 7500000;
                    break;
                case "1 Mbps":
                    this.videoBitrate = 1000000;
                    break;
                case "4 Mbps":
                    break;
                case "5 Mbps":
                    this.videoBitrate = 5000000;
                    break;
                case "8 Mbps":
                    this.videoBitrate = 8000000;
                    break;
                case "10 Mbps":
                    this.videoBitrate = 10000000;
                    break;
                case "12 Mbps":
                    this.videoBitrate = 12000000;
                    break;
                default:
                    // Upper bitrate bound of the first AVC encoder found
                    codecSearch:
                    for (MediaCodecInfo mediaCodecInfo2 : new MediaCodecList(1).getCodecInfos()) {
                        if (mediaCodecInfo2.isEncoder()) {
                            try {
                                for (String type : mediaCodecInfo2.getSupportedTypes()) {
                                    if (type.equalsIgnoreCase("video/avc")) {
                                        MediaCodecInfo.CodecCapabilities capabilitiesForType2 = mediaCodecInfo2.getCapabilitiesForType(type);
                                        if (capabilitiesForType2 != null && capabilitiesForType2.getVideoCapabilities() != null) {
                                            this.videoBitrate = capabilitiesForType2.getVideoCapabilities().getBitrateRange().getUpper();
                                            break codecSearch;
                                        }
                                    }
                                }
                            } catch (IllegalArgumentException e) {
                                break;
                            }
                        }
                    }
                    break;
            }
            String string6 = sharedPreferences2.getString("screencastVideosStorage", "INTERNAL");
            if (string6 == null) {
                string6 = "INTERNAL";
            }
            // The storage name from preferences is resolved to a folder path once per start
            // command, and startRecording later makes sure the folder exists.
            this.outputDirectory = StorageLocation.forType(this, StorageLocation.fromName(string6)).getPath();
            // Status 1 is broadcast after the recording has been scheduled. A projection failure
            // broadcasts 7 instead, and no recorder is built.
            if (initMediaProjection(reinit)) {
                startRecording();
                Intent startedIntent = new Intent("actionScreencastStatus");
                startedIntent.putExtra("stopScreencastStatusCode", 1);
                AppUtils.sendBroadcast(this, startedIntent);
            } else {
                Intent stoppedIntent = new Intent("actionScreencastStatus");
                stoppedIntent.putExtra("stopScreencastStatusCode", 7);
                AppUtils.sendBroadcast(this, stoppedIntent);
            }
        }
        // Both paths return 2, the value Android reads as START_NOT_STICKY.
        return 2;
    }

    /**
     * onCreate, onStartCommand and initMediaProjection all call this, so any of them can end the
     * service through the stopSelf in the catch.
     */
    public final boolean startForegroundSafely() {
        try {
            ForegroundNotifier.startForeground(this, 102, this.notificationHelper.createNotification(), 32);
            return true;
        } catch (Throwable th) {
            // On Android 12 and later, when going foreground is not allowed, the same notification
            // is still posted as a plain notification with the same id.
            if (AppUtils.isAtLeastS() && (th instanceof ForegroundServiceStartNotAllowedException)) {
                NotificationHelper helper = this.notificationHelper;
                if (helper != null) {
                    helper.manager.notify(102, helper.builder.build());
                }
            }
            ErrorReportBuilder report = new ErrorReportBuilder((byte) 0);
            // The crash report includes whether audio projection was active, next to the
            // throwable.
            report.values.put("is AudioProjection active", Boolean.toString(AudioProjectionState.active));
            CrashReporter.reportWithDetails(th, new AnalyticsBridge(report));
            stopSelf();
            return false;
        }
    }

    public final boolean initMediaProjection(boolean forceFresh) {
        if (!startForegroundSafely()) {
            return false;
        }
        try {
            ProjectionManager manager = ProjectionManager.getInstance();
            this.projectionManager = manager;
            // Gives the manager a callback into this service. onDestroy sets it back to null so
            // the manager stops calling a destroyed service.
            manager.callback = new ProjectionCallback(this, (byte) 0);
            manager.active = true;
            MediaProjection projection;
            // The shared projection is reused unless a fresh one is requested or it has to be renewed
            if (manager.hasProjection() && !forceFresh && (Build.VERSION.SDK_INT <= 33 || !manager.needsRenewal)) {
                ErrorLogger.log("mediaProjection", "reuse");
                projection = manager.projection;
            } else {
                Intent data = this.projectionData;
                if (data == null) {
                    // Thrown on purpose so the SecurityException branch below clears the state and
                    // may ask for consent again.
                    throw new SecurityException("Media projection permission data is missing");
                }
                ErrorLogger.log("mediaProjection", "fresh");
                projection = manager.createProjection(getApplicationContext(), data);
                // Saves the data used for this projection in the shared manager.
                manager.projectionData = data;
            }
            this.mediaProjection = projection;
            // Asks the audio projection side to restart when it is running and a fresh projection
            // was forced, or on SDK above 33 when renewal was needed.
            if ((MediaUtils.isServiceRunning(this, AudioProjectionService.class) && forceFresh) || (Build.VERSION.SDK_INT > 33 && manager.needsRenewal)) {
                AppUtils.sendAction(this, "actionRestartAudioMediaProjection");
            }
            if (this.mediaProjection != null) {
                return true;
            }
        } catch (SecurityException e2) {
            ErrorLogger.log(SCREENCAST_LOG_TAG, "Media projection is no longer valid: " + e2.getMessage());
            this.mediaProjection = null;
            this.projectionData = null;
            if (AppUtils.requiresProjectionConsent()) {
                openPermissionActivity();
            }
        } catch (RuntimeException e3) {
            CrashReporter.report(e3);
            this.mediaProjection = null;
        }
        return false;
    }

    public final void openPermissionActivity() {
        // Opens OverlayPermissionActivity with requestCode 200 and "fromPanel" set. From a service
        // it needs the flags added below.
        Intent intent = new Intent(this, OverlayPermissionActivity.class);
        intent.putExtra("requestCode", 200);
        intent.putExtra("fromPanel", true);
        intent.addFlags(939524096);
        startActivity(intent);
    }

    public final void startRecording() {
        // A start is already in progress. The current recorder is dropped and one restart task is
        // queued, unless one is queued already or the service is destroyed.
        if (this.starting) {
            // pendingResume is set only when the RecordingState reset returns true.
            if (this.recordingState.reset()) {
                this.pendingResume = true;
            }
            this.recorder = null;
            if (!this.restartPending && !this.destroyed) {
                this.restartPending = true;
                this.executor.execute(new ProjectionCallback(this, (byte) 1));
            }
        } else if (this.recorder == null || !this.recorder.running || this.recorder.stopped || this.recorder.failed) {
            // Resources from the previous session are released before a new file is chosen, so two
            // sessions never share a muxer or descriptor.
            if (this.recorder != null) {
                this.recorder.release();
            }
            this.recorder = null;
            closeOutputDescriptor();
            if (this.muxer != null) {
                this.muxer.close();
            }
            this.muxer = null;
            try {
                // Each session gets a new file name. The mkdirs result is ignored, so a folder
                // that cannot be made only shows up as a failure when the file is opened.
                this.fileName = ViewFinder.newFileName();
                String directory = this.outputDirectory;
                File file = new File(directory);
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.outputDirectory = file.getAbsolutePath();
                this.outputFilePath = this.outputDirectory + "/" + this.fileName + ".mp4";
                ErrorLogger.log(SCREENCAST_LOG_TAG, "outputPath " + this.outputDirectory);
                ErrorLogger.log(SCREENCAST_LOG_TAG, "finalOutputFilePath " + this.outputFilePath);
                String storage = ((SharedPreferences) this.prefs.store).getString("screencastVideosStorage", "INTERNAL");
                if (storage == null) {
                    storage = "INTERNAL";
                }
                // Only INTERNAL storage gets a content Uri. Under scoped storage the recorder
                // writes through a file descriptor opened "rw" on that Uri, and in every other
                // case it writes by path.
                if (StorageLocation.fromName(storage) == StorageLocation2.INTERNAL) {
                    this.outputUri = ViewFinder.createMediaUri(this, this.fileName, this.outputDirectory);
                    if (AppUtils.usesScopedStorage()) {
                        Uri uri = this.outputUri;
                        ContentResolver contentResolver = getContentResolver();
                        FileDescriptor fileDescriptor = null;
                        try {
                            ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(uri, "rw");
                            Objects.requireNonNull(openFileDescriptor);
                            this.outputDescriptor = openFileDescriptor;
                            fileDescriptor = openFileDescriptor.getFileDescriptor();
                        } catch (FileNotFoundException e) {
                            // Rethrown unchanged, so the outer catch undoes the partial setup.
                            throw e;
                        }
                        this.recorder = new ScreenRecorder(fileDescriptor);
                    } else {
                        this.recorder = new ScreenRecorder(this.outputFilePath);
                    }
                } else {
                    this.recorder = new ScreenRecorder(this.outputFilePath);
                }
                VideoSize videoSize = new VideoSize(this.width, this.height);
                // Only 90 swaps the sides. For example, width 720 and height 1280 become a
                // 1280x720 video, while 0 and -1 keep 720x1280.
                int rotation = this.orientation;
                if (rotation != 0) {
                    if (rotation == 90) {
                        videoSize = new VideoSize(this.height, this.width);
                    }
                } else {
                    videoSize = new VideoSize(this.width, this.height);
                }
                Muxer newMuxer = new Muxer(this.outputDirectory, this.fileName.concat(".mp4"), new NetworkHealthWidgetHelper((byte) 11));
                this.muxer = newMuxer;
                ScreenRecorder screenRecorder = this.recorder;
                // All recording settings are copied onto the recorder before it goes to the
                // executor.
                screenRecorder.mediaProjection = this.mediaProjection;
                screenRecorder.videoWidth = videoSize.width;
                screenRecorder.videoHeight = videoSize.height;
                screenRecorder.audioBitRate = this.audioBitrate;
                screenRecorder.audioEnabled = this.audioEnabled;
                screenRecorder.audioSource = this.audioSource;
                screenRecorder.audioSampleRate = this.audioSampleRate;
                screenRecorder.audioChannel = this.audioChannel;
                screenRecorder.frameRate = this.frameRate;
                screenRecorder.videoBitRate = this.videoBitrate;
                screenRecorder.listener = new RecorderFrameListener(videoSize, newMuxer, this, (byte) 25);
                screenRecorder.projectionHolder = new SwitchedCallback(this, screenRecorder, (byte) 23);
                // Each start gets a new session id, which is passed to the RecordingRunnable.
                // preparing makes startRecorder wait and only set startRequested.
                int sessionId = ++this.recordingState.sessionId;
                this.recordingState.preparing = true;
                this.recordingState.startRequested = false;
                this.starting = true;
                this.executor.execute(new RecordingRunnable(screenRecorder, this, videoSize, sessionId, newMuxer));
            } catch (Exception e2) {
                // Undoes every step of the setup so the next call starts from no recorder, no
                // muxer and no descriptor.
                this.starting = false;
                this.recordingState.reset();
                if (this.recorder != null) {
                    this.recorder.release();
                }
                this.recorder = null;
                if (this.muxer != null) {
                    this.muxer.close();
                }
                this.muxer = null;
                closeOutputDescriptor();
                reportStartFailure(e2);
            }
        }
    }

    public final void reportStartFailure(Exception exc) {
        // Codec, argument and security failures are only logged. Any other failure goes to the
        // crash reporter together with the recording settings.
        if ((exc instanceof MediaCodec.CodecException) || (exc instanceof IllegalArgumentException) || (exc instanceof SecurityException)) {
            ErrorLogger.log(SCREENCAST_LOG_TAG, "Recorder start failed: " + exc.getMessage());
            return;
        }
        ErrorReportBuilder report = new ErrorReportBuilder((byte) 0);
        report.putInt(this.height, "height");
        report.putInt(this.width, "width");
        report.values.put("isAudioEnabled", Boolean.toString(this.audioEnabled));
        report.putInt(this.audioBitrate, "audio Bitrate");
        report.putInt(this.audioSampleRate, "audio SampleRate");
        report.values.put("audio Source", MediaUtils.audioSourceName(this.audioSource));
        report.values.put("audio Channel", MediaUtils.audioChannelName(this.audioChannel));
        report.putInt(this.frameRate, "video Frame rate");
        report.putInt(this.videoBitrate, "video Bitrate");
        String path = this.outputFilePath;
        // Before a file is chosen the path is null, so an empty string is reported instead.
        if (path == null) {
            path = "";
        }
        report.values.put("output path", path);
        CrashReporter.reportWithDetails(exc, new AnalyticsBridge(report));
    }

    /**
     * Safe to call more than once. Errors from close are ignored, and the field is always set back
     * to null.
     */
    private void closeOutputDescriptor() {
        if (this.outputDescriptor != null) {
            try {
                this.outputDescriptor.close();
            } catch (IOException ignored) {
            }
            this.outputDescriptor = null;
        }
    }

    /**
     * While a restart is pending, the start is only remembered in pendingResume.
     */
    public final void startRecorder() {
        if (this.restartPending) {
            this.pendingResume = true;
            return;
        }
        // The recorder is started only once preparation is over. If it is still preparing,
        // startRequested is set instead, and if there is no recorder nothing happens.
        if (!this.recordingState.preparing && this.recorder != null) {
            try {
                // Status 3 is broadcast and stored on the manager only when start returns true.
                if (this.recorder.start()) {
                    SessionController controller = this.sessionController;
                    if (controller != null) {
                        controller.onRecordingStarted();
                    }
                    Intent intent = new Intent("actionScreencastStatus");
                    intent.putExtra("stopScreencastStatusCode", 3);
                    AppUtils.sendBroadcast(this, intent);
                    ProjectionManager manager = this.projectionManager;
                    if (manager != null) {
                        manager.status = 3;
                    }
                }
            } catch (Exception e2) {
                // A failed start is reported and then the session is torn down through
                // stopRecording.
                reportStartFailure(e2);
                stopRecording();
            }
        } else if (this.recordingState.preparing) {
            this.recordingState.startRequested = true;
        }
    }

    public final void stopRecording() {
        if (!this.stopping) {
            this.stopping = true;
            ErrorLogger.log(SCREENCAST_LOG_TAG, "stopping...");
            this.restartPending = false;
            this.pendingResume = false;
            // A recorder that was still preparing is not stopped. It is only dropped together with
            // the reset state.
            boolean wasPreparing = this.recordingState.preparing;
            this.recordingState.reset();
            ScreenRecorder screenRecorder = this.recorder;
            this.recorder = null;
            try {
                if (!(wasPreparing || screenRecorder == null)) {
                    screenRecorder.stop();
                }
                closeOutputDescriptor();
                // The projection data is cleared, so a later start needs new data or a projection
                // the manager can reuse.
                this.projectionData = null;
                SessionController controller = this.sessionController;
                if (controller != null) {
                    controller.onRecordingStopped();
                }
                if (this.muxer != null) {
                    this.muxer.close();
                }
                this.muxer = null;
                ProjectionManager manager = this.projectionManager;
                if (manager != null) {
                    manager.status = 7;
                }
                // Status 7 is broadcast first, then the file path in a separate broadcast. The
                // path may be null if no file was chosen.
                Intent intent = new Intent("actionScreencastStatus");
                intent.putExtra("stopScreencastStatusCode", 7);
                AppUtils.sendBroadcast(this, intent);
                String path = this.outputFilePath;
                Intent pathIntent = new Intent("actionScreencastStatusVideoPath");
                pathIntent.putExtra("intentScreencastVideoPath", path);
                AppUtils.sendBroadcast(this, pathIntent);
            } finally {
                // stopping is cleared even if stop throws, so the next stop request is not
                // ignored. The exception still propagates.
                this.stopping = false;
            }
        }
    }

    public final void shutdown() {
        ErrorLogger.log(SCREENCAST_LOG_TAG, "destroying...");
        // The manager is marked inactive before the session stops.
        ProjectionManager manager = this.projectionManager;
        if (manager != null) {
            manager.active = false;
        }
        // Stops the session whenever one exists or is being started or restarted.
        if (this.recorder != null || this.starting || this.restartPending) {
            stopRecording();
        }
        // The projection is kept while audio projection still uses it
        if (!MediaUtils.isServiceRunning(this, AudioProjectionService.class) && !AudioProjectionState.active) {
            // Audio projection may still use the shared projection, so it is stopped only when
            // neither the audio service nor its state flag is active.
            if (this.projectionManager != null && this.projectionManager.hasProjection()) {
                // needsRenewal is cleared before stopping, so the next initMediaProjection does
                // not force a fresh projection on its account.
                this.projectionManager.needsRenewal = false;
                this.projectionManager.stopProjection();
                if (AppUtils.requiresProjectionConsent()) {
                    this.projectionManager.projectionData = null;
                }
            } else if (this.mediaProjection != null) {
                this.mediaProjection.stop();
            }
            this.mediaProjection = null;
        }
        SessionController controller = this.sessionController;
        if (controller != null) {
            controller.detach();
        }
        this.sessionController = null;
        NotificationHelper helper = this.notificationHelper;
        if (helper != null) {
            helper.dismiss(this);
        }
        stopSelf();
    }

    @Override
    public final String toString() {
        // Builds a readable dump of the recording settings, one setting per line.
        StringBuilder builder = StringFormat.startBuilder(this.width, this.height, "Screen cast parameters\n width: ", "\n height: ", "\n density: ");
        builder.append(this.density);
        builder.append("\n path: ");
        builder.append(this.outputDirectory);
        builder.append("\n audio enabled: ");
        builder.append(this.audioEnabled);
        builder.append("\n audio bitrate: ");
        builder.append(this.audioBitrate);
        builder.append("\n audio sampling rate: ");
        BuilderAppender.appendPair(builder, this.audioSampleRate, "\n audio source: ", this.audioSource, "\n audio channel: ");
        BuilderAppender.appendPair(builder, this.audioChannel, "\n video encoder: ", this.videoEncoder, "\n video frame rate: ");
        return builder.append(this.frameRate).append("\n video bitrate: ").append(this.videoBitrate).toString();
    }

    @Override
    public final void onDestroy() {
        // Set first so that no startRecording call queues a restart on the executor that is shut
        // down below.
        this.destroyed = true;
        ProjectionCallback callback = this.pendingCallback;
        if (callback != null) {
            // Removes a queued callback from the main-thread handler so it cannot run after
            // destruction.
            this.handler.removeCallbacks(callback);
        }
        this.pendingCallback = null;
        ResourceHandle handle = this.resourceHandle;
        if (handle != null) {
            handle.close();
        }
        this.resourceHandle = null;
        if (this.muxer != null) {
            this.muxer.close();
        }
        this.muxer = null;
        this.restartPending = false;
        this.pendingResume = false;
        boolean wasPreparing = this.recordingState.preparing;
        this.recordingState.reset();
        ScreenRecorder screenRecorder = this.recorder;
        this.recorder = null;
        try {
            if (this.virtualDisplay != null) {
                this.virtualDisplay.release();
            }
        } catch (RuntimeException ignored) {
        }
        this.virtualDisplay = null;
        // As in stopRecording, a recorder that was still preparing is not released here.
        if (!(wasPreparing || screenRecorder == null)) {
            screenRecorder.release();
        }
        closeOutputDescriptor();
        // shutdown lets queued tasks finish but accepts no new ones, which is why startRecording
        // checks destroyed first.
        this.executor.shutdown();
        AppUtils.unregister(this, this.receiver);
        SessionController controller = this.sessionController;
        if (controller != null) {
            controller.detach();
        }
        // Removes this service from the holder that ComponentHolder.provider returns for it.
        ComponentHolder.provider.get(this).remove(this);
        super.onDestroy();
        ProjectionManager manager = this.projectionManager;
        if (manager != null) {
            manager.active = false;
        }
        ProjectionManager manager2 = this.projectionManager;
        if (manager2 != null) {
            manager2.callback = null;
        }
        // Status 0 is sent only from here, after teardown.
        Intent intent = new Intent("actionScreencastStatus");
        intent.putExtra("stopScreencastStatusCode", 0);
        AppUtils.sendBroadcast(this, intent);
        ErrorLogger.log(SCREENCAST_LOG_TAG, "destroyed");
        this.notificationHelper = null;
        this.mediaProjection = null;
        this.projectionManager = null;
        this.virtualDisplay = null;
        this.sessionController = null;
    }
}
