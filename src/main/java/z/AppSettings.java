package z;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings singleton over one SharedPreferences file. {@code prefs} and
 * {@code preferences} are the same object; {@code editor} is its editor.
 */
public class AppSettings {
    private static AppSettings instance;

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    /** The same file again, under the name MainActivity reads. */
    public final SharedPreferences sharedPreferences;
    private app.prefs.SubscriptionPrefs subscriptionPrefs;
    private app.prefs.RemoteConfigPrefs remoteConfigPrefs;
    private prefs.RewardPrefs rewardPrefs;

    private AppSettings(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        preferences = prefs;
        editor = prefs.edit();
        sharedPreferences = prefs;
    }

    /** The subscription state, in its own file ("subscription"). */
    public synchronized app.prefs.SubscriptionPrefs subscriptionPrefs() {
        if (subscriptionPrefs == null) {
            subscriptionPrefs = new app.prefs.SubscriptionPrefs();
        }
        return subscriptionPrefs;
    }

    /** The Remote Config ad flags and the consent flag ("remoteConfig" file). */
    public synchronized app.prefs.RemoteConfigPrefs remoteConfig() {
        if (remoteConfigPrefs == null) {
            remoteConfigPrefs = new app.prefs.RemoteConfigPrefs();
        }
        return remoteConfigPrefs;
    }

    /** The rewarded-ad unlocks. */
    public synchronized prefs.RewardPrefs rewardPrefs() {
        if (rewardPrefs == null) {
            rewardPrefs = new prefs.RewardPrefs();
        }
        return rewardPrefs;
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings(App.instance);
        }
        return instance;
    }

    /** Whether the user holds an active subscription. */
    public boolean isSubscribed() {
        return subscriptionPrefs().isSubscribed();
    }

    /** Product ids the user owns (one-time purchases); empty when none. */
    public java.util.Set<String> getPurchases() {
        return prefs.getStringSet("purchases", new java.util.HashSet<>());
    }

    /** Feature names currently unlocked by a rewarded ad (a copy; changes are not saved). */
    public java.util.Set<String> getUnlockedRewards() {
        return new java.util.HashSet<>(prefs.getStringSet("unlockedRewards", new java.util.HashSet<>()));
    }

    /** Saves the chosen net-optimizer server as JSON under "selectedDNSServer". */
    public void saveSelectedServer(z.service.elnelor.model.Server server) {
        editor.putString("selectedDNSServer", new com.google.gson.Gson().toJson(server)).apply();
    }

    /** The saved net-optimizer server, or null when none was chosen yet. */
    public z.service.elnelor.model.Server getSelectedServer() {
        String json = prefs.getString("selectedDNSServer", null);
        return json == null ? null : new com.google.gson.Gson().fromJson(json, z.service.elnelor.model.Server.class);
    }

    /** Whether the premium panel options are open to the user: an active subscription. */
    public boolean isUnlocked() {
        return isSubscribed();
    }

    /** The games the user picked for the launcher (stored by AppListPreference in "appPrefs"). */
    public java.util.ArrayList<z.fragment.game_launcher.bottomsheet.appList.model.AppInfo> getApps() {
        return new app.prefs.AppListPreference().loadSelectedApps();
    }

    /** The net-optimizer servers the app ships (assets/server.json). */
    public java.util.ArrayList getServerList() {
        return new java.util.ArrayList(z.service.elnelor.model.Server.loadServers(App.instance));
    }

    /** Premium means an active subscription. */
    public boolean isPremium() {
        return isSubscribed();
    }

    /**
     * The game-panel handle's saved y in portrait (saved here by PanelSettingsActivity's drag), or
     * base when none is saved.
     */
    public int portraitOffset(int base) {
        return prefs.getInt("panelHandlePositionPortraitY", base);
    }

    /** The same for landscape. */
    public int landscapeOffset(int base) {
        return prefs.getInt("panelHandlePositionLandscapeY", base);
    }
}
