/*
 * Abstract Runnable that stores a public time value and a loop flag, both set at construction.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
    public long time;
    public boolean loop;

    public TimedRunnable(final boolean loop, final long time) {
        this.time = time;
        this.loop = loop;
    }
}
