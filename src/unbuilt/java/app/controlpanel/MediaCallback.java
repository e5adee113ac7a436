/*
 * Keeps the volume booster screen's now-playing views in step with a MediaController. A metadata
 * change writes the title and artist strings into their text views, and null metadata clears both
 * by setting null text. A playback state change sets the play/pause button to one fixed drawable
 * resource.
 */
package app.controlpanel;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

import z.fragment.game_mode.panel.VolumeBoosterActivity;

public final class MediaCallback extends MediaController.Callback {
    public final VolumeBoosterActivity activity;

    public MediaCallback(VolumeBoosterActivity volumeBoosterActivity) {
        this.activity = volumeBoosterActivity;
    }

    @Override
    public final void onMetadataChanged(MediaMetadata mediaMetadata) {
        super.onMetadataChanged(mediaMetadata);
        VolumeBoosterActivity volumeBoosterActivity = this.activity;
        volumeBoosterActivity.titleText.setText(mediaMetadata == null ? null : mediaMetadata.getString("android.media.metadata.TITLE"));
        volumeBoosterActivity.artistText.setText(mediaMetadata == null ? null : mediaMetadata.getString("android.media.metadata.ARTIST"));
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState playbackState) {
        super.onPlaybackStateChanged(playbackState);
        this.activity.playPauseButton.setImageResource(2131231185);
    }
}
