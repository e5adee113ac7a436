package action

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import billing.BillingPurchaseListener
import colorpicker.ColorPickerDialog
import com.melbeto.gamemode.R
import z.billing.BillingActivity
import z.fragment.game_mode.panel.meterinfo.MeterInfoActivity
import z.fragment.game_mode.panel.meterinfo.battery.BatterySettingsActivity

/**
 * index picks the action: 0 opens the dragger color picker, 1 opens battery settings, and any
 * other value opens the billing screen.
 */
class ActivityClickListener(
    private val activity: MeterInfoActivity,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.index) {
            0 -> {
                // Dragger color picker
                val bundle = Bundle().apply {
                    putIntArray("colors", activity.getResources().getIntArray(R.array.a))
                    // "#93b5f9" is the default when no dragger color has been saved.
                    val currentColor = activity.settings.prefs.getInt("panelMeterInfoDraggerColor", Color.parseColor("#93b5f9"))
                    putInt("selected_color", currentColor)
                    // The selected and original entries both start as the saved color.
                    putInt("origina_selected_color", currentColor)
                    putBoolean("should_dismiss_on_color_selected", true)
                    putInt("border_width", 2)
                }

                // This listener receives the color chosen in the picker.
                val billingPurchaseListener = BillingPurchaseListener(activity, 22)

                val colorPickerDialog = ColorPickerDialog()
                colorPickerDialog.setArguments(bundle)
                colorPickerDialog.listener = billingPurchaseListener

                // "MeterInfoDraggerColor" is the fragment tag the dialog is shown under.
                colorPickerDialog.show(activity.supportFragmentManager, "MeterInfoDraggerColor")
            }
            1 -> {
                // Battery settings click logic
                if (view!!.id == activity.batterySettingsView!!.id) {
                    val intent = Intent(activity, BatterySettingsActivity::class.java)
                    activity.startActivity(intent)
                }
            }
            else -> {
                // Billing screen
                val intent = Intent(activity, BillingActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }
}
