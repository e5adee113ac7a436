/*
 * Shows a star-rating dialog whose face icon, texts and action button follow the chosen rating.
 * onCreateView binds the required views and installs a rating listener. Each change fades the icon
 * out, and RatingFaceAnimationListener, reached through onRatingChange, restyles the dialog and
 * fades the icon back in. The button gets a click listener only from that restyling:
 * onPrimaryClick for five stars and onSecondaryClick for one to four.
 */
package app.rating;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.melbeto.gamemode.R;
import com.google.android.material.button.MaterialButton;

import app.dispatch3.LaunchStatusCallback;
import androidx.viewbinding.ViewBindings;
import app.player.ObjectWrapper;
import z.activity.MainActivity;
import z.ratingbar.ScaleRatingBar;

public class RatingDialogFragment extends DialogFragment {
    public ImageView icon;
    public TextView title;
    public TextView message;
    public ScaleRatingBar ratingBar;
    public MaterialButton actionButton;
    /**
     * Optional; when null, clicks skip storing the rated flag.
     */
    public LaunchStatusCallback callback;
    public MainActivity activity;
    /**
     * Both handlers keep a reference to this fragment and read its fields only when clicked, so
     * building them before the views exist works.
     */
    public final View.OnClickListener onPrimaryClick = new RatePromptClickListener(this, 0);
    public final View.OnClickListener onSecondaryClick = new RatePromptClickListener(this, 1);
    /** Holds this dialog for RatingFaceAnimationListener, which restyles it after a rating change. */
    public final ObjectWrapper onRatingChange = new ObjectWrapper(this, 11);

    /**
     * Used when the framework re-creates the fragment; callback then stays null.
     */
    public RatingDialogFragment() {
    }

    public RatingDialogFragment(LaunchStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            // An AppCompatActivity host that is not a MainActivity makes this cast throw
            // ClassCastException.
            this.activity = (MainActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets activity again from getActivity(), which also covers hosts that onAttach skipped.
        this.activity = (MainActivity) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dh, viewGroup, false);
        // id follows the view being looked up, so a missing view's exception names the exact
        // resource that failed.
        int id = R.id.f0;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.f0);
        if (imageView != null) {
            id = R.id.mt;
            // The frame is required but not kept.
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.mt);
            if (frameLayout != null) {
                id = R.id.z9;
                ScaleRatingBar scaleRatingBar = (ScaleRatingBar) ViewBindings.findChildViewById(inflate, R.id.z9);
                if (scaleRatingBar != null) {
                    id = R.id.z_;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.z_);
                    if (materialButton != null) {
                        id = R.id.za;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.za);
                        if (imageView2 != null) {
                            id = R.id.zb;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.zb);
                            if (textView != null) {
                                id = R.id.zc;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.zc);
                                if (textView2 != null) {
                                    // The root must be a ConstraintLayout for this cast to hold.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                    this.icon = imageView2;
                                    this.title = textView2;
                                    this.message = textView;
                                    this.ratingBar = scaleRatingBar;
                                    // A new rating fades the face out; RatingFaceAnimationListener
                                    // then restyles the dialog for it and fades the face back in.
                                    scaleRatingBar.setOnRatingChangeListener((bar, rating, fromUser) -> {
                                        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.icon, "alpha", 1.0f, 0.0f);
                                        fadeOut.setDuration(100);
                                        // The float rating is passed on unchanged and the listener
                                        // truncates it, so 4.5 gets the four-star styling.
                                        fadeOut.addListener(new RatingFaceAnimationListener(this.onRatingChange, rating));
                                        fadeOut.start();
                                    });
                                    this.actionButton = materialButton;
                                    return constraintLayout;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the last id tried is turned into its resource name
        // for the message.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
