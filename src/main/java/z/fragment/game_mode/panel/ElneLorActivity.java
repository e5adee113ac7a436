/*
 * Shows the settings screen for ElneLor server check-ups. onCreate inflates the layout and looks
 * up each required child view in turn, throwing with the resource name of the first one that is
 * missing. It then hands the check-up switch and the delay button to handlers and restores their
 * state from AppSettings prefs. The button label comes from matching the stored delay against
 * delayValues. At creation the button is enabled, with a coloured outline, only when the stored
 * check-up flag is on. The toolbar's up arrow closes the screen.
 */
package z.fragment.game_mode.panel;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import app.rewards.ToolbarBinding;
import app.controlpanel.CheckedChangeHandler;
import app.controlpanel.ClickDispatcher;
import androidx.viewbinding.ViewBindings;

import z.AppSettings;

public class ElneLorActivity extends AppCompatActivity {

  public AppSettings settingsStore;
  public MaterialSwitch checkupSwitch;
  public MaterialButton checkupButton;

  /**
   * delayLabels and delayValues run in parallel: the index found in delayValues picks the text
   * from delayLabels, so both arrays need the same length and the same order.
   */
  public final String[] delayLabels = {"200ms", "500ms", "800ms"};
  public final int[] delayValues = {200, 500, 800};
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    settingsStore = AppSettings.getInstance();
    View view =
        getLayoutInflater().inflate(2131558447, null, false);
    // Each lookup records its ID first so a missing view can be reported below
    int id = 2131361918;
    View viewById = ViewBindings.findChildViewById(view, id);
    if (viewById != null) {
      ToolbarBinding toolbarHolder = ToolbarBinding.bind(viewById);
      id = 2131362383;
      ImageView imgDownRtt = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imgDownRtt != null) {
        id = 2131362402;
        ImageView imgUpRtt = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imgUpRtt != null) {
          id = 2131362638;
          TextView txtDownRtt = (TextView) ViewBindings.findChildViewById(view, id);
          if (txtDownRtt != null) {
            id = 2131362639;
            TextView txtDownSpeed = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtDownSpeed != null) {
              id =
                  2131362640;
              TextView txtUpRtt = (TextView) ViewBindings.findChildViewById(view, id);
              if (txtUpRtt != null) {
                id =
                    2131362641;
                TextView txtUpSpeed = (TextView) ViewBindings.findChildViewById(view, id);
                if (txtUpSpeed != null) {
                  id = 2131362852;
                  MaterialButton btnCheckup = (MaterialButton) ViewBindings.findChildViewById(view, id);
                  if (btnCheckup != null) {
                    id =
                        2131362853;
                    MaterialSwitch switchCheckup =
                        (MaterialSwitch) ViewBindings.findChildViewById(view, id);
                    if (switchCheckup != null) {
                      // Every lookup has succeeded by this point; the layout root must be a
                      // LinearLayout or this cast throws ClassCastException.
                      LinearLayout root = (LinearLayout) view;
                      setContentView(root);

                      MaterialToolbar toolbar = (MaterialToolbar) toolbarHolder.toolbar;
                      setSupportActionBar(toolbar);

                      if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setHomeAsUpIndicator(2131231091);
                      }

                      checkupSwitch = switchCheckup;
                      checkupButton = btnCheckup;

                      // Both listeners receive this activity and a selector number. checkupSwitch
                      // and checkupButton are assigned just above, so they already hold the views
                      // when either listener runs.
                      checkupSwitch.setOnCheckedChangeListener(
                          new CheckedChangeHandler(this, 1));

                      ClickDispatcher clickListener = new ClickDispatcher(this, 2);
                      checkupButton.setOnClickListener(clickListener);

                      // Load saved settings; falls back to the 500ms entry
                      int savedIndex = 1;
                      // Takes the first index whose value equals the stored delay, which defaults
                      // to 500. A stored 800 gives index 2 and the label "800ms". A value that is
                      // not in the array, such as 300, leaves index 1, so the button reads "500ms"
                      // while prefs still hold 300.
                      for (int i = 0; i < delayValues.length; i++) {
                        if (delayValues[i]
                            == settingsStore.prefs.getInt(
                                "panelElneLorCheckupDelay", 500)) {
                          savedIndex = i;
                          break;
                        }
                      }
                      checkupButton.setText(delayLabels[savedIndex]);

                      // Restore checkup enabled state
                      boolean isEnabled =
                          settingsStore.prefs.getBoolean(
                              "panelEnableElneLorServerCheckUps", false);
                      // Enabled state and stroke colour follow the same stored flag: the colour
                      // resource when enabled, Color.GRAY when disabled.
                      checkupButton.setEnabled(isEnabled);
                      checkupButton.setStrokeColor(
                          ColorStateList.valueOf(
                              isEnabled
                                  ? getColor(2131099708)
                                  : Color.GRAY));

                      // The checked state is restored after the listener is attached. If the
                      // stored flag differs from the switch's current state, CheckedChangeHandler
                      // runs once during onCreate.
                      checkupSwitch.setChecked(
                          settingsStore.prefs.getBoolean(
                              "panelEnableElneLorServerCheckUps", false));

                      return;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Reached only when a lookup returned null. id still holds that lookup's ID, and
    // getResourceName turns it into the name used in the exception message.
    Resources resources = view.getResources();
    String resourceName = resources.getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // The up arrow finishes the activity, but super is still called and its result is returned for
    // every item.
    if (itemId == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
