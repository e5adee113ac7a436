package logging;

/** The app's log helper and a few shared state flags. */
public final class Logger2 {
    private Logger2() {
    }
}
