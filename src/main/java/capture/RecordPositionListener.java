/*
 * Reads captured samples from an AudioRecord on each periodic position update and passes them to
 * the recorder's consumer while the shared active flag is set.
 */
package capture;

import android.media.AudioRecord;

import audio.AudioConsumer;

import base.Logger2;

public final class RecordPositionListener implements AudioRecord.OnRecordPositionUpdateListener {
    public final AudioRecorder recorder;

    public RecordPositionListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onMarkerReached(AudioRecord audioRecord) {
    }

    @Override
    public final void onPeriodicNotification(AudioRecord audioRecord) {
        if (Logger2.active) {
            String tag = RecordPositionListener.class.getSimpleName();
            Logger2.log(tag, "read");
            AudioRecorder recorder = this.recorder;
            int read = audioRecord.read(recorder.buffer, 0, 256);
            AudioConsumer audioConsumer = recorder.listener;
            if (audioConsumer != null) {
                // A negative read is an error code and is not delivered. active is checked again
                // after the read, so samples are dropped once release has begun. The consumer
                // always gets the full 256-element array.
                if (read >= 0 && Logger2.active) {
                    audioConsumer.onAudioData(recorder.buffer);
                }
            }
        }
    }
}
