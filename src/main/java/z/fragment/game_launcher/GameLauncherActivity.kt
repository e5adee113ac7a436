/*
 * Builds the launcher settings screen in code, with no layout file: four switches stacked in a
 * padded vertical column inside a ScrollView. Each switch first takes its stored boolean from
 * AppListPreference.prefs, and only after all four are set does one shared
 * GameLauncherSwitchListener get attached to every switch. Because the listener is attached last,
 * loading the stored values fires no change callback and writes nothing back.
 */
package z.fragment.game_launcher

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import app.home.GameLauncherSwitchListener
import app.prefs.AppListPreference
import com.google.android.material.materialswitch.MaterialSwitch
import com.melbeto.gamemode.R

/**
 * Game launcher settings (the My Games speed dial's settings action): network stats before a
 * launch, the direct-launch tile, game titles and the auto-import of installed games.
 * GameLauncherSwitchListener saves each switch in the launcher's store (AppListPreference), where
 * My Games, its import (AppListTask) and the launch flow read them.
 */
class GameLauncherActivity : AppCompatActivity() {
    @JvmField val settings: AppListPreference = AppListPreference()
    @JvmField var statsSwitch: MaterialSwitch? = null
    @JvmField var directLaunchSwitch: MaterialSwitch? = null
    @JvmField var gameTitleSwitch: MaterialSwitch? = null
    @JvmField var autoImportSwitch: MaterialSwitch? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Converts 16 dp to pixels for the column's padding on all four sides; at density 2.75
        // this gives 44 px, with any fraction dropped by toInt.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(pad, pad, pad, pad)

        val stats = MaterialSwitch(this)
        stats.id = R.id.launcherStatsSwitch
        stats.setText(R.string.launcher_settings_stats)
        // Stats defaults to off when its key has never been saved; the other three switches
        // default to on.
        stats.isChecked = settings.prefs.getBoolean("enableGameLauncherStats", false)
        val direct = MaterialSwitch(this)
        direct.id = R.id.launcherDirectLaunchSwitch
        direct.setText(R.string.launcher_settings_direct_launch)
        direct.isChecked = settings.prefs.getBoolean("enableGameLauncherDirectLaunch", true)
        val title = MaterialSwitch(this)
        title.id = R.id.launcherGameTitleSwitch
        title.setText(R.string.launcher_settings_game_title)
        title.isChecked = settings.prefs.getBoolean("enableGameLauncherGameTitle", true)
        val autoImport = MaterialSwitch(this)
        autoImport.id = R.id.launcherAutoImportSwitch
        autoImport.setText(R.string.launcher_settings_auto_import)
        autoImport.isChecked = settings.prefs.getBoolean("enableGameLauncherAutoImportGames", true)
        statsSwitch = stats
        directLaunchSwitch = direct
        gameTitleSwitch = title
        autoImportSwitch = autoImport

        // One listener serves all four switches, so it receives the switch that changed together
        // with three of the switches to compare it against.
        val listener = GameLauncherSwitchListener(this, direct, title, autoImport)
        stats.setOnCheckedChangeListener(listener)
        direct.setOnCheckedChangeListener(listener)
        title.setOnCheckedChangeListener(listener)
        autoImport.setOnCheckedChangeListener(listener)
        column.addView(stats)
        column.addView(direct)
        column.addView(title)
        column.addView(autoImport)
        // Wrapping the column lets the four rows stay reachable on short or landscape screens.
        val scroll = ScrollView(this)
        scroll.addView(column)
        setContentView(scroll)
    }
}
