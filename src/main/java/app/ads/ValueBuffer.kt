package app.ads

import android.content.Context
import android.media.AudioManager

/**
 * Kind 6: the media stream's AudioManager, for the panel's volume slider.
 */
class ValueBuffer {
    val kind: Int
    var audioManager: Any? = null
    var streamType = 0

    constructor(x: Context) {
        kind = 6
        val audio = x.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        audioManager = audio
        streamType = AudioManager.STREAM_MUSIC
    }
}
