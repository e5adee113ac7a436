/*
 * Transition variant holding the SlideTransitionSpec it was built from.
 */
package app.data;

public final class SlideTransition extends Transition {
    public final SlideTransitionSpec source;

    public SlideTransition(SlideTransitionSpec source) {
        this.source = source;
    }
}
