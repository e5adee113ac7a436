/*
 * Size variant holding the AbsoluteSizeSpec it was built from.
 */
package app.data;

public final class AbsoluteSize extends Size {
    public final AbsoluteSizeSpec source;

    public AbsoluteSize(AbsoluteSizeSpec source) {
        this.source = source;
    }
}
