/*
 * Click handler that dismisses the dialog it holds.
 */
package unnamed;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final OrientationOptions dialog;
    public final byte mode;

    public DialogDismissListener(OrientationOptions dialog, byte mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The mode 0 path and every other mode both end in dismiss, so mode does not change the
        // outcome.
        switch (this.mode) {
            default: {
                this.dialog.dismiss();
                return;
            }
            case 0: 
        }
        this.dialog.dismiss();
    }
}
