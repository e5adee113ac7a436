/*
 * Plays one local video file named by a Video parcelable in the intent extra "videoUrl", under a
 * toolbar, a play button and a controls overlay. onCreate binds the views, restores the saved
 * position and resume flag, builds the player, loads the file as its only media item, prepares it
 * and decides whether to start playing. The lifecycle callbacks record position and the play
 * request in playbackPosition and resumePlayback, and onDestroy releases the player step by step
 * before dropping it. showControls, hideControls and scheduleHideControls share controlsVisible
 * and one delayed hide task on the main-thread handler.
 */
package com.melbeto.gamemode.fragment.game_recorder.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.base.EdgeToEdgeAppCompatActivity;
import com.melbeto.gamemode.fragment.game_recorder.model.Video;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AnalyticsCollectorImpl;
import unnamed.AppUtils;
import unnamed.BandwidthMeterImpl;
import unnamed.ClippingSettings;
import unnamed.ClippingSettingsBuilder;
import unnamed.ComponentHolder;
import unnamed.ComponentListener;
import unnamed.ConditionWaiter;
import unnamed.Constants;
import unnamed.CueGroupInfo;
import unnamed.DeferredTask;
import unnamed.DeviceIdListenerRegistration;
import unnamed.DeviceIdObserver;
import unnamed.DrmSettings;
import unnamed.DrmSettingsBuilder;
import unnamed.DurationFormatter;
import unnamed.ErrorHelper;
import unnamed.HandlerHolder;
import unnamed.HolderSnapshot;
import unnamed.InternalPlayer;
import unnamed.InvalidSeekPositionException;
import unnamed.KeyboardController;
import unnamed.LibraryInfo;
import unnamed.ListenerEntry;
import unnamed.ListenerEvent;
import unnamed.LiveSettings;
import unnamed.LiveSettingsBuilder;
import unnamed.LocalSettings;
import unnamed.MediaEntry;
import unnamed.MediaListTimeline;
import unnamed.MediaMetadataInfo;
import unnamed.MediaSourceBase;
import unnamed.MediaSourceHolder;
import unnamed.MediaSourceListUpdate;
import unnamed.PlatformCompat;
import unnamed.PlaybackSnapshot;
import unnamed.PlayerBuilder;
import unnamed.PlayerClickListener;
import unnamed.PlayerEngine;
import unnamed.PlayerEventListener;
import unnamed.PlayerLog;
import unnamed.PlayerUiRunnable;
import unnamed.RandomShuffleOrder;
import unnamed.RequestInfo;
import unnamed.SharedAnimatorListener;
import unnamed.SystemBarsController;
import unnamed.SystemBarsControllerImpl;
import unnamed.SystemBarsControllerImpl20;
import unnamed.SystemBarsControllerImpl26;
import unnamed.SystemBarsControllerImpl30;
import unnamed.SystemBarsControllerImpl35;
import unnamed.ViewCompatTags;
import unnamed.ViewFinder;

/**
 * playbackPosition is written in onCreate, onPause, onStop and onDestroy, while resumePlayback is
 * written only in onCreate and onPause.
 */
public class VideoPlayerActivity extends EdgeToEdgeAppCompatActivity {

    public static final int UNSET = 0;

    // Views
    public PlayerView playerView;

    public ImageView playButton;
    public MaterialToolbar toolbar;
    public FrameLayout rootLayout;
    /**
     * Looked up inside playerView's own layout rather than the activity layout; onCreate gives it
     * a bottom margin equal to the navigation bar height.
     */
    public ViewGroup controls;

    // Player
    public PlayerEngine player;

    /**
     * Null when the intent carries no "videoUrl" extra, in which case onCreate shows a toast and
     * finishes.
     */
    public Video video;

    // State management
    public boolean controlsVisible = true;
    /**
     * True only when onCreate received a saved bundle; together with resumePlayback it decides
     * whether the restored player starts paused.
     */
    public boolean hasSavedState = false;
    /**
     * Holds the play request as it stood when onPause ran, or as restored from the bundle;
     * onPostResume restarts playback only when it is true.
     */
    public boolean resumePlayback = false;
    /**
     * Value from player.getCurrentPosition, fed back to seekTo in onCreate only when it is greater
     * than zero.
     */
    public long playbackPosition = 0L;

