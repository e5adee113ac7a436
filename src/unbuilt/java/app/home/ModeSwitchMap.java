/*
 * Static lookup table for switching on OverlayMode, indexed by ordinal. Slot 19 holds case 1, slot
 * 1 holds case 2 and slot 7 holds case 3, and every other slot stays 0. The array length equals
 * the number of OverlayMode constants.
 */
package app.home;

import overlay.OverlayMode;

abstract public class ModeSwitchMap {
    public static final int[] $SwitchMap$overlay$OverlayMode;

    static {
        int[] ordinalMap = new int[OverlayMode.values().length];
        // Slots are fixed ordinals; each block only guards against a missing constant.
        try {
            OverlayMode mode = OverlayMode.OVERLAY;
            ordinalMap[19] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            OverlayMode mode = OverlayMode.OVERLAY;
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            OverlayMode mode = OverlayMode.OVERLAY;
            ordinalMap[7] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$overlay$OverlayMode = ordinalMap;
    }
}
