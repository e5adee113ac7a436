package z.ads.rewards;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.melbeto.gamemode.R;

import java.io.Serializable;

import app.ads.RewardedAdLoader;
import app.controlpanel.ClickHandler;
import app.rewards.CountdownListener;
import app.rewards.OptimizerFeature;
import app.rewards.RewardUnlockTask;
import app.rewards.TimeoutController;
import app.version.ObjectHolder;
import z.AppSettings;

/**
 * Unlocks one feature for a while in return for watching a rewarded ad. The feature comes from the
 * "featureName" extra, or else from the "selectedRewardFeatureName" setting. The buttons go through
 * ClickHandler kind 2: info, watch ad (loads the ad, with a 16 s timeout) and subscribe.
 */
public class RewardActivity extends AppCompatActivity {
    public OptimizerFeature feature;
    public MaterialButton watchAdButton;
    /** Set while an ad loads, so repeated taps start no second load. */
    public boolean adLoading;
    public RewardedAdLoader adLoader;
    public final TimeoutController timeoutController = new TimeoutController(this);
    /** Its delegate is the AppSettings the unlocked rewards are saved to. */
    public final ObjectHolder rewardHolder = new ObjectHolder(25);
    public CountDownTimer countdownTimer;
    public boolean timerRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_activity);
        // Callers pass the feature as an enum of its own kind; its name picks the feature.
        Serializable extra = getIntent().getSerializableExtra("featureName");
        String name = extra != null ? extra.toString()
                : AppSettings.getInstance().prefs.getString("selectedRewardFeatureName", "GAMEMODE_NET_OPTIMIZER");
        feature = OptimizerFeature.valueOf(name);
        adLoader = new RewardedAdLoader(this);

        TextView title = findViewById(R.id.reward_title);
        TextView text = findViewById(R.id.reward_text);
        if (feature == OptimizerFeature.GAMELAUNCHER_STATS) {
            title.setText(R.string.reward_stats_title);
            text.setText(R.string.game_data_desc);
        } else {
            title.setText(R.string.nw_optim_title);
            text.setText(R.string.nw_optim_descripton);
        }

        watchAdButton = findViewById(R.id.reward_watch_ad_button);
        MaterialButton infoButton = findViewById(R.id.reward_info_button);
        MaterialButton subscribeButton = findViewById(R.id.reward_subscribe_button);
        ClickHandler clickHandler = new ClickHandler(2, infoButton, this, subscribeButton);
        infoButton.setOnClickListener(clickHandler);
        watchAdButton.setOnClickListener(clickHandler);
        subscribeButton.setOnClickListener(clickHandler);
    }

    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    /** The ad failed to load or timed out: the button is reset and a toast tells the user. */
    public void onFailed() {
        if (!adLoading) {
            return;
        }
        adLoading = false;
        timeoutController.cancel();
        runOnUiThread(new RewardUnlockTask(this, 2));
    }

    /** The user earned the reward: the feature is unlocked and its time left is shown. */
    public void onRewarded() {
        adLoading = false;
        timeoutController.cancel();
        runOnUiThread(new RewardUnlockTask(this, 0));
        runOnUiThread(this::showCountdown);
    }

    /** Counts down the unlocked feature's time; when it ends the feature is locked again. */
    public void showCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        TextView countdown = findViewById(R.id.reward_countdown);
        timerRunning = true;
        countdownTimer = rewardHolder.startRewardTimer("hms", feature.name(), new CountdownListener() {
            @Override
            public void onFinished() {
                timerRunning = false;
                countdown.setText("");
            }

            @Override
            public void onProgress(int progress, String timeText) {
                countdown.setText(timeText);
            }
        });
    }

    /** The ad ended; without the reward earned it counts as cancelled. */
    public void onRewardResult(boolean rewarded) {
        adLoading = false;
        if (!rewarded) {
            runOnUiThread(new RewardUnlockTask(this, 1));
        }
    }

    @Override
    protected void onDestroy() {
        timeoutController.cancel();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
