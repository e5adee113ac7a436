/*
 * Fills a lookup table that translates vz0$d constant ordinals into consecutive case numbers 1 to
 * 5, so a switch over those constants can jump on the table value.
 */
package unnamed;

import dramerex.vz0$d;

public abstract class AdFormatSwitchMap {
    // Maps vz0$d ordinals to the case indices of switch statements over it.
    public static final int[] $SwitchMap$dramerex$vz0$d = new int[vz0$d.values().length];

    static {
        // Slots that are never assigned keep the default 0, which matches no case in a switch that
        // reads this table.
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
