/*
 * Abstract BatteryUtils subclass that only forwards its constructor argument; KindConstantK
 * extends it.
 */
package app.kinds;

import core.BatteryUtils;

public abstract class KindConstantKBase extends BatteryUtils {

    public KindConstantKBase(int ordinal) {
        super(ordinal);
    }

}
