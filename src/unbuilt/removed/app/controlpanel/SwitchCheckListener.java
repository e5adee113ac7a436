// Record of the modes cut from src/wip/java/app/controlpanel/SwitchCheckListener.java: modes 1 and 2, the
// crosshair full/lite panel states of another version (view.click.*), built only by ControlPanelClickListener
// kind 7, which no main-program code constructs. The imports only they used come first. Verbatim.
import view.click.CrosshairLiteState;
import view.click.CrosshairPanelState;
import view.click.CrosshairVectorState;
import app.main.DelegatingHolder;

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
                    crosshairLiteState.selectedStyleView.setBackground(ContextCompat.getDrawable(crosshairLiteState.context, 2131230865));
                    crosshairLiteState.selectedColorView.setBackground(ContextCompat.getDrawable(crosshairLiteState.context, 2131230865));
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
                        ((ImageView) crosshairLiteState.styleViews.get(i)).setBackground(ContextCompat.getDrawable(crosshairLiteState.context, 2131230866));
                        ((ImageView) crosshairLiteState.colorViews.get(i)).setBackground(ContextCompat.getDrawable(crosshairLiteState.context, 2131230866));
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
