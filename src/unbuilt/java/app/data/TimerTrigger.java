/*
 * Trigger variant holding the TimerTriggerSpec it was built from.
 */
package app.data;

public final class TimerTrigger extends Trigger {
    public final TimerTriggerSpec source;

    public TimerTrigger(TimerTriggerSpec source) {
        this.source = source;
    }
}
