/*
 * Fill variant holding the GradientFillSpec it was built from.
 */
package app.data;

public final class GradientFill extends Fill {
    public final GradientFillSpec source;

    public GradientFill(GradientFillSpec source) {
        this.source = source;
    }
}
