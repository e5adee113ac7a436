/*
 * A VirtualDisplay callback that overrides nothing, so every event gets the base class's empty
 * default handling.
 */
package magnification;

import android.hardware.display.VirtualDisplay;

public final class VirtualDisplayCallback extends VirtualDisplay.Callback {}
