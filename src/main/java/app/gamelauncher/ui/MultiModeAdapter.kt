/*
 * Drives one RecyclerView in one of four fixed modes, and the constructor that runs fixes the mode
 * for good. Each constructor fills the shared untyped slots. getItemCount, onCreateViewHolder and
 * onBindViewHolder then branch on mode and cast those slots back, so each slot must hold the type
 * its mode expects. Row views are looked up once at inflation, and a missing view fails straight
 * away instead of at bind time. The static layoutVariant is read only when holders are created, so
 * changing it affects newly created rows and not rows already on screen.
 */
package app.gamelauncher.ui

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import applist.AppSelectionListener
import applist.AppToggleViewHolder
import app.ads.ServerInfoViews
import clicks.AppClickListener
import com.melbeto.gamemode.R
import com.github.elrano.rtlmarqueeview.RtlMarqueeView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.gamemode.GameModeHelper
import app.details.AppInfoHelper
import grid.GridRowViews
import launcher.AppViewHolder
import app.gallery.screens.FragmentHolder
import playlist.PlaylistItemViews
import app.prefs.AppListPreference
import app.rewards.RewardViewHolder
import rows.ListRowViews
import app.version.ObjectHolder
import toggles.AppToggleListener
import androidx.viewbinding.ViewBindings
import z.App
import z.activity.MainActivity
import z.ads.rewards.RewardPlansActivity
import z.ads.type.RewardType
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo
import z.fragment.game_launcher.fragment.mygames.AppListActivity
import z.widget.RoundRectImageView

