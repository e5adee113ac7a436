/*
 * Handles clicks for many screens from one View.OnClickListener, where the integer type picks a
 * branch and target is cast to the activity or dialog that branch expects. Some branches open
 * single-choice dialogs seeded from stored preferences and hand the picked item to
 * HapticDelayDialogListener or ActionClickListener. Others pick an image, open
 * battery-optimization screens, start tutorial activities or dismiss a notice dialog. A type that
 * does not match its target's class makes the cast throw ClassCastException, and a type with no
 * branch (3, for example) does nothing.
 */
package app.controlpanel

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.util2.AppUtils
import app.ads2.ActionClickListener
import androidx.core.content.ContextCompat
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.ActivityResultLauncher
import notice.NoticeDialog

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast



import z.activity.settings.AvoidUnexpectedStopActivity
import z.activity.settings.BatteryOptimizationActivity
import z.activity.settings.ReportIssueActivity
import z.activity.settings.TutorialActivity
import z.activity.tutorial.GameModeDownloadActivity
import z.activity.tutorial.GameModeTutorialActivity
import z.fragment.game_mode.panel.FlashFeedbackActivity
import z.fragment.game_mode.panel.HapticActivity
import z.fragment.game_mode.panel.ElneLorActivity
import z.fragment.game_mode.panel.meterinfo.battery.BatterySettingsActivity

/**
 * Shared click listener; [type] selects how the click is handled for [target].
 */
