package broadcast;

import android.content.Intent;

import android.content.Context;
import android.content.BroadcastReceiver;
import android.app.ActivityManager;
/** Broadcast and service-state helpers of the app. */
public final class BroadcastUtils {
    private BroadcastUtils() {
    }

    /** Unregisters a receiver; one that is null or not registered is ignored. */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver == null) return;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /** Sends the intent to this app's own receivers only. */
    public static void sendBroadcast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Sends a bare action to this app's own receivers only. */
    public static void sendAction(Context context, String action) {
        sendBroadcast(context, new Intent(action));
    }

    /**
     * An AudioRecord of what other apps play (media, game and unknown usages), captured through
     * the projection as 16-bit mono PCM at sampleRate. Needs Android 10 (API 29); it throws
     * UnsupportedOperationException when the device refuses the configuration.
     */
    @android.annotation.SuppressLint("MissingPermission")
    public static android.media.AudioRecord createAudioRecord(int sampleRate,
            android.media.projection.MediaProjection projection) {
        if (android.os.Build.VERSION.SDK_INT < 29) {
            throw new UnsupportedOperationException("Playback capture needs Android 10");
        }
        android.media.AudioPlaybackCaptureConfiguration config =
                new android.media.AudioPlaybackCaptureConfiguration.Builder(projection)
                        .addMatchingUsage(android.media.AudioAttributes.USAGE_MEDIA)
                        .addMatchingUsage(android.media.AudioAttributes.USAGE_GAME)
                        .addMatchingUsage(android.media.AudioAttributes.USAGE_UNKNOWN)
                        .build();
        android.media.AudioFormat format = new android.media.AudioFormat.Builder()
                .setEncoding(android.media.AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(sampleRate)
                .setChannelMask(android.media.AudioFormat.CHANNEL_IN_MONO)
                .build();
        int minBuffer = android.media.AudioRecord.getMinBufferSize(sampleRate,
                android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT);
        return new android.media.AudioRecord.Builder()
                .setAudioFormat(format)
                .setBufferSizeInBytes(Math.max(minBuffer, 512) * 2)
                .setAudioPlaybackCaptureConfig(config)
                .build();
    }

    private static final int[] SAMPLE_RATES = {44100, 32000, 22050, 16000, 11025, 8000};

    /** The highest listed sample rate the device records in mono 16-bit, or -1 if none. */
    public static int maxSampleRate() {
        for (int rate : SAMPLE_RATES) {
            if (android.media.AudioRecord.getMinBufferSize(rate, android.media.AudioFormat.CHANNEL_IN_MONO,
                    android.media.AudioFormat.ENCODING_PCM_16BIT) > 0) {
                return rate;
            }
        }
        return -1;
    }

    /** The lowest listed sample rate the device records in mono 16-bit, or -1 if none. */
    public static int minSampleRate() {
        for (int i = SAMPLE_RATES.length - 1; i >= 0; i--) {
            if (android.media.AudioRecord.getMinBufferSize(SAMPLE_RATES[i], android.media.AudioFormat.CHANNEL_IN_MONO,
                    android.media.AudioFormat.ENCODING_PCM_16BIT) > 0) {
                return SAMPLE_RATES[i];
            }
        }
        return -1;
    }

    /** Sends an app-internal status broadcast with this action (delivered only to this app). */
    public static void sendStatusBroadcast(Context context, String action) {
        context.sendBroadcast(new android.content.Intent(action).setPackage(context.getPackageName()));
    }
}
