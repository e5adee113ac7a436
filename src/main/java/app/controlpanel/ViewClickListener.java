package app.controlpanel;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import colorpicker.ColorPickerDialog;

import com.melbeto.gamemode.R;

import z.fragment.game_mode.panel.PanelSettingsActivity;

/**
 * Clicks on the panel-settings screen (kind 0). The handle card opens the colour palette (the
 * pick colours the card and the handle and is saved as "panelHandleViewColor"). The first and
 * second buttons start the portrait or landscape position editor: the screen turns to that
 * orientation and a hint shows until back is pressed; DraggableListener saves the dragged spot.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final PanelSettingsActivity activity;
    public final int kind;

    public ViewClickListener(PanelSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PanelSettingsActivity act = activity;
        if (view.getId() == act.handleCard.getId()) {
            int color = act.settings.prefs.getInt("panelHandleViewColor", Color.parseColor("#93b5f9"));
            Bundle bundle = new Bundle();
            bundle.putIntArray("colors", act.getResources().getIntArray(R.array.a));
            bundle.putInt("selected_color", color);
            bundle.putInt("origina_selected_color", color);
            bundle.putBoolean("should_dismiss_on_color_selected", true);
            bundle.putInt("border_width", 2);
            ColorPickerDialog dialog = new ColorPickerDialog();
            dialog.setArguments(bundle);
            dialog.listener = (picked, fromUser) -> {
                if (!fromUser) {
                    return;
                }
                act.handleCard.setCardBackgroundColor(picked);
                act.handleBar.setBackgroundColor(picked);
                act.settings.editor.putInt("panelHandleViewColor", picked).apply();
            };
            dialog.show(act.getSupportFragmentManager(), "dialog_for_handle");
            return;
        }
        boolean landscape = view.getId() == act.secondButton.getId();
        if (!landscape && view.getId() != act.firstButton.getId()) {
            return;
        }
        act.orienatationState = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        act.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        act.popupContainer.removeAllViews();
        TextView hint = new TextView(act);
        hint.setText(R.string.mode_panel_position_hint);
        hint.setTextColor(Color.WHITE);
        act.popupContainer.addView(hint);
        act.popupContainer.setVisibility(View.VISIBLE);
        act.overlayShown = true;
    }
}
