/*
 * Captures audio through a media projection for a DraggableListener callback. start builds a
 * MediaProjection from the system service using the given intent, asks o_2.A() for a code, and
 * passes that code with the projection to b_2.J to get an AudioRecord. It then starts a thread
 * running TaskRunner with this instance. isActive reports the recording flag, which
 * RecordPositionListener checks before each read. release clears that flag, frees the recorder and
 * projection, and drops the callback and context, so the instance cannot be started again.
 */
package audio.projection;

import base.BatteryUtils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.android.billingclient.api.o_2;

import app.tasks.TaskRunner;

import listener.DraggableListener;

import mode.AudioProjectionMode;

import view.click.Logger;

public final class AudioCapture extends BatteryUtils {
  public android.content.Context context;
  public AudioRecord audioRecord;
  public MediaProjection mediaProjection;
  /**
   * This array of 256 samples is reused for every read, so each onSamples call gets the same array
   * and its contents are overwritten by the next read.
   */
  public final short[] buffer = new short[256];
  public boolean recording = false;
  public DraggableListener callback;

  public AudioCapture(android.content.Context context, DraggableListener callback) {
    super(12);

    this.context = context;
    this.callback = callback;
  }

  @Override
  public final boolean isActive() {
    return recording;
  }

  @Override
  public final int start(android.content.Intent intent, AudioProjectionMode mode) {
    // The intent is paired with Activity.RESULT_OK, so it must be the result data of a granted
    // projection request.
    mediaProjection =
        ((MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
            .getMediaProjection(Activity.RESULT_OK, intent);
    int opCode = o_2.A();

    // A code of -1 ends start with -1 before any recorder is built.
    if (opCode != -1) {
      try {
        audioRecord =
            android.support.v4.media.session.b_2.J(
                opCode, mediaProjection);
      } catch (UnsupportedOperationException e) {
        // When the recorder cannot be built, the error is reported and -1 returned, but
        // mediaProjection stays set until release.
        if (callback != null) callback.onCaptureError();
        audioRecord = null;
        recording = false;
        return -1;
      }

      new Thread(new TaskRunner(this, 9)).start();
      Logger.e(AudioCapture.class.getSimpleName(), "thread started");
      return 0;
    }

    recording = false;
    return -1;
  }

  @Override
  public final void release() {
    // The flag is cleared first so that a periodic notification arriving during teardown does not
    // read from a recorder that is being freed.
    recording = false;

    if (audioRecord != null) {
      try {
        // stop is only called while recording. If stop throws IllegalStateException, it is logged
        // and the finally block still releases the recorder.
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
          audioRecord.stop();
          Logger.e(AudioCapture.class.getSimpleName(), "stop");
        }
      } catch (IllegalStateException e) {
        e.printStackTrace();
        Logger.e(AudioCapture.class.getSimpleName(), "stop failed");
      } finally {
        Logger.e(AudioCapture.class.getSimpleName(), "release");
        audioRecord.release();
        audioRecord = null;
      }
    }

    if (mediaProjection != null) {
      mediaProjection.stop();
      mediaProjection = null;
      Logger.e(AudioCapture.class.getSimpleName(), "mediaProjection stop");
    }

    callback = null;
    context = null;
  }
}
