/*
 * When the bottom sheet is shown, its design_bottom_sheet container gets a drawable background;
 * the lookup runs on show, once the sheet's views exist, and a missing container is skipped.
 */
package dialog;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.melbeto.gamemode.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        final FrameLayout frameLayout = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
        if (frameLayout != null) {
            frameLayout.setBackgroundResource(R.drawable.e6);
        }
    }
}
