/*
 * Shape variant holding the RectShapeSpec it was built from.
 */
package app.data;

public final class RectShape extends Shape {
    public final RectShapeSpec source;

    public RectShape(RectShapeSpec source) {
        this.source = source;
    }
}
