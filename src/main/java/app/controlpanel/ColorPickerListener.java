/*
 * Receives colour-picker callbacks for the engine screen. A picked colour is first stored in the
 * activity's shared startUpColor field. Confirming then reads that field to paint the colour card
 * and the given view, and saves it under engineStartUpColor.
 */
package app.controlpanel;

import android.view.View;

import colorpicker.ColorPickListener;
import z.fragment.game_mode.panel.EngineActivity;

public final class ColorPickerListener implements ColorPickListener
{
    
    public final EngineActivity activity;
    public final View view;
    
    public ColorPickerListener(EngineActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    
    public final void onColorChanged(int color) {
        // Only records the colour; nothing on screen changes until onColorConfirmed reads this
        // field back.
        this.activity.startUpColor = color;
    }
    
    public final void onColorConfirmed() {
        this.activity.colorCard.setCardBackgroundColor(this.activity.startUpColor);
        this.view.setBackgroundColor(this.activity.startUpColor);
        this.activity.settings.editor.putInt("engineStartUpColor", this.activity.startUpColor).apply();
    }

    /**
     * A tapped swatch is previewed and then confirmed; closing without a tap changes nothing.
     */
    @Override public final void onColorPicked(int color, boolean fromUser) {
        if (fromUser) {
            onColorChanged(color);
            onColorConfirmed();
        }
    }
}
