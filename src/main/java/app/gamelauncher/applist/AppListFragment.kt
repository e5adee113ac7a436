package app.gamelauncher.applist

import actions.SpeedDialActionListener
import app.gamelauncher.ui.MultiModeAdapter
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import broadcast.BroadcastUtils
import clicks.AppClickListener
import com.melbeto.gamemode.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import screen.ScreenUtils
import app.speeddial.SpeedDialAction
import app.dialog.TaskDispatcher
import app.home.HomeFragment
import app.broadcast.BroadcastDispatchReceiver
import viewmodel.AppListViewModel
import androidx.viewbinding.ViewBindings
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo
import z.widget.adSlider.AdSliderView
import z.widget.layoutmanager.WrapContentLinearLayoutManager
import z.widget.layoutmanager.gragwithflowlayout.FlowDragLayoutManager
import z.widget.speeddial.SpeedDialOverlayLayout
import z.widget.speeddial.SpeedDialView
import z.widget.speeddial.model.SpeedDialActionItem

/**
 * A fragment that displays a list of apps in either a flow or list layout, based on user preferences.
 * It extends HomeFragment for functionality shared with the other home fragments.
 */
class AppListFragment : HomeFragment() {

    /**
     * Assigned in onCreateView. SpeedDialScrollListener and onConfigurationChanged read it, so it
     * must be set before either of them runs.
     */
    lateinit var speedDial: SpeedDialView
    lateinit var adContainer: FrameLayout
    lateinit var recyclerView: RecyclerView
    /**
     * Replaced on every setLayoutMode call. AppListTask.onResult refills this adapter's items.
     */
    lateinit var adapter: MultiModeAdapter
    lateinit var viewModel: AppListViewModel
    var controlPanelReceiver: BroadcastDispatchReceiver? = null

    // List to hold app information
    var appList = ArrayList<AppInfo>()

    // Sets the layout mode and updates the RecyclerView's layout manager
    fun setLayoutMode(mode: Int) {
        // A new adapter is built on every call, over whatever list appList holds at that moment.
        val listener = AppClickListener(this)
        val items = appList
        val context = mainActivity
        val adapter = MultiModeAdapter(items, context, listener)
        this.adapter = adapter
        // layoutVariant lives on MultiModeAdapter itself, not on this instance. It is set before
        // refresh, so rows bind with the new mode.
        MultiModeAdapter.layoutVariant = mode
        adapter.refresh()

        // Set the appropriate layout manager based on mode
        val layoutManager = if (mode == 0) {
            // Mode 0 selects the flow layout. Any other value gives a linear list.
            FlowDragLayoutManager(0)
        } else {
            // requireContext throws IllegalStateException when the fragment is detached, so that
            // case fails before a layout manager is built.
            WrapContentLinearLayoutManager(requireContext())
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    // Handles configuration changes (landscape vs portrait)
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // Orientations other than landscape and portrait leave the expansion mode as it was.
        when (configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                speedDial.setExpansionMode(2)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                speedDial.setExpansionMode(0)
            }
        }
    }

    // Create the view for this fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Thrown when a required child view is absent from an inflated layout
        fun missingView(root: View, id: Int): Nothing {
            // getResourceName throws Resources.NotFoundException for an unknown id, so the message
            // is built only for ids that exist.
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Inflate the layout and look up its required views
        val view = inflater.inflate(R.layout.d_, null, false)
        val adFrame = ViewBindings.findChildViewById<View>(view, R.id.mp) as FrameLayout?
            ?: missingView(view, R.id.mp)
        // The progress indicator is only checked for presence. No reference to it is kept.
        ViewBindings.findChildViewById<View>(view, R.id.q0) as LinearProgressIndicator?
            ?: missingView(view, R.id.q0)
        val speedDialOverlay = ViewBindings.findChildViewById<View>(view, R.id.xb) as SpeedDialOverlayLayout?
            ?: missingView(view, R.id.xb)
        val appRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.zm) as RecyclerView?
            ?: missingView(view, R.id.zm)
        val frame = ViewBindings.findChildViewById<View>(view, R.id.a1t) as FrameLayout?
            ?: missingView(view, R.id.a1t)
        val dial = ViewBindings.findChildViewById<View>(view, R.id.a34) as SpeedDialView?
            ?: missingView(view, R.id.a34)
        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        val root = view as RelativeLayout

