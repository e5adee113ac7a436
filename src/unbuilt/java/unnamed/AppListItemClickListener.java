/*
 * Handles taps on the rows of an options sheet for one game entry. The tapped view's id is
 * compared with each option row in the binding to open the game profile, remove the game from the
 * launcher list, start an uninstall, open system app info or show game activity. Preferences, the
 * games adapter and the permission callback all come from the owning fragment. Every path that
 * does not return early ends by dismissing the sheet.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melbeto.gamemode.activity.base.BaseActivity;
import com.melbeto.gamemode.fragment.game_activity.activity.GameActivityDetailActivity;
import com.melbeto.gamemode.fragment.game_launcher.bottomsheet.appList.model.AppInfo;
import com.melbeto.gamemode.fragment.game_launcher.fragment.mygames.GameProfileActivity;

import java.util.concurrent.ExecutorService;

public final class AppListItemClickListener implements View.OnClickListener {
    public final AppOptionsBinding holder;
    public final MyGamesFragment fragment;
    public final AppInfo appInfo;
    public final int position;
    public final AppOptionsSheet dialog;

    public AppListItemClickListener(AppOptionsBinding holder,
                                    MyGamesFragment fragment,
                                    AppInfo appInfo,
                                    int position,
                                    AppOptionsSheet dialog) {
        this.holder = holder;
        this.fragment = fragment;
        this.appInfo = appInfo;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Dispatch is by view id, so a click from any other view falls through to the final
        // dismiss only.
        if (v.getId() == ((LinearLayout) holder.profileOption).getId()) {
            // Open the game's profile screen

            ((SharedPreferences.Editor) fragment.preferences.profilePrefs().editor)
                    .putString("packageName", appInfo.getPackageName())
                    .apply();
            // The package name is stored under packageName in the profile preferences and also
            // passed as the pkg extra.
            Intent intent = new Intent(fragment.h(), GameProfileActivity.class);
            intent.putExtra("pkg", appInfo.getPackageName());
            fragment.startActivity(intent);
        } else if (v.getId() == ((LinearLayout) holder.removeOption).getId()) {
            // Remove from list

            LauncherContext launcherContext = fragment.gamesAdapter;
            LauncherSettings preferenceStore = launcherContext.launcherSettings;

            String packageName = appInfo.getPackageName();
            // The game is dropped from the stored settings before the list removal, and whether or
            // not the list removal succeeds.
            preferenceStore.removeGame(packageName);

            boolean isSuccessfullyRemoved = launcherContext.games.remove(appInfo);

            if (isSuccessfullyRemoved) {
                // With a header row, adapter positions are one higher than list indices, so
                // position 2 becomes 3 before being passed to e.
                int position1 = preferenceStore.hasHeader() ? position + 1 : position;
                launcherContext.e(position1);
            }

            ((SharedPreferences.Editor) fragment.preferences.editor)
                    .putBoolean("gameRemoved" + appInfo.getPackageName(), isSuccessfullyRemoved)
                    .apply();

            // The gameRemoved flag above is written as either true or false, but the fragment only
            // refreshes when the list actually changed.
            if (isSuccessfullyRemoved) {
                fragment.refreshGames();
            }
        } else if (v.getId() == ((LinearLayout) holder.uninstallOption).getId()) {
            // Uninstall

            // Static read kept for its class-initialisation side effect
            ExecutorService executor = AppDetails.executor;
            Context context = fragment.h();

            final String packageName = appInfo.getPackageName();

            // A null or empty package name only shows a toast and never builds the delete intent.
            if (packageName == null || packageName.length() == 0) {
                Toast.makeText(context, "Invalid package name", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The lookup is used as an installed check: a missing package throws
                    // NameNotFoundException, which the catch turns into a toast instead of
                    // launching the delete screen.
                    context.getPackageManager().getPackageInfo(packageName, 0);
                    Intent intent2 = new Intent("android.intent.action.DELETE");
                    Uri uriParse = Uri.parse("package:" + packageName);
                    intent2.setData(uriParse);
                    intent2.setFlags(268435456);
                    context.startActivity(intent2);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(context, "App not installed", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == ((LinearLayout) holder.appInfoOption).getId()) {
            // Open the system app info screen

            Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Opens the system settings page for this package.
            Uri uri = Uri.parse("package:" + appInfo.getPackageName());
            intent2.setData(uri);
            fragment.startActivity(intent2);
        } else if (v.getId() == ((LinearLayout) holder.gameActivityOption).getId()) {
            // Game Activity

            if (!PermissionUtils.hasUsageStatsPermission(fragment.h())) {
                // Without usage-stats permission the host is asked for it with request code 109
                // when a callback is set, and the early return skips the final dismiss because the
                // sheet is dismissed here.
                ActivityCallback activityCallback = fragment.activityCallback;
                if (activityCallback != null) {
                    ((BaseActivity) activityCallback).requestPermission(109);
                }
                dialog.dismiss();
                return;
            }

            // In overlay mode the detail screen starts directly with no game extra; otherwise the
            // AppInfo goes in as the game extra and the start goes through ServiceCommands.
            boolean isOverlay = fragment.preferences.overlayPrefs().isOverlay();

            if (isOverlay) {
                Intent intent2 = new Intent(fragment.h(), GameActivityDetailActivity.class);
                fragment.h().startActivity(intent2);
            } else {
                Intent intent2 = new Intent(fragment.h(), GameActivityDetailActivity.class);
                intent2.putExtra("game", appInfo);

                ServiceCommands.launchActivity(
                        fragment.h(),
                        intent2
                );
            }
        }

        // Reached by every branch except the missing-permission path.
        dialog.dismiss();
    }
}