class ClickDispatcher(
    val target: Any,
    val type: Int,
) : View.OnClickListener {
    /**
     * Branches that compare view.id react only to their own button, so one dispatcher can be set
     * on several views and ignore the rest.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                target as FlashFeedbackActivity
                if (view.id == target.delayButton.id) {
                    // The four delay values go to HapticDelayDialogListener together with kind 0.
                    // The dialog's checked row is the stored index "panelHapticDelayIndex",
                    // defaulting to 0.
                    val intArray = intArrayOf(0, 50, 80, 100)
                    MaterialAlertDialogBuilder(target).setTitle("Select Delay")
                        .setSingleChoiceItems(
                            target.delayLabels,
                            target.settingsStore.preferences.getInt("panelHapticDelayIndex", 0),
                            HapticDelayDialogListener(target, intArray, 0)
                        ).setNegativeButton("Cancel",
                            DialogDismissListener(0)
                        ).show()
                }
            }

            1 -> {
                target as HapticActivity
                // This branch mirrors type 0 for HapticActivity and reads the same
                // "panelHapticDelayIndex" key, so both screens start with the same checked row.
                if (view.id == target.delayButton.id) {
                    val intArray2 = intArrayOf(0, 50, 80, 100)
                    MaterialAlertDialogBuilder(target).setTitle("Select Delay")
                        .setSingleChoiceItems(
                            target.delayLabels,
                            target.settingsStore.preferences.getInt("panelHapticDelayIndex", 0),
                            HapticDelayDialogListener(target, intArray2, 1)
                        ).setNegativeButton("Cancel",
                            DialogDismissListener(1)
                        ).show()
                }
            }

            2 -> {
                target as ElneLorActivity
                if (view.id == target.checkupButton.id) {
                    val dialogBuilder = MaterialAlertDialogBuilder(target)
                    dialogBuilder.setTitle("Select Delay")
                    // Index of the stored delay; falls back to 1 when it is not in the list
                    var value = 0
                    // The loop is a linear search of delayValues for the stored
                    // "panelElneLorCheckupDelay", which defaults to 500. For example, with values
                    // [100, 500, 1000] and 500 stored, value ends at 1. With 700 stored, or with
                    // an empty list, it also ends at 1. The preference is read again on every
                    // pass.
                    while (true) {
                        val ld = target.delayValues
                        if (value >= ld.size) {
                            value = 1
                            break
                        }
                        if (ld[value] == target.settingsStore.preferences.getInt(
                                "panelElneLorCheckupDelay",
                                500
                            )
                        ) {
                            break
                        }
                        value++
                    }
                    // ActionClickListener kind 2 handles the checkup delay; kind 3 handles the
                    // temperature unit.
                    dialogBuilder.setSingleChoiceItems(target.delayLabels, value, ActionClickListener(target, 2))
                    // Cancel hands dismissal to DialogDismissListener with kind 2, which matches
                    // the ActionClickListener kind used for the choices above.
                    dialogBuilder.setNegativeButton(
                        "Cancel",
                        DialogDismissListener(2)
                    )
                    dialogBuilder.show()
                }
            }
            4 -> {
                target as BatterySettingsActivity
                // This dialog has no Cancel button. DialogDismissListener(3) is attached as the
                // cancel listener instead, so it runs when the dialog is cancelled, such as by
                // back or an outside tap. The checked row comes from
                // "panelMeterBatteryTempUnitIndex", defaulting to 0.
                if (view.id == target.tempUnitRow.id) {
                    val dialogBuilder = MaterialAlertDialogBuilder(target)
                    dialogBuilder.setTitle("Select Temperature Unit")
                    dialogBuilder.setSingleChoiceItems(
                        BatterySettingsActivity.TEMP_UNITS,
                        target.settings.preferences.getInt("panelMeterBatteryTempUnitIndex", 0),
                        ActionClickListener(target, 3)
                    )
                    dialogBuilder.setOnCancelListener(DialogDismissListener(3))
                    dialogBuilder.show()
                }
            }
            12 -> {
                target as ReportIssueActivity
                // On API 33 and above the system photo picker is used and no storage permission is
                // checked. Below 33, READ_EXTERNAL_STORAGE must be granted first; a
                // checkSelfPermission result of 0 means granted.
                if (Build.VERSION.SDK_INT >= 33) {
                    // The default builder produces a request with no media type set, and the
                    // launcher is cast to the PickVisualMediaRequest type without a check.
                    val request = PickVisualMediaRequest.Builder().build()
                    (target.pickImageLauncher as ActivityResultLauncher<PickVisualMediaRequest>).launch(request)
                } else if (ContextCompat.checkSelfPermission(
                        target,
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ) != 0
                ) {
                    // When the permission is missing, the picker is not opened on this click; only
                    // the permission request is made.
                    AppUtils.requestPermissions(
                        target,
                        arrayOf("android.permission.READ_EXTERNAL_STORAGE"),
                        2,
                        12
                    )
                } else {
                    target.openImagePicker()
                }
            }
            // The launcher is nullable, so when it is null the click does nothing. The intent
            // explicitly targets BatteryOptimizationActivity.
            10 ->
                (target as AvoidUnexpectedStopActivity).permissionLauncher?.launch(
                    Intent(
                        target as Context,
                        BatteryOptimizationActivity::class.java
                    )
                )

            11 -> {
                target as BatteryOptimizationActivity
                try {
                    val intent2 = Intent()
                    intent2.action = "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"
                    // resolveActivity returning null means no screen handles the action, so a
                    // toast replaces the launch. Any exception thrown inside the block is logged
                    // and reported with a second toast.
                    if (intent2.resolveActivity(target.packageManager) != null) {
                        target.permissionLauncher.launch(intent2)
                    } else {
                        Toast.makeText(
                            target, "Battery optimization settings are not available on this device.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        target,
                        "Failed to open battery optimization settings.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            13 -> {
                target as TutorialActivity
                // Only the two cards start activities; clicks from any other view fall through
                // both checks.
                if (view.id == target.cardFirst.id)
                    target.startActivity(
                        Intent(
                            target,
                            GameModeTutorialActivity::class.java
                        )
                    )
                else if (view.id == target.cardSecond.id)
                    target.startActivity(
                        Intent(
                            target,
                            GameModeDownloadActivity::class.java
                        )
                    )
            }
            // Type 21 only dismisses the NoticeDialog and runs no other action.
            21 -> {
                (target as NoticeDialog).dismiss()
            }
        }
    }
}
