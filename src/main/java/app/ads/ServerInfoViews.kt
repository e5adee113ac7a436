package app.ads

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melbeto.gamemode.R

/**
 * View holder of several small layouts. Kind 7: a recent-games row (rootView, titleText,
 * bannerImage, iconImage, subtitleText, rootGameActivity). bind(view): the game long-press menu
 * (layout he): root, the five rows and the profile row's icon and label.
 */
class ServerInfoViews {
    @JvmField var kind = 0

    @JvmField var rootView: Any? = null
    @JvmField var titleText: Any? = null
    @JvmField var bannerImage: Any? = null
    @JvmField var iconImage: Any? = null
    @JvmField var subtitleText: Any? = null
    @JvmField var rootGameActivity: Any? = null

    lateinit var root: View
    lateinit var profileLayout: LinearLayout
    lateinit var removeLayout: LinearLayout
    lateinit var uninstallLayout: LinearLayout
    lateinit var settingsLayout: LinearLayout
    lateinit var launchLayout: LinearLayout
    lateinit var loadIcon: ImageView
    lateinit var loadIconLabel: TextView

    private constructor()

    constructor(
        rootView: Any?,
        titleText: Any?,
        bannerImage: Any?,
        iconImage: Any?,
        subtitleText: Any?,
        rootGameActivity: Any?,
        kind: Int
    ) {
        this.rootView = rootView
        this.titleText = titleText
        this.bannerImage = bannerImage
        this.iconImage = iconImage
        this.subtitleText = subtitleText
        this.rootGameActivity = rootGameActivity
        this.kind = kind
    }

    companion object {
        /** Binds the views of an inflated layout; views the layout lacks stay unset. */
        @JvmStatic
        fun bind(view: View): ServerInfoViews {
            val views = ServerInfoViews()
            views.root = view
            view.findViewById<LinearLayout>(R.id.menuProfile)?.let { views.profileLayout = it }
            view.findViewById<LinearLayout>(R.id.menuRemove)?.let { views.removeLayout = it }
            view.findViewById<LinearLayout>(R.id.menuUninstall)?.let { views.uninstallLayout = it }
            view.findViewById<LinearLayout>(R.id.menuAppInfo)?.let { views.settingsLayout = it }
            view.findViewById<LinearLayout>(R.id.menuActivity)?.let { views.launchLayout = it }
            view.findViewById<ImageView>(R.id.menuProfileIcon)?.let { views.loadIcon = it }
            view.findViewById<TextView>(R.id.menuProfileLabel)?.let { views.loadIconLabel = it }
            return views
        }
    }
}
