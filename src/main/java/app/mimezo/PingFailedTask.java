package app.mimezo;

/**
 * Posted to the main thread when a ping session cannot run (the host did not resolve, or there is
 * no host): it tells the callback the session is over. The cause, when there is one, is kept for
 * the log.
 */
public final class PingFailedTask implements Runnable {
    public final PingCallback callback;
    public final Exception cause;

    public PingFailedTask(PingCallback callback, Exception cause) {
        this.callback = callback;
        this.cause = cause;
    }

    public PingFailedTask(PingCallback callback) {
        this(callback, null);
    }

    @Override
    public void run() {
        if (cause != null) {
            logging.Logger2.log(PingFailedTask.class.getSimpleName(), String.valueOf(cause.getMessage()));
        }
        callback.onPingComplete();
    }
}
