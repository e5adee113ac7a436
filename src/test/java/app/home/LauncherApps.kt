package app.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.melbeto.gamemode.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import start.AppStarter
import z.activity.MainActivity
import java.util.concurrent.TimeUnit

/** Test helpers of the Launcher tab: installed apps in the package manager's shadow, touches. */
object LauncherApps {
    /** Installs a user app; with [launcher] it has a launcher activity, so it has a launch intent. */
    fun install(pkg: String, label: String, game: Boolean, launcher: Boolean = true) {
        val pm = RuntimeEnvironment.getApplication().packageManager
        val app = ApplicationInfo()
        app.packageName = pkg
        app.nonLocalizedLabel = label
        app.category = if (game) ApplicationInfo.CATEGORY_GAME else ApplicationInfo.CATEGORY_UNDEFINED
        val info = PackageInfo()
        info.packageName = pkg
        info.applicationInfo = app
        shadowOf(pm).installPackage(info)
        shadowOf(pm).setApplicationIcon(pkg, ColorDrawable(if (game) Color.GREEN else Color.GRAY))
        if (launcher) {
            val main = ComponentName(pkg, "$pkg.MainActivity")
            shadowOf(pm).addActivityIfNotPresent(main)
            val filter = IntentFilter(Intent.ACTION_MAIN)
            filter.addCategory(Intent.CATEGORY_LAUNCHER)
            shadowOf(pm).addIntentFilterForActivity(main, filter)
        }
    }

    fun uninstall(pkg: String) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).deletePackage(pkg)
    }

    /** Starts the app and returns the main screen, with the Launcher tab shown. */
    fun start(): MainActivity = AppStarter.launch() as MainActivity

    fun home(main: MainActivity): HomeFragment = main.homeFragment!!

    /** Clicks the home tab with this title (My Games, Net Optimizer, Community). */
    fun openHomeTab(main: MainActivity, title: String) {
        val tabs = main.findViewById<TabLayout>(R.id.a4f)!!
        for (i in 0 until tabs.tabCount) {
            if (tabs.getTabAt(i)!!.text.toString() == title) tabs.getTabAt(i)!!.view.performClick()
        }
        idle()
    }

    fun idle(ms: Long = 100) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    }

    /** A finger tap: down and up, then the double-tap timeout passes so the tap is confirmed. */
    fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle(500)
    }

    /** A long press: the finger stays down past the long-press timeout. */
    fun longPress(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        idle(1000)
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle(500)
    }

    fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    fun pager(main: MainActivity): ViewPager2 = main.findViewById(R.id.a9u)!!
}

/** Runs the main looper until [done] holds; background tasks finish on their own threads. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
        LauncherApps.idle(20)
    }
}
