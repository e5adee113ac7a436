/*
 * Builds a floating meter overlay from one of four layouts and adds it to the window through
 * ComponentHolder. createView reads the saved settings and binds the chosen layout's views into
 * shared fields. It shows only the enabled meters and places the view at a stored position. It
 * must run before updateMeterText, which relies on the floatingPoint flag and battery temperature
 * view that createView sets. When no meter is enabled, or the caller passes false, nothing is
 * attached and createView returns null.
 */
package overlay

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.broadcast.DragTouchListener
import app.broadcast.DrawableUtils
import databinding.MeterInfoBinding
import app.gallery.binding.RecordRowAltBinding
import app.gallery.binding.RecordRowBinding
import app.gallery.binding.RecordRowCompactBinding
import app.prefs.MeterPreference
import com.melbeto.gamemode.R
import unnamed.ComponentHolder
import app.ads.LayoutUtils
import compat.ConnectionTypeResolver
import screen.ScreenUtils
import settings.SettingsRepository
import java.util.Locale

class MeterInfoPanel(val context: Context) {
    /**
     * Holds the inflated layout root only after it has been attached; createView sets it back to
     * null otherwise.
     */
    var rootView: View? = null
    /**
     * Records the final attach decision of the last createView call, which can be false even when
     * true was passed in.
     */
    var canAttach = false
    val prefsHolder = MeterPreference()
    var binding: ViewBinding? = null
    /**
     * These lateinit views are assigned only in createView's layout branches, so reading them
     * before createView throws; in each branch meterBackground and dragger are the same view,
     * which gets both the colored background and the drag listener.
     */
    lateinit var meterBackground: ImageView
    lateinit var cpuText: TextView
    lateinit var memoryView: TextView
    lateinit var batteryView: TextView
    lateinit var fpsView: TextView
    lateinit var dragger: ImageView
    lateinit var layoutParams: WindowManager.LayoutParams
    /**
     * Unlike its siblings this is nullable, and updateMeterText checks it, so that call does
     * nothing before a layout is bound.
     */
    var batteryTempView: TextView? = null
    var overlayHidden = false

