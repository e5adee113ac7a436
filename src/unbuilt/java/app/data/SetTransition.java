/*
 * Transition variant holding the SetTransitionSpec it was built from.
 */
package app.data;

public final class SetTransition extends Transition {
    public final SetTransitionSpec source;

    public SetTransition(SetTransitionSpec source) {
        this.source = source;
    }
}
