/*
 * Holds a Dispatcher, an int and a mode byte. When run, it passes the int to one of three
 * Dispatcher handlers: mode 0 to handleEvent, mode 1 to handleUpdate, and any other mode to
 * handleDefault.
 */
package unnamed;

public final class DispatchRunnable implements Runnable2 {
    public final byte mode;
    public final Dispatcher target;
    public final int value;

    public DispatchRunnable(Dispatcher target, int value, byte mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.target.handleEvent(this.value);
                break;
            case 1:
                this.target.handleUpdate(this.value);
                break;
            default:
                this.target.handleDefault(this.value);
                break;
        }

    }
}
