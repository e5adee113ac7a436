package z.fragment.game_mode.panel;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.ClickRouter;

import com.melbeto.gamemode.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import app.notification.NotificationHelper;

import slider.SliderChangeListener;

import app.gamemode.GameModeHelper;

/**
 * Views come from NotificationHelper.inflateControlPanel, cast from its fields. That layout must
 * keep these view types, or the casts fail at startup.
 */
public class FlashFeedbackActivity extends AppCompatActivity {

    public MaterialButton button;
    public Slider slider;
    public static final int DEFAULT_INT = 0;

    public Vibrator vibrator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned root is used as the content view, so it must be a LinearLayout.
        NotificationHelper helper = NotificationHelper.inflateControlPanel(getLayoutInflater());
        setContentView((LinearLayout) helper.context);
        MaterialToolbar toolbar = (MaterialToolbar) ((GameModeHelper)helper.key).second;
        button = (MaterialButton) helper.manager;
        slider =(Slider) helper.queue;
        TextView textView = (TextView) helper.builder;

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        h(toolbar);
        if (g() != null) {
            g().l0(true);
            g().m0(R.drawable.jh);
        }

        button.setOnClickListener(new ClickRouter(this, 22));
        slider.m.add(new SliderChangeListener(this,textView));
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen but still defers to super, so the result is super's.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
