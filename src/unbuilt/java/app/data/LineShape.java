/*
 * Shape variant holding the LineShapeSpec it was built from.
 */
package app.data;

public final class LineShape extends Shape {
    public final LineShapeSpec source;

    public LineShape(LineShapeSpec source) {
        this.source = source;
    }
}
