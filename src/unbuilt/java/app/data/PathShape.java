/*
 * Shape variant holding the PathShapeSpec it was built from.
 */
package app.data;

public final class PathShape extends Shape {
    public final PathShapeSpec source;

    public PathShape(PathShapeSpec source) {
        this.source = source;
    }
}
