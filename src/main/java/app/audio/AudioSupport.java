/*
 * Probes the platform audio recorder for a capture sample rate it supports, trying a fixed list of
 * common rates.
 */
package app.audio;

import android.media.AudioRecord;
import android.media.audiofx.LoudnessEnhancer;

import java.util.UUID;

public abstract class AudioSupport {
    static {
        UUID uuid = LoudnessEnhancer.EFFECT_TYPE_LOUDNESS_ENHANCER;
    }

    // Returns the first listed sample rate the recorder accepts, or -1 if none does.
    public static int findSampleRate() {
        // Rates go from highest to lowest, so 32000 is returned when 44100 yields -2 and 32000
        // yields a buffer size.
        for (int rate : new int[]{44100, 32000, 22050, 16000, 11025, 8000}) {
            int minBufferSize = AudioRecord.getMinBufferSize(rate, 16, 2);
            if (minBufferSize != -2) {
                if (minBufferSize == -1) {
                    continue;
                } else {
                    return rate;
                }
            }
        }
        return -1;
    }
}
