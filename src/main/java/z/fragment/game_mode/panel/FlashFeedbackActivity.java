/*
 * Screen with a delay button, an intensity slider and a text label, all taken from a
 * NotificationHelper binding whose fields are cast to the needed view types. The button's label
 * comes from the delay index saved in AppSettings preferences. Button clicks go to a
 * ClickDispatcher and slider changes to a SliderChangeListener, both given this activity. The
 * toolbar's home arrow closes the screen.
 */
package z.fragment.game_mode.panel;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.viewbinding.ViewBinding;

import app.controlpanel.ClickDispatcher;
import app.controlpanel.SliderChangeListener;

import com.melbeto.gamemode.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import app.notification.NotificationHelper;

import z.AppSettings;

public class FlashFeedbackActivity extends AppCompatActivity {

    public AppSettings settingsStore;
    /**
     * Points to the same AppSettings singleton as settingsStore.
     */
    public AppSettings settings;
    public MaterialButton delayButton;
    public Slider intensitySlider;
    public TextView delayText;
    /**
     * Indexed by the saved delay index, so only stored values 0 to 3 have a label; any other value
     * throws on lookup.
     */
    public final String[] delayLabels = {"No Delay", "50ms", "80ms", "100ms"};
    /**
     * Fallback delay index when nothing is saved, which selects "No Delay".
     */
    public static final int DEFAULT_INT = 0;

    public Vibrator vibrator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsStore = AppSettings.getInstance();
        settings = settingsStore;
        NotificationHelper helper = NotificationHelper.inflateSliderBinding(getLayoutInflater());
        // The binding's root, held in helper.context, becomes the whole content view.
        setContentView((LinearLayout) helper.context);
        MaterialToolbar toolbar = (MaterialToolbar) ((ViewBinding) helper.kind).getRoot();
        delayButton = (MaterialButton) helper.manager;
        intensitySlider = (Slider) helper.queue;
        delayText = (TextView) helper.builder;

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.jh);
        }

        delayButton.setOnClickListener(new ClickDispatcher(this, 0));
        // The saved delay shows on its button, as on the haptic screen that shares the key.
        delayButton.setText(delayLabels[settingsStore.prefs.getInt("panelHapticDelayIndex", DEFAULT_INT)]);
        // The slider listener is also given delayText.
        intensitySlider.addOnChangeListener(new SliderChangeListener(this, delayText, 0));
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes the screen but still passes the item on to super instead of returning
            // true.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
