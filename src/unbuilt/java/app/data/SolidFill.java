/*
 * Fill variant holding the SolidFillSpec it was built from.
 */
package app.data;

public final class SolidFill extends Fill {
    public final SolidFillSpec source;

    public SolidFill(SolidFillSpec source) {
        this.source = source;
    }
}
