/*
 * Runs audio projection inside AudioProjectionService instead of in this object. start binds to
 * the service through serviceConnection and starts it in the foreground, passing the mode and the
 * projection result as extras. Samples come back through onAudioData and go to the callback.
 * onError reports the failure and clears started. updateNotification rewrites the service's
 * notification text by comparing the current mode in notifier.second with the mode being changed.
 */
package audio.projection;

import app.tasks.NotificationBuilder;

import binding.BoundServiceConnection;

import base.BatteryUtils;

import android.app.NotificationManager;

import listener.DraggableListener;

import mode.AudioProjectionMode;

import z.service.common.audio.AudioProjectionService;

public final class AudioProjectionSession extends BatteryUtils implements ProjectionCallback {
  public android.content.Context context;
  public DraggableListener callback;
  public boolean started = false;
  public boolean bound = false;
  public AudioProjectionService service;

  public final BoundServiceConnection serviceConnection = new BoundServiceConnection(this, 1);

  public AudioProjectionSession(
      android.content.Context context, DraggableListener callback) {
    super(12);

    this.context = context;
    this.callback = callback;
  }

  @Override
  public final boolean isActive() {
    return started;
  }

  @Override
  public final void onAudioData(short[] src) {
    if (callback != null) callback.onSamples(src);
  }

  @Override
  public final int start(
      android.content.Intent data,
      AudioProjectionMode mode) {
    // Both failure paths return this -1.
    final int error = -1;

    android.content.Intent intent =
        new android.content.Intent(context, AudioProjectionService.class);
    // The bind result decides success. If binding fails, the service that was just started is
    // stopped again and -1 is returned.
    final boolean bindResult = context.bindService(intent, serviceConnection, context.BIND_AUTO_CREATE);

    intent.putExtra("type", mode);
    intent.putExtra("data", data);

    // Limits the intent to this app's own package.
    intent.setPackage(context.getPackageName());

    try {
      context.startForegroundService(intent);
      started = bindResult;
      if (bindResult) return 0;
      else context.stopService(intent);

      return error;
    } catch (SecurityException e) {
      return error;
    }
  }

  @Override
  public final void onError() {
    if (callback != null) {
      callback.onCaptureError();
    }
    started = false;
  }

  @Override
  public final void release() {
    if (bound) context.unbindService(serviceConnection);
    callback = null;
    context = null;
  }

  @Override
  public final void updateNotification(AudioProjectionMode mode, int visibility) {
    // Requires service to be assigned already, and does nothing when it has no notifier.
    if (service.notifier == null) return;

    final AudioProjectionMode soundviz = AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ;
    final AudioProjectionMode haptic = AudioProjectionMode.AUDIO_PROJECTION_HAPTIC;

    // Visibility 1 adds mode to what is shown. For example, if notifier.second is SOUNDVIZ and
    // mode is HAPTIC, the text becomes "SoundViz & Haptic Active". If both are the same, only that
    // mode is named.
    if (visibility == 1) {
      if ((service.notifier.second == soundviz && mode == haptic)
          || (service.notifier.second == haptic && mode == soundviz)) {
        ((NotificationBuilder) service.notifier.fifth).setContentText("SoundViz & Haptic Active");
      }
      if (service.notifier.second == soundviz && mode == soundviz) {
        ((NotificationBuilder) service.notifier.fifth).setContentText("SoundViz Active");
      }
      if (service.notifier.second == haptic && mode == haptic) {
        ((NotificationBuilder) service.notifier.fifth).setContentText("Haptic Active");
      }
    } else {
      // Any other visibility removes mode, so the text names the remaining one: removing HAPTIC
      // leaves "SoundViz Active".
      if (mode == haptic) {
        ((NotificationBuilder) service.notifier.fifth).setContentText("SoundViz Active");
      }
      if (mode == soundviz) {
        ((NotificationBuilder) service.notifier.fifth).setContentText("Haptic Active");
      }
    }
    ((NotificationManager) service.notifier.third).notify(104, ((NotificationBuilder) service.notifier.fifth).build());
  }
}
