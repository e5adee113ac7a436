/*
 * Click handler for the audio options dialog's cancel (mode 0) and confirm (mode 1) buttons. Its
 * onClick dismisses the fragment whatever the mode.
 */
package app.dialog;

import android.view.View;

// Simple click listener for dismiss actions
public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final AudioOptionsFragment dialog;

    public DismissClickListener(AudioOptionsFragment dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: dialog.dismiss(); break;
            default: dialog.dismiss(); break;
        }
    }
}
