/*
 * Trigger variant holding the ClickTriggerSpec it was built from.
 */
package app.data;

public final class ClickTrigger extends Trigger {
    public final ClickTriggerSpec source;

    public ClickTrigger(ClickTriggerSpec source) {
        this.source = source;
    }
}
