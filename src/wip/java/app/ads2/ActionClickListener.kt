package app.ads2

import dramerex.ce0
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import com.melbeto.gamemode.R
import java.util.concurrent.atomic.AtomicInteger
import params.ParamSdkListener
import reporting.ErrorReporter
import z.fragment.game_mode.panel.ElneLorActivity
import z.fragment.game_mode.panel.meterinfo.battery.BatterySettingsActivity

class ActionClickListener(private val target: Any, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> ce0.a(target as AtomicInteger, dialog, which)
            1 -> {
                val context = target as Context
                try {
                    // The package URI uses this context's own package name, so the settings page
                    // shown is for this app.
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", context.packageName, null)
                    // If no activity resolves the intent, a toast is shown instead of starting it.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        Toast.makeText(context, R.string.mm, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    ErrorReporter.getInstance().recordException(e)
                    Toast.makeText(context, R.string.mk, Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                // which indexes both delayValues and delayLabels, so the two must line up with the
                // dialog items.
                val elneLorActivity = target as ElneLorActivity
                (elneLorActivity.prefsHolder.b as SharedPreferences.Editor).putInt(
                    "panelElneLorCheckupDelay",
                    elneLorActivity.delayValues[which],
                ).apply()
                elneLorActivity.delayLabel!!.text = elneLorActivity.delayLabels[which]
                dialog!!.dismiss()
            }
            3 -> {
                val batterySettingsActivity = target as BatterySettingsActivity
                // The label, the saved index and the saved unit string all come from
                // temperatureUnits[which], so they stay consistent.
                batterySettingsActivity.temperatureUnit.text =
                    BatterySettingsActivity.temperatureUnits[which]
                (batterySettingsActivity.prefsHolder.b as SharedPreferences.Editor)
                    .putInt("panelMeterBatteryTempUnitIndex", which)
                    .apply()
                (batterySettingsActivity.prefsHolder.b as SharedPreferences.Editor)
                    .putString("panelMeterBatteryTempUnit", BatterySettingsActivity.temperatureUnits[which])
                    .apply()
                dialog!!.dismiss()
            }
            else -> {
                // which is ignored; refresh always uses pendingValue.
                val paramSdkListener = target as ParamSdkListener
                paramSdkListener.refresh(paramSdkListener.pendingValue)
            }
        }
    }
}
