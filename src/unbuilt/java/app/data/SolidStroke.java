/*
 * Stroke variant holding the SolidStrokeSpec it was built from.
 */
package app.data;

public final class SolidStroke extends Stroke {
    public final SolidStrokeSpec source;

    public SolidStroke(SolidStrokeSpec source) {
        this.source = source;
    }
}
