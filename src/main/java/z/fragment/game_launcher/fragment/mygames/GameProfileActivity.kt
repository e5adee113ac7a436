/*
 * Builds one switch per panel feature in a scrolling column headed by the game's name. Each switch
 * reads its key from GameProfilePrefs.prefs and writes every change at once through profile.bridge
 * with apply, so the screen has no save step. A key joins the feature name and the package:
 * feature "Crosshair" with package "p.q" gives "enableGameProfileCrosshair_p.q".
 */
package z.fragment.game_launcher.fragment.mygames

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.prefs.GameProfilePrefs
import com.google.android.material.materialswitch.MaterialSwitch
import com.melbeto.gamemode.R
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo

/**
 * Game profile of one game ("game" extra): the panel features to turn on when it is launched,
 * saved as "enableGameProfile<Feature>_<package>" (read by GameProfilePrefs).
 */
class GameProfileActivity : AppCompatActivity() {
    private val profile = GameProfilePrefs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "game" extra, game is null: the title stays empty and packageName is null,
        // which the string template turns into keys ending in "_null".
        val game: AppInfo? = intent.getParcelableExtra("game")
        val packageName = game?.packageName
        val pad = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(pad, pad, pad, pad)
        val title = TextView(this)
        title.text = game?.appName
        title.textSize = 20f
        column.addView(title)
        val features = listOf(
            "MeterInfo" to R.string.launcher_profile_meter_info,
            "Crosshair" to R.string.launcher_profile_crosshair,
            "GStats" to R.string.launcher_profile_gstats,
            "RotationLock" to R.string.launcher_profile_rotation_lock,
            "DndMode" to R.string.launcher_profile_dnd,
            "SoundViz" to R.string.launcher_profile_sound_viz,
            "ElneLor" to R.string.launcher_profile_net_optimizer,
            "Haptic" to R.string.launcher_profile_haptic
        )
        for ((feature, label) in features) {
            val key = "enableGameProfile${feature}_$packageName"
            val row = MaterialSwitch(this)
            row.setText(label)
            // A game with no saved value starts with every feature off.
            row.isChecked = profile.prefs.getBoolean(key, false)
            // Attached after isChecked is set, so showing the stored state writes nothing.
            row.setOnCheckedChangeListener { _, checked ->
                profile.bridge.putBoolean(key, checked).apply()
            }
            column.addView(row)
        }
        val scroll = ScrollView(this)
        scroll.addView(column)
        setContentView(scroll)
    }
}
