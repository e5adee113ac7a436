/*
 * Hosts the home screen: a tab strip over a ViewPager2 whose pages come from HomePagerAdapter,
 * which stores each created page in myGamesFragment, optimizerFragment or communityFragment so
 * later events can reach it. onCreateView checks the layout's required children, wires pager, tab
 * listener and titles, and subscribes HomeCallback observers to an activity-scoped TabViewModel
 * and a fragment-scoped StateViewModel. It then starts the in-app update check once, through
 * UpdateController reporting to UpdateViewPresenter. onResume swaps an overlay card into the games
 * page while the overlay service runs.
 */
package app.home

import unnamed.MediaUtils
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import anim.AppHost
import app.gamelauncher.applist.AppListFragment
import applist.CardButtonClickListener
import com.melbeto.gamemode.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.appupdate.AppUpdateInfo
import host.ActivityHolder
import app.ui.legacy.DelegatingHandler
import permissions.PermissionType
import app.ping.ElneLorFragment
import app.prefs.AppListPreference
import app.social.SocialLinksFragment
import status.StatusHolder
import tabs.TabViewModel
import app.ui.listeners.UpdateController
import app.ui.listeners.UpdateHost
import broadcast.BroadcastUtils
import reporting.ErrorReporter
import viewmodel.StateViewModel
import z.activity.MainActivity
import z.service.OverlayService

open class HomeFragment : Fragment {
    /**
     * Set in onAttach and again in onCreate. Because it is lateinit, reading it before attachment
     * throws.
     */
    lateinit var ctx: MainActivity
    /**
     * Only the two-argument constructor supplies this and statusHolder. The no-argument
     * constructor, which the framework uses when it recreates the fragment, leaves both null.
     */
    var hostActivity: ActivityHolder? = null
    var statusHolder: StatusHolder? = null
    var contentFrame: FrameLayout? = null
    /**
     * TabSelectListener sets this to the page for the selected tab. It stays null until a tab is
     * selected, or while that page has not been created.
     */
    var selectedFragment: Fragment? = null
    var appUpdateManager: UpdateController? = null
    /**
     * Makes initUpdateManager run once per fragment instance, even though onCreateView runs again
     * for each new view.
     */
    var updateInitialized = false
    var appUpdateInfo: AppUpdateInfo? = null
    lateinit var updatePresenter: UpdateViewPresenter
    var homeViewModel: TabViewModel? = null


    var preferences: AppListPreference = AppListPreference()

