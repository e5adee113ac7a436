package colorpicker;

/** Receives the colour chosen in a ColorPickerDialog; fromUser is false when nothing was tapped. */
public interface ColorPickListener {
    void onColorPicked(int color, boolean fromUser);
}
