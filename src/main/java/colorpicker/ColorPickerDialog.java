/*
 * Builds a palette dialog from its arguments bundle and reports the chosen colour to listener.
 * onCreateDialog lays the swatches out in a five-column grid, and each tap stores its colour in
 * selectedColor and sets picked. onDismiss reads picked to decide whether to report the fallback
 * colour instead. A listener left null receives neither report.
 */
package colorpicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Palette dialog: one round swatch per colour of the "colors" argument, the "selected_color" one
 * ringed. Tapping a swatch reports it to listener; with "should_dismiss_on_color_selected" the
 * dialog then closes. Closing without a tap reports "origina_selected_color" with fromUser false.
 */
public class ColorPickerDialog extends DialogFragment {

    public ColorPickListener listener;

    private int selectedColor;
    /**
     * Set by a tap, so onDismiss, which also runs after the tap's own dismiss, does not report a
     * second, fallback colour.
     */
    private boolean picked;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments act as an empty bundle: no colours gives an empty grid, and the ring
        // defaults to white.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int[] colors = args.getIntArray("colors");
        if (colors == null) {
            colors = new int[0];
        }
        selectedColor = args.getInt("selected_color", Color.WHITE);
        boolean dismissOnSelect = args.getBoolean("should_dismiss_on_color_selected", true);
        float density = requireContext().getResources().getDisplayMetrics().density;
        // Sizes are dp times density; at density 2 swatches are 80 px with 12 px margins, borders
        // are 4 px and the selected ring is 8 px.
        int borderWidth = (int) (args.getInt("border_width", 2) * density);
        int size = (int) (40 * density);
        int margin = (int) (6 * density);

        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(5);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        for (int color : colors) {
            View swatch = new View(requireContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            // An exact ARGB match, so a colour that differs only in alpha gets no ring.
            if (color == selectedColor) {
                circle.setStroke(borderWidth * 2, Color.DKGRAY);
            } else {
                circle.setStroke(borderWidth, Color.LTGRAY);
            }
            swatch.setBackground(circle);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(v -> {
                selectedColor = color;
                picked = true;
                if (listener != null) {
                    listener.onColorPicked(color, true);
                }
                // Without dismissal, further taps keep reporting, each with fromUser true.
                if (dismissOnSelect) {
                    dismiss();
                }
            });
            grid.addView(swatch);
        }
        return new AlertDialog.Builder(requireContext()).setView(grid).create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!picked && listener != null) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            // Without a tap, selectedColor still holds "selected_color", which is the fallback
            // when "origina_selected_color" is absent.
            listener.onColorPicked(args.getInt("origina_selected_color", selectedColor), false);
        }
    }
}