    fun createView(
        canAttach: Boolean
    ): View? {
        // Local copy, so the no-meters case below can turn attaching off.
        var canAttach = canAttach
        val prefs = prefsHolder.prefs as SharedPreferences
        val prefsBill = SettingsRepository().billing()
        // Only subscribers can pick a layout other than the default horizontal one
        val meterInfoDesigns = if (prefsBill.isSubscribed()) prefs.getInt("panelMeterInfoOrientation", 0) else 0
        // Values 0 to 3 each inflate a different layout; layouts 1 to 3 map the same label
        // positions to the same meters.
        when (meterInfoDesigns) {
            0 -> {
                val bindingHorizontal = MeterInfoBinding.inflateVariant0(LayoutInflater.from(context))
                binding = bindingHorizontal
                meterBackground = bindingHorizontal.draggerView
                cpuText = bindingHorizontal.cpuFreqText
                memoryView = bindingHorizontal.memoryText
                batteryView = bindingHorizontal.batteryText
                batteryTempView = bindingHorizontal.batteryTempText
                fpsView = bindingHorizontal.fpsText
                dragger = bindingHorizontal.draggerView

            }
            1 -> {
                val bindingMeterInfo = RecordRowBinding.inflate(LayoutInflater.from(context))
                binding = bindingMeterInfo
                meterBackground = bindingMeterInfo.icon
                cpuText = bindingMeterInfo.thirdLabel
                memoryView = bindingMeterInfo.fifthLabel
                batteryView = bindingMeterInfo.secondLabel
                batteryTempView = bindingMeterInfo.firstLabel
                fpsView = bindingMeterInfo.fourthLabel
                dragger = bindingMeterInfo.icon

            }
            2 -> {
                val bindingRecordRow = RecordRowAltBinding.inflate(LayoutInflater.from(context))
                binding = bindingRecordRow
                meterBackground = bindingRecordRow.icon
                cpuText = bindingRecordRow.thirdLabel
                memoryView = bindingRecordRow.fifthLabel
                batteryView = bindingRecordRow.secondLabel
                batteryTempView = bindingRecordRow.firstLabel
                fpsView = bindingRecordRow.fourthLabel
                dragger = bindingRecordRow.icon
            }
            3 -> {
                val bindingRecordRowCompact = RecordRowCompactBinding.inflate(LayoutInflater.from(context))
                binding = bindingRecordRowCompact
                meterBackground = bindingRecordRowCompact.icon
                cpuText = bindingRecordRowCompact.thirdLabel
                memoryView = bindingRecordRowCompact.fifthLabel
                batteryView = bindingRecordRowCompact.secondLabel
                batteryTempView = bindingRecordRowCompact.firstLabel
                fpsView = bindingRecordRowCompact.fourthLabel
                dragger = bindingRecordRowCompact.icon
            }
        }
        rootView = binding!!.root

        // The saved dragger color, or the light blue default, tints the background drawn behind
        // the dragger view.
        val colorDraggerInt = prefs.getInt("panelMeterInfoDraggerColor", Color.parseColor("#93b5f9"))
        // When a key was never saved, CPU, memory and battery default to on, and battery
        // temperature and FPS default to off.
        val cpuFreqEnable = prefs.getBoolean("controlPanelEnableMeterCPUFreq", true)
        val memoryEnable = prefs.getBoolean("controlPanelEnableMeterMemory", true)
        val batteryEnable = prefs.getBoolean("controlPanelEnableMeterBattery", true)
        val batteryTempEnable = prefs.getBoolean("controlPanelEnableMeterBatteryTemp", false)
        // Kept in a field for updateMeterText rather than used here.
        floatingPoint = prefs.getBoolean("panelMeterBatteryFloatingPoint", false)
        val frameRateEnable = prefs.getBoolean("controlPanelEnableMeterFPS", false)
        val backgroundDrawable = DrawableUtils.createBackground(context, colorDraggerInt)
        if (backgroundDrawable != null) {
            meterBackground.setBackground(backgroundDrawable)
        }

        // At least one meter must be on for the overlay to be attached; with all five off, a toast
        // is shown and canAttach is cleared.
        if ((cpuFreqEnable
                    || memoryEnable
                    || batteryEnable
                    || batteryTempEnable
                    || frameRateEnable)
        ) {
            var cpuFreqImg = R.drawable.ot
            // Uses the second CPU icon if any supported ABI name contains 64, such as arm64-v8a;
            // otherwise the first icon stays.
            for (androidArchitecture in Build.SUPPORTED_ABIS) {
                if (androidArchitecture.contains("64")) {
                    cpuFreqImg = R.drawable.ou
                    break
                }
            }
            cpuText.setCompoundDrawablesWithIntrinsicBounds(cpuFreqImg, 0, 0, 0)
            cpuText.setVisibility(if (cpuFreqEnable) View.VISIBLE else View.GONE)
            memoryView.setVisibility(if (memoryEnable) View.VISIBLE else View.GONE)
            batteryView.setVisibility(if (batteryEnable) View.VISIBLE else View.GONE)
            batteryTempView!!.setVisibility(if (batteryTempEnable) View.VISIBLE else View.GONE)
            fpsView.setVisibility(if (frameRateEnable) View.VISIBLE else View.GONE)
        } else {
            Toast.makeText(context, "Enable one Feature for MeterInfo in GameMode Settings", Toast.LENGTH_SHORT)
                .show()
            canAttach = false
        }

        if (ConnectionTypeResolver.shouldStyleViews()) {
            LayoutUtils.adjustLayout(rootView!!)
        }

        dragger.setOnTouchListener(DragTouchListener(this,4))
        // The position comes from the last saved x and y; with none saved, it starts at x 0 and
        // the screen's top offset.
        layoutParams = ConnectionTypeResolver.makePosition(
            prefs.getInt("controlPanelMeter_x", 0),
            prefs.getInt("controlPanelMeter_y", ScreenUtils.topOffset(context))
        )
        // Only an attached view is kept in rootView, so a null return means no overlay was added.
        if (canAttach) {
            ComponentHolder.getInstance(context).addViewSafely(context, rootView, layoutParams)
        } else {
            rootView = null
        }
        this.canAttach = canAttach
        return rootView
    }

    var floatingPoint = false
    /**
     * Shows the battery temperature followed by append. For 36.87 it gives 36.87 with
     * floatingPoint on and 36 with it off, as toInt truncates. Locale.ROOT keeps a dot as the
     * decimal separator.
     */
    fun updateMeterText(append: String?, batteryTemp: Float) {
        if (batteryTempView != null) {
            var batteryText = if (floatingPoint) String.format(Locale.ROOT, "%.2f", batteryTemp) else batteryTemp.toInt().toString()
            batteryTempView!!.setText(batteryText + append)
        }
    }
}
