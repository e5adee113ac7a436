/*
 * Shape variant holding the OvalShapeSpec it was built from.
 */
package app.data;

public final class OvalShape extends Shape {
    public final OvalShapeSpec source;

    public OvalShape(OvalShapeSpec source) {
        this.source = source;
    }
}
