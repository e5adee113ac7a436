/*
 * Abstract BatteryUtils subclass that only forwards its constructor argument; SimpleKindC extends
 * it.
 */
package app.kinds;

import core.BatteryUtils;

public abstract class SimpleKindBase
extends BatteryUtils {

    public SimpleKindBase(int ordinal) {
        super(ordinal);
    }

}
