/*
 * Base for trackers that schedule work and report elapsed time. It uses the default time source
 * unless a subclass overrides it.
 */
package unnamed;

public abstract class TimeTracker {
    public abstract void schedule(Scheduled scheduled);

    public abstract long getElapsed();

    public TimeSourceType getTimeSource() {
        return TimeSourceDefaults.DEFAULT_TIME_SOURCE;
    }
}
