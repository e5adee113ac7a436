package unnamed;

import android.content.SharedPreferences;

/**
 * Crosshair settings kept in "crosshairPrefs". When unset, the defaults are step offset 5, size 20
 * and position 0. Writes use apply(), so a read right after sees the new value before it reaches
 * disk.
 */
public final class CrosshairPrefs extends PreferenceStore {
    public CrosshairPrefs() {
        super("crosshairPrefs");
    }

    public final int getStepOffset() {
        return ((SharedPreferences) this.preferences).getInt("crosshairPanelDPadStepOffset", 5);
    }

    public final int getCrossHairSize() {
        return ((SharedPreferences) this.preferences).getInt("crossHairSize", 20);
    }

    public final int getSelectedPosition() {
        return ((SharedPreferences) this.preferences).getInt("selectedCrosshairPosition", 0);
    }

    public final void setStepOffset(int stepOffset) {
        ((SharedPreferences.Editor) this.editor).putInt("crosshairPanelDPadStepOffset", stepOffset).apply();
    }

    public final void setX(float x) {
        ((SharedPreferences.Editor) this.editor).putFloat("x", x).apply();
    }

    public final void setY(float y) {
        ((SharedPreferences.Editor) this.editor).putFloat("y", y).apply();
    }
}
