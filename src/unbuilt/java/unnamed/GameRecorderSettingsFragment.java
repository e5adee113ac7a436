/*
 * Lets the user view and change screen recorder settings kept in shared preferences. onCreateView
 * inflates the layout and requires every expected child view. It keeps the rows and their summary
 * texts in a SettingsBinding, gives all rows one shared click listener and fills the summaries.
 * Choices come back through onSelectionChanged, which writes the audio source or channel. A source
 * other than -1 needs the record-audio permission; while that is missing, the value waits in
 * audioSource until onPermissionResult writes it. refreshSummaries rereads every setting, and
 * binding is valid only between onCreateView and onDestroyView.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.base.BaseActivity;

public final class GameRecorderSettingsFragment extends BaseFragment {

  /**
   * Non-null only between onCreateView and onDestroyView. refreshSummaries checks it, so calling
   * that method while no view exists does nothing.
   */
  public SettingsBinding binding;
  /**
   * Last audio source picked in onSelectionChanged, one of -1, 1 or 2. It outlives a pending
   * permission request so that onPermissionResult can write the same value afterwards.
   */
  public int audioSource;
  /**
   * first is read as the SharedPreferences and second is cast to a SharedPreferences.Editor. Every
   * read in this fragment goes through first and every write through second.
   */
  public final PrefsHolder prefsHolder = new PrefsHolder();

  /**
   * Reacts only to the screencast audio permission type; any other type returns without effect.
   * The result intent is not read: the value written is whatever audioSource holds, and the
   * summaries are then redrawn so the audio source row shows it.
   */
  @Override
  public final void onPermissionResult(PermissionType permission, Intent result) {
    if (permission != PermissionType.RECORD_AUDIO_SCREENCAST) return;
    int source = this.audioSource;
    ((SharedPreferences.Editor) this.prefsHolder.second).putInt("screencastAudioSource", source).apply();
    refreshSummaries();
  }

  /**
   * index tells which setting produced the choice and position which entry was picked. Index 3
   * sets the audio source, index 4 the audio channel, and any other index is ignored.
   */
  public final void onSelectionChanged(int index, int position) {
    PrefsHolder holder = this.prefsHolder;
    if (index == 3) {
      // Positions 0, 1 and 2 map to sources -1, 1 and 2, so position 2 gives 2. A position of 3 or
      // more throws ArrayIndexOutOfBoundsException. The field is set before any check so the
      // permission path can pick it up later.
      int newValue = (new int[]{-1, 1, 2})[position];
      this.audioSource = newValue;
      // -1 needs no permission and is written at once. Unlike onPermissionResult, this path does
      // not redraw the summaries.
      if (newValue == -1) {
        ((SharedPreferences.Editor) holder.second).putInt("screencastAudioSource", newValue).apply();
        return;
      }
      BaseActivity ctx = getBaseActivity();
      // 0 is the platform's PERMISSION_GRANTED value, so a permission that is already granted
      // writes the source straight away.
      int result = Preconditions2.checkSelfPermission(ctx, "android.permission.RECORD_AUDIO");
      if (result == 0) {
        // Reads the field rather than newValue; both hold the same value at this point.
        int source = this.audioSource;
        ((SharedPreferences.Editor) holder.second).putInt("screencastAudioSource", source).apply();
        return;
      }
      // Without the permission, nothing is written here. The host activity is asked to request it
      // with code 1005, and audioSource keeps the pending value. With no host the choice goes
      // unwritten, though audioSource still holds it for a later permission result.
      ActivityCallback host = this.callback;
      if (host == null) return;
      ((BaseActivity) host).requestPermission(1005);
      return;
    }
    if (index == 4) {
      // Positions 0 and 1 store 16 and 12, and 16 is also the fallback refreshSummaries uses when
      // no channel is stored. Any other position throws ArrayIndexOutOfBoundsException. No
      // permission is involved and the summaries are not redrawn here.
      int audioChannel = (new int[]{16, 12})[position];
      ((SharedPreferences.Editor) holder.second).putInt("screencastAudioChannel", audioChannel).apply();
    }
  }

  /**
   * Redraws every summary from the stored preferences and can be called at any time. Text settings
   * are shown as stored and numeric ones are mapped to labels. The two save locations are
   * resolved, and a failure is shown as internal storage rather than raised.
   */
  public final void refreshSummaries() {
    SettingsBinding b = this.binding;
    // Returns early when there is no view, as after onDestroyView or before onCreateView has set
    // the binding.
    if (b == null) return;

    // Recording media
    TextView txtRecordingMedia = b.recordingMediaTxt;
    SharedPreferences prefs = (SharedPreferences) this.prefsHolder.first;
    int mediaVal = prefs.getInt("screencastRecordingMedia", 0);
    // Stored 0 (also the default), 1 and 2 each pick one string resource, so the label text comes
    // from resources rather than from the number.
    int mediaRes = mediaVal == 0 ? R.string.game_recorder_recording_media_v_a
        : mediaVal == 1 ? R.string.game_recorder_recording_media_video_only
            : mediaVal == 2 ? R.string.game_recorder_recording_media_audio_only : -1;
    // setText with an int treats it as a string resource id, not as text to show.
    txtRecordingMedia.setText(mediaRes);

    // Video resolution
    TextView txtVideoResolution = b.videoResolutionTxt;
    // Resolution, bitrate, frame rate, orientation and audio quality are stored as display strings
    // and shown as they are. Their defaults are System Defaults, 4 Mbps, Auto, Auto and Auto.
    String res = prefs.getString("screencastVideoResolution", "System Defaults");
    txtVideoResolution.setText(res != null ? res : "System Defaults");

    // Video bitrate
    TextView txtVideoBitrate = b.videoQualityTxt;
    String bitrate = prefs.getString("screencastVideoBitrate", "4 Mbps");
    txtVideoBitrate.setText(bitrate != null ? bitrate : "4 Mbps");

    // Frame rate
    TextView txtFrameRate = b.videoFrameRateTxt;
    String fr = prefs.getString("screencastVideoFrameRate", "Auto");
    txtFrameRate.setText(fr != null ? fr : "Auto");

    // Orientation
    TextView txtOrientation = b.videoOrientationTxt;
    String orient = prefs.getString("screencastVideoOrientation", "Auto");
    txtOrientation.setText(orient != null ? orient : "Auto");

    // Audio source
    int sourceVal = prefs.getInt("screencastAudioSource", -1);
    b.audioSourceTxt.setText(MediaUtils.audioSourceLabel(sourceVal));

    // Audio channel
    int channelVal = prefs.getInt("screencastAudioChannel", 16);
    b.audioChannelTxt.setText(MediaUtils.audioChannelLabel(channelVal));

    // Audio quality
    TextView txtAudioQuality = b.audioQualityTxt;
    String aq = prefs.getString("screencastAudioBitrate", "Auto");
    txtAudioQuality.setText(aq != null ? aq : "Auto");

    // Storage locations; fall back to internal storage root when resolving fails
    String defaultRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    // Holds either the resolved StoragePath or a FailedResult2 wrapping what was thrown.
    // exceptionOrNull below tells which, and only a success is cast to StoragePath.
    Object screencastVideosMedia;
    try {
      BaseActivity activity = this.getBaseActivity();
      // The stored location name, default INTERNAL, is mapped to a storage type and resolved for
      // the activity. Anything thrown here, including by getBaseActivity or the mapping, is caught
      // and wrapped instead of escaping refreshSummaries.
      String videosStorage = prefs.getString("screencastVideosStorage", "INTERNAL");
      screencastVideosMedia = StorageResolver.resolve(
          activity,
          StorageResolver.storageTypeOf(videosStorage == null ? "INTERNAL" : videosStorage));
    } catch (Throwable t) {
      // Catching Throwable traps errors as well as exceptions, so one failed location does not
      // stop the remaining rows from being filled.
      screencastVideosMedia = new FailedResult2(t);
    }
    // A non-null result means the resolve failed and selects the fallback path.
    Throwable thVideo = ExceptionHelper.exceptionOrNull(screencastVideosMedia);
    StoragePath mediaStorageLocation;
    // A failed resolve is not reported; the row shows internal storage at the fallback path
    // instead.
    if (thVideo != null) {
      mediaStorageLocation = new StoragePath(StorageLocation2.INTERNAL, defaultRoot);
    } else {
      mediaStorageLocation = (StoragePath) screencastVideosMedia;
    }
    StoragePath videoMedia = mediaStorageLocation;

    // The screenshot location follows the same steps, with its own preference key and the same
    // INTERNAL default.
    Object screenshotMedia;
    try {
      BaseActivity activity = this.getBaseActivity();
      String screenshotStorage = prefs.getString("screencastScreenshotStorage", "INTERNAL");
      screenshotMedia = StorageResolver.resolve(
          activity,
          StorageResolver.storageTypeOf(screenshotStorage != null ? screenshotStorage : "INTERNAL"));
    } catch (Throwable t) {
      screenshotMedia = new FailedResult2(t);
    }
    // As for videos, a non-null throwable selects the fallback path and the error itself is
    // discarded.
    Throwable thShot = ExceptionHelper.exceptionOrNull(screenshotMedia);
    StoragePath finalScreenshot;
    if (thShot != null) {
      finalScreenshot = new StoragePath(StorageLocation2.INTERNAL, defaultRoot);
    } else {
      finalScreenshot = (StoragePath) screenshotMedia;
    }

    // Video storage location
    TextView txtOutputDirectoryVideo = b.outputDirectoryVideoTxt;
    // The video row shows summary() of its path, while the screenshot row below uses label().
    txtOutputDirectoryVideo.setText(videoMedia.summary());

    // Screenshot storage location
    TextView txtOutputDirectoryScreenshot = b.outputDirectoryScreenshotTxt;
    // Filled even when the screenshot row is hidden on newer API levels.
    txtOutputDirectoryScreenshot.setText(finalScreenshot.label());
  }

  /**
   * Builds the view and its binding by looking up each required child in turn. id is set before
   * every lookup, so the first missing view leaves its id there and the method drops through to
   * the failure path after the nested checks. The binding, listeners and summaries are set up only
   * when every lookup succeeds.
   */
  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Calling getClass() makes a null inflater fail here with a NullPointerException.
    inflater.getClass();
    // attachToRoot is false; the fragment framework adds the returned view to the container
    // itself.
    View root = inflater.inflate(R.layout.fragment_game_recorder_settings, container, false);
    // Declared outside the lookups because the failure path after all the nested blocks reads it.
    int id;
    id = R.id.audioChannel;
    // Lookups run in a fixed order, mostly grouped per row: title, chevron, icon box, image, row
    // layout and summary text.
    TextView audioChannel = (TextView) ViewFinder.findChildViewById(root, id);
    if (audioChannel != null) {
      id = R.id.audioChannelChevron;
      // Chevrons, icon boxes, images and row titles are only checked for presence and are not
      // kept. A layout missing any of them still makes the whole view fail to build.
      ImageView audioChannelChevron = (ImageView) ViewFinder.findChildViewById(root, id);
      if (audioChannelChevron != null) {
        id = R.id.audioChannelIconBox;
        // Because the checks are nested, each lookup runs only when every earlier one succeeded.
        // The failure path therefore reports only the first missing view, even if several are
        // absent.
        FrameLayout audioChannelIconBox = (FrameLayout) ViewFinder.findChildViewById(root, id);
        if (audioChannelIconBox != null) {
          id = R.id.audioChannelImg;
          ImageView audioChannelImg = (ImageView) ViewFinder.findChildViewById(root, id);
          if (audioChannelImg != null) {
            id = R.id.audioChannelLyt;
            ConstraintLayout audioChannelLyt = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
            if (audioChannelLyt != null) {
              id = R.id.audioChannelTxt;
              // Each row's Txt view receives its summary text in refreshSummaries, and its Lyt
              // view receives the shared click listener.
              TextView audioChannelTxt = (TextView) ViewFinder.findChildViewById(root, id);
              if (audioChannelTxt != null) {
                id = R.id.audioQuality;
                // Audio quality, audio source, both output directory rows, frame rate, orientation
                // and video quality follow the same six-view pattern as audio channel.
                TextView audioQuality = (TextView) ViewFinder.findChildViewById(root, id);
                if (audioQuality != null) {
                  id = R.id.audioQualityChevron;
                  ImageView audioQualityChevron = (ImageView) ViewFinder.findChildViewById(root, id);
                  if (audioQualityChevron != null) {
                    id = R.id.audioQualityIconBox;
                    FrameLayout audioQualityIconBox = (FrameLayout) ViewFinder.findChildViewById(root, id);
                    if (audioQualityIconBox != null) {
                      id = R.id.audioQualityImg;
                      ImageView audioQualityImg = (ImageView) ViewFinder.findChildViewById(root, id);
                      if (audioQualityImg != null) {
                        id = R.id.audioQualityLyt;
                        ConstraintLayout audioQualityLyt = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                        if (audioQualityLyt != null) {
                          id = R.id.audioQualityTxt;
                          TextView audioQualityTxt = (TextView) ViewFinder.findChildViewById(root, id);
                          if (audioQualityTxt != null) {
                            id = R.id.audioSource;
                            TextView audioSource = (TextView) ViewFinder.findChildViewById(root, id);
                            if (audioSource != null) {
                              id = R.id.audioSourceChevron;
                              ImageView audioSourceChevron = (ImageView) ViewFinder.findChildViewById(root, id);
                              if (audioSourceChevron != null) {
                                id = R.id.audioSourceIconBox;
                                FrameLayout audioSourceIconBox = (FrameLayout) ViewFinder.findChildViewById(root, id);
                                if (audioSourceIconBox != null) {
                                  id = R.id.audioSourceImg;
                                  ImageView audioSourceImg = (ImageView) ViewFinder.findChildViewById(root, id);
                                  if (audioSourceImg != null) {
                                    id = R.id.audioSourceLyt;
                                    ConstraintLayout audioSourceLyt = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                                    if (audioSourceLyt != null) {
                                      id = R.id.audioSourceTxt;
                                      TextView audioSourceTxt = (TextView) ViewFinder.findChildViewById(root, id);
                                      if (audioSourceTxt != null) {
                                        id = R.id.lytSaveLocation;
                                        // lytSaveLocation is kept in the binding and, like the
                                        // rows, gets the shared click listener.
                                        LinearLayout lytSaveLocation = (LinearLayout) ViewFinder.findChildViewById(root, id);
                                        if (lytSaveLocation != null) {
                                          id = R.id.outputDirectoryScreenshot;
                                          // The screenshot row is required in the layout even on
                                          // API levels where it is later hidden.
                                          TextView outputDirectoryScreenshot = (TextView) ViewFinder.findChildViewById(root, id);
                                          if (outputDirectoryScreenshot != null) {
                                            id = R.id.outputDirectoryScreenshotChevron;
                                            ImageView outputDirectoryScreenshotChevron = (ImageView) ViewFinder.findChildViewById(root, id);
                                            if (outputDirectoryScreenshotChevron != null) {
                                              id = R.id.outputDirectoryScreenshotIconBox;
                                              FrameLayout outputDirectoryScreenshotIconBox = (FrameLayout) ViewFinder.findChildViewById(root, id);
                                              if (outputDirectoryScreenshotIconBox != null) {
                                                id = R.id.outputDirectoryScreenshotImg;
                                                ImageView outputDirectoryScreenshotImg = (ImageView) ViewFinder.findChildViewById(root, id);
                                                if (outputDirectoryScreenshotImg != null) {
                                                  id = R.id.outputDirectoryScreenshotLyt;
                                                  ConstraintLayout outputDirectoryScreenshotLyt = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                                                  if (outputDirectoryScreenshotLyt != null) {
                                                    id = R.id.outputDirectoryScreenshotTxt;
                                                    TextView outputDirectoryScreenshotTxt = (TextView) ViewFinder.findChildViewById(root, id);
                                                    if (outputDirectoryScreenshotTxt != null) {
                                                      id = R.id.outputDirectoryVideo;
                                                      TextView outputDirectoryVideo = (TextView) ViewFinder.findChildViewById(root, id);
                                                      if (outputDirectoryVideo != null) {
                                                        id = R.id.outputDirectoryVideoChevron;
                                                        ImageView outputDirectoryVideoChevron = (ImageView) ViewFinder.findChildViewById(root, id);
                                                        if (outputDirectoryVideoChevron != null) {
                                                          id = R.id.outputDirectoryVideoIconBox;
                                                          FrameLayout outputDirectoryVideoIconBox = (FrameLayout) ViewFinder.findChildViewById(root, id);
                                                          if (outputDirectoryVideoIconBox != null) {
                                                            id = R.id.outputDirectoryVideoImg;
                                                            ImageView outputDirectoryVideoImg = (ImageView) ViewFinder.findChildViewById(root, id);
                                                            if (outputDirectoryVideoImg != null) {
                                                              id = R.id.outputDirectoryVideoLyt;
                                                              ConstraintLayout outputDirectoryVideoLyt = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                                                              if (outputDirectoryVideoLyt != null) {
                                                                id = R.id.outputDirectoryVideoTxt;
                                                                TextView outputDirectoryVideoTxt = (TextView) ViewFinder.findChildViewById(root, id);
                                                                if (outputDirectoryVideoTxt != null) {
                                                                  id = R.id.recordingMediaLyt;
                                                                  // The recording media row is looked up only by its
                                                                  // layout and summary text, with no title, chevron,
                                                                  // icon box or image lookup.
                                                                  ConstraintLayout recordingMediaLyt = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                                                                  if (recordingMediaLyt != null) {
                                                                    id = R.id.recordingMediaTxt;
                                                                    TextView recordingMediaTxt = (TextView) ViewFinder.findChildViewById(root, id);
                                                                    if (recordingMediaTxt != null) {
                                                                      id = R.id.resolutionChevron;
                                                                      ImageView resolutionChevron = (ImageView) ViewFinder.findChildViewById(root, id);
                                                                      if (resolutionChevron != null) {
                                                                        id = R.id.resolutionIconBox;
                                                                        FrameLayout resolutionIconBox = (FrameLayout) ViewFinder.findChildViewById(root, id);
                                                                        if (resolutionIconBox != null) {
                                                                          id = R.id.resolutionImg;
                                                                          ImageView resolutionImg = (ImageView) ViewFinder.findChildViewById(root, id);
                                                                          if (resolutionImg != null) {
                                                                            id = R.id.resolutionLyt;
                                                                            // The resolution row's layout is named
                                                                            // resolutionLyt, while its title and summary are
                                                                            // looked up later as videoResolution and
                                                                            // videoResolutionTxt.
                                                                            ConstraintLayout resolutionLyt = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                                                                            if (resolutionLyt != null) {
                                                                              id = R.id.txtAudio;
                                                                              // txtAudio, txtSaveLocation and txtVideo are
                                                                              // required but not kept in the binding.
                                                                              TextView txtAudio = (TextView) ViewFinder.findChildViewById(root, id);
                                                                              if (txtAudio != null) {
                                                                                id = R.id.txtSaveLocation;
                                                                                TextView txtSaveLocation = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                if (txtSaveLocation != null) {
                                                                                  id = R.id.txtVideo;
                                                                                  TextView txtVideo = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                  if (txtVideo != null) {
                                                                                    id = R.id.videoFrameRate;
                                                                                    TextView videoFrameRate = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                    if (videoFrameRate != null) {
                                                                                      id = R.id.videoFrameRateChevron;
                                                                                      ImageView videoFrameRateChevron = (ImageView) ViewFinder.findChildViewById(root, id);
                                                                                      if (videoFrameRateChevron != null) {
                                                                                        id = R.id.videoFrameRateIconBox;
                                                                                        FrameLayout videoFrameRateIconBox = (FrameLayout) ViewFinder.findChildViewById(root, id);
                                                                                        if (videoFrameRateIconBox != null) {
                                                                                          id = R.id.videoFrameRateImg;
                                                                                          ImageView videoFrameRateImg = (ImageView) ViewFinder.findChildViewById(root, id);
                                                                                          if (videoFrameRateImg != null) {
                                                                                            id = R.id.videoFrameRateLyt;
                                                                                            ConstraintLayout videoFrameRateLyt = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                                                                                            if (videoFrameRateLyt != null) {
                                                                                              id = R.id.videoFrameRateTxt;
                                                                                              TextView videoFrameRateTxt = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                              if (videoFrameRateTxt != null) {
                                                                                                id = R.id.videoOrientation;
                                                                                                TextView videoOrientation = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                                if (videoOrientation != null) {
                                                                                                  id = R.id.videoOrientationChevron;
                                                                                                  ImageView videoOrientationChevron = (ImageView) ViewFinder.findChildViewById(root, id);
                                                                                                  if (videoOrientationChevron != null) {
                                                                                                    id = R.id.videoOrientationIconBox;
                                                                                                    FrameLayout videoOrientationIconBox = (FrameLayout) ViewFinder.findChildViewById(root, id);
                                                                                                    if (videoOrientationIconBox != null) {
                                                                                                      id = R.id.videoOrientationImg;
                                                                                                      ImageView videoOrientationImg = (ImageView) ViewFinder.findChildViewById(root, id);
                                                                                                      if (videoOrientationImg != null) {
                                                                                                        id = R.id.videoOrientationLyt;
                                                                                                        ConstraintLayout videoOrientationLyt = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                                                                                                        if (videoOrientationLyt != null) {
                                                                                                          id = R.id.videoOrientationTxt;
                                                                                                          TextView videoOrientationTxt = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                                          if (videoOrientationTxt != null) {
                                                                                                            id = R.id.videoQuality;
                                                                                                            TextView videoQuality = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                                            if (videoQuality != null) {
                                                                                                              id = R.id.videoQualityChevron;
                                                                                                              ImageView videoQualityChevron = (ImageView) ViewFinder.findChildViewById(root, id);
                                                                                                              if (videoQualityChevron != null) {
                                                                                                                id = R.id.videoQualityIconBox;
                                                                                                                FrameLayout videoQualityIconBox = (FrameLayout) ViewFinder.findChildViewById(root, id);
                                                                                                                if (videoQualityIconBox != null) {
                                                                                                                  id = R.id.videoQualityImg;
                                                                                                                  ImageView videoQualityImg = (ImageView) ViewFinder.findChildViewById(root, id);
                                                                                                                  if (videoQualityImg != null) {
                                                                                                                    id = R.id.videoQualityLyt;
                                                                                                                    ConstraintLayout videoQualityLyt = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
                                                                                                                    if (videoQualityLyt != null) {
                                                                                                                      id = R.id.videoQualityTxt;
                                                                                                                      TextView videoQualityTxt = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                                                      if (videoQualityTxt != null) {
                                                                                                                        id = R.id.videoResolution;
                                                                                                                        TextView videoResolution = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                                                        if (videoResolution != null) {
                                                                                                                          id = R.id.videoResolutionTxt;
                                                                                                                          TextView videoResolutionTxt = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                                                          // Last lookup; reaching the body below means every
                                                                                                                          // id above was found.
                                                                                                                          if (videoResolutionTxt != null) {
                                                                                                                            // The layout's root must be a NestedScrollView; any
                                                                                                                            // other root type throws ClassCastException here.
                                                                                                                            NestedScrollView scroll = (NestedScrollView) root;
                                                                                                                            // The binding keeps the root, lytSaveLocation, and
                                                                                                                            // each row's layout and summary text. For resolution
                                                                                                                            // it keeps the layout and videoResolutionTxt.
                                                                                                                            SettingsBinding b = new SettingsBinding(scroll, audioChannelLyt, audioChannelTxt, audioQualityLyt, audioQualityTxt, audioSourceLyt, audioSourceTxt, lytSaveLocation, outputDirectoryScreenshotLyt, outputDirectoryScreenshotTxt, outputDirectoryVideoLyt, outputDirectoryVideoTxt, recordingMediaLyt, recordingMediaTxt, resolutionLyt, videoFrameRateLyt, videoFrameRateTxt, videoOrientationLyt, videoOrientationTxt, videoQualityLyt, videoQualityTxt, videoResolutionTxt);
                                                                                                                            // Set before refreshSummaries below, which would
                                                                                                                            // otherwise return without filling anything.
                                                                                                                            this.binding = b;

                                                                                                                            // A single ClickRouter, built from the binding, this
                                                                                                                            // fragment and the byte 12, serves all eleven
                                                                                                                            // clickable layouts.
                                                                                                                            ClickRouter click = new ClickRouter(b, this, (byte)12);
                                                                                                                            lytSaveLocation.setOnClickListener(click);
                                                                                                                            recordingMediaLyt.setOnClickListener(click);
                                                                                                                            resolutionLyt.setOnClickListener(click);
                                                                                                                            videoQualityLyt.setOnClickListener(click);
                                                                                                                            videoFrameRateLyt.setOnClickListener(click);
                                                                                                                            videoOrientationLyt.setOnClickListener(click);
                                                                                                                            audioSourceLyt.setOnClickListener(click);
                                                                                                                            audioQualityLyt.setOnClickListener(click);
                                                                                                                            audioChannelLyt.setOnClickListener(click);
                                                                                                                            outputDirectoryVideoLyt.setOnClickListener(click);
                                                                                                                            outputDirectoryScreenshotLyt.setOnClickListener(click);
                                                                                                                            // The screenshot location row is visible only below
                                                                                                                            // API level 34 and gone from 34 on.
                                                                                                                            outputDirectoryScreenshotLyt.setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? View.VISIBLE : View.GONE);
                                                                                                                            // Fills the summaries once the binding exists; later
                                                                                                                            // changes redraw them through onPermissionResult.
                                                                                                                            refreshSummaries();
                                                                                                                            // Null check on the root before it is returned.
                                                                                                                            scroll.getClass();
                                                                                                                            return scroll;
                                                                                                                          }
                                                                                                                        }
                                                                                                                      }
                                                                                                                    }
                                                                                                                  }
                                                                                                                }
                                                                                                              }
                                                                                                            }
                                                                                                          }
                                                                                                        }
                                                                                                      }
                                                                                                    }
                                                                                                  }
                                                                                                }
                                                                                              }
                                                                                            }
                                                                                          }
                                                                                        }
                                                                                      }
                                                                                    }
                                                                                  }
                                                                                }
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. id still holds that view's id, which
    // getResourceName turns into a readable name for the message.
    String missingId = root.getResources().getResourceName(id);
    // If Logger3.fail returns normally, onCreateView returns null and binding stays unset.
    Logger3.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override public final void onDestroyView() {
    // Cleared before super.onDestroyView, so refreshSummaries does nothing until the next
    // onCreateView and the old views are not held.
    this.binding = null;
    super.onDestroyView();
  }

}
