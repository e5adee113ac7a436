/*
 * Lookup table that turns positions of the vz0$d enum into the case numbers 1 to 7 of a switch; a
 * position that is never set keeps 0.
 */
package unnamed;

import dramerex.vz0$d;

public abstract class AdFormatSwitchMap2 {
    /**
     * Sized by the enum's constant count. Each store below sits in its own try, so a
     * NoSuchFieldError caught there skips only that one entry.
     */
    public static final int[] $SwitchMap$dramerex$vz0$d = new int[vz0$d.values().length];

    static {
        try {
            $SwitchMap$dramerex$vz0$d[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$vz0$d[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$vz0$d[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$vz0$d[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$vz0$d[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$vz0$d[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$dramerex$vz0$d[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
