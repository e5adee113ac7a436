/*
 * Reads and writes crosshair settings in the preferences store named "crosshairPrefs", which the
 * LazyPrefs base supplies. Getters fall back to fixed defaults when a key was never stored. Each
 * setter writes one key through the shared editor and calls apply().
 */
package app.prefs;

import android.content.SharedPreferences;

public final class CrosshairPrefs extends LazyPrefs {
    public CrosshairPrefs() {
        super("crosshairPrefs");
    }

    public final SharedPreferences getPreferences() {
        return getPrefs();
    }

    public final SharedPreferences.Editor getEditor() {
        return getBridge();
    }

    /**
     * Step for the D-pad nudge, 5 until something has been stored.
     */
    public final int getDPadStepOffset() {
        return ((SharedPreferences) this.getPreferences()).getInt("crosshairPanelDPadStepOffset", 5);
    }

    public final int getCrossHairSize() {
        return ((SharedPreferences) this.getPreferences()).getInt("crossHairSize", 20);
    }

    public final int getSelectedCrosshairPosition() {
        return ((SharedPreferences) this.getPreferences()).getInt("selectedCrosshairPosition", 0);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * an immediate getDPadStepOffset() already sees the new value.
     */
    public final void setDPadStepOffset(int stepOffset) {
        ((SharedPreferences.Editor) this.getEditor()).putInt("crosshairPanelDPadStepOffset", stepOffset).apply();
    }

    /**
     * X and Y are stored as floats under the bare keys "x" and "y", and this class has no getter
     * that reads them back.
     */
    public final void setCrosshairX(float x) {
        ((SharedPreferences.Editor) this.getEditor()).putFloat("x", x).apply();
    }

    public final void setCrosshairY(float y) {
        ((SharedPreferences.Editor) this.getEditor()).putFloat("y", y).apply();
    }
}
