package z.fragment.game_launcher

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import app.controlpanel.SwitchCheckListener
import app.prefs.AppListPreference
import com.google.android.material.materialswitch.MaterialSwitch
import com.melbeto.gamemode.R

/**
 * Game launcher settings (the My Games speed dial's settings action): network stats before a
 * launch, the direct-launch tile and game titles. SwitchCheckListener saves each switch in the
 * launcher's store (AppListPreference), where My Games and the launch flow read them.
 */
class GameLauncherActivity : AppCompatActivity() {
    @JvmField val settings: AppListPreference = AppListPreference()
    @JvmField var statsSwitch: MaterialSwitch? = null
    @JvmField var directLaunchSwitch: MaterialSwitch? = null
    @JvmField var gameTitleSwitch: MaterialSwitch? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pad = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(pad, pad, pad, pad)

        val stats = MaterialSwitch(this)
        stats.id = R.id.launcherStatsSwitch
        stats.setText(R.string.launcher_settings_stats)
        stats.isChecked = settings.prefs.getBoolean("enableGameLauncherStats", false)
        val direct = MaterialSwitch(this)
        direct.id = R.id.launcherDirectLaunchSwitch
        direct.setText(R.string.launcher_settings_direct_launch)
        direct.isChecked = settings.prefs.getBoolean("enableGameLauncherDirectLaunch", true)
        val title = MaterialSwitch(this)
        title.id = R.id.launcherGameTitleSwitch
        title.setText(R.string.launcher_settings_game_title)
        title.isChecked = settings.prefs.getBoolean("enableGameLauncherGameTitle", true)
        statsSwitch = stats
        directLaunchSwitch = direct
        gameTitleSwitch = title

        // Kind 3 is the launcher-settings kind of SwitchCheckListener (its default branch).
        val listener = SwitchCheckListener(this, direct, title, 3)
        stats.setOnCheckedChangeListener(listener)
        direct.setOnCheckedChangeListener(listener)
        title.setOnCheckedChangeListener(listener)
        column.addView(stats)
        column.addView(direct)
        column.addView(title)
        val scroll = ScrollView(this)
        scroll.addView(column)
        setContentView(scroll)
    }
}
