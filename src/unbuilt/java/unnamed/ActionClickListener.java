/*
 * Handles one button of the game launcher stats sheet, and the action byte chooses the effect. 0
 * dismisses the sheet, and 1 may ask the host activity for a permission. 2 sends the stats result
 * once, closes the stats activity and dismisses the sheet. Any other value opens the boost
 * recharge screen when a stored flag is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.melbeto.gamemode.App;
import com.melbeto.gamemode.activity.BoostRechargeActivity;
import com.melbeto.gamemode.activity.GameLauncherStatsBottomSheetActivity;
import com.melbeto.gamemode.activity.base.BaseActivity;

/** Click handler for the game launcher stats sheet; the action byte selects the behaviour. */
public final class ActionClickListener implements View.OnClickListener {

  public final byte action;
  public final GameLauncherStatsFragment fragment;

  public ActionClickListener(GameLauncherStatsFragment fragment, byte action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    GameLauncherStatsFragment frag = this.fragment;
    switch (this.action) {
      case 0:
        this.fragment.dismiss();
        break;
      case 1:
        // 0 means network was never set and ends in the uninitialized-field error. Only 2 leads to
        // the permission check; any other value does nothing.
        int networkType = frag.networkType;
        if (networkType == 0) {
          ArgumentChecks.throwUninitialized("network");
          throw null;
        }
        if (networkType == 2) {
          Activity activity = frag.activity;
          // getClass() makes a null activity fail here with a NullPointerException.
          activity.getClass();
          if (!PermissionUtils.isPermissionGranted(activity)) {
            ActivityCallback callback = frag.host;
            if (callback != null) {
              ((BaseActivity) callback).requestPermission(1004);
            }
          }
        }
        break;
      case 2:
        GameLauncherStatsBottomSheetActivity activityX = frag.statsActivity;
        // resultSent makes repeated clicks send at most one broadcast per activity, and the sheet
        // is dismissed either way.
        if (activityX != null && !activityX.resultSent) {
          activityX.resultSent = true;
          Intent sharedOpt = new Intent("com.melbeto.gamemode.action.GAME_LAUNCHER_STATS_RESULT")
              .setPackage(activityX.getPackageName())
              .putExtra("com.melbeto.gamemode.activity.extra.GAME_LAUNCHER_STATS_RESULT_PKG", activityX.gamePackage);
          activityX.sendBroadcast(sharedOpt);
          activityX.finish();
          // Passing zero for both resources turns off the closing animation.
          activityX.overridePendingTransition(0, 0);
        }
        this.fragment.dismiss();
        break;
      default:
        Object inst = App.instance;
        SharedPreferences prefs = AdPresenter.getAppContext()
            .getSharedPreferences("admobPrefs.crosshairProfilePrefs", 0);
        prefs.getClass();
        prefs.edit().getClass();
        // Reads false when the key is missing; the click then does nothing and the sheet stays
        // open.
        boolean isEnabled = prefs.getBoolean("enableBoosterRechargeFeature", false);
        if (isEnabled) {
          frag = this.fragment;
          frag.requireActivity().startActivity(new Intent(frag.activity, BoostRechargeActivity.class));
          this.fragment.dismiss();
        }
        break;
    }
  }
}
