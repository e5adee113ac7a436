/*
 * Shows a tutorial screen made of a toolbar, two cards and an expandable section that holds an
 * animation view. onCreate inflates the layout and checks the required views in a fixed order,
 * throwing with the name of the first one missing. Only when all are present does it set the
 * content, turn the toolbar into the action bar with an up arrow, keep the views in fields and
 * attach the listeners. Tapping up finishes the activity.
 */
package z.activity.settings;

import app.controlpanel.ClickDispatcher;

import androidx.viewbinding.ViewBindings;

import app.ui.CallbackDispatcher;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import app.rewards.ToolbarBinding;

import com.melbeto.gamemode.R;

import z.ui.ExpandableLinearLayout;

/**
 * Tutorial screen. Both cards share one click listener; the expandable section opens and closes
 * on a tap and keeps the callback it is handed.
 */
public class TutorialActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public MaterialCardView cardFirst, cardSecond;
    /**
     * Looked up only inside the expandable section, so in the layout it must be a descendant of
     * layoutExpandable. Unlike the other views, it is not among the checked ones.
     */
    public LottieAnimationView animationView;
    public ExpandableLinearLayout expandableLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(R.layout.activity_tutorial, null, false);
        int missingId = R.id.toolbar;
        View toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar);
        // The checks run in the order toolbar, layoutExpandable, cardSecond, cardFirst. The else
        // branch of whichever check fails sets missingId, so a missing cardSecond with a present
        // layoutExpandable throws naming cardSecond. A missing toolbar keeps the initial
        // R.id.toolbar.
        if (toolbarView != null) {
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            if ((ExpandableLinearLayout) ViewBindings.findChildViewById(root, R.id.layoutExpandable) != null) {
                if ((MaterialCardView) ViewBindings.findChildViewById(root, R.id.cardSecond) != null) {
                    if ((MaterialCardView) ViewBindings.findChildViewById(root, R.id.cardFirst) != null) {
                        setContentView((LinearLayout) root);

                        setSupportActionBar((MaterialToolbar) toolbar.toolbar);
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                            getSupportActionBar().setHomeAsUpIndicator(R.drawable.chevron_left_24);
                        }

                        // After setContentView, findViewById searches the same root, so these
                        // return the views just checked and are non-null.
                        cardFirst = TutorialActivity.this.findViewById(R.id.cardFirst);
                        cardSecond = TutorialActivity.this.findViewById(R.id.cardSecond);
                        expandableLayout = findViewById(R.id.layoutExpandable);
                        animationView = expandableLayout.findViewById(R.id.animation_view);

                        ClickDispatcher callback = new ClickDispatcher(this, 13);
                        cardFirst.setOnClickListener(callback);
                        cardSecond.setOnClickListener(callback);

                        expandableLayout.setOnExpandedListener(new CallbackDispatcher(this, 5));
                        return;
                    }
                    missingId = R.id.cardFirst;
                } else {
                    missingId = R.id.cardSecond;
                }
            } else {
                missingId = R.id.layoutExpandable;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
