/*
 * Renderer variant holding the TextRendererSpec it was built from.
 */
package app.data;

public final class TextRenderer extends Renderer {
    public final TextRendererSpec source;

    public TextRenderer(TextRendererSpec source) {
        this.source = source;
    }
}
