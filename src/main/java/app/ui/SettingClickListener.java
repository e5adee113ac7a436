/*
 * Click handler for SettingActivity whose action value picks the behavior: action 0 opens a screen
 * chosen by the clicked view's id, and any other action opens the policy page through a VIEW
 * intent. Each click starts at most one activity.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import z.activity.SettingActivity;
import z.activity.settings.AppUpdateActivity;
import z.activity.settings.PrivacyPolicyActivity;

public final class SettingClickListener implements View.OnClickListener {
  public final int action;
  public final SettingActivity activity;

  public SettingClickListener(SettingActivity settingActivity, int i) {
    this.action = i;
    this.activity = settingActivity;
  }

  @Override
  public final void onClick(View view) {
    SettingActivity settingActivity = this.activity;
    switch (this.action) {
      case 0:
        int i = SettingActivity.initialValue;
        // The app update entry opens its own screen; other entries are looked up by view id
        if (view.getId() == 2131362460) {
          settingActivity.startActivity(new Intent(settingActivity, (Class<?>) AppUpdateActivity.class));
        } else {
          Class cls = (Class) settingActivity.activityClasses.get(Integer.valueOf(view.getId()));
          // Ids with no entry in activityClasses are ignored, so such a click does nothing.
          if (cls != null) {
            settingActivity.startActivity(new Intent(settingActivity, (Class<?>) cls));
          }
        }
        break;
      default:
        int i2 = SettingActivity.initialValue;
        try {
          Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://docs.example/policy"));
          intent.addFlags(268435456);
          settingActivity.startActivity(intent);
          break;
        } catch (ActivityNotFoundException unused) {
          // When no installed app can handle the VIEW intent, the in-app PrivacyPolicyActivity is
          // shown instead.
          settingActivity.startActivity(new Intent(settingActivity, (Class<?>) PrivacyPolicyActivity.class));
          break;
        }
    }
  }
}
