// Record of lines replaced in src/wip/java/app/controlpanel/ColorPickerListener.java: it implemented the
// other colour-picker library's callback (colorpicker.ColorPickerCallback, which stands nowhere); it now
// implements the main program's colorpicker.ColorPickListener. Verbatim:
import colorpicker.ColorPickerCallback;
public final class ColorPickerListener implements ColorPickerCallback
    @Override public final void onColorChanged(int color) {
    @Override public final void onColorConfirmed() {
