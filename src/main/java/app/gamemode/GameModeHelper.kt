/*
 * Wraps two untyped slots whose meaning depends on an integer kind, serving both as a view binding
 * and as a helper for usage stats and rotation settings. The factory functions and the view
 * constructor store a root layout in first and a child view in second, and getRoot casts first
 * back according to kind. The context constructor stores a Context in first and either a String or
 * the AppSettings singleton in second, which getLastUsedText and restoreAutoRotate cast back. Each
 * method relies on the slot types matching the kind, so a wrong pairing fails with a cast
 * exception only when the method is called.
 */
package app.gamemode

import android.app.usage.UsageStatsManager
import android.content.Context
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.melbeto.gamemode.R
import java.util.Calendar
import z.AppSettings

/**
 * Multi-purpose holder: [kind] selects the role of an instance, and [first] / [second]
 * keep the state that role needs.
 */
@Suppress("UNCHECKED_CAST")
class GameModeHelper : ViewBinding {

    /**
     * Set once at construction; 11, 12 and 13 are used by the binding paths and 18 by the
     * usage-stats path.
     */
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Kind 18 keeps a String in second, which getLastUsedText reads as a package name. Every other
     * kind keeps AppSettings, which restoreAutoRotate reads.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> {
                second = ""
                first = context
            }
            else -> {
                first = context
                second = AppSettings.getInstance()
            }
        }
    }

    constructor(
        rootView: ConstraintLayout,
        colorTitle: TextView?,
        textFontInfo: TextView?,
        text1_checkLabel: TextView?,
        toggleStatus: TextView?,
        identityType: TextView?,
        text2_checkLabel: ImageView?,
        imageSharePic: ImageView?,
        shareToDiscord: TextView?,
        shareToKik: TextView?,
        shareToReddit: TextView?,
        shareToSms: TextView?,
        shareToWhatsApp: TextView?,
        textFontName: MaterialButton?,
        textFontSizeValue: TextView?,
        textFontSpacingValue: AppCompatRatingBar?,
        transparencyValue: TextView?
    ) {
        // Kind 12 makes getRoot return rootView cast back to ConstraintLayout, and textFontName is
        // kept as second.
        kind = 12
        first = rootView
        second = textFontName
    }

    /**
     * Same as the first constructor but with first and second in the opposite order; the Boolean
     * is ignored.
     */
    constructor(first: Any?, kind: Int, second: Any?, unused: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Afterwards getRoot, getLastUsedText and restoreAutoRotate throw, since each casts a slot to
     * a non-null type.
     */
    fun clear() {
        first = null
        second = null
    }

    fun getLastUsedText(): String {
        val usageStatsManager = (first as Context).getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val calendar = Calendar.getInstance()
        // The query window starts exactly one day before now and ends at the current time, so it
        // covers about 24 hours.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val endTime = System.currentTimeMillis()
        val usageStatsList = usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY, calendar.timeInMillis, endTime
        )
        // Takes the maximum over all matching entries; if none match it stays 0, so diff below is
        // the whole epoch time and the result is "--".
        var lastUsed: Long = 0
        if (usageStatsList != null) {
            for (usageStats in usageStatsList) {
                if (usageStats.packageName == second as String) {
                    val last = usageStats.lastTimeUsed
                    if (last > lastUsed) {
                        lastUsed = last
                    }
                }
            }
        }

        val diff = System.currentTimeMillis() - lastUsed
        // Thresholds are one minute, one hour, one day and two days in milliseconds; for example
        // diff 150000 gives "2 minutes ago", 60000 to 119999 gives "1 minute ago", and 90000000
        // lies between 86400000 and 172800000, giving "Yesterday".
        return when {
            diff < 60000 -> "Just now"
            diff < 3600000 -> {
                val minutes = diff / 60000
                "$minutes minute${if (minutes == 1L) "" else "s"} ago"
            }
            diff < 86400000 -> {
                val hours = diff / 3600000
                "$hours hour${if (hours == 1L) "" else "s"} ago"
            }
            diff < 172800000 -> "Yesterday"
            else -> "--"
        }
    }

    override fun getRoot(): View {
        // first must be the layout matching kind; any other kind, including helper kinds whose
        // first is a Context, is cast to RelativeLayout and throws ClassCastException if it is not
        // one.
        return when (kind) {
            11 -> first as LinearLayout
            12 -> first as ConstraintLayout
            else -> first as RelativeLayout
        }
    }

    fun restoreAutoRotate() {
        // Falls back to 0 when no accelerometerRotation value was saved in the AppSettings
        // preferences.
        val originalValue = (second as AppSettings).prefs.getInt("accelerometerRotation", 0)
        val context = first as Context
        val originalUserValue = Settings.System.getInt(context.contentResolver, Settings.System.USER_ROTATION, 0)

        // Writing Settings.System values needs the WRITE_SETTINGS permission; without it putInt
        // throws SecurityException.
        Settings.System.putInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, originalValue)
        Settings.System.putInt(context.contentResolver, Settings.System.USER_ROTATION, originalUserValue)
    }

    companion object {

        @JvmStatic
        fun bindToolbarLayout(view: View): GameModeHelper {
            // Returns null when the id is absent from the view's hierarchy, which becomes the
            // NullPointerException below carrying the id's resource name.
            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.a6q) as MaterialToolbar?
            if (toolbar == null) {
                val resourceName = view.resources.getResourceName(R.id.a6q)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // view must itself be a RelativeLayout; the toolbar becomes second with kind 13.
            return GameModeHelper(view as RelativeLayout, 13, toolbar, false)
        }

        @JvmStatic
        fun inflateTextLayout(inflater: LayoutInflater, parent: ViewGroup?): GameModeHelper {
            // attachToParent is false, so parent only supplies layout parameters and the caller
            // must add the root view to the hierarchy.
            val view = inflater.inflate(R.layout.bn, parent, false)
            val textView = ViewBindings.findChildViewById<View>(view, R.id.a7l) as TextView?
            if (textView == null) {
                val resourceName = view.resources.getResourceName(R.id.a7l)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Kind 11 makes getRoot cast first back to LinearLayout.
            return GameModeHelper(view as LinearLayout, 11, textView, false)
        }
    }
}
