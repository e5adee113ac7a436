/*
 * FIRST and SECOND constants built with the same argument 28, like SimpleKindC, but extending
 * BatteryUtils directly.
 */
package app.kinds;

import core.BatteryUtils;

public final class SimpleKindJ extends BatteryUtils {

    public static final SimpleKindJ FIRST = new SimpleKindJ(28);

    public static final SimpleKindJ SECOND = new SimpleKindJ(28);

    public SimpleKindJ(int ordinal) {
        super(ordinal);
    }

}
