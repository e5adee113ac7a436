/*
 * Abstract BatteryUtils subclass that only forwards its constructor argument; KindConstantE
 * extends it.
 */
package app.kinds;

import core.BatteryUtils;

public abstract class KindConstantBase
extends BatteryUtils {

    public KindConstantBase(int ordinal) {
        super(ordinal);
    }

}