        // Assign the layout view to fragment's instance
        recyclerView = appRecyclerView
        adContainer = frame
        speedDial = dial

        // The block is labelled so an early return skips only the ad setup and not the rest of the
        // view setup.
        run adSection@{
            // Check if ads should be displayed based on user preferences
            val enableMyAds =
                preferences.prefs.getBoolean("enableMyAds", false)

            if (enableMyAds) {
                // No ad is needed if GamePanel is installed
                val pm = mainActivity.packageManager
                try {
                    // Flag 1 is GET_ACTIVITIES. Any installed copy of this package suppresses the
                    // ad, while NameNotFoundException falls through so the ad can still be shown.
                    if (pm.getPackageInfo("app.gamepanel", 1) != null) {
                        return@adSection
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                }

                // Ensure ad click has not been triggered previously
                val autoClicked =
                    preferences.prefs.getBoolean(
                        "gamePanelAdClicked",
                        false
                    )

                // Once the ad has been clicked, it stays hidden on every later view creation.
                if (!autoClicked) {
                    // Inflate the ad layout and look up its required views
                    val adView = mainActivity.layoutInflater.inflate(R.layout.fm, null, false)
                    val slider = ViewBindings.findChildViewById<View>(adView, R.id.bg) as AdSliderView?
                        ?: missingView(adView, R.id.bg)
                    // These views are required to exist, but only the slider and the button are
                    // used.
                    ViewBindings.findChildViewById<View>(adView, R.id.bs) as TextView?
                        ?: missingView(adView, R.id.bs)
                    ViewBindings.findChildViewById<View>(adView, R.id.bz) as TextView?
                        ?: missingView(adView, R.id.bz)
                    val downloadNow = ViewBindings.findChildViewById<View>(adView, R.id.j6) as MaterialButton?
                        ?: missingView(adView, R.id.j6)
                    ViewBindings.findChildViewById<View>(adView, R.id.oq) as ImageView?
                        ?: missingView(adView, R.id.oq)
                    ViewBindings.findChildViewById<View>(adView, R.id.a6o) as TextView?
                        ?: missingView(adView, R.id.a6o)
                    val adCard = adView as MaterialCardView

                    // Load images and setup click listeners
                    val adClickListener = AdClickListener(this, 1)
                    slider.setImages(
                        listOf(
                            R.drawable.iz, R.drawable.j0, R.drawable.j1
                        )
                    )
                    downloadNow.setOnClickListener(adClickListener)
                    adCard.setOnClickListener(adClickListener)
                    // The ad card goes into the mp frame, not into adContainer.
                    adFrame.addView(adCard)
                }
            }
        }

        // RecyclerView scroll listener for SpeedDial visibility
        val scrollListener = SpeedDialScrollListener(this)
        // Added after speedDial is assigned, because the listener reads it on every scroll.
        recyclerView.addOnScrollListener(scrollListener)

        // List of SpeedDial actions
        val actionItemList = ArrayList<SpeedDialActionItem>()
        val settingsItem = SpeedDialAction(
            R.id.n9,
            ContextCompat.getDrawable(mainActivity, R.drawable.mx)
        )

        // Set properties for the first SpeedDial action
        settingsItem.textColor = mainActivity.getColor(R.color.b0)
        settingsItem.backgroundColor = Color.WHITE
        settingsItem.fabEnabled = true
        settingsItem.badgeColor = Color.WHITE
        settingsItem.iconTint = 0
        actionItemList.add(SpeedDialActionItem(settingsItem))

        // Determine the layout toggle's text and icon from the current layout mode
        val layoutIcon = arrayOfNulls<Drawable>(1)
        val layoutText: String
        // A stored value of 1 chooses the first text and icon pair. Any other value, including the
        // default 0, chooses the second.
        if (preferences.prefs.getInt("gameLauncherAppListLayout", 0) == 1) {
            layoutText = getString(R.string.or)
            layoutIcon[0] = ContextCompat.getDrawable(mainActivity, R.drawable.kp)
        } else {
            layoutText = getString(R.string.os)
            layoutIcon[0] = ContextCompat.getDrawable(mainActivity, R.drawable.lf)
        }

        // Add layout mode toggle action
        val layoutItem = SpeedDialAction(R.id.a4c, layoutIcon[0])
        layoutItem.textColor = requireContext().getColor(R.color.b0)
        layoutItem.setLabel(layoutText)
        layoutItem.fabEnabled = true
        layoutItem.badgeColor = Color.WHITE
        layoutItem.backgroundColor = Color.WHITE
        layoutItem.iconTint = 0
        actionItemList.add(SpeedDialActionItem(layoutItem))

        // Add the third action
        val searchItem = SpeedDialAction(
            R.id.bp,
            ContextCompat.getDrawable(mainActivity, R.drawable.j9)
        )
        searchItem.textColor = requireContext().getColor(R.color.b0)
        searchItem.labelColor = R.string.ah
        if (searchItem.description == null || searchItem.fabColor == Int.MIN_VALUE) {
            searchItem.fabColor = R.string.ah
        }
        searchItem.backgroundColor = Color.WHITE
        searchItem.fabEnabled = true
        searchItem.badgeColor = Color.WHITE
        searchItem.iconTint = 0
        actionItemList.add(SpeedDialActionItem(searchItem))

        // Add action items to SpeedDial and initialize it
        this.speedDial.addActionItems(actionItemList)
        // The overlay is attached after the items are added.
        this.speedDial.setOverlayLayout(speedDialOverlay)

        // Set the action listener for SpeedDial actions
        this@AppListFragment.speedDial.setOnActionSelectedListener(
            SpeedDialActionListener(
                this@AppListFragment,
                3,
                layoutItem,
                layoutIcon
            )
        )

        // Load the stored app list
        this.appList = this.preferences.loadSelectedApps()

        // Setup ViewModel and layout mode
        val viewModel = ViewModelProvider(this@AppListFragment.mainActivity)
            .get(AppListViewModel::class.java)
        this.viewModel = viewModel
        // This must follow the appList load above, because setLayoutMode builds the adapter over
        // the current appList reference.
        this.setLayoutMode(
            this.preferences.prefs
                .getInt("gameLauncherAppListLayout", 0)
        )

        // Register receiver for control panel actions
        this.controlPanelReceiver?.let { BroadcastUtils.unregisterReceiver(this.mainActivity, it) }
        this.controlPanelReceiver = BroadcastDispatchReceiver(this, 5)

        // Register receiver for specific actions (dismiss control panel, hide/show overlay)
        val mainActivity = this.mainActivity
        val receiver = this.controlPanelReceiver
        val filter = IntentFilter()
        filter.addAction("dismiss_control_panel")
        filter.addAction("actionHideOverlay")
        filter.addAction("actionShowOverlay")

        // Pairs with the unregistration in onDestroy.
        ScreenUtils.registerReceiver(mainActivity, receiver, filter)
        return root
    }

    // Clean up resources when fragment is destroyed
    override fun onDestroy() {
        super.onDestroy()
        val context = mainActivity
        val receiver = controlPanelReceiver
        // Undoes the registration made in onCreateView.
        BroadcastUtils.unregisterReceiver(context, receiver)
    }

    // Load the list of apps when the fragment resumes
    override fun onResume() {
        super.onResume()

        // Start a task to load the app list
        val taskHandler = AppListTask(mainActivity, TaskDispatcher(this, 27))
        // This runs on every resume, so uninstalled apps drop out and newly installed games are
        // auto-imported. AppListTask.onResult casts the dispatcher's target to AppListFragment.
        taskHandler.start(preferences.loadSelectedApps())
    }
}
