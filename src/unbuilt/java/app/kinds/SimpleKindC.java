/*
 * Two shared constants, FIRST and SECOND, both built with 28, so the constructor argument does not
 * tell them apart.
 */
package app.kinds;

public final class SimpleKindC extends SimpleKindBase {

    public static final SimpleKindC FIRST = new SimpleKindC(28);

    public static final SimpleKindC SECOND = new SimpleKindC(28);

    public SimpleKindC(int ordinal) {
        super(ordinal);
    }
}
