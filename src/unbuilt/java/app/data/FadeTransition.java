/*
 * Transition variant holding the FadeTransitionSpec it was built from.
 */
package app.data;

public final class FadeTransition extends Transition {
    public final FadeTransitionSpec source;

    public FadeTransition(FadeTransitionSpec source) {
        this.source = source;
    }
}
