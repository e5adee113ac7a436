/*
 * Click listener that closes a ScreencastSettingsFragment dialog. onCreateView attaches one with
 * action 0 and one with action 1 to two buttons, and both values reach the same dismiss() call.
 */
package ui.screencast;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final ScreencastSettingsFragment dialog;

    public DismissClickListener(ScreencastSettingsFragment screencastSettingsFragment, int action) {
        this.action = action;
        this.dialog = screencastSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
