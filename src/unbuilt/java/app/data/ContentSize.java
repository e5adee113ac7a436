/*
 * Size variant holding the ContentSizeSpec it was built from.
 */
package app.data;

public final class ContentSize extends Size {
    public final ContentSizeSpec source;

    public ContentSize(ContentSizeSpec source) {
        this.source = source;
    }
}
