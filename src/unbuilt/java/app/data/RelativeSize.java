/*
 * Size variant holding the RelativeSizeSpec it was built from.
 */
package app.data;

public final class RelativeSize extends Size {
    public final RelativeSizeSpec source;

    public RelativeSize(RelativeSizeSpec source) {
        this.source = source;
    }
}
