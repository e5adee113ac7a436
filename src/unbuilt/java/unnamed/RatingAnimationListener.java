/*
 * Updates a rating prompt's views once an animation ends: the stage value picks the emoji image,
 * title, message, button look and click handler, then the emoji fades in over 100 ms. The views
 * are reached through holder.target, cast to RatingViews on each access, and the new alpha
 * animator is stored back on that object. Stages 1 to 4 route the button to the feedback listener,
 * stage 5 to the rate listener, and stage 0 disables it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.melbeto.gamemode.R;

public final class RatingAnimationListener extends AnimatorListenerAdapter {
    /**
     * Carries the views to update; its target must be a RatingViews or every cast below throws
     * ClassCastException.
     */
    public final TypedHolder holder;
    /**
     * Star value captured at construction; only its integer part is used when the animation ends.
     */
    public final float stage;

    /**
     * Takes the holder and stage that onAnimationEnd reads later; nothing is checked here, so a
     * bad stage or target shows up only when the animation ends.
     */
    public RatingAnimationListener(TypedHolder holder, float stage) {
        this.holder = holder;
        this.stage = stage;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Keeps the adapter's behaviour before swapping content; the update runs only after the
        // animation this listener is attached to finishes.
        super.onAnimationEnd(animation);
        // The cast truncates toward zero, so 3.7 selects case 3 and 0.5 or -0.5 selects case 0;
        // values such as 6 or -1 match no case, leaving the views unchanged, though the fade-in
        // below still runs.
        switch (((int) stage)) {
            // Stages 1 to 3 differ only in emoji and title; each re-enables the button and
            // restores white text on blue_100, undoing what case 0 sets.
            case 1: {
                ((RatingViews) holder.target)
                    .emojiView.setImageResource(R.drawable.emoji_star_1);
                ((RatingViews) holder.target).titleView.setText("Terrible!!!");
                ((RatingViews) holder.target).messageView.setText("We really need your feedback to improve.");
                ((RatingViews) holder.target).actionButton.setText("FEEDBACK");
                ((RatingViews) holder.target).actionButton.setEnabled(true);
                ((RatingViews) holder.target).actionButton.setTextColor(((RatingViews) holder
                        .target).context.getColor(android.R.color.white));
                ((RatingViews) holder.target).actionButton.setBackgroundColor(((RatingViews) holder
                        .target).context.getColor(R.color.blue_100));
                ((RatingViews) holder.target).actionButton.setOnClickListener(((RatingViews) holder
                        .target).feedbackClickListener);
                break;
            }
            case 2: {
                ((RatingViews) holder.target)
                        .emojiView.setImageResource(R.drawable.emoji_star_2);
                ((RatingViews) holder.target).titleView.setText("Bad!");
                ((RatingViews) holder.target).messageView.setText("We really need your feedback to improve.");
                ((RatingViews) holder.target).actionButton.setText("FEEDBACK");
                ((RatingViews) holder.target).actionButton.setEnabled(true);
                ((RatingViews) holder.target).actionButton.setTextColor(((RatingViews) holder
                        .target).context.getColor(android.R.color.white));
                ((RatingViews) holder.target).actionButton.setBackgroundColor(((RatingViews) holder
                        .target).context.getColor(R.color.blue_100));
                ((RatingViews) holder.target).actionButton.setOnClickListener(((RatingViews) holder
                        .target).feedbackClickListener);
                break;
            }
            case 3: {
                ((RatingViews) holder.target)
                        .emojiView.setImageResource(R.drawable.emoji_star_3);
                ((RatingViews) holder.target).titleView.setText("Average");
                ((RatingViews) holder.target).messageView.setText("We really need your feedback to improve.");
                ((RatingViews) holder.target).actionButton.setText("FEEDBACK");
                ((RatingViews) holder.target).actionButton.setEnabled(true);
                ((RatingViews) holder.target).actionButton.setTextColor(((RatingViews) holder
                        .target).context.getColor(android.R.color.white));
                ((RatingViews) holder.target).actionButton.setBackgroundColor(((RatingViews) holder
                        .target).context.getColor(R.color.blue_100));
                ((RatingViews) holder.target).actionButton.setOnClickListener(((RatingViews) holder
                        .target).feedbackClickListener);
                break;
            }
            // Stage 4 keeps the feedback action but asks what would earn a fifth star.
            case 4: {
                ((RatingViews) holder.target)
                        .emojiView.setImageResource(R.drawable.emoji_star_4);
                ((RatingViews) holder.target).titleView.setText("Good");
                ((RatingViews) holder.target).messageView.setText("How can we get 5 stars?");
                ((RatingViews) holder.target).actionButton.setText("FEEDBACK");
                ((RatingViews) holder.target).actionButton.setEnabled(true);
                ((RatingViews) holder.target).actionButton.setTextColor(((RatingViews) holder
                        .target).context.getColor(android.R.color.white));
                ((RatingViews) holder.target).actionButton.setBackgroundColor(((RatingViews) holder
                        .target).context.getColor(R.color.blue_100));
                ((RatingViews) holder.target).actionButton.setOnClickListener(((RatingViews) holder
                        .target).feedbackClickListener);
                break;
            }
            // Only stage 5 swaps the click handler to rateClickListener instead of
            // feedbackClickListener.
            case 5: {
                ((RatingViews) holder.target)
                        .emojiView.setImageResource(R.drawable.emoji_star_5);
                ((RatingViews) holder.target).titleView.setText("We like you too!");
                ((RatingViews) holder.target).messageView
                        .setText("Rate us 5 stars on Google Play");
                ((RatingViews) holder.target).actionButton.setText("RATE ON GOOGLE PLAY");
                ((RatingViews) holder.target).actionButton.setEnabled(true);
                ((RatingViews) holder.target).actionButton.setTextColor(((RatingViews) holder
                        .target).context.getColor(android.R.color.white));
                ((RatingViews) holder.target).actionButton.setBackgroundColor(((RatingViews) holder
                        .target).context.getColor(R.color.blue_100));
                ((RatingViews) holder.target).actionButton.setOnClickListener(((RatingViews) holder
                        .target).rateClickListener);
                break;
            }
            // No emoji image is set here, so the emoji keeps its previous drawable; the button is
            // disabled, given the blue_100_73 background with darker grey text, and its listener
            // cleared so taps do nothing.
            case 0: {
                ((RatingViews) holder.target).titleView.setText(
                        "We are working hard for a better user experience");
                ((RatingViews) holder.target).messageView.setText(
                        "We'd greatly appreciate if you can rate us.");
                ((RatingViews) holder.target).actionButton.setText("FEEDBACK");
                ((RatingViews) holder.target).actionButton.setEnabled(false);
                ((RatingViews) holder.target).actionButton.setBackgroundColor(((RatingViews) holder
                        .target).context.getColor(R.color.blue_100_73));
                ((RatingViews) holder.target).actionButton.setTextColor(((RatingViews) holder
                        .target).context.getColor(android.R.color.darker_gray));
                ((RatingViews) holder.target).actionButton.setOnClickListener(null);
                break;
            }
        }
        // Fading the emoji from fully transparent runs after the switch so the newly set image is
        // what appears; alpha snaps to 0 as the animator starts.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(((RatingViews) holder
                .target).emojiView, "alpha", 0f, 1f);
        ((RatingViews) holder.target).alphaAnimator = animator2;
        animator2.setDuration(100);
        animator2.start();
    }
}
