/*
 * Shows the settings screen for panel haptic feedback. onCreate inflates a binding from
 * NotificationHelper and takes the toolbar, delay button, intensity slider and delay text from its
 * fields. It sets the toolbar up with an up arrow and shows the label at the stored delay index.
 * Button clicks go to ClickDispatcher, and slider changes go to SliderChangeListener together with
 * delayText. The system Vibrator is kept in the vibrator field.
 */
package z.fragment.game_mode.panel;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBinding;
import app.controlpanel.ClickDispatcher;
import app.controlpanel.SliderChangeListener;
import app.notification.NotificationHelper;

import z.AppSettings;

public class HapticActivity extends AppCompatActivity {

  public AppSettings settingsStore;
  public AppSettings settings;
  public MaterialButton delayButton;
  public Slider intensitySlider;
  public TextView delayText;
  public Vibrator vibrator;

  public final String[] delayLabels = {"No Delay", "50ms", "80ms", "100ms"};
  public static final int DEFAULT_DELAY_INDEX;

  static {
    DEFAULT_DELAY_INDEX = 0;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    settingsStore = AppSettings.getInstance();
    // settings and settingsStore hold the same AppSettings instance.
    settings = settingsStore;
    NotificationHelper bind = NotificationHelper.inflateSliderBinding(getLayoutInflater());
    LinearLayout root = (LinearLayout) bind.context;
    setContentView(root);
    // The toolbar is the root of the nested binding held in kind.
    MaterialToolbar toolbar = (MaterialToolbar) ((ViewBinding) bind.kind).getRoot();
    delayButton = (MaterialButton) bind.manager;
    intensitySlider = (Slider) bind.queue;
    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

    setSupportActionBar(toolbar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(2131231091);
    }

    ClickDispatcher clickListener = new ClickDispatcher(this, 1);
    delayButton.setOnClickListener(clickListener);

    delayText = (TextView) bind.builder;

    // load saved settings
    int savedDelayIndex = settingsStore.prefs.getInt("panelHapticDelayIndex", DEFAULT_DELAY_INDEX);
    delayButton.setText(delayLabels[savedDelayIndex]);

    // addOnChangeListener adds to any listeners the slider already has rather than replacing them.
    SliderChangeListener sliderListener = new SliderChangeListener(this, delayText, 1);
    intensitySlider.addOnChangeListener(sliderListener);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
