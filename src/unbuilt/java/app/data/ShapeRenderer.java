/*
 * Renderer variant holding the ShapeRendererSpec it was built from.
 */
package app.data;

public final class ShapeRenderer extends Renderer {
    public final ShapeRendererSpec source;

    public ShapeRenderer(ShapeRendererSpec source) {
        this.source = source;
    }
}
