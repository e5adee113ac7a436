package app.ping;

import java.net.UnknownHostException;

/**
 * A simple {@link Runnable} that notifies a {@link PingListener} of an error
 * by invoking its {@link PingListener#onError()} method.
 *
 * <p>It is posted to a {@link android.os.Handler} to deliver the error
 * notification on the main thread.</p>
 */
public final class ErrorNotifier implements Runnable {

    public final int kind;
    public final PingListener listener;

    /**
     * Constructs a new error notifier for the given listener.
     *
     * @param listener the {@link PingListener} to notify when an error occurs
     */
    public ErrorNotifier(PingListener listener) {
        this.kind = 1;
        this.listener = listener;
    }

    /**
     * The exception is not kept, so the listener learns only that an error happened and not its
     * cause.
     */
    public ErrorNotifier(PingListener listener, UnknownHostException e) {
        this.kind = 0;
        this.listener = listener;
    }

    /**
     * Called when the runnable is executed. Notifies the listener of an error.
     */
    @Override
    public void run() {
        // Both kinds call onError alike; kind only records which constructor built this object.
        switch (this.kind) {
            case 0:
                this.listener.onError();
                return;
            default:
                this.listener.onError();
                return;
        }
    }
}
