/*
 * Declares accessors for crosshair colour and size options, style, defaults, type, and lock and
 * custom-image flags.
 */
package unnamed;

import java.util.List;

public interface CrosshairSettings extends AppListSource {

    List getColorOptions();

    boolean hasCustomColor();

    ListConfig getStyle();

    List getSizeOptions();

    ListFilter getDefaults();

    ListState getCrosshairType();

    boolean isLocked();

    boolean isCustomImage();
}
