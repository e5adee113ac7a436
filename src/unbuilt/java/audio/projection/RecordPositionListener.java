/*
 * On each periodic AudioRecord notification, fills the buffer shared with AudioCapture and passes
 * it to that capture's callback, but only while its recording flag is set.
 */
package audio.projection;

import android.media.AudioRecord;

import view.click.Logger;

public final class RecordPositionListener implements AudioRecord.OnRecordPositionUpdateListener {
  public final AudioCapture audioCapture;

  public RecordPositionListener(AudioCapture audioCapture) {
    this.audioCapture = audioCapture;
  }

  @Override
  public final void onMarkerReached(AudioRecord recorder) {}

  @Override
  public final void onPeriodicNotification(AudioRecord recorder) {
    if (audioCapture.recording) {
      Logger.e(RecordPositionListener.class.getSimpleName(), "read");
      final short[] buffer = audioCapture.buffer;
      int status = recorder.read(buffer, 0, buffer.length);
      // A negative read status is an error, and in that case no samples are delivered.
      if (audioCapture.callback != null && status >= 0) {
        audioCapture.callback.onSamples(buffer);
      }
    }
  }
}
