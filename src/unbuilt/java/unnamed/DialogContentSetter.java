/*
 * Result callback that, when a non-null result arrives and the DialogFragment is shown as a
 * dialog, puts the fragment's view into its dialog as the content view.
 */
package unnamed;

import android.util.Log;
import android.view.View;

public final class DialogContentSetter implements Dispatchable {
    public final androidx.fragment.app.DialogFragment fragment;

    public DialogContentSetter(final androidx.fragment.app.DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final Object value) {
        if ((Result)value == null) return;
        final androidx.fragment.app.DialogFragment fragment = this.fragment;

        if (fragment.mShowsDialog) {
            final View view = fragment.requireView();
            // A view that already has a parent can't become dialog content, so only a warning is
            // logged.
            if (view.getParent() != null) {
                Logger2.warn("DialogFragment can not be attached to a container view");
            }
            else if (fragment.mDialog != null) {
                // Level 3 is Log.DEBUG; the message is built only when that level of
                // FragmentManager logging is on.
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(3)) {
                    Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + String.valueOf(fragment.mDialog));
                }
                fragment.mDialog.setContentView(view);
            }
        }
    }
}
