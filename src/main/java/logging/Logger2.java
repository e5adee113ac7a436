/*
 * Sends debug-level messages to the Android log under the caller's tag.
 */
package logging;

import android.util.Log;

/** The app's log helper. */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
