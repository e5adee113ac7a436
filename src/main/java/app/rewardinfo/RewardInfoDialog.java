/*
 * Builds a one-button alert from two string resources.
 */
package app.rewardinfo;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melbeto.gamemode.R;

/** Explains the reward screen: watching one ad unlocks the feature for a while. */
public final class RewardInfoDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener, so tapping it only closes the dialog. The dialog is
        // rebuilt from resources each time the fragment creates it, so it has no state to save.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.reward_info)
                .setMessage(R.string.reward_info_text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
