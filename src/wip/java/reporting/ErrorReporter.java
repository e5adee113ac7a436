package reporting;

/** Reports caught errors of the app. */
public final class ErrorReporter {
    private ErrorReporter() {
    }
}
