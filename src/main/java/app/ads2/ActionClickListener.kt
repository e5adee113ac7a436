/*
 * Handles a dialog click by the kind code given at construction, casting target to the type that
 * kind needs. Kind 1 opens the system app-details settings screen for the context's own package.
 * Kinds 2 and 3 store the value for the picked list index in the target activity's settings,
 * refresh its label and dismiss the dialog. Other kinds do nothing.
 */
package app.ads2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.melbeto.gamemode.R
import reporting.ErrorReporter
import z.fragment.game_mode.panel.ElneLorActivity
import z.fragment.game_mode.panel.meterinfo.battery.BatterySettingsActivity

class ActionClickListener(private val target: Any, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            1 -> {
                // This cast sits outside the try, so a target that is not a Context throws here
                // instead of reaching the error toast.
                val context = target as Context
                try {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", context.packageName, null)
                    // resolveActivity gives null when nothing can handle the intent, so a toast is
                    // shown instead of letting startActivity throw.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        Toast.makeText(context, R.string.mm, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    // Failures are recorded and shown as a toast instead of propagating out of the
                    // click handler.
                    ErrorReporter.getInstance().recordException(e)
                    Toast.makeText(context, R.string.mk, Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val elneLorActivity = target as ElneLorActivity
                // which indexes both delayValues and delayLabels, so the two arrays must line up
                // and cover every list item.
                elneLorActivity.settingsStore.editor.putInt(
                    "panelElneLorCheckupDelay",
                    elneLorActivity.delayValues[which],
                ).apply()
                elneLorActivity.checkupButton.text = elneLorActivity.delayLabels[which]
                // The dialog must be non-null here, or the !! throws.
                dialog!!.dismiss()
            }
            3 -> {
                val batterySettingsActivity = target as BatterySettingsActivity
                // The label, the saved index and the saved unit string all come from
                // TEMP_UNITS[which], so they stay consistent.
                batterySettingsActivity.tempUnitView.text =
                    BatterySettingsActivity.TEMP_UNITS[which]
                batterySettingsActivity.settings.editor
                    .putInt("panelMeterBatteryTempUnitIndex", which)
                    .apply()
                batterySettingsActivity.settings.editor
                    .putString("panelMeterBatteryTempUnit", BatterySettingsActivity.TEMP_UNITS[which])
                    .apply()
                dialog!!.dismiss()
            }
        }
    }
}