    // Auto-hide functionality
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The single runnable posted by scheduleHideControls and cancelled by removeHideCallbacks, so
     * at most one hide is pending at a time.
     */
    public final PlayerUiRunnable hideControlsTask = new PlayerUiRunnable(this, (byte) 0);

    /**
     * Registered on the player in onCreate and removed in onDestroy before the release steps
     * begin.
     */
    public final PlayerEventListener playerListener = new PlayerEventListener(this);

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Requests a fullscreen window before super.onCreate runs and before any content is
        // attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_screencast_video_player, null, false);
        // Tracks which lookup failed: each successful find moves it to the next ID, so if
        // playBtnImg is found but playerView is not, the error names playerView.
        int missingId = R.id.playBtnImg;
        ImageView boundPlayButton = (ImageView) ViewFinder.findChildViewById(view, R.id.playBtnImg);
        PlayerView boundPlayerView = null;
        MaterialToolbar boundToolbar = null;
        if (boundPlayButton != null) {
            missingId = R.id.playerView;
            boundPlayerView = (PlayerView) ViewFinder.findChildViewById(view, R.id.playerView);
            if (boundPlayerView != null) {
                missingId = R.id.toolbar;
                boundToolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
            }
        }
        // The toolbar is looked up only after both earlier finds succeed, so a non-null toolbar
        // means all three views were found.
        if (boundToolbar == null) {
            ErrorHelper.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return;
        }

        rootLayout = (FrameLayout) view;
        setContentView(rootLayout);
        toolbar = boundToolbar;
        playerView = boundPlayerView;
        controls = playerView.findViewById(R.id.controlView);
        playButton = boundPlayButton;

        // The bundle keys match those written in onSaveInstanceState; missing keys fall back to 0
        // and false.
        if (savedInstanceState != null) {
            hasSavedState = true;
            playbackPosition = savedInstanceState.getLong("playback_position", 0L);
            resumePlayback = savedInstanceState.getBoolean("resume_playback", false);
        }

        // Get the Video data from the Intent
        video = getIntent().getParcelableExtra("videoUrl");

        // Without a video the title is empty; the failure toast and finish come further down.
        toolbar.setTitle(video != null ? DurationFormatter.format(video.title) : "");
        p(toolbar);

        if (o() != null) {
            o().N(true);
            o().O();
        }

