package reporting;

import android.util.Log;

/** Reports caught errors of the app. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** Logs a caught error with its stack trace. */
    public void recordException(Throwable throwable) {
        Log.e("ErrorReporter", "Recorded exception", throwable);
    }

    /** Logs a caught error together with the values that describe its circumstances. */
    public void logException(Throwable throwable, java.util.Map<String, String> details) {
        Log.e("ErrorReporter", "Recorded exception " + details, throwable);
    }
}
