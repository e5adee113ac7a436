/*
 * Renderer variant holding the ImageRendererSpec it was built from.
 */
package app.data;

public final class ImageRenderer extends Renderer {
    public final ImageRendererSpec source;

    public ImageRenderer(ImageRendererSpec source) {
        this.source = source;
    }
}
