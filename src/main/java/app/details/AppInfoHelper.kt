/*
 * Resolves display data for an installed package: its icon, its label and a version string, plus
 * helpers that test installation and format byte counts. Callers set packageName first, and every
 * getter reads it again through the context's PackageManager on each access, so results follow the
 * latest assignment. A null name or the marker "direct.launch" selects fixed placeholder resources
 * and text instead of a lookup, except in getVersionLabel, which always queries.
 */
package app.details

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import com.melbeto.gamemode.R
import androidx.core.content.ContextCompat
import compat.ConnectionTypeResolver
import kotlin.math.ln
import kotlin.math.pow
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo

class AppInfoHelper(private val context: Context) {

    /**
     * Read on each access; getVersionLabel needs it non-null, while the other members treat null
     * like "direct.launch".
     */
    var packageName: String ?= null

    /**
     * On Oreo and later, bitmap and adaptive icons come back as a Bitmap and other icons as a
     * Drawable. A missing package gives R.drawable.ry, and no package gives R.drawable.g8.
     */
    val icon: Any?
        get() {
        return if(packageName != null && packageName != "direct.launch") {
            try {
                val packageManager = context.packageManager
                val icon = packageManager.getApplicationIcon(packageName!!)

                // The return inside when leaves the getter directly; below Oreo, control falls
                // past the try to AppInfo.getAppIcon.
                if(ConnectionTypeResolver.isAtLeastOreo()) {
                    return when(icon) {
                        is BitmapDrawable -> icon.bitmap
                        is AdaptiveIconDrawable -> {
                            // Stacks the background under the foreground in one LayerDrawable so
                            // both layers draw in a single pass.
                            val layerDrawable = LayerDrawable(arrayOf(icon.background, icon.foreground))
                            val width = layerDrawable.intrinsicWidth
                            val height = layerDrawable.intrinsicHeight

                            // A zero or negative intrinsic size cannot back a bitmap, so
                            // AppInfo.getAppIcon is used instead.
                            if (width > 0 && height > 0) {
                                // Draws the layers scaled up by 1.5 around the centre
                                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(bitmap)
                                // For a 108 px icon the offset is (108 - 162) / 2 = -27 on each
                                // axis, so after the 1.5 scale the 162 px drawing spans -27..135
                                // and its centre stays at 54.
                                canvas.translate((width - (width * 1.5f).toInt()) / 2.0f, (height - (height * 1.5f).toInt()) / 2.0f)
                                canvas.scale(1.5f, 1.5f, 0f, 0f)
                                layerDrawable.setBounds(0, 0, width, height)
                                layerDrawable.draw(canvas)
                                bitmap
                            } else {
                                AppInfo.getAppIcon(context, packageName!!)
                            }
                        }
                        else -> icon
                    }
                }

            } catch (e: PackageManager.NameNotFoundException) {
                // Both failures log the trace and return R.drawable.ry rather than propagate.
                e.printStackTrace()
                return ContextCompat.getDrawable(context, R.drawable.ry)
            } catch ( e: NullPointerException) {
                e.printStackTrace()
                return ContextCompat.getDrawable(context, R.drawable.ry)
            }
            AppInfo.getAppIcon(context, packageName!!)
        } else {
            ContextCompat.getDrawable(context, R.drawable.g8)
        }
    }

    /**
     * Unlike icon, this returns the PackageManager drawable unconverted, and only
     * NameNotFoundException falls back to R.drawable.ry.
     */
    fun getIconDrawable(): Drawable? {
        return if(packageName != null && packageName != "direct.launch") {
            try {
                val packageManager = context.packageManager
                val icon = packageManager.getApplicationIcon(packageName!!)
                icon
            } catch (e: PackageManager.NameNotFoundException) {
                ContextCompat.getDrawable(context, R.drawable.ry)
            }
        } else {
            ContextCompat.getDrawable(context, R.drawable.g8)
        }
    }

    val appLabel: String
        get() {
        return if(packageName != null && packageName != "direct.launch") {
            val packageManager = context.packageManager
            // With flags 0, getApplicationInfo only confirms the package; a missing one ends the
            // getter early with "Unknown".
            val info = try {
                packageManager.getApplicationInfo(packageName!!, 0)
            } catch ( e: PackageManager.NameNotFoundException) {
                return "Unknown"
            }
            // getApplicationLabel returns a CharSequence, which is converted to text here.
            packageManager.getApplicationLabel(info).toString()
        } else {
            "Direct Launch"
        }
    }

    /**
     * Formats as "versionCode (versionName)", for example "42 (1.2.0)", and returns "0" for a
     * missing package. From Android P the long code is read, which also carries the major version
     * in its upper bits.
     */
    fun getVersionLabel(): String {
        val packageManager = context.packageManager
        return try {
            val packageInfo = packageManager.getPackageInfo(packageName!!, 0)
            val versionName = packageInfo.versionName
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
            "$versionCode ($versionName)"
        } catch (e: PackageManager.NameNotFoundException) {
            "0"
        }
    }
    companion object {
        /** True when the package is installed on this device. */
        @JvmStatic
        fun isAppInstalled(context: Context, packageName: String): Boolean {
            return try {
                context.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        @JvmStatic
        fun formatSize(size: Long): String {
            val unit = 1024
            // Values below 1024, negatives included, print as raw bytes.
            if (size < unit) return "$size B"
            // exp is the floor of log base 1024. For example, 1536 gives exp 1, prefix 'K' and
            // 1536 / 1024 = "1.5 KB"; a Long reaches at most exp 6, which is 'E'. The decimal
            // separator follows the default locale.
            val exp = (ln(size.toDouble()) / ln(unit.toDouble())).toInt()
            val pre = "KMGTPE"[exp - 1]
            return String.format("%.1f %sB", size / unit.toDouble().pow(exp.toDouble()), pre)
        }
    }
}
