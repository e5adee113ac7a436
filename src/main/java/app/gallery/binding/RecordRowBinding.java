/*
 * Wraps a freshly inflated row layout and its six required child views (five text views and an
 * image). inflate resolves them one by one by ID and returns a binding built from the root
 * LinearLayout and all six, or throws NullPointerException naming the first ID not found. getRoot
 * hands back the stored root, and every field is fixed at construction.
 */
package app.gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melbeto.gamemode.R;

import androidx.viewbinding.ViewBindings;

public final class RecordRowBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final AppCompatTextView firstLabel;

  public final AppCompatTextView secondLabel;

  public final AppCompatTextView thirdLabel;

  public final ImageView icon;

  public final AppCompatTextView fourthLabel;

  public final AppCompatTextView fifthLabel;

  public RecordRowBinding(
      LinearLayout rootLayout,
      AppCompatTextView firstLabel,
      AppCompatTextView secondLabel,
      AppCompatTextView thirdLabel,
      ImageView icon,
      AppCompatTextView fourthLabel,
      AppCompatTextView fifthLabel
  ) {
    this.rootLayout = rootLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.icon = icon;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static RecordRowBinding inflate(LayoutInflater inflater) {
    // No parent is passed and attachToRoot is false, so the caller is responsible for adding the
    // returned root to a container.
    View view = inflater.inflate(R.layout.gi, null, false);
    int id;
    // A null lookup leaves this block early while id keeps the failing ID, and that ID is resolved
    // to its resource name for the exception below.
    missingId: {
      id = R.id.dq;
      AppCompatTextView firstLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (firstLabel == null) {
        break missingId;
      }
      id = R.id.dr;
      AppCompatTextView secondLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (secondLabel == null) {
        break missingId;
      }
      id = R.id.h1;
      AppCompatTextView thirdLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (thirdLabel == null) {
        break missingId;
      }
      id = R.id.jg;
      ImageView icon = (ImageView)ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.mj;
      AppCompatTextView fourthLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (fourthLabel == null) {
        break missingId;
      }
      id = R.id.ty;
      AppCompatTextView fifthLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (fifthLabel == null) {
        break missingId;
      }
      // Unchecked cast: a layout whose top view is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-view error.
      LinearLayout rootLayout = (LinearLayout)view;
      return new RecordRowBinding(rootLayout, firstLabel, secondLabel, thirdLabel, icon, fourthLabel, fifthLabel);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
