/*
 * Finishes a rating change in the dialog: once the face icon has faded out, it restyles the dialog
 * for the new star count and fades the icon back in. The rating is truncated to an int and matched
 * against 0 to 5. Each matched branch sets the title, the message and the action button's text,
 * colors, enabled state and click listener. Only one to five change the icon image, so zero keeps
 * whatever face was last shown. The dialog is the ObjectWrapper's target and must already have its
 * views and activity set.
 */
package app.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.melbeto.gamemode.R;

import app.player.ObjectWrapper;

public final class RatingFaceAnimationListener extends AnimatorListenerAdapter {
    /**
     * Its target is cast to RatingDialogFragment on every use.
     */
    public final ObjectWrapper holder;
    /**
     * The bar's raw float rating; only its integer part selects the styling.
     */
    public final float step;

    /**
     * RatingDialogFragment builds one per rating change and attaches it to that change's fade-out.
     */
    public RatingFaceAnimationListener(ObjectWrapper holder, float step) {
        this.holder = holder;
        this.step = step;
    }

    /**
     * Runs on the main thread when the fade-out ends, and also after it is cancelled, since a
     * cancelled animator still reports its end.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Casting truncates toward zero: 4.9 becomes 4 and 0.5 becomes 0, so a half star takes the
        // zero branch.
        int rating = (int) this.step;
        ObjectWrapper wrapper = this.holder;
        // Zero shows prompting text, disables the button with darker_gray text and removes its
        // listener, so a click reaches neither handler. One to four share the FEEDBACK label and
        // onSecondaryClick, which opens the issue report; five alone uses the store label and
        // onPrimaryClick. Values outside 0 to 5 match no branch and leave the dialog as it was.
        if (rating == 0) {
            ((RatingDialogFragment) wrapper.target).title.setText("We are working hard for a better user experience");
            ((RatingDialogFragment) wrapper.target).message.setText("We'd greatly appreciate if you can rate us.");
            ((RatingDialogFragment) wrapper.target).actionButton.setText("FEEDBACK");
            ((RatingDialogFragment) wrapper.target).actionButton.setEnabled(false);
            ((RatingDialogFragment) wrapper.target).actionButton.setBackgroundColor(((RatingDialogFragment) wrapper.target).activity.getColor(R.color.b6));
            ((RatingDialogFragment) wrapper.target).actionButton.setTextColor(((RatingDialogFragment) wrapper.target).activity.getColor(android.R.color.darker_gray));
            ((RatingDialogFragment) wrapper.target).actionButton.setOnClickListener(null);
        } else if (rating == 1) {
            ((RatingDialogFragment) wrapper.target).icon.setImageResource(R.drawable.gb);
            ((RatingDialogFragment) wrapper.target).title.setText("Terrible!!!");
            ((RatingDialogFragment) wrapper.target).message.setText("We really need your feedback to improve.");
            ((RatingDialogFragment) wrapper.target).actionButton.setText("FEEDBACK");
            ((RatingDialogFragment) wrapper.target).actionButton.setEnabled(true);
            ((RatingDialogFragment) wrapper.target).actionButton.setTextColor(((RatingDialogFragment) wrapper.target).activity.getColor(android.R.color.white));
            ((RatingDialogFragment) wrapper.target).actionButton.setBackgroundColor(((RatingDialogFragment) wrapper.target).activity.getColor(R.color.b0));
            ((RatingDialogFragment) wrapper.target).actionButton.setOnClickListener(((RatingDialogFragment) wrapper.target).onSecondaryClick);
        } else if (rating == 2) {
            ((RatingDialogFragment) wrapper.target).icon.setImageResource(R.drawable.gc);
            ((RatingDialogFragment) wrapper.target).title.setText("Bad!");
            ((RatingDialogFragment) wrapper.target).message.setText("We really need your feedback to improve.");
            ((RatingDialogFragment) wrapper.target).actionButton.setText("FEEDBACK");
            ((RatingDialogFragment) wrapper.target).actionButton.setEnabled(true);
            ((RatingDialogFragment) wrapper.target).actionButton.setTextColor(((RatingDialogFragment) wrapper.target).activity.getColor(android.R.color.white));
            ((RatingDialogFragment) wrapper.target).actionButton.setBackgroundColor(((RatingDialogFragment) wrapper.target).activity.getColor(R.color.b0));
            ((RatingDialogFragment) wrapper.target).actionButton.setOnClickListener(((RatingDialogFragment) wrapper.target).onSecondaryClick);
        } else if (rating == 3) {
            ((RatingDialogFragment) wrapper.target).icon.setImageResource(R.drawable.gd);
            ((RatingDialogFragment) wrapper.target).title.setText("Average");
            ((RatingDialogFragment) wrapper.target).message.setText("We really need your feedback to improve.");
            ((RatingDialogFragment) wrapper.target).actionButton.setText("FEEDBACK");
            ((RatingDialogFragment) wrapper.target).actionButton.setEnabled(true);
            ((RatingDialogFragment) wrapper.target).actionButton.setTextColor(((RatingDialogFragment) wrapper.target).activity.getColor(android.R.color.white));
            ((RatingDialogFragment) wrapper.target).actionButton.setBackgroundColor(((RatingDialogFragment) wrapper.target).activity.getColor(R.color.b0));
            ((RatingDialogFragment) wrapper.target).actionButton.setOnClickListener(((RatingDialogFragment) wrapper.target).onSecondaryClick);
        } else if (rating == 4) {
            ((RatingDialogFragment) wrapper.target).icon.setImageResource(R.drawable.ge);
            ((RatingDialogFragment) wrapper.target).title.setText("Good");
            ((RatingDialogFragment) wrapper.target).message.setText("How can we get 5 stars?");
            ((RatingDialogFragment) wrapper.target).actionButton.setText("FEEDBACK");
            ((RatingDialogFragment) wrapper.target).actionButton.setEnabled(true);
            ((RatingDialogFragment) wrapper.target).actionButton.setTextColor(((RatingDialogFragment) wrapper.target).activity.getColor(android.R.color.white));
            ((RatingDialogFragment) wrapper.target).actionButton.setBackgroundColor(((RatingDialogFragment) wrapper.target).activity.getColor(R.color.b0));
            ((RatingDialogFragment) wrapper.target).actionButton.setOnClickListener(((RatingDialogFragment) wrapper.target).onSecondaryClick);
        } else if (rating == 5) {
            ((RatingDialogFragment) wrapper.target).icon.setImageResource(R.drawable.gf);
            ((RatingDialogFragment) wrapper.target).title.setText("We like you too!");
            ((RatingDialogFragment) wrapper.target).message.setText("Rate us 5 stars on Google Play");
            ((RatingDialogFragment) wrapper.target).actionButton.setText("RATE ON GOOGLE PLAY");
            ((RatingDialogFragment) wrapper.target).actionButton.setEnabled(true);
            ((RatingDialogFragment) wrapper.target).actionButton.setTextColor(((RatingDialogFragment) wrapper.target).activity.getColor(android.R.color.white));
            ((RatingDialogFragment) wrapper.target).actionButton.setBackgroundColor(((RatingDialogFragment) wrapper.target).activity.getColor(R.color.b0));
            ((RatingDialogFragment) wrapper.target).actionButton.setOnClickListener(((RatingDialogFragment) wrapper.target).onPrimaryClick);
        }
        // The fade-in runs after every branch, and for unmatched values too, on the same icon that
        // faded out.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(((RatingDialogFragment) wrapper.target).icon, "alpha", new float[]{0.0f, 1.0f});
        // Together with the 100 ms fade-out, a rating change takes 200 ms from start to finish.
        ofFloat.setDuration(100);
        ofFloat.start();
    }
}
