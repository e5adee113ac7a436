/*
 * Shows a bottom-sheet dialog for a VideoActionItem. onCreateDialog takes the base dialog as a
 * BottomSheetDialog and attaches a show listener that restyles the sheet. onCreateView inflates
 * the layout, finds three required children and wires two of them to one shared ClickHandler. The
 * third child is a TextView that shows the fragment's tag. If any required child is absent,
 * building the view fails with an exception naming that child.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import ui.resolution.BaseDialogFragment;

import app.http.VideoActionItem;

import clicks.ClickHandler;

import com.melbeto.gamemode.R;

import androidx.viewbinding.ViewBindings;

public final class ActionDialogFragment extends BaseDialogFragment {
    public final VideoActionItem host;

    public ActionDialogFragment(final VideoActionItem host) {
        this.host = host;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle bundle) {
        // The cast requires the dialog from BaseDialogFragment to be a BottomSheetDialog; any
        // other type throws ClassCastException here.
        final BottomSheetDialog baseDialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        baseDialog.setOnShowListener(new DialogShowListener());
        return (Dialog) baseDialog;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.bt, (ViewGroup) null, false);
        // Tracks the view that was looked up last, for the error message
        int missingId = R.id.i8;
        final View viewById = (TextView) ViewBindings.findChildViewById(inflate, R.id.i8);
        // The lookups are nested, so when control falls through to the throw, missingId holds the
        // ID of the first child that was not found.
        if (viewById != null) {
            missingId = R.id.lz;
            final TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.lz);
            if (textView != null) {
                missingId = R.id.a1y;
                final View viewById2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.a1y);
                if (viewById2 != null) {
                    // The root cast requires the layout's top element to be a LinearLayout.
                    final LinearLayout linearLayout = (LinearLayout) inflate;
                    // One handler instance serves both clickable views and receives this fragment,
                    // both views and the value 3.
                    final ClickHandler clickHandler = new ClickHandler(this, viewById, viewById2, 3);
                    viewById.setOnClickListener(clickHandler);
                    viewById2.setOnClickListener(clickHandler);
                    textView.setText(this.getTag());
                    return (View) linearLayout;
                }
            }
        }
        // Reached only when one of the three lookups returned null; getResourceName turns the
        // numeric ID into its full resource name for the message.
        final String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
