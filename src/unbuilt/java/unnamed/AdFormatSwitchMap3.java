/*
 * Builds a lookup table with one slot per vz0$d enum constant and writes case numbers 1 to 5 into
 * five fixed slots.
 */
package unnamed;

import dramerex.vz0$d;

public abstract class AdFormatSwitchMap3 {
    /**
     * Slots that are never written stay 0, a value none of the case numbers use.
     */
    public static final int[] $SwitchMap$dramerex$vz0$d = new int[vz0$d.values().length];

    static {
        // Each write sits in its own try, so a NoSuchFieldError skips only that one slot.
        try {
            $SwitchMap$dramerex$vz0$d[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dramerex$vz0$d[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dramerex$vz0$d[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dramerex$vz0$d[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dramerex$vz0$d[6] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