        // All three failure paths (no video, empty path, file not on disk) toast and call
        // finish(), which does not return, so the navigation bar margin code after this block
        // still runs on every path.
        if (video != null) {
            String videoUrlStr = video.path;

            if (videoUrlStr == null || videoUrlStr.isEmpty()) {
                Toast.makeText(this, "Failed to Load Video", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                File videoFile = new File(video.path);
                if (videoFile.exists()) {
                    Uri videoUri = Uri.fromFile(videoFile);

                    playerView.setOnClickListener(new PlayerClickListener(this, (byte) 0));
                    playButton.setOnClickListener(new PlayerClickListener(this, (byte) 1));

                    // On API 28 and up the layout params are changed through PlatformCompat and
                    // then set back on the window, since the change takes effect only once
                    // setAttributes is called.
                    if (Build.VERSION.SDK_INT >= 28) {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        PlatformCompat.setCutoutShortEdges(lp);
                        getWindow().setAttributes(lp);
                    }

                    // The builder may build only once: checkState fails if buildCalled is already
                    // true (true ^ x is !x), and the flag is set before the engine is constructed.
                    PlayerBuilder b = new PlayerBuilder(this);
                    Preconditions.checkState(true ^ b.buildCalled);
                    b.buildCalled = true;
                    player = new PlayerEngine(b);

                    player.addListener(playerListener);
                    playerView.setPlayer(player);

                    // Fresh builders, an empty subtitle list and no stream keys give a media item
                    // whose only content is the file URI.
                    ClippingSettingsBuilder subtitleDecoderFactory = new ClippingSettingsBuilder();

                    DrmSettingsBuilder drmSessionManagerProvider = new DrmSettingsBuilder();
                    List subtitleConfigurations = Collections.EMPTY_LIST;
                    ImmutableList streamKeys = ImmutableList.of();
                    LiveSettingsBuilder loadErrorHandlingPolicy = new LiveSettingsBuilder();
                    RequestInfo liveConfiguration = RequestInfo.EMPTY;

                    Preconditions.checkState(true);

                    // DRM settings are attached only when the DRM builder has a scheme UUID;
                    // otherwise the local configuration carries null for them.
                    LocalSettings localConfiguration = videoUri != null ?
                            new LocalSettings(videoUri, null,
                                    drmSessionManagerProvider.schemeUuid != null ?
                                            new DrmSettings(drmSessionManagerProvider) :
                                            null,
                                    subtitleConfigurations,
                                    streamKeys,
                                    -9223372036854775807L) :
                            null;

                    // The item's ID is the empty string and its metadata and request info are the
                    // EMPTY constants.
                    var mediaItem = new MediaEntry("",
                            new ClippingSettings(subtitleDecoderFactory),
                            localConfiguration,
                            new LiveSettings(loadErrorHandlingPolicy),
                            MediaMetadataInfo.EMPTY,
                            liveConfiguration);

                    // From here to updatePlaybackInfo the player's playlist is replaced by this
                    // one item: each item becomes a media source, each source is wrapped in a
                    // holder and recorded in holderSnapshots, the shuffle order and a masked
                    // timeline are rebuilt, and message 17 hands the new list to the internal
                    // player.
                    PlayerEngine exoPlayer = player;
                    exoPlayer.getClass();

                    List<MediaEntry> mediaItems = ImmutableList.of(mediaItem);
                    exoPlayer.verifyApplicationThread();

                    List mediaSources = new ArrayList<>();
                    for (int i = 0; i < mediaItems.size(); i++) {
                        mediaSources.add(exoPlayer.mediaSourceFactory.createMediaSource(mediaItems.get(i)));
                    }
                    exoPlayer.verifyApplicationThread();
                    exoPlayer.getCurrentWindowIndex(exoPlayer.playbackInfo);
                    exoPlayer.getCurrentPosition();
                    exoPlayer.pendingOperationAcks++;

                    long startPositionMs = -9223372036854775807L;

                    // Cleared first so the snapshot list holds only the new holders, at the same
                    // indices as newMediaSources.
                    ArrayList<HolderSnapshot> playlistMetadata = exoPlayer.holderSnapshots;
                    playlistMetadata.clear();

                    ArrayList<MediaSourceHolder> newMediaSources = new ArrayList<>();
                    for (int i = 0; i < mediaSources.size(); i++) {
                        MediaSourceHolder mediaSourceHolder = new MediaSourceHolder((MediaSourceBase) mediaSources.get(i), exoPlayer.useLazyPreparation);
                        newMediaSources.add(mediaSourceHolder);
                        playlistMetadata.add(i, new HolderSnapshot(mediaSourceHolder.uid, mediaSourceHolder.mediaSource));
                    }

                    RandomShuffleOrder newShuffleOrder = exoPlayer.shuffleOrder;
                    int totalMediaItems = newMediaSources.size();
                    newShuffleOrder.getClass();

                    // The new order takes its seed from the old order's Random and has
                    // totalMediaItems entries inserted, one for this single file.
                    exoPlayer.shuffleOrder = new RandomShuffleOrder(new Random(newShuffleOrder.random.nextLong())).insertItems(totalMediaItems);

                    MediaListTimeline transformedPlaylist = new MediaListTimeline(playlistMetadata, exoPlayer.shuffleOrder);

                    if (!transformedPlaylist.isEmpty() && -1 >= transformedPlaylist.windowCount) {
                        throw new InvalidSeekPositionException();
                    }

                    // The start window respects shuffleModeEnabled, so with shuffle on it may
                    // differ from index 0 in a longer list.
                    int startIndex = transformedPlaylist.getFirstWindowIndex(exoPlayer.shuffleModeEnabled);

                    PlaybackSnapshot originalPlayerInfo = exoPlayer.maskTimelineAndPosition(exoPlayer.playbackInfo, transformedPlaylist,
                            exoPlayer.resolvePeriodPosition(transformedPlaylist, startIndex, -9223372036854775807L));

                    // A state of 1 is kept; otherwise an empty timeline gives 4, and a non-empty
                    // one with a valid start index gives 4 when the index is past the last window,
                    // else 2. For this single item startIndex is 0 and windowCount 1, so 0 < 1
                    // yields 2.
                    int playbackState = originalPlayerInfo.playbackState;
                    if (playbackState != 1) {
                        if (!transformedPlaylist.isEmpty()) {
                            if (startIndex != -1) {
                                playbackState = startIndex >= transformedPlaylist.windowCount ? 4 : 2;
                            }
                        } else {
                            playbackState = 4;
                        }
                    }

                    PlaybackSnapshot transformedPlayerInfo = PlayerEngine.maskPlaybackState(originalPlayerInfo, playbackState);

                    InternalPlayer playerInternal = exoPlayer.internalPlayer;
                    // The same start value given to resolvePeriodPosition, converted to
                    // microseconds because the internal player's message takes microsecond
                    // positions.
                    long startPositionUs = Constants.msToUs(startPositionMs);

                    playerInternal.handler.obtainMessage(17, new MediaSourceListUpdate(newMediaSources, exoPlayer.shuffleOrder, startIndex, startPositionUs)).sendToTarget();

                    // The third argument is true only when the period UID changed and the previous
                    // timeline was not empty.
                    exoPlayer.updatePlaybackInfo(transformedPlayerInfo, 0,
                            !exoPlayer.playbackInfo.periodId.periodUid.equals(transformedPlayerInfo.periodId.periodUid) && !exoPlayer.playbackInfo.timeline.isEmpty(),
                            4, exoPlayer.getCurrentPositionUs(transformedPlayerInfo), -1, false);

                    // Prepared before seeking; a position of 0 skips the seek and playback starts
                    // from the beginning.
                    player.prepare();

                    if (playbackPosition > 0) {
                        player.seekTo(playbackPosition);
                    }
                    // A first launch has no saved state and always plays; after recreation it
                    // plays only if playback was requested at the last onPause. A rotation while
                    // paused restores resume_playback false, so the player stays paused and the
                    // icon is refreshed.
                    if (!hasSavedState || resumePlayback) {
                        player.setPlayWhenReady(true);
                    } else {
                        player.setPlayWhenReady(false);
                        updatePlayButton();
                    }

                   // controlsVisible starts true, so this call takes showControls' early branch:
                   // it shows the system bars and schedules a hide when playback is requested.
                   showControls();

                } else {
                    Toast.makeText(this, "Video file not found", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } else {
            Toast.makeText(this, "Failed to Load Video", Toast.LENGTH_SHORT).show();
            finish();
        }

        // The cast to FrameLayout.LayoutParams requires the controls' parent to be a FrameLayout.
        // The height is looked up by name in the platform's resources; an ID of 0 means it was not
        // found and the margin stays 0.
        ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) controls.getLayoutParams();
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = 0;
        if (resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        params.setMargins(0, 0, 0, navigationBarHeight);
        controls.setLayoutParams(params);

    }

    @Override
    public final boolean isEdgeToEdgeEnabled() {
        return false;
    }

    /**
     * On API 31 and up the bars are shown through the view's insets controller, and if there is
     * none the method returns without setting controlsVisible; older versions clear every flag set
     * by hideControls.
     */
    public void showSystemBars(@NonNull View view) {

        if (AppUtils.isApi31OrLater()) {
            SystemBarsController controller = ViewCompatTags.getInsetsController(view);
            if (controller == null) {
                return;
            }
            // Status and navigation bars
            controller.impl.show(3);
        } else {

            view.setSystemUiVisibility(0);
        }
        controlsVisible = true;
    }

    /**
     * Playback restarts only when resumePlayback is set, either captured by onPause or restored
     * from the bundle; the icon is refreshed either way.
     */
    @Override
    public final void onPostResume() {
        super.onPostResume();
        if (player != null && resumePlayback) {
            player.setPlayWhenReady(true);
        }
        updatePlayButton();
    }

    /**
     * The play request is read before it is set to false; reversing the two lines would always
     * store false and stop onPostResume from resuming.
     */
    @Override
    public final void onPause() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            resumePlayback = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
        }
        updatePlayButton();
        removeHideCallbacks();
        super.onPause();
    }

    /**
     * Only the position is refreshed here: reading the play request now would record the paused
     * state set in onPause and lose resumePlayback.
     */
    @Override
    public final void onStop() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }
        removeHideCallbacks();
        super.onStop();
    }

    /**
     * Records the final position, detaches the listener, then releases the player's parts in
     * order: audio manager and locks, device ID listener, component holder, internal player,
     * listeners, bandwidth meter entries, playback info, analytics, surface. Finally it drops the
     * player and view references.
     */
    @Override
    public final void onDestroy() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            player.removeListener(playerListener);

            // Release the player
            PlayerEngine releasedPlayer = player;
            releasedPlayer.getClass();
            // The log line combines the player's identity hash, Constants.deviceInfo and the
            // registered module string, which is read while holding the LibraryInfo class lock.
            StringBuilder message = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(releasedPlayer))).append(" [AndroidXMedia3/1.11.1] [")
                    .append(Constants.deviceInfo).append("] [");
            HashSet registeredModules = LibraryInfo.registeredModules;
            String modules;
            synchronized (LibraryInfo.class) {
                modules = LibraryInfo.registeredModulesString;
            }
            PlayerLog.info("ExoPlayerImpl", message.append(modules).append("]").toString());
            releasedPlayer.verifyApplicationThread();
            releasedPlayer.noisyAudioManager.release();
            releasedPlayer.wakeLock.setStayAwake(false);
            releasedPlayer.wifiLock.setStayAwake(false);

            DeviceIdListenerRegistration registration = releasedPlayer.deviceIdRegistration;
            // Unregistered only on API 34 and up, and only if the weakly held context has not been
            // collected.
            if (registration != null && Build.VERSION.SDK_INT >= 34) {
                Context context = (Context) ((WeakReference) registration.contextRef).get();
                if (context != null) {
                    context.unregisterDeviceIdChangeListener((DeviceIdObserver) registration.listener);
                }
            }

            ComponentHolder componentHolder = releasedPlayer.componentHolder;
            ((HandlerHolder) componentHolder.handlerHolder).handler.removeCallbacksAndMessages(null);
            ((PlayerEngine) componentHolder.owner).removeListener((ComponentListener) componentHolder.callback);

            InternalPlayer internalPlayer = releasedPlayer.internalPlayer;
            boolean releasedInTime;
            // Sent only if the internal player is not already released and its looper thread is
            // alive. The caller then blocks for at most 500 ms on the waiter; a timeout sends
            // event 10 to the listeners before they are released.
            if (!internalPlayer.released && internalPlayer.playbackLooper.getThread().isAlive()) {
                internalPlayer.released = true;
                ConditionWaiter waiter = new ConditionWaiter(0);
                internalPlayer.handler.obtainMessage(7, waiter).sendToTarget();
                releasedInTime = waiter.blockFor(500L);
            } else {
                releasedInTime = true;
            }
            if (!releasedInTime) {
                releasedPlayer.listeners.sendEvent(10, new ListenerEvent((byte) 26));
            }
            releasedPlayer.listeners.release();
            releasedPlayer.playbackInfoHandler.handler.removeCallbacksAndMessages(null);

            BandwidthMeterImpl bandwidthMeter = releasedPlayer.bandwidthMeter;
            AnalyticsCollectorImpl analyticsCollector = releasedPlayer.analyticsCollector;
            CopyOnWriteArrayList listenerEntries = bandwidthMeter.eventDispatcher.listeners;
            // Iterating a CopyOnWriteArrayList walks a snapshot, so removing entries inside the
            // loop does not disturb it; each entry for the analytics collector is flagged released
            // before removal.
            for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) listenerEntries) {
                if (entry.listener == analyticsCollector) {
                    entry.released = true;
                    listenerEntries.remove(entry);
                }
            }

            // A snapshot sleeping for offload is first replaced by a copy with an estimated
            // position; the result is masked to state 1, its loading period is set to its own
            // period, buffered position is set to the current position and total buffered duration
            // to 0.
            PlaybackSnapshot playbackInfo = releasedPlayer.playbackInfo;
            if (playbackInfo.sleepingForOffload) {
                playbackInfo = playbackInfo.copyWithEstimatedPosition();
                releasedPlayer.playbackInfo = playbackInfo;
            }
            PlaybackSnapshot idleInfo = PlayerEngine.maskPlaybackState(playbackInfo, 1);
            releasedPlayer.playbackInfo = idleInfo;
            PlaybackSnapshot loadingInfo = idleInfo.copyWithLoadingPeriodId(idleInfo.periodId);
            releasedPlayer.playbackInfo = loadingInfo;
            loadingInfo.bufferedPositionUs = loadingInfo.positionUs;
            releasedPlayer.playbackInfo.totalBufferedDurationUs = 0L;

            AnalyticsCollectorImpl collector = releasedPlayer.analyticsCollector;
            Preconditions.checkNotNull(collector.handler).post(new DeferredTask(collector, (byte) 16));
            // The surface is released only if the player owns one, and the field is cleared so it
            // is not released twice.
            releasedPlayer.removeSurfaceCallbacks();
            Surface surface = releasedPlayer.ownedSurface;
            if (surface != null) {
                surface.release();
                releasedPlayer.ownedSurface = null;
            }
            releasedPlayer.currentCues = CueGroupInfo.EMPTY;
            releasedPlayer.playerReleased = true;

            // With a non-empty timeline the current period UID must be found in it; otherwise
            // checkState throws with the UID, timeline class and period count in the message.
            if (!releasedPlayer.playbackInfo.timeline.isEmpty()) {
                PlaybackSnapshot finalInfo = releasedPlayer.playbackInfo;
                boolean periodFound = finalInfo.timeline.indexOfPeriod(finalInfo.periodId.periodUid) != -1;
                Locale locale = Locale.US;
                Object[] args = new Object[3];
                PlaybackSnapshot currentInfo = releasedPlayer.playbackInfo;
                args[0] = currentInfo.periodId.periodUid;
                args[1] = currentInfo.timeline.getClass().getName();
                args[2] = releasedPlayer.playbackInfo.timeline.periodCount();
                Preconditions.checkState(periodFound,
                        String.format(locale, "periodUid %s not found in timeline %s with size %d", args));
            }
            // Nulling the player makes the later player checks in updatePlayButton,
            // scheduleHideControls and the lifecycle callbacks skip their player branches.
            player = null;
        }
        // Cancels a pending hide so the task does not run after the activity is destroyed.
        removeHideCallbacks();
        playerView = null;
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Position uses the live player when present, else the value captured in onPause or onStop.
        // The resume flag is the value captured in onPause.
        outState.putLong("playback_position", player != null ? player.getCurrentPosition() : playbackPosition);
        outState.putBoolean("resume_playback", resumePlayback);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's home button closes the player instead of navigating elsewhere.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes only posts of hideControlsTask; other messages on the handler are left alone.
     */
    public final void removeHideCallbacks() {
        handler.removeCallbacks(hideControlsTask);
    }

    /**
     * Returns at once if the controls are already hidden or any of the three views is missing.
     * Otherwise it fades all three to alpha 0 over 500 ms together, then hides the status and
     * navigation bars.
     */
    public final void hideControls() {

        if (!controlsVisible) return;
        if (toolbar == null || playButton == null || controls == null) return;

        ObjectAnimator toolbarAlpha =
                ObjectAnimator.ofFloat(toolbar, View.ALPHA, 0f);

        ObjectAnimator playBtnAlpha =
                ObjectAnimator.ofFloat(playButton, View.ALPHA, 0f);

        ObjectAnimator controlsAlpha =
                ObjectAnimator.ofFloat(controls, View.ALPHA, 0f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.playTogether(
                toolbarAlpha,
                playBtnAlpha,
                controlsAlpha
        );

        set.addListener(new SharedAnimatorListener(this, (byte) 12));
        set.start();

        // The root layout stands in for the decor view for both the insets controller and the
        // older system UI flags.
        View decorView = rootLayout;
        // The controller implementation is chosen by SDK level, and behavior 1 is set on it before
        // the bars are hidden.
        if (AppUtils.isApi31OrLater()) {
            Window window = getWindow();
            KeyboardController keyboardController = new KeyboardController(decorView);
            SystemBarsControllerImpl controller;

            if (android.os.Build.VERSION.SDK_INT >= 35) {
                controller = new SystemBarsControllerImpl35(window, keyboardController);
            } else if (android.os.Build.VERSION.SDK_INT >= 30) {
                controller = new SystemBarsControllerImpl30(window, keyboardController);
            } else if (android.os.Build.VERSION.SDK_INT >= 26) {
                controller = new SystemBarsControllerImpl26(window, keyboardController);
            } else {
                controller = new SystemBarsControllerImpl20(window, keyboardController);
            }

            controller.setSystemBarsBehavior(1);
            // Status and navigation bars
            controller.hide(3);
        } else {
            // Before API 31 the immersive flags hide both bars and let the layout extend behind
            // them.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // Set as soon as the fade starts, so a showControls call during the fade takes the
        // animated path back to alpha 1.
        controlsVisible = false;
    }

    /**
     * Schedules nothing while playback is not requested. Removing any pending post first means
     * repeated calls restart the 2500 ms countdown instead of stacking hides.
     */
    public final void scheduleHideControls() {
        if (player != null && player.getPlayWhenReady()) {
            removeHideCallbacks();
            handler.postDelayed(hideControlsTask, 2500);
        }
    }

    /**
     * Returns if any view is missing. When the controls are already visible it only re-shows the
     * bars and restarts the hide countdown; otherwise it fades the views back to alpha 1 over 100
     * ms before showing the bars.
     */
    public final void showControls() {
        if (toolbar == null || playButton == null || controls == null) return;

        toolbar.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        controls.setVisibility(View.VISIBLE);
        updatePlayButton();

        if (controlsVisible) {
            showSystemBars(rootLayout);

            if (player != null && player.getPlayWhenReady()) {
                scheduleHideControls();
            }
            return;
        }

        ObjectAnimator toolbarAlpha =
                ObjectAnimator.ofFloat(toolbar, View.ALPHA, 1f);

        ObjectAnimator playBtnAlpha =
                ObjectAnimator.ofFloat(playButton, View.ALPHA, 1f);

        ObjectAnimator controlsAlpha =
                ObjectAnimator.ofFloat(controls, View.ALPHA, 1f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(100);
        set.playTogether(
                toolbarAlpha,
                playBtnAlpha,
                controlsAlpha
        );
        set.start();

        showSystemBars(rootLayout);
        controlsVisible = true;

        if (player != null && player.getPlayWhenReady()) {
            scheduleHideControls();
        }
    }

    /**
     * The pause icon appears only while playback is requested and the state is not 4. With the
     * play request on, state 4 gives the play icon and state 2 gives the pause icon; with the
     * request off it is always the play icon.
     */
    public final void updatePlayButton() {
        if (playButton == null || player == null) return;

        boolean shouldShowPlay = !(player.getPlayWhenReady() && player.getPlaybackState() != 4);

        playButton.setImageResource(shouldShowPlay ? R.drawable.ic_play_arrow : R.drawable.ic_pause);

    }
}
