/*
 * Four shared constants of a KindConstantKBase subtype, all built with the same argument 28, so
 * that argument alone does not distinguish them.
 */
package app.kinds;

public final class KindConstantK extends KindConstantKBase {

    public static final KindConstantK VARIANT_1 = new KindConstantK(28);

    public static final KindConstantK VARIANT_2 = new KindConstantK(28);

    public static final KindConstantK VARIANT_3 = new KindConstantK(28);

    public static final KindConstantK VARIANT_4 = new KindConstantK(28);

    public KindConstantK(int ordinal) {
        super(ordinal);
    }
}