// The mode picks the list shown: 0 my games, 1 app selection, 2 launcher grid, 3 reward plans.
class MultiModeAdapter private constructor(@JvmField val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * layoutVariant is shared by every instance and read only by mode 2 in onCreateViewHolder. A
     * value of 1 selects the GridRowViews layout, and any other value selects the
     * PlaylistItemViews layout.
     */
    companion object {
        @JvmField
        var layoutVariant = 0
    }

    /**
     * These untyped slots change meaning with mode. In mode 0, items is the saved list, helper is
     * GameModeHelper and extra is AppInfoHelper. In mode 1, extra is a copy of the list. In mode
     * 2, helper is AppListPreference. Mode 3 reads items as a Set, host as ObjectHolder and extra
     * as RewardPlansActivity.
     */
    @JvmField var items: Collection<*>? = null
    /**
     * In modes 0 to 2, host is the context used for inflation and for strings. Mode 3 inflates
     * from extra instead, because host holds an ObjectHolder there.
     */
    @JvmField var host: Any? = null
    /**
     * In mode 3, onCreateViewHolder overwrites this slot with each new RewardViewHolder, so it
     * refers only to the most recently created one.
     */
    @JvmField var listener: Any? = null
    @JvmField var helper: Any? = null
    @JvmField var extra: Any? = null

    /**
     * Mode 3 starts with every slot null. items, host and extra must be set before the list asks
     * for a count or rows, because casting null to Set or to ObjectHolder throws.
     */
    constructor() : this(3)

    constructor(context: Context, llistener: FragmentHolder) : this(0) {
        host = context
        listener = llistener
        helper = GameModeHelper(context, 18)
        // The saved selection lives in a private preferences file, where the key selectedApps
        // holds a JSON array of AppInfo.
        val sp = App.instance.getSharedPreferences(
            "appPrefs" + ".crosshairProfilePrefs",
            Context.MODE_PRIVATE
        )
        sp.edit()
        // A missing key yields an empty string, Gson returns null for empty input, and the elvis
        // on the next lines then gives an empty list instead of a crash.
        val jsonString = sp.getString("selectedApps", "")!!
        // The anonymous TypeToken subclass keeps the full ArrayList<AppInfo> type at runtime, so
        // Gson builds AppInfo elements rather than generic maps.
        val type = object : TypeToken<ArrayList<AppInfo>>() {}.type
        val appList = Gson().fromJson<ArrayList<AppInfo>>(jsonString, type) ?: arrayListOf()
        items = appList
        extra = AppInfoHelper(context)
    }

    constructor(
        appList: ArrayList<AppInfo>, context: MainActivity, clickListener: AppClickListener
    ) : this(2) {
        host = context
        listener = clickListener
        extra = AppInfoHelper(context)
        helper = AppListPreference()
        // items keeps the caller's list by reference, so elements the caller adds or removes show
        // up after refresh or removeItemAt.
        items = appList
    }

    constructor(appList: ArrayList<AppInfo>, host: AppListActivity, listener: AppToggleListener) : this(
        1
    ) {
        items = appList
        this.host = host
        this.listener = listener
        // Mode 1 counts and binds from this copy, not from items. Later changes to the caller's
        // list therefore do not reach the rows unless extra is replaced.
        extra = ArrayList(appList)
    }

    /** Rebinds every row after the items changed. */
    fun refresh() {
        notifyDataSetChanged()
    }

    /** Tells the list that the row at this adapter position was removed. */
    fun removeItemAt(position: Int) {
        // This call only signals the list. The element must already be gone from the collection
        // the mode counts, or the count and the rows disagree.
        notifyItemRemoved(position)
    }

    /**
     * Each mode counts the same collection it binds from. Example: in mode 2 with three apps and
     * direct launch on, the count is 4. Row 0 is the direct-launch entry and rows 1 to 3 show
     * items 0 to 2.
     */
    override fun getItemCount(): Int = when (mode) {
        0 -> (items as ArrayList<*>).size
        1 -> (extra as ArrayList<*>).size
        2 -> {
            val list = items as ArrayList<*>
            val prefs = helper as AppListPreference
            if (prefs.isDirectLaunchEnabled) list.size + 1 else list.size
        }

        else -> (items as Set<*>).size
    }

    /**
     * The holder is cast to the type that onCreateViewHolder builds for the same mode, so the mode
     * branches of the two functions must stay in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                holder as GameViewHolder
                val helper = this.helper as GameModeHelper
                val icon = holder.iconView
                val image2 = holder.bannerView

                val app = (items as ArrayList<*>)[position] as AppInfo
                holder.titleView.text = app.appName
                val master = extra as AppInfoHelper
                // A single AppInfoHelper serves every row. Setting packageName first selects which
                // app's icon the next read of icon returns, so these two steps must stay in this
                // order.
                master.packageName = app.packageName

                val icon2 = master.icon
                // icon may be a Bitmap or a Drawable. Any other type, null included, sets nothing,
                // so a recycled holder keeps the images it showed before.
                when (icon2) {
                    is Bitmap -> {
                        image2.setImageBitmap(icon2)
                        icon.setImageBitmap(icon2)
                    }

                    is Drawable -> {
                        image2.setImageDrawable(icon2)
                        icon.setImageDrawable(icon2)
                    }
                }

                // The same ordering rule applies here: second must name the package before
                // getLastUsedText is read.
                helper.second = app.packageName
                holder.subtitleView.text = helper.getLastUsedText()
                // A single listener serves both images, and it captures the position as it was at
                // this bind.
                val click = GameItemClickListener(this, position, holder, 0)
                // Using the package name gives each row a distinct shared-element transition name.
                holder.rootLayout.transitionName = app.packageName
                image2.setOnClickListener(click)
                icon.setOnClickListener(click)
            }

            1 -> {
                holder as AppToggleViewHolder
                val app = (extra as ArrayList<*>)[position] as AppInfo
                holder.nameView.text = app.appName
                val icon = AppInfo.getAppIcon(host as AppListActivity, app.packageName)
                holder.iconView.setImageDrawable(icon)

                val toggle = holder.toggle
                // The old listener is removed before isChecked is restored. Otherwise, on a
                // recycled holder, setting the state would fire the previous row's listener and
                // change that app's selection.
                toggle.setOnCheckedChangeListener(null)
                toggle.isChecked = app.isSelected
                holder.gameBadge.visibility = if (app.isGame) View.VISIBLE else View.GONE
                toggle.setOnCheckedChangeListener(AppSelectionListener(0, this, app))
            }

            2 -> {
                holder as AppViewHolder
                // Mode 2 reads the slots through holder.adapter. Holders are built with this
                // adapter, so they reach the same objects.
                val adapter = holder.adapter
                val helper = adapter.helper as AppListPreference
                // Row 0 becomes the direct-launch entry only while the preference is on. It gets a
                // fixed icon and string instead of app data.
                if (position == 0 && helper.isDirectLaunchEnabled) {
                    // With layoutType 0 the title view is an RtlMarqueeView, and other layouts
                    // hold a plain TextView, so each branch casts it differently.
                    when (holder.layoutType) {
                        0 -> {
                            holder.iconView.setImageResource(R.drawable.g8)
                            (holder.titleView as RtlMarqueeView).text = (holder.adapter.host as MainActivity).getString(R.string.gq)
                            (holder.titleView as RtlMarqueeView).visibility = View.VISIBLE
                        }

                        else -> {
                            holder.iconView.setImageResource(R.drawable.g8)
                            (holder.titleView as TextView).text = (holder.adapter.host as MainActivity).getString(R.string.gq)
                            (holder.titleView as TextView).visibility = View.VISIBLE
                        }
                    }
                } else {
                    // The direct-launch row shifts the index down by one. For example, position 2
                    // with the preference on reads items[1], and with it off reads items[2].
                    val app2 = (adapter.items as ArrayList<*>)[if (helper.isDirectLaunchEnabled) position - 1 else position] as AppInfo
                    val master = adapter.extra as AppInfoHelper
                    master.packageName = app2.packageName
                    when (holder.layoutType) {
                        0 -> {
                            val icon = holder.iconView
                            val label = holder.titleView as RtlMarqueeView
                            val master2 = holder.adapter.extra as AppInfoHelper
                            master2.packageName = app2.packageName
                            // The title shows unless enableGameLauncherGameTitle is stored as
                            // false. A hidden label is set to GONE, so it gives up its space in
                            // the row.
                            val FULLSCREEN = (holder.adapter.helper as AppListPreference).prefs.getBoolean(
                                "enableGameLauncherGameTitle", true
                            )
                            if (FULLSCREEN) {
                                label.text = app2.appName
                                label.visibility = View.VISIBLE
                            } else label.visibility = View.GONE
                            val icon2 = master2.icon
                            when (icon2) {
                                is Bitmap -> icon.setImageBitmap(icon2)
                                is Drawable -> icon.setImageDrawable(icon2)
                            }
                        }

                        else -> {
                            // This branch takes the same steps as layout 0, but reads the title as
                            // a plain TextView.
                            val icon = holder.iconView
                            val label = holder.titleView as TextView
                            val master2 = holder.adapter.extra as AppInfoHelper
                            master2.packageName = app2.packageName
                            val FULLSCREEN = (holder.adapter.helper as AppListPreference).prefs.getBoolean(
                                "enableGameLauncherGameTitle", true
                            )
                            if (FULLSCREEN) {
                                label.text = app2.appName
                                label.visibility = View.VISIBLE
                            } else label.visibility = View.GONE
                            val icon2 = master2.icon
                            when (icon2) {
                                is Bitmap -> icon.setImageBitmap(icon2)
                                is Drawable -> icon.setImageDrawable(icon2)
                            }
                        }

                    }
                }
            }

            else -> {
                holder as RewardViewHolder
                val reward =
                    (items as Set<*>).toTypedArray()[position] as String
                val owner = holder.adapter
                // Only GAMEMODE_NET_OPTIMIZER has texts, and any other reward name gets an empty
                // title and message.
                val enumValue = if (reward == RewardType.GAMEMODE_NET_OPTIMIZER.name) RewardType.GAMEMODE_NET_OPTIMIZER else null
                val title = if (enumValue == RewardType.GAMEMODE_NET_OPTIMIZER) (
                    owner.extra as RewardPlansActivity
                ).getString(R.string.lo) else ""
                val message = if (enumValue == RewardType.GAMEMODE_NET_OPTIMIZER) (
                    owner.extra as RewardPlansActivity
                ).getString(R.string.o4) else ""
                holder.titleView.text = title
                holder.subtitleView.text = message
                // Each bind starts a new timer for this reward name on the holder. The holder then
                // keeps every timer started for it in timers.
                val handler = (owner.host as ObjectHolder).startRewardTimer(
                    "hms",
                    reward,
                    holder
                ).start()
                holder.timers.add(handler)
            }
        }
    }

    /**
     * viewType is ignored. The layout depends only on mode and, in mode 2, on layoutVariant.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                // Inflating with a null parent means the root's XML layout parameters are not
                // applied to this row.
                val view = LayoutInflater.from(host as Context).inflate(R.layout.bc, null, false)
                // missingId always names the view being checked, so when a lookup returns null the
                // exception reports the first absent view.
                var missingId = R.id.ca
                val title = ViewBindings.findChildViewById<View>(view, R.id.ca) as TextView?
                if (title != null) {
                    missingId = R.id.oj
                    val banner = ViewBindings.findChildViewById<View>(view, R.id.oj) as ImageView?
                    if (banner != null) {
                        missingId = R.id.ok
                        val icon = ViewBindings.findChildViewById<View>(view, R.id.ok) as ImageView?
                        if (icon != null) {
                            missingId = R.id.ol
                            // The two card views are only checked for presence and are not passed
                            // to the binding.
                            if ((ViewBindings.findChildViewById<View>(view, R.id.ol) as MaterialCardView?) != null) {
                                missingId = R.id.om
                                if ((ViewBindings.findChildViewById<View>(view, R.id.om) as MaterialCardView?) != null) {
                                    missingId = R.id.qx
                                    val subtitle = ViewBindings.findChildViewById<View>(view, R.id.qx) as TextView?
                                    if (subtitle != null) {
                                        val layout = view as RelativeLayout
                                        val binding = ServerInfoViews(layout, title, banner, icon, subtitle, layout, 7)
                                        return GameViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                // This line is reached only when a lookup fails. getResourceName turns the int id
                // into a readable resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            1 -> {
                val view = LayoutInflater.from(host as AppListActivity).inflate(R.layout.b5, null, false)
                var missingId = R.id.c7
                val image = ViewBindings.findChildViewById<View>(view, R.id.c7) as RoundRectImageView?
                if (image != null) {
                    missingId = R.id.c_
                    val name = ViewBindings.findChildViewById<View>(view, R.id.c_) as TextView?
                    if (name != null) {
                        missingId = R.id.cb
                        val button = ViewBindings.findChildViewById<View>(view, R.id.cb) as z.ui.switchbutton.SwitchButton?
                        if (button != null) {
                            missingId = R.id.pi
                            val badge = ViewBindings.findChildViewById<View>(view, R.id.pi) as ImageView?
                            if (badge != null) {
                                val layout = view as RelativeLayout
                                val binding = ListRowViews(layout, image, name, button, badge, 10)
                                return AppToggleViewHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            2 -> {
                val llistener = listener as AppClickListener
                val context = host as MainActivity
                // Values 0 and other values both use the playlist layout with a click listener.
                // Only 1 selects the grid layout.
                when (layoutVariant) {
                    0 -> {
                        val binding = PlaylistItemViews.inflate(LayoutInflater.from(context), parent)
                        return AppViewHolder(
                            this, binding, llistener
                        )
                    }
                    1 -> {
                        val view = LayoutInflater.from(context).inflate(R.layout.b7, parent, false)
                        var missingId = R.id.c6
                        val image = ViewBindings.findChildViewById<View>(view, R.id.c6) as RoundRectImageView?
                        if (image != null) {
                            missingId = R.id.c9
                            val name = ViewBindings.findChildViewById<View>(view, R.id.c9) as TextView?
                            if (name != null) {
                                missingId = R.id.pi
                                // This view is only checked for presence and is not handed to the
                                // binding.
                                if ((ViewBindings.findChildViewById<View>(view, R.id.pi) as ImageView?) != null) {
                                    missingId = R.id.ya
                                    val button = ViewBindings.findChildViewById<View>(view, R.id.ya) as MaterialButton?
                                    if (button != null) {
                                        val layout = view as RelativeLayout
                                        val binding = GridRowViews(layout, image, name, button, 11)
                                        // This holder is built without the AppClickListener that
                                        // the other two mode-2 layouts receive.
                                        return AppViewHolder(this, binding)
                                    }
                                }
                            }
                        }
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                    else -> {
                        val binding = PlaylistItemViews.inflate(LayoutInflater.from(context), parent)
                        return AppViewHolder(
                            this, binding, llistener
                        )
                    }
                }
            }

            else -> {
                // Inflation uses extra as the context, because in mode 3 host is an ObjectHolder
                // and not a Context.
                val view = LayoutInflater.from(extra as RewardPlansActivity).inflate(R.layout.bg, parent, false)
                val holder = RewardViewHolder(this, view)
                listener = holder
                return holder
            }
        }
    }
}
