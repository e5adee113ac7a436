/*
 * Handles switch changes on the crosshair and game launcher screens, persisting each one to a
 * boolean setting. On the crosshair screen, the first switch turns the crosshair on and gates the
 * second switch. The second switch swaps the preview between a lite layout and the full panel, and
 * the two switches together decide whether fullModeControl is usable. On the launcher screen, a
 * stats switch and the two passed buttons each save their own flag. Changes from switches it does
 * not recognise are ignored.
 */
package app.controlpanel;

import android.content.Intent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.materialswitch.MaterialSwitch;

import androidx.core.content.ContextCompat;
import databinding.CrosshairLitePanelBinding;
import z.fragment.game_launcher.GameLauncherActivity;
import z.fragment.game_mode.panel.CrosshairActivity;

/**
 * Routes switch changes for two screens by mode: 0 CrosshairActivity, anything else
 * GameLauncherActivity. The mode decides the target type.
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;
    /**
     * In mode 0, the crosshair enable switch; otherwise, the direct-launch switch.
     */
    public final Button firstButton;
    /**
     * In mode 0, the lite-mode switch, which is enabled only while the first switch is on;
     * otherwise, the game-title switch.
     */
    public final Button secondButton;

    /**
     * In mode 0 and the default mode both buttons must be MaterialSwitch instances, or the casts
     * below throw ClassCastException.
     */
    public SwitchCheckListener(Object target, Button button, Button button2, int mode) {
        this.mode = mode;
        this.target = target;
        this.firstButton = button;
        this.secondButton = button2;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                CrosshairActivity crosshairActivity = (CrosshairActivity) this.target;
                if (compoundButton.getId() == ((MaterialSwitch) this.firstButton).getId()) {
                    ((MaterialSwitch) this.secondButton).setEnabled(isChecked);
                    // Full mode is usable only while the crosshair is on and lite is off; for
                    // example, enabling the crosshair while lite is checked still leaves it
                    // disabled.
                    crosshairActivity.fullModeControl.setEnabled(isChecked && !((MaterialSwitch) this.secondButton).isChecked());
                    crosshairActivity.settings.editor.putBoolean("panelEnableCrosshair", isChecked).apply();
                    return;
                } else {
                    if (compoundButton.getId() == ((MaterialSwitch) this.secondButton).getId()) {
                        // The old preview is removed first, so the container holds exactly one
                        // panel after addView below.
                        crosshairActivity.panelContainer.removeAllViews();
                        LinearLayout panel;
                        if (isChecked) {
                            CrosshairLitePanelBinding binding = CrosshairLitePanelBinding.inflate(crosshairActivity.getLayoutInflater());
                            // The two controls in the lite preview are disabled so they cannot be
                            // operated there.
                            binding.primaryControl.setEnabled(false);
                            binding.secondaryControl.setEnabled(false);
                            panel = binding.rootView;
                        } else {
                            panel = crosshairActivity.inflateCrosshairPanel();
                        }
                        crosshairActivity.panelContainer.addView(panel);
                        crosshairActivity.liteOptionsView.setVisibility(isChecked ? 0 : 8);
                        // Lite mode and full mode exclude each other, so turning lite on always
                        // disables full mode.
                        crosshairActivity.fullModeControl.setEnabled(!isChecked);
                        crosshairActivity.settings.editor.putBoolean("panelEnableCrosshairLite", isChecked).apply();
                        // The colour view type is recomputed from the saved crosshairColorType, 0
                        // giving 21 and anything else 22, matching what SpinnerSelectionListener
                        // sets for the same positions.
                        crosshairActivity.colorAdapter.viewType = crosshairActivity.settings.prefs.getInt("crosshairColorType", 0) == 0 ? 21 : 22;
                        crosshairActivity.colorAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
            default:
                GameLauncherActivity gameLauncherActivity = (GameLauncherActivity) this.target;
                // The stats switch is compared before the passed buttons, so a stats change never
                // reaches the checks below.
                if (compoundButton.getId() == gameLauncherActivity.statsSwitch.getId()) {
                    gameLauncherActivity.settings.editor.putBoolean("enableGameLauncherStats", isChecked).apply();
                    return;
                } else if (compoundButton.getId() == ((MaterialSwitch) this.firstButton).getId()) {
                    gameLauncherActivity.settings.editor.putBoolean("enableGameLauncherDirectLaunch", isChecked).apply();
                    return;
                } else {
                    if (compoundButton.getId() == ((MaterialSwitch) this.secondButton).getId()) {
                        gameLauncherActivity.settings.editor.putBoolean("enableGameLauncherGameTitle", isChecked).apply();
                        return;
                    }
                    return;
                }
        }
    }
}
