/*
 * Lists the user's selected apps from AppListPreference in a RecyclerView once usage-stats access
 * is granted, and otherwise shows a prompt that opens the system usage access settings.
 * onCreateView binds the views and calls updateContent, which either builds the adapter and sets
 * initialized or wires up the prompt. Returning from the settings screen runs updateContent again.
 * onResume builds the list if that has not happened yet, then reloads the selection into the
 * adapter and toggles the empty-state text.
 */
package app.ui.servers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import app.gallery.screens.FragmentHolder
import app.gamelauncher.ui.MultiModeAdapter
import app.prefs.AppListPreference
import app.util2.AppUtils
import com.melbeto.gamemode.R
import databinding.FragmentAppContentBinding
import z.activity.MainActivity
import z.activity.base.BaseActivity
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo

/**
 * Shows the games selected by the user, or a prompt while usage access is missing.
 */
class ServerListFragment() : Fragment() {

    /**
     * The argument is ignored, so both constructors yield the same fragment; the system uses the
     * no-argument one when it recreates fragments.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    @JvmField
    var binding: FragmentAppContentBinding? = null

    @JvmField
    val serverStore: AppListPreference = AppListPreference()

    @JvmField
    var activity: BaseActivity? = null

    @JvmField
    var initialized: Boolean = false

    @JvmField
    var servers: ArrayList<AppInfo>? = null

    @JvmField
    var recyclerView: RecyclerView? = null

    @JvmField
    var adapter: MultiModeAdapter? = null

    @JvmField
    var promptLayout: RelativeLayout? = null

    @JvmField
    var emptyView: TextView? = null


    /**
     * With usage access, sets up the [adapter] on the list and hides the prompt.
     * Without it, fills in and shows the permission prompt.
     */
    private fun updateContent() {
        if (AppUtils.hasUsageStatsPermission(activity!!)) {
            recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Leaves a small gap under every row.
                override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Converts 8 dp to pixels and truncates: at density 2.0 the gap is 16 px, and
                    // at 1.5 it is 12 px.
                    outRect.bottom = (8 * view.resources.displayMetrics.density).toInt()
                }
            })
            adapter = MultiModeAdapter(activity!!, FragmentHolder(this@ServerListFragment))
            recyclerView!!.adapter = adapter

            promptLayout!!.visibility = View.GONE

            // Tells onResume that the list is ready, so onResume does not call updateContent
            // again.
            initialized = true
        } else {
            // Configure the permission prompt
            binding!!.config.title.text = activity!!.getString(R.string.mn)
            binding!!.config.message.text = activity!!.getString(R.string.mo)
            binding!!.config.button.setOnClickListener {
                resultLauncher.launch(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
            }
            promptLayout!!.visibility = View.VISIBLE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) {
            activity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only refreshes the reference when onAttach already stored a MainActivity; with any other
        // host, activity stays null and the later !! uses throw.
        if (activity is MainActivity) activity = this@ServerListFragment.getActivity() as MainActivity?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAppContentBinding.inflate(layoutInflater)
        emptyView = binding!!.emptyView
        promptLayout = binding!!.config.root
        recyclerView = binding!!.recyclerView
        updateContent()
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        if (AppUtils.hasUsageStatsPermission(activity!!)) {
            if (!initialized) updateContent()
            servers = serverStore.loadSelectedApps()
            // Replaces the adapter's items with the freshly loaded selection on every resume;
            // before the adapter exists, these two calls are skipped.
            adapter?.items = servers as List<AppInfo>
            adapter?.refresh()
            if (servers!!.isEmpty()) {
                emptyView!!.visibility = View.VISIBLE
            } else {
                emptyView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires; the result code is ignored and the
     * permission is simply checked again.
     */
    @JvmField
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        updateContent()
    }

}
