/*
 * Transition variant holding the ScaleTransitionSpec it was built from.
 */
package app.data;

public final class ScaleTransition extends Transition {
    public final ScaleTransitionSpec source;

    public ScaleTransition(ScaleTransitionSpec source) {
        this.source = source;
    }
}
