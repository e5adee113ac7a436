package app.controlpanel;

import android.content.Intent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.materialswitch.MaterialSwitch;

import compat.ContextResources;
import view.click.CrosshairLiteState;
import view.click.CrosshairPanelState;
import view.click.CrosshairVectorState;
import databinding.CrosshairLitePanelBinding;
import app.main.DelegatingHolder;
import z.fragment.game_launcher.GameLauncherActivity;
import z.fragment.game_mode.panel.CrosshairActivity;

/**
 * Routes switch changes for four screens by mode: 0 CrosshairActivity, 1 CrosshairPanelState, 2
 * CrosshairLiteState, anything else GameLauncherActivity. The mode decides both the target type
 * and how the two buttons are cast.
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;
    public final Button firstButton;
    public final Button secondButton;

    /**
     * In mode 0 and the default mode both buttons must be MaterialSwitch instances. In modes 1 and
     * 2 they must be AppCompatButton instances, or the casts below throw ClassCastException.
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
                // The master switch gates the lite switch and the full-mode control, and the saved
                // flag follows its new state.
                if (compoundButton.getId() == ((MaterialSwitch) this.firstButton).getId()) {
                    ((MaterialSwitch) this.secondButton).setEnabled(isChecked);
                    crosshairActivity.fullModeControl.setEnabled(isChecked);
                    crosshairActivity.settings.editor.putBoolean("panelEnableCrosshair", isChecked).apply();
                    return;
                } else {
                    if (compoundButton.getId() == ((MaterialSwitch) this.secondButton).getId()) {
                        // Clearing first keeps exactly one panel in the container when moving
                        // between the lite and full layouts.
                        crosshairActivity.panelContainer.removeAllViews();
                        LinearLayout panel;
                        if (isChecked) {
                            CrosshairLitePanelBinding binding = CrosshairLitePanelBinding.inflate(crosshairActivity.getLayoutInflater());
                            // The lite layout's own controls start disabled.
                            binding.primaryControl.setEnabled(false);
                            binding.secondaryControl.setEnabled(false);
                            panel = binding.rootView;
                        } else {
                            panel = crosshairActivity.inflateCrosshairPanel();
                        }
                        crosshairActivity.panelContainer.addView(panel);
                        // 0 is View.VISIBLE and 8 is View.GONE. Lite options show only in lite
                        // mode, and the full-mode control is enabled only outside it.
                        crosshairActivity.liteOptionsView.setVisibility(isChecked ? 0 : 8);
                        crosshairActivity.fullModeControl.setEnabled(!isChecked);
                        crosshairActivity.settings.editor.putBoolean("panelEnableCrosshairLite", isChecked).apply();
                        // The colour adapter's view type is re-derived from the saved colour type,
                        // with the same mapping SpinnerSelectionListener uses: type 0 gives 21,
                        // anything else gives 22.
                        crosshairActivity.colorAdapter.viewType = crosshairActivity.settings.prefs.getInt("crosshairColorType", 0) == 0 ? 21 : 22;
                        crosshairActivity.colorAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Changes from any other button are ignored.
                    return;
                }
            case 1:
                CrosshairPanelState crosshairPanelState = (CrosshairPanelState) this.target;
                // The flag is set before the broadcast below, so the broadcast carries the new
                // state. The overlay is optional; with none, only the panel controls change.
                crosshairPanelState.crosshairEnabled = isChecked;
                DelegatingHolder delegatingHolder = crosshairPanelState.overlay;
                if (delegatingHolder != null) {
                    delegatingHolder.setActive(isChecked);
                }
                crosshairPanelState.styleAdapter.itemsEnabled = isChecked;
                crosshairPanelState.styleAdapter.notifyDataSetChanged();
                crosshairPanelState.colorAdapter.itemsEnabled = isChecked;
                crosshairPanelState.colorAdapter.notifyDataSetChanged();
                crosshairPanelState.sizeSeekBar.setEnabled(isChecked);
                // The seek bars and both buttons follow the switch. -1 is opaque white and
                // -7829368 is Color.GRAY, used for the disabled look.
                crosshairPanelState.opacitySeekBar.setEnabled(isChecked);
                ((AppCompatButton) this.firstButton).setTextColor(isChecked ? -1 : -7829368);
                ((AppCompatButton) this.firstButton).setBackgroundResource(isChecked ? 2131231433 : 2131231434);
                ((AppCompatButton) this.firstButton).setEnabled(isChecked);
                ((AppCompatButton) this.secondButton).setTextColor(isChecked ? -1 : -7829368);
                ((AppCompatButton) this.secondButton).setBackgroundResource(isChecked ? 2131231433 : 2131231434);
                ((AppCompatButton) this.secondButton).setEnabled(isChecked);
                // The seek bars are reset to the saved size and opacity, with defaults of 20 and
                // 255.
                crosshairPanelState.sizeSeekBar.setProgress(crosshairPanelState.settings.prefs.getInt("crossHairSize", 20));
                crosshairPanelState.opacitySeekBar.setProgress(crosshairPanelState.settings.prefs.getFloat("crossHairOpacity", 255.0f));
                // setPackage limits delivery to this app's own receivers.
                Intent intent = new Intent("action_overlay_crosshair_visibility_status");
                intent.putExtra("overlay_crosshair_status", crosshairPanelState.crosshairEnabled);
                intent.setPackage(crosshairPanelState.context.getPackageName());
                crosshairPanelState.context.sendBroadcast(intent);
                return;
            case 2:
                CrosshairLiteState crosshairLiteState = (CrosshairLiteState) this.target;
                crosshairLiteState.crosshairEnabled = isChecked;
                DelegatingHolder delegatingHolder2 = crosshairLiteState.overlay;
                if (delegatingHolder2 != null) {
                    delegatingHolder2.setActive(isChecked);
                }
                if (crosshairLiteState.crosshairEnabled) {
                    // size is the last valid style index, and saved positions are clamped to it: a
                    // stored 8 with six style views selects index 5. styleViews must be non-empty.
                    // colorViews needs at least as many entries, because the same bound and loop
                    // index apply to both lists.
                    int size = crosshairLiteState.styleViews.size() - 1;
                    crosshairLiteState.selectedStyleView = (ImageView) crosshairLiteState.styleViews.get(Math.min(crosshairLiteState.settings.prefs.getInt("selectedCrosshairLitePosition", 0), size));
                    crosshairLiteState.selectedColorView = (ImageView) crosshairLiteState.colorViews.get(Math.min(crosshairLiteState.settings.prefs.getInt("selectedCrosshairLiteColorPosition", 0), size));
                    crosshairLiteState.selectedStyleView.setBackground(ContextResources.getDrawable(crosshairLiteState.context, 2131230865));
                    crosshairLiteState.selectedColorView.setBackground(ContextResources.getDrawable(crosshairLiteState.context, 2131230865));
                    for (int i = 0; i < crosshairLiteState.styleViews.size(); i++) {
                        ((ImageView) crosshairLiteState.styleViews.get(i)).setEnabled(true);
                        ((ImageView) crosshairLiteState.colorViews.get(i)).setEnabled(true);
                    }
                    // The overlay is redrawn only when one exists; the selection UI above is
                    // updated either way.
                    if (delegatingHolder2 != null) {
                        int styleDrawable = CrosshairLiteState.styleDrawableAt(Math.min(crosshairLiteState.settings.prefs.getInt("selectedCrosshairLitePosition", 0), size));
                        int color = CrosshairLiteState.colorAt(Math.min(crosshairLiteState.settings.prefs.getInt("selectedCrosshairLiteColorPosition", 0), size));
                        // The holder's delegate must be a CrosshairVectorState here.
                        CrosshairVectorState vectorState = (CrosshairVectorState) delegatingHolder2.delegate;
                        // The crosshair view is created lazily on first use
                        if (vectorState.crosshairView == null) {
                            vectorState.crosshairView = vectorState.createCrosshairView();
                            // The view is attached straight after creation, so the drawable,
                            // colour and size below apply to the attached view.
                            vectorState.attachView();
                        }
                        vectorState.crosshairView.setVectorDrawable(styleDrawable);
                        delegatingHolder2.applyColorFilter(color);
                        vectorState.setSize(crosshairLiteState.settings.prefs.getInt("crossHairSize", 20));
                    }
                } else {
                    // When disabled, every style and colour cell is disabled and given the same
                    // background, which replaces the selected highlight.
                    for (int i = 0; i < crosshairLiteState.styleViews.size(); i++) {
                        ((ImageView) crosshairLiteState.styleViews.get(i)).setEnabled(false);
                        ((ImageView) crosshairLiteState.colorViews.get(i)).setEnabled(false);
                        ((ImageView) crosshairLiteState.styleViews.get(i)).setBackground(ContextResources.getDrawable(crosshairLiteState.context, 2131230866));
                        ((ImageView) crosshairLiteState.colorViews.get(i)).setBackground(ContextResources.getDrawable(crosshairLiteState.context, 2131230866));
                    }
                }
                // Button styling, seek bar reset and broadcast are the same as in mode 1.
                crosshairLiteState.sizeSeekBar.setEnabled(isChecked);
                crosshairLiteState.opacitySeekBar.setEnabled(isChecked);
                ((AppCompatButton) this.firstButton).setTextColor(isChecked ? -1 : -7829368);
                ((AppCompatButton) this.firstButton).setBackgroundResource(isChecked ? 2131231433 : 2131231434);
                ((AppCompatButton) this.firstButton).setEnabled(isChecked);
                ((AppCompatButton) this.secondButton).setTextColor(isChecked ? -1 : -7829368);
                ((AppCompatButton) this.secondButton).setBackgroundResource(isChecked ? 2131231433 : 2131231434);
                ((AppCompatButton) this.secondButton).setEnabled(isChecked);
                crosshairLiteState.sizeSeekBar.setProgress(crosshairLiteState.settings.prefs.getInt("crossHairSize", 20));
                crosshairLiteState.opacitySeekBar.setProgress(crosshairLiteState.settings.prefs.getFloat("crossHairOpacity", 255.0f));
                Intent intent2 = new Intent("action_overlay_crosshair_visibility_status");
                intent2.putExtra("overlay_crosshair_status", crosshairLiteState.crosshairEnabled);
                intent2.setPackage(crosshairLiteState.context.getPackageName());
                crosshairLiteState.context.sendBroadcast(intent2);
                return;
            default:
                GameLauncherActivity gameLauncherActivity = (GameLauncherActivity) this.target;
                // Each launcher switch writes its own preference key; ids that match no switch are
                // ignored.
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
