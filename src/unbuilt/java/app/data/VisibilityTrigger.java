/*
 * Trigger variant holding the VisibilityTriggerSpec it was built from.
 */
package app.data;

public final class VisibilityTrigger extends Trigger {
    public final VisibilityTriggerSpec source;

    public VisibilityTrigger(VisibilityTriggerSpec source) {
        this.source = source;
    }
}
