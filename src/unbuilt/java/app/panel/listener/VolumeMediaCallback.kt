/*
 * Keeps VolumeBoosterActivity's title and artist texts in step with the media session's metadata,
 * and resets the album art on every playback state change.
 */
package app.panel.listener

import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState
import com.melbeto.gamemode.R
import z.fragment.game_mode.panel.VolumeBoosterActivity

class VolumeMediaCallback(
    val activity: VolumeBoosterActivity
) : MediaController.Callback() {

    override fun onMetadataChanged(mediaMetadata: MediaMetadata?) {
        super.onMetadataChanged(mediaMetadata)
        // Null metadata clears both texts.
        val metadata = mediaMetadata
        // These keys are the values of MediaMetadata.METADATA_KEY_TITLE and METADATA_KEY_ARTIST.
        activity.titleText!!.text = metadata?.getString("android.media.metadata.TITLE")
        activity.artistText!!.text = metadata?.getString("android.media.metadata.ARTIST")
    }

    override fun onPlaybackStateChanged(playbackState: PlaybackState?) {
        super.onPlaybackStateChanged(playbackState)
        // The state itself, even null, is not read, and the same image is set each time.
        activity.albumArt!!.setImageResource(R.drawable.mf)
    }
}
