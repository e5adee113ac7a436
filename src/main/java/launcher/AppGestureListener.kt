/*
 * Turns gestures on an app list row into launcher actions. A tap on the row's main target moves
 * the app to the front of the adapter's list, saves the new order through AppListPreference and
 * reports the click to AppClickListener. A long press opens a tooltip menu for the app instead.
 * AppTouchListener sets flags on AppViewHolder before forwarding each event, and both handlers
 * here read them. When direct launch is on, adapter position 0 is a launcher entry outside the
 * list, so positions are shifted down by one to index the list.
 */
package launcher

import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.gamelauncher.ui.MultiModeAdapter
import app.prefs.AppListPreference
import clicks.AppClickListener
import com.melbeto.gamemode.R
import app.gamelauncher.applist.AppListFragment
import app.gamelauncher.applist.ItemMenuClickListener
import app.ads.ServerInfoViews
import popup.TooltipRunnable
import app.prefs.GameProfilePrefs
import ui.tooltip.TooltipFragment
import z.activity.MainActivity
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo
import z.widget.tooltip.model.TooltipBuilder

class AppGestureListener(
    private val holder: AppViewHolder,
    private val state: MultiModeAdapter,
    private val anchor: View?
) :
    GestureDetector.SimpleOnGestureListener() {
    /**
     * Returning true marks the down event as handled, so the touch listener keeps receiving the
     * rest of the gesture and taps and long presses can be detected.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // These casts throw ClassCastException unless the adapter holds an AppClickListener, an
        // AppListPreference and an ArrayList of AppInfo.
        val listener = state.listener as AppClickListener
        val prefs = state.helper as AppListPreference
        @Suppress("UNCHECKED_CAST")
        val apps = state.items as ArrayList<AppInfo>
        val pos = holder.bindingAdapterPosition
        // A holder that is being removed or rebound reports NO_POSITION, and the tap is then
        // ignored.
        if (pos != RecyclerView.NO_POSITION) {
            // Only the view that AppTouchListener marked as main acts on a tap; a tap anywhere
            // else is still consumed.
            if (holder.isMainTouch) {
                // With direct launch enabled, the first item is the launcher entry,
                // which is not part of the app list.
                if (pos == 0 && prefs.isDirectLaunchEnabled) {
                    val appInfo = AppInfo(
                        (state.host as MainActivity).getString(R.string.gq),
                        "direct.launch", true
                    )
                    listener.onItemClick(appInfo, pos)
                    return true
                } else {
                    var index = pos
                    if (prefs.isDirectLaunchEnabled) {
                        // Skip the launcher entry to get the index in the app list.
                        index -= 1
                    }
                    val item = apps[index]
                    // Example with direct launch on: a tap at position 3 gives index 2, so that
                    // app is moved to the front and the adapter redraws; at index 0 the app is
                    // already first and stays in place.
                    if (index > 0) {
                        apps.removeAt(index)
                        apps.add(0, item)
                        state.notifyDataSetChanged()
                    }
                    // The order is saved on every acted-on tap, even when nothing moved.
                    prefs.saveApps(apps)
                    // The click carries the adapter position from before the move, not the list
                    // index.
                    listener.onItemClick(item, pos)
                }
            }
        }
        // Returns true whether or not anything ran, so the tap is always consumed.
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        val listener = state.listener as AppClickListener
        val prefs = state.helper as AppListPreference
        @Suppress("UNCHECKED_CAST")
        val apps = state.items as ArrayList<AppInfo>

        // && binds before ||, so when direct launch is off the block below runs without checking
        // hasTouched.
        var pos = holder.bindingAdapterPosition
        // With direct launch enabled, the launcher entry at position 0 gets no menu.
        if (pos != RecyclerView.NO_POSITION && (pos != 0 && holder.hasTouched || !prefs.isDirectLaunchEnabled)) {
            // With direct launch enabled, the first item is the launcher entry,
            // which is not part of the app list.
            if (prefs.isDirectLaunchEnabled) {
                // Skip the launcher entry to get the index in the app list.
                pos -= 1
            }

            // Example: with direct launch on, a long press at position 2 opens the menu for
            // apps[1], and that list index, not the adapter position, is what the menu listener
            // receives.
            val item = apps[pos]

            // Throws NullPointerException if the click listener has no fragment yet.
            val fragment: AppListFragment = listener.fragment!!
            val serverInfoWindowBuilder = TooltipBuilder()
                .setTitle(fragment.mainActivity.packageName)
                .setCancelable(true)
                .setClickTransparentView(true)
                .setChildFragmentManager(fragment.childFragmentManager,)

            val bundle = Bundle()
            val tooltipFragment = TooltipFragment()
            bundle.putParcelable("BUILDER", serverInfoWindowBuilder)
            tooltipFragment.arguments = bundle

            val dialogView = LayoutInflater.from(fragment.mainActivity)
                .inflate(R.layout.he, null, false)
            val serverInfoViews = ServerInfoViews.bind(dialogView)

            // One listener is shared by all five menu rows and gets the app, its list index and
            // the tooltip fragment.
            val clickListener = ItemMenuClickListener(
                serverInfoViews, fragment, item,
                pos, tooltipFragment
            )
            serverInfoViews.profileLayout.setOnClickListener(clickListener)
            serverInfoViews.removeLayout.setOnClickListener(clickListener)
            serverInfoViews.uninstallLayout.setOnClickListener(clickListener)
            serverInfoViews.settingsLayout.setOnClickListener(clickListener)
            serverInfoViews.launchLayout.setOnClickListener(clickListener)
            val profile = GameProfilePrefs()

            val packageName = item.packageName

            val isMeterInfoEnabled = profile.isMeterInfoEnabled(packageName)
            val isCrosshairEnabled = profile.isCrosshairEnabled(packageName)
            val isGStatsEnabled = profile.isGStatsEnabled(packageName)
            val isRotationLockEnabled = profile.isRotationLockEnabled(packageName)
            val isDndModeEnabled = profile.isDndModeEnabled(packageName)
            val isSoundVizEnabled = profile.isSoundVizEnabled(packageName)
            val isElneLorEnabled = profile.isElneLorEnabled(packageName)
            val isHapticEnabled = profile.isHapticEnabled(packageName)

            // If any of the eight per-package profile options is on, the load row shows a
            // different icon and label.
            if (isMeterInfoEnabled || isCrosshairEnabled || isGStatsEnabled || isRotationLockEnabled
                || isDndModeEnabled || isElneLorEnabled || isHapticEnabled || isSoundVizEnabled
            ) {
                serverInfoViews.loadIcon.setImageResource(R.drawable.kt)
                serverInfoViews.loadIconLabel.setText(R.string.e5)
            }

            val contentView = serverInfoViews.root
            val offsets = IntArray(0)
            val activity = fragment.mainActivity
            val childFragmentManager = fragment.childFragmentManager
            val tag = tooltipFragment.fragmentTag
            // A finishing activity gets no menu, and no fragment transaction is attempted.
            if (activity.isFinishing) {
                return
            }
            try {
                if (!tooltipFragment.isVisible) {
                    try {
                        if (!tooltipFragment.isAdded) {
                            tooltipFragment.show(childFragmentManager, tag)
                        } else if (tooltipFragment.isHidden) {
                            childFragmentManager.beginTransaction().show(tooltipFragment).commit()
                        }
                    } catch (ex: IllegalStateException) {
                        // If showing fails with IllegalStateException, the long press ends without
                        // logging or dismissing.
                        return
                    }
                }
                if (anchor == null) {
                    // A null anchor is raised as an exception so that the outer handler logs it
                    // and dismisses the fragment that was just shown.
                    throw NullPointerException("AnchorView cannot be null")
                }
                // Position the tooltip once the anchor has been laid out.
                anchor.post(TooltipRunnable(tooltipFragment, anchor, contentView, offsets))
            } catch (ex: Exception) {
                // Any other failure is logged under the fragment's tag and the fragment is
                // dismissed; a failing dismiss is only logged.
                Log.e(tag, Log.getStackTraceString(ex))
                try {
                    tooltipFragment.dismiss()
                } catch (ex2: Exception) {
                    Log.e(tag, Log.getStackTraceString(ex2))
                }
            }
        }
    }
}
