package app.broadcast;

/** Capture helpers of the app. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /**
     * Whether the recorder offers screenshots (the Screenshot tab and the panel's snapshot). A
     * screenshot mirrors the screen through a second virtual display of the recording's
     * projection, which Android 14 (API 34) and later no longer allow.
     */
    public static boolean isScreenshotSupported() {
        return android.os.Build.VERSION.SDK_INT < 34;
    }

    /**
     * The audio capture for SoundViz and haptics, feeding consumer (an audio.AudioConsumer).
     * While the screen recorder runs, its projection is reused in this process
     * (capture.AudioRecorder); otherwise capture runs in AudioProjectionService
     * (capture.AudioProjectionController), which holds its own media-projection foreground state.
     */
    public static base.Logger2 createCapture(android.content.Context context, Object consumer) {
        audio.AudioConsumer listener = (audio.AudioConsumer) consumer;
        if (unnamed.MediaUtils.isServiceRunning(context, z.service.screencast.ScreencastService.class)) {
            return new capture.AudioRecorder(context, listener);
        }
        return new capture.AudioProjectionController(context, listener);
    }

    /** A rounded (4 dp) background in the given colour, for the meter's drag handle. */
    public static android.graphics.drawable.Drawable createBackground(android.content.Context context, int color) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    /**
     * One ICMP echo through the system ping tool (1 packet, 1 s wait). The update tells whether
     * the address answered and the round trip in ms ("time=12.3 ms"); no answer gives "Timed Out".
     * Throws when the tool cannot run, so the caller can fall back to InetAddress.isReachable.
     * options carries the session's ping settings; the tool's defaults are used.
     */
    public static app.mimezo.PingUpdate ping(java.net.InetAddress address, Object options) throws Exception {
        if (address == null) {
            throw new IllegalArgumentException("no address");
        }
        app.mimezo.PingUpdate update = new app.mimezo.PingUpdate(address);
        Process process = new ProcessBuilder("ping", "-c", "1", "-W", "1", address.getHostAddress())
                .redirectErrorStream(true).start();
        java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                int at = line.indexOf("time=");
                if (at >= 0) {
                    String value = line.substring(at + 5).trim().split("\\s+")[0];
                    update.time = Float.parseFloat(value);
                    update.success = true;
                }
            }
        } finally {
            reader.close();
        }
        process.waitFor();
        if (!update.success) {
            update.error = "Timed Out";
        }
        return update;
    }
}
