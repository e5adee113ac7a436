/*
 * Builds a lookup table from fixed indices of vz0.d to case numbers 1 to 5, for use by switch
 * statements.
 */
package unnamed;

import dramerex.vz0;

public abstract class FormatSwitchMap {
    /**
     * Sized to the number of vz0.d constants. Indices that are never written stay 0.
     */
    public static final int[] $SwitchMap$dramerex$vz0$d = new int[vz0.d.values().length];

    static {
        try {
            // Each index gets its case number in its own try block, so one failed assignment does
            // not stop the rest.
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
