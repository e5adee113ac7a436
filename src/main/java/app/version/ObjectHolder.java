/*
 * Serves as several unrelated callbacks and helpers, chosen by which object sits in delegate: each
 * method casts delegate to the class it needs, so calling one with a delegate of another class
 * throws ClassCastException. Reward timing and removal use stored AppSettings values, the
 * screencast method writes audio settings for a picker choice, and the listener methods forward
 * interstitial and rewarded ad events to their adapters' listeners. The int-only constructor
 * chooses a delegate from type; the other constructors take it from the caller or leave it null.
 */
package app.version;

import android.graphics.Rect;
import android.os.CountDownTimer;

import app.rewards.CountdownListener;
import app.rewards.TickCountdownTimer;
import app.ui.capture.ScreencastFragment;
import app.util2.AppUtils;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import ads.InterstitialAdapter;

import java.util.HashSet;
import java.util.Set;

import rewarded.RewardedAdHandler;

import util.StringUtils;

import z.AppSettings;
import z.activity.MainActivity;

public final class ObjectHolder
implements
InterstitialAdEventListener,
OnUserEarnedRewardListener {
  
  public static volatile ObjectHolder instance;
  // Selects which role the shared methods play for this instance.
  public final int type;
  public Object delegate;
  
  /**
   * Leaves delegate null and ignores the boolean.
   */
  public ObjectHolder(int i, boolean b) {
    this.type = i;
  }

  public ObjectHolder(Object delegate, int i) {
    this.type = i;
    this.delegate = delegate;
  }

  /**
   * Types 14 and 25 get their own delegate; any other type gets an empty HashSet.
   */
  public ObjectHolder(int i) {
    type = i;
    switch(i) {
      case 14:
        this.delegate = new Rect();
        break;
        
      case 25:
        this.delegate = AppSettings.getInstance();
        break;
        
      default:
        this.delegate = new HashSet<>();
        break;
    }
  }

  public CountDownTimer startRewardTimer(
    String prefix, String unlockId, final CountdownListener listener
  ) {
    final long now = System.currentTimeMillis();
    AppSettings s = (AppSettings) delegate;
    String key = "rewardExpiryTime_" + unlockId;
    
    // Reads the stored expiry (0 when absent) and writes the same value back; the countdown runs
    // for expiry minus now, e.g. an expiry 30000 ms ahead gives a 30000 ms timer, while a missing
    // expiry gives a negative duration.
    final long millis = s.prefs.getLong(key, 0);
    s.editor.putLong(StringUtils.concat("rewardExpiryTime_", unlockId), millis).apply();
    return new TickCountdownTimer(this, millis - now, prefix, listener, unlockId)
      .start();
  }

  /**
   * Only index 3 (audio source) and index 4 (audio channel) write anything; any other index
   * returns without effect.
   */
  public void updateScreencastSetting(int index, int desiredSetting) {
    // The delegate is the screencast tab that opened the picker.
    ScreencastFragment screencaster = (ScreencastFragment) delegate;
    AppSettings settings = AppSettings.getInstance();
    // Setting 0, 1 or 2 maps to source -1, 1 or 2; any other value throws
    // ArrayIndexOutOfBoundsException. A source that needs the microphone is stored only once
    // RECORD_AUDIO is held; otherwise the screencast audio permission (1005) is asked for.
    if (index == 3) {
      int[] sources = new int[] { -1, 1, 2 };
      int desired = sources[desiredSetting];
      if (desired != -1) {
        if (!AppUtils.hasAudioPermission(screencaster.requireContext())) {
          ((MainActivity) screencaster.requireActivity()).requestPermission(1005);
        } else {
          settings.editor.putInt(
            "screencastAudioSource",
            desired
          ).apply();
        }
      } else {
        settings.editor.putInt(
          "screencastAudioSource",
          desired
        ).apply();
      }
    } else if (index == 4) {
      // AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO
      int[] channels = new int[] { 16, 12 };
      // Setting 0 stores 16 and setting 1 stores 12; any other value throws
      // ArrayIndexOutOfBoundsException before anything is written.
      int desired = channels[desiredSetting];
      settings.editor.putInt(
        "screencastAudioChannel",
        desired
      ).apply();
    }
  }

  /**
   * Drops the id from the unlocked set, deletes its expiry key, then saves the set; an id not in
   * the set still has its expiry removed and the set rewritten.
   */
  public void removeUnlockedReward(String unlockId) {
    AppSettings s = (AppSettings) delegate;
    Set<String> rewards = s.getUnlockedRewards();
    rewards.remove(unlockId);
    s.editor.remove("rewardExpiryTime_" + unlockId) .apply();
    s.editor.putStringSet(
      "unlockedRewards", rewards
    )
    .apply();
  }

  @Override public final void onAdClicked() {}
  /**
   * Dismissal clears the loading flag yet reports onUpdateFailed, the same call a failure to show
   * makes.
   */
  @Override public final void onAdDismissed() {
    InterstitialAdapter a = (InterstitialAdapter) delegate;
    a.isLoading = false;
    if (a.listener != null) a.listener.onUpdateFailed();
  }

  /**
   * Unlike the other events, leaves isLoading unchanged.
   */
  @Override public final void onAdFailedToShow(AdError paramAdError) {
    InterstitialAdapter a = (InterstitialAdapter) delegate;
    if (a.listener != null) a.listener.onUpdateFailed();
  }

  /**
   * Impression and shown both clear the loading flag and report onUpdateReady when a listener is
   * set.
   */
  @Override public final void onAdImpression(ImpressionData impressionData) {
    InterstitialAdapter a = (InterstitialAdapter) delegate;
    a.isLoading = false;
    if (a.listener != null) a.listener.onUpdateReady();
  }

  @Override public final void onAdShown() {
    InterstitialAdapter a = (InterstitialAdapter) delegate;
    a.isLoading = false;
    if (a.listener != null) a.listener.onUpdateReady();
  }

  /**
   * Ignores the reward type and amount and only notifies the handler's listener.
   */
  @Override
  public void onUserEarnedReward(RewardItem rewardItem) {
    ((RewardedAdHandler) delegate).listener.onUserEarnedReward();
  }
}
