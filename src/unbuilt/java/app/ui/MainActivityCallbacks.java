/*
 * Gathers MainActivity's callbacks for subscription checks, an activity result and a completed
 * task, each acting on the activity's shared fields. A subscription answer updates prefs, the PRO
 * label and the update checker's token; a successful task has the remote config admob_ad_serving
 * flag gate storing the reward ad id and enabling ad serving. refreshPrivacyOptions is a plain
 * method the activity has to call itself, as no callback here invokes it.
 */
package app.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;

import java.util.regex.Pattern;

import model.SubscriptionInfo;

import remoteconfig.ConfigCache;
import remoteconfig.ConfigValueReader;

import subscription.SubscriptionCallback;

import view.click.Logger;

import z.AppSettings;
import z.activity.MainActivity;

public final class MainActivityCallbacks implements ActivityResultCallback, OnCompleteListener, SubscriptionCallback {
  public final MainActivity activity;

  public MainActivityCallbacks(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  /**
   * A null result is ignored; otherwise the auto-renewing flag drives the premium setting, the
   * stored isSubscriptionOngoing flag and the label, e.g. true shows PRO and false clears it.
   */
  @Override
  // subscription.SubscriptionCallback
  public void onSubscriptionChecked(SubscriptionInfo subscriptionInfo, String str) {
    MainActivity main = activity;
    if (subscriptionInfo != null) {
      main.prefs.setPremium(subscriptionInfo.getAutoRenewing());
      AppSettings appSettings = main.prefs;
      boolean booleanValue = subscriptionInfo.getAutoRenewing().booleanValue();
      appSettings.editor.putBoolean("isSubscriptionOngoing", booleanValue).apply();
      main.statusText.setText(subscriptionInfo.getAutoRenewing().booleanValue() ? "PRO" : "");
      // The token reaches the update checker only when a checker exists and the token is
      // non-empty.
      if (main.updateChecker == null || str == null || str.isEmpty()) {
        return;
      }
      main.updateChecker.updateToken(str);
    }
  }

  /**
   * Loads an interstitial once consent allows ads, and rebuilds the options menu when privacy
   * options are required.
   */
  public void refreshPrivacyOptions() {
    MainActivity main = this.activity;
    if (main.consentManager.canRequestAds()) {
      main.loadInterstitialAd();
    }
    if (((ConsentInformation) main.consentManager.consentInformation).getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
      main.invalidateOptionsMenu();
    }
  }

  /**
   * Hands the launched activity's result code to checkPermissionState; the result's data intent is
   * not read.
   */
  @Override
  public void onActivityResult(Object obj) {
    ActivityResult activityResult = (ActivityResult) obj;
    Intent intent = MainActivity.projectionIntent;
    this.activity.checkPermissionState(activityResult.getResultCode());
  }

  /**
   * A failed task changes nothing; on success the ad-serving flag is resolved first, from the
   * activated values and then from the defaults.
   */
  @Override
  public void onComplete(Task task) {
    Intent intent = MainActivity.projectionIntent;
    MainActivity main = this.activity;
    if (task.isSuccessful()) {
      ConfigValueReader valueReader = main.remoteConfig.valueReader;
      ConfigCache activatedCache = valueReader.activatedCache;
      String str = ConfigValueReader.readString(activatedCache, "admob_ad_serving");
      Pattern pattern = ConfigValueReader.TRUE_PATTERN;
      Pattern pattern2 = ConfigValueReader.FALSE_PATTERN;
      // Go on only when "admob_ad_serving" resolves to true; the defaults are used when no fetched value is set
      adServing:
      {
        // An activated value matching TRUE_PATTERN notifies listeners and goes on, one matching
        // FALSE_PATTERN notifies and stops, and anything else, null included, falls through to the
        // defaults.
        if (str != null) {
          if (pattern.matcher(str).matches()) {
            valueReader.notifyListeners("admob_ad_serving", ConfigValueReader.getCachedConfigs(activatedCache));
            break adServing;
          }
          if (pattern2.matcher(str).matches()) {
            valueReader.notifyListeners("admob_ad_serving", ConfigValueReader.getCachedConfigs(activatedCache));
            return;
          }
        }
        // Defaults are read without notifying listeners; a missing or non-boolean default is
        // logged and stops the method, as does a false one.
        String defaultValue = ConfigValueReader.readString(valueReader.defaultsCache, "admob_ad_serving");
        if (defaultValue == null) {
          ConfigValueReader.logMissingValue("admob_ad_serving", "Boolean");
          return;
        }
        if (!pattern.matcher(defaultValue).matches()) {
          if (pattern2.matcher(defaultValue).matches()) {
            return;
          }
          ConfigValueReader.logMissingValue("admob_ad_serving", "Boolean");
          return;
        }
      }
      // The reward ad id follows the same activated-then-default order, ending at an empty string
      // plus a log entry when neither holds a value.
      ConfigValueReader valueReader2 = main.remoteConfig.valueReader;
      ConfigCache activatedCache2 = valueReader2.activatedCache;
      String str2 = ConfigValueReader.readString(activatedCache2, "admob_reward_id_net_optimizer");
      if (str2 != null) {
        valueReader2.notifyListeners("admob_reward_id_net_optimizer", ConfigValueReader.getCachedConfigs(activatedCache2));
      } else {
        str2 = ConfigValueReader.readString(valueReader2.defaultsCache, "admob_reward_id_net_optimizer");
        if (str2 == null) {
          ConfigValueReader.logMissingValue("admob_reward_id_net_optimizer", "String");
          str2 = "";
        }
      }
      // Both prefs are written only after ad serving resolved true, so a false or missing flag
      // leaves earlier stored values untouched.
      AppSettings appSettings = main.prefs;
      appSettings.editor.putString("admobRewardAdId_GAMEMODE_NET_OPTIMIZER", str2).apply();
      Logger.e("MainActivity", "Config params updated: ".concat(str2));
      main.prefs.editor.putBoolean("admobAdServingEnabled", true).apply();
    }
  }
}
