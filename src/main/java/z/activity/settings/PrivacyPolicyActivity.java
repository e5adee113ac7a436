package z.activity.settings;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melbeto.gamemode.R;

/**
 * In-app fallback for the privacy policy when no browser handles the link: shows where the policy
 * is published, with the address linked.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    public static final String POLICY_URL = "https://policy.example/privacy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(this);
        text.setText(getString(R.string.mode_privacy_policy_text) + "\n" + POLICY_URL);
        Linkify.addLinks(text, Linkify.WEB_URLS);
        root.addView(text);
        setContentView(root);
        setTitle(R.string.mode_privacy_policy);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
