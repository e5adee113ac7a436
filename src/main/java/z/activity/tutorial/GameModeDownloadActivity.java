package z.activity.tutorial;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melbeto.gamemode.R;

/** Game-mode download screen, opened from the second card of TutorialActivity. */
public class GameModeDownloadActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.game_mode_download_text);
        setContentView(text);
    }
}
