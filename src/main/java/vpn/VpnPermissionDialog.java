package vpn;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melbeto.gamemode.R;

/**
 * Tells the user the net optimizer needs VPN consent. The allow button runs the given listener,
 * which asks the system for the consent; cancel only closes the dialog.
 */
public final class VpnPermissionDialog extends DialogFragment {
    public final View.OnClickListener listener;

    public VpnPermissionDialog() {
        this.listener = null;
    }

    public VpnPermissionDialog(View.OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.vpn_permission_title)
                .setMessage(R.string.vpn_permission_text)
                .setPositiveButton(R.string.vpn_permission_allow, (dialog, which) -> {
                    if (listener != null) listener.onClick(null);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
