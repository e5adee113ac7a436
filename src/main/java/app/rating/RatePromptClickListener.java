/*
 * Handles the rating dialog's action button: mode 0 opens the app's store page, and any other mode
 * opens ReportIssueActivity with the star count. Both paths then store the isRated flag through
 * the callback and dismiss the dialog.
 */
package app.rating;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.dispatch3.LaunchStatusCallback;
import z.activity.settings.ReportIssueActivity;

public final class RatePromptClickListener implements View.OnClickListener {
    public final int mode;
    public final RatingDialogFragment fragment;

    public RatePromptClickListener(RatingDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        RatingDialogFragment dialogFragment = this.fragment;
        switch (mode) {
            case 0:
                // The market: URI needs an installed store app; without one, startActivity throws
                // ActivityNotFoundException.
                Uri uri = Uri.parse("market://details?id=" + dialogFragment.activity.getPackageName());
                Intent playIntent = new Intent("android.intent.action.VIEW", uri);
                try {
                    dialogFragment.startActivity(playIntent);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(dialogFragment.activity, "Google Play Store not found", 0).show();
                    dialogFragment.dismiss();
                }
                // This runs after the catch too, so isRated is stored even when no store page
                // opened.
                LaunchStatusCallback callback = dialogFragment.callback;
                // With no callback the flag is not written and only the dialog closes.
                if (callback != null) {
                    callback.getActivity().prefsManager.editor.putBoolean("isRated", true).apply();
                }
                dialogFragment.dismiss();
                return;
            default:
                Intent intent = new Intent(dialogFragment.activity, ReportIssueActivity.class);
                intent.putExtra("isRate", true);
                // The float rating is truncated, so 3.5 stars are sent as 3.
                intent.putExtra("stars", (int) dialogFragment.ratingBar.getRating());
                dialogFragment.startActivity(intent);
                LaunchStatusCallback callback2 = dialogFragment.callback;
                if (callback2 != null) {
                    callback2.getActivity().prefsManager.editor.putBoolean("isRated", true).apply();
                }
                dialogFragment.dismiss();
                return;
        }
    }
}
