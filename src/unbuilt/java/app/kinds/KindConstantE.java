/*
 * Fixed set of nine shared constants of a BatteryUtils subtype, reached through the static fields.
 */
package app.kinds;

public final class KindConstantE
extends KindConstantBase {

    /**
     * Every constant passes the same 28 to the superclass, so that argument alone does not tell
     * the constants apart.
     */
    public static final KindConstantE VARIANT_1
     = new KindConstantE(28);

    public static final KindConstantE VARIANT_2
     = new KindConstantE(28);

    public static final KindConstantE VARIANT_3
     = new KindConstantE(28);

    public static final KindConstantE VARIANT_4
     = new KindConstantE(28);

    public static final KindConstantE VARIANT_5
     = new KindConstantE(28);

    public static final KindConstantE VARIANT_6
     = new KindConstantE(28);

    public static final KindConstantE VARIANT_7
     = new KindConstantE(28);

    public static final KindConstantE VARIANT_8
     = new KindConstantE(28);

    public static final KindConstantE VARIANT_9
     = new KindConstantE(28);

    public KindConstantE(int ordinal) {
        super(ordinal);
    }

}
