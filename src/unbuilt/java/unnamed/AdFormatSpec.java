/*
 * Holds an ad format's name, type, width and height, all fixed at construction, alongside two
 * shared UiDispatcher constants.
 */
package unnamed;

public final class AdFormatSpec {
    public static final UiDispatcher FORMAT_SMALL = new UiDispatcher((byte)  18);
    public static final UiDispatcher FORMAT_LARGE = new UiDispatcher((byte)   19);
    public final int width;
    public final int height;

    public final String name;
    public final String type;

    public AdFormatSpec(final String name, final String type, final int width, final int height) {
        this.width = width;
        this.height = height;
        this.name = name;
        this.type = type;
    }

}
