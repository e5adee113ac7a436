package audio;

/**
 * Receives the playback audio an audio capture (capture.AudioRecorder, AudioProjectionService)
 * records for SoundViz and haptics.
 */
public interface AudioConsumer {
    /** One block of 16-bit mono PCM samples; the array is reused for the next block. */
    void onAudioData(short[] samples);

    /** No AudioRecord could be built for the projection. */
    void onError();

    /** The AudioRecord was built but recording could not start. */
    void onCaptureFailed();
}
