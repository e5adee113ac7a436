package app.controlpanel;

import android.content.DialogInterface;

/**
 * Closes a dialog: modes 0 to 3 dismiss, while mode 4 and any other mode cancel. As a cancel
 * listener it runs the same step.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener
{
    
    public final int mode;
    
    public DialogDismissListener(int mode) {
        this.mode = mode;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                // cancel also notifies any OnCancelListener before dismissing; dismiss does not.
                dialog.cancel();
                break;
            default:
                dialog.cancel();
                break;
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
