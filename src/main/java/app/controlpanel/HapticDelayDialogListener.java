/*
 * Handles a tap on an item in a haptic-delay choice dialog for one of two screens: mode 0 treats
 * the activity as FlashFeedbackActivity, and any other mode treats it as HapticActivity. In both
 * cases the tapped index and the delay value at that index are saved, the dialog is dismissed, and
 * the screen's delay label is updated.
 */
package app.controlpanel;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import z.fragment.game_mode.panel.FlashFeedbackActivity;
import z.fragment.game_mode.panel.HapticActivity;

public final class HapticDelayDialogListener implements DialogInterface.OnClickListener
{
    
    public final int mode;
    
    public final AppCompatActivity activity;
    
    public final int[] values;
    
    public HapticDelayDialogListener(AppCompatActivity activity, int[] values, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.values = values;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                FlashFeedbackActivity flashFeedbackActivity = (FlashFeedbackActivity) this.activity;
                flashFeedbackActivity.settings.editor.putInt("panelHapticDelayIndex", which).apply();
                // which is the tapped item's position and indexes both values and delayLabels, so
                // each array must cover every dialog item; for example, which 2 saves values[2]
                // and shows delayLabels[2].
                flashFeedbackActivity.settings.editor.putInt("panelHapticDelay", this.values[which]).apply();
                dialog.dismiss();
                flashFeedbackActivity.delayText.setText(flashFeedbackActivity.delayLabels[which]);
                break;
            default:
                HapticActivity hapticActivity = (HapticActivity) this.activity;
                hapticActivity.settings.editor.putInt("panelHapticDelayIndex", which).apply();
                hapticActivity.settings.editor.putInt("panelHapticDelay", this.values[which]).apply();
                dialog.dismiss();
                hapticActivity.delayText.setText(hapticActivity.delayLabels[which]);
                break;
        }
    }
}
