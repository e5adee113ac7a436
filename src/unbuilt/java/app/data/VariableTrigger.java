/*
 * Trigger variant holding the VariableTriggerSpec it was built from.
 */
package app.data;

public final class VariableTrigger extends Trigger {
    public final VariableTriggerSpec source;

    public VariableTrigger(VariableTriggerSpec source) {
        this.source = source;
    }
}
