/*
 * Stroke variant holding the DashedStrokeSpec it was built from.
 */
package app.data;

public final class DashedStroke extends Stroke {
    public final DashedStrokeSpec source;

    public DashedStroke(DashedStrokeSpec source) {
        this.source = source;
    }
}