    var myGamesFragment: AppListFragment? = null
    var optimizerFragment: ElneLorFragment? = null
    var communityFragment: SocialLinksFragment? = null


    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * fragment is created, as the Activity Result API requires. The onActivityResult handler
     * ignores kind 0.
     */
    val updateResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), HomeCallback(this, 0))


    val mainActivity: MainActivity
        get() = ctx

    companion object {
        /**
         * Static, so the StateViewModel of the most recently created home view stays reachable. It
         * is replaced each time onCreateView runs.
         */
        var sharedModel: StateViewModel? = null

    }

    var viewPager: ViewPager2? = null


    constructor() : super()

    constructor(hostActivity: ActivityHolder?, statusHolder: StatusHolder?) : super() {
        this.hostActivity = hostActivity
        this.statusHolder = statusHolder
    }


    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onAttach has already run, so this repeats its assignment. Unlike onAttach, it casts
        // unconditionally and throws if the host is not a MainActivity.
        ctx = activity as MainActivity
        preferences = AppListPreference()
    }


    final override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) {
            ctx = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.d7, container, false)

        // missingId tracks the lookup being attempted, so a missing child makes the thrown
        // exception name exactly that ID. For example, if the frame is found but the tab layout is
        // not, missingId has already moved on to the tab layout's ID.
        var missingId = R.id.wa
        val frame = ViewBindings.findChildViewById<View>(view, R.id.wa) as FrameLayout?
        if (frame != null) {
            missingId = R.id.a4f
            val tabs = ViewBindings.findChildViewById<View>(view, R.id.a4f) as TabLayout?
            if (tabs != null) {
                missingId = R.id.a9u
                val pager = ViewBindings.findChildViewById<View>(view, R.id.a9u) as ViewPager2?
                if (pager != null) {
                    val root = view as LinearLayout
                    contentFrame = frame
                    viewPager = pager

                    val s =
                        ViewModelProvider(requireActivity()).get(TabViewModel::class.java)
                    homeViewModel = s

                    viewPager!!.setPageTransformer(AppHost(26))
                    // With a limit of three, every home page stays attached once created, so the
                    // adapter's stored references remain live while another tab is shown.
                    viewPager!!.setOffscreenPageLimit(3)

                    val adapter = HomePagerAdapter(this, requireActivity())
                    viewPager!!.setAdapter(adapter)


                    // Swiping is off. Pages change only through tab selection or the selectedTab
                    // observer.
                    viewPager!!.setUserInputEnabled(false)
                    tabs.addOnTabSelectedListener(TabSelectListener(this, 0))

                    // Here HomeCallback kind 3 only supplies the tab titles.
                    val mediator = TabLayoutMediator(tabs, viewPager!!, HomeCallback(this, 3))
                    if (mediator.isAttached) {
                        mediator.detach()
                    }
                    mediator.attach()

                    // Kind 1 scrolls the pager to each emitted tab index, and kind 2 turns each
                    // emitted state value into a permission request. Both observers stop with the
                    // view lifecycle.
                    homeViewModel!!.selectedTab.observe(viewLifecycleOwner, HomeCallback(this, 1))
                    val model = ViewModelProvider(this).get(StateViewModel::class.java)
                    sharedModel = model
                    model.state.observe(viewLifecycleOwner, HomeCallback(this, 2))

                    // If initialization throws, updateInitialized stays false, so the next
                    // onCreateView retries. The error is printed and recorded, and the view is
                    // still returned.
                    try {
                        if (!updateInitialized) {
                            initUpdateManager()
                            updateInitialized = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ErrorReporter.getInstance().recordException(e)
                    }

                    return root
                }
            }
        }

        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    fun initUpdateManager() {

        // The presenter must exist before UpdateController is built, because the controller
        // receives it. Presenter and handler share the same UpdateHost state object.
        val updateHost = UpdateHost(DelegatingHandler(this, 5))
        this.updatePresenter = UpdateViewPresenter(this, updateHost)
        this.appUpdateManager = UpdateController(mainActivity, updatePresenter)


        appUpdateManager!!.run {
            // The auto-install flag defaults to true when the preference was never written.
            // UpdateViewPresenter's checkbox reads the same key with the same default.
            this.installReady = preferences.prefs.getBoolean(
                "appUpdateManagerAutoInstall",
                true
            )
            this.checkForUpdate(false)
        }
    }

    override fun onResume() {
        super.onResume()

        // Does nothing until the adapter has created the games page.
        myGamesFragment?.let {
            // Either the running-service query or the static isActive flag is enough to show the
            // card.
            if (MediaUtils.isServiceRunning(
                    it.mainActivity,
                    OverlayService::class.java
                ) || OverlayService.isActive
            ) {
                val _rootView =
                    it.layoutInflater.inflate(R.layout.dw, null, false)
                var missingId = R.id.p6
                if ((ViewBindings.findChildViewById<View>(_rootView, R.id.p6) as ImageView?) != null) {
                    missingId = R.id.a3z
                    val toggle = ViewBindings.findChildViewById<View>(_rootView, R.id.a3z) as MaterialButton?
                    if (toggle != null) {
                        missingId = R.id.a5q
                        if ((ViewBindings.findChildViewById<View>(_rootView, R.id.a5q) as TextView?) != null) {
                            val card = _rootView as MaterialCardView
                            toggle.setOnClickListener(CardButtonClickListener(it, 0))

                            // Clearing first leaves the card as the container's only child, so
                            // repeated resumes do not stack cards.
                            it.adContainer.removeAllViews()
                            it.adContainer.addView(card)
                            return
                        }
                    }
                }
                // Reached only when one of the three card children is missing; missingId names the
                // first one absent, as in onCreateView.
                throw NullPointerException("Missing required view with ID: " + _rootView.resources.getResourceName(missingId))
            }

        }


    }

    /**
     * Only NET_OPTIMIZER (the VPN consent) and GAME_LIST are forwarded. Other types, or events for pages not yet
     * created, are dropped.
     */
    open fun forwardEvent(permission: PermissionType?, intent: Intent?) {
        when (permission) {
            // VPN takes the same route to the optimizer page as NET_OPTIMIZER.
            PermissionType.NET_OPTIMIZER, PermissionType.VPN -> {
                val fragment = optimizerFragment
                if (fragment != null) {
                    fragment.forwardEvent(permission,intent)
                }
            }

            PermissionType.GAME_LIST -> {
                val fragment = myGamesFragment

                if (fragment != null) {
                    fragment.forwardEvent(permission, intent)
                }
            }

            else -> {
            }
        }
    }
}
