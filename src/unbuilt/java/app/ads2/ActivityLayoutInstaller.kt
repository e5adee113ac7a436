/*
 * Installs a new LinearLayout as the content view, then lets subclasses fill it; installLayout is
 * final, fixing that order.
 */
package app.ads2

import android.widget.LinearLayout
import androidx.activity.ComponentActivity

abstract class ActivityLayoutInstaller : LayoutInstaller {
    final override fun installLayout(activity: ComponentActivity) {
        val root = LinearLayout(activity)
        activity.setContentView(root)
        populateLayout(activity, root)
    }

    abstract fun populateLayout(activity: ComponentActivity, root: LinearLayout)
}
