package z.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melbeto.gamemode.R;

import z.fragment.game_mode.panel.PanelScreen;

/** About screen: the app's name and version, with entries to report an issue and the policy. */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PanelScreen screen = new PanelScreen(this, R.string.mode_tab_about);
        TextView version = screen.addText(R.string.mode_about_text);
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText(getString(R.string.mode_about_text) + " " + name);
        } catch (Exception ignored) {
            // The version line stays without a number.
        }
        screen.addText(R.string.mode_report_issue).setOnClickListener(
                v -> startActivity(new Intent(this, ReportIssueActivity.class)));
        screen.addText(R.string.mode_privacy_policy).setOnClickListener(
                v -> startActivity(new Intent(this, PrivacyPolicyActivity.class)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
