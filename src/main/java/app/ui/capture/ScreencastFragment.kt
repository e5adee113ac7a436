/*
 * Hosts the screencast screen, a pager of tabs under a start button, and starts ScreencastService
 * once a screen-capture result arrives. onAttach fills ctx. onCreateView then uses ctx to build
 * the pager, to attach TabPresenter through a TabLayoutMediator and to register permissionCallback
 * for three screencast broadcasts, and onDestroyView unregisters it. handleCaptureResult first
 * forwards each result to settingsFragment. For a non-null screen-capture result it then keeps the
 * projection intent and starts the service unless it already runs.
 */
package app.ui.capture

import unnamed.MediaUtils
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.melbeto.gamemode.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.home.HomePagerAdapter
import app.home.TabSelectListener
import app.broadcast.BroadcastDispatchReceiver
import app.broadcast.DrawableUtils
import app.dispatch4.ClickDispatcher
import app.gallery.screens.LottieListFragment
import app.gallery.screens.ScreenshotsFragment
import app.gallery.screens.ScreencastSettingsFragment
import anim.AppHost
import host.ActivityHolder
import permissions.PermissionType
import consent.ConsentParams
import screen.ScreenUtils
import broadcast.BroadcastUtils
import logging.Logger2
import z.activity.MainActivity
import z.activity.base.BaseActivity
import z.service.screencast.ScreencastService

open class ScreencastFragment() : Fragment() {
    lateinit var ctx: BaseActivity
    var hostFragment: Fragment? = null
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager2? = null
    var pagerAdapter: HomePagerAdapter? = null
    var tabMediator: TabLayoutMediator? = null
    var startButton: Button? = null
    /**
     * Projection data kept by handleCaptureResult; below Android 14 only the first result is kept.
     */
    var projectionIntent: Intent? = null

    var lottieFragment: LottieListFragment? = null
    var screenshotsFragment: ScreenshotsFragment? = null
    internal var settingsFragment: ScreencastSettingsFragment? = null

    val backPressHandler =
        ConsentParams(
            this,
            23,
        )

    private val permissionCallback = BroadcastDispatchReceiver(this, 12)

    var permissionListener: ActivityHolder? = null

    constructor(permissionRequestListener: ActivityHolder) : this() {
        permissionListener = permissionRequestListener
    }

    open fun handleCaptureResult(type: PermissionType, intent: Intent?) {
        settingsFragment?.handleCaptureResult(type, intent)
        if (type == PermissionType.SCREEN_CAPTURE && intent != null) {
            // On API 34 (UPSIDE_DOWN_CAKE) and later every result replaces the stored one. Before
            // that a stored intent stays, so on API 33 a second grant leaves projectionIntent
            // unchanged, though the service below still gets the new intent.
            if (projectionIntent == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                projectionIntent = intent
            }

            val context: Context = ctx
            // A running service is not restarted; the new result is then only stored, not sent.
            if (MediaUtils.isServiceRunning(context, ScreencastService::class.java)) {
                Logger2.log(DrawableUtils::class.java.simpleName, "Service already running")
                return
            }

            // The service receives the projection data under the action key, with reinit false,
            // and the intent is limited to this app's package.
            val serviceIntent = Intent(context, ScreencastService::class.java).apply {
                putExtra("com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA", intent)
                putExtra("reinit", false)
                setPackage(context.packageName)
            }

            ContextCompat.startForegroundService(context, serviceIntent)
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // ctx is set only for a MainActivity host, and the other methods read ctx, so they depend
        // on that host.
        if (context is MainActivity) ctx = context
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ctx = if (ctx is MainActivity) getActivity() as MainActivity
        else
            return
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dd, null, false)

        val resName: (id: Int) -> String = {
            view.resources.getResourceName(it)
        }

        // Each required child is looked up by ID, and a missing one throws with its resource name
        // from resName.
        val button = ViewBindings.findChildViewById<Button>(view, R.id.zf)
            ?: throw NullPointerException("Missing required view with ID: ${resName(R.id.zf)}")

        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.a4f)
            ?: throw NullPointerException("Missing required view with ID: ${resName(R.id.a4f)}")

        val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.a9u)
            ?: throw NullPointerException("Missing required view with ID: ${resName(R.id.a9u)}")

        // The layout root must be a ConstraintLayout, otherwise this cast throws.
        val constraintLayout = view as ConstraintLayout
        this.tabLayout = tabLayout
        this.viewPager = viewPager
        this.startButton = button


        viewPager.setPageTransformer(AppHost(26))
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // when tabs switch.
        this.viewPager!!.offscreenPageLimit = 3

        pagerAdapter = HomePagerAdapter(this, ctx)
        this.viewPager!!.adapter = pagerAdapter
        // Swiping is disabled, so pages change only through the tabs or code.
        this.viewPager!!.isUserInputEnabled = false
        this.tabLayout!!.addOnTabSelectedListener(TabSelectListener(this, 3))
        tabMediator =
            TabLayoutMediator(
                this.tabLayout!!,
                this.viewPager!!,
                TabPresenter(this),
            ).also {
                if (it.isAttached) it.detach()
            }
        // attach() needs the adapter set above, because TabLayoutMediator throws when the pager
        // has none. It then asks TabPresenter to configure each tab.
        tabMediator!!.attach()
        startButton!!.setOnClickListener((ClickDispatcher(this, 2)))

        // If the service is already running when the view is built, status 1 is passed on without
        // waiting for a broadcast.
        if (MediaUtils.isServiceRunning(ctx, ScreencastService::class.java)) {
            backPressHandler.onScreencastStatus(1)
        }

        // Registered each time a view is created and unregistered in onDestroyView, so
        // registrations pair with view lifetimes.
        ScreenUtils.registerReceiver(ctx, permissionCallback, IntentFilter().apply {
            addAction("actionScreencastStatus")
            addAction("actionScreencastStatusVideoPath")
            addAction("actionScreencastSnapshot")
        })

        return constraintLayout
    }

    override fun onDestroyView() {
        // Subclasses such as LottieListFragment build their own view and register nothing.
        broadcast.BroadcastUtils.unregisterReceiver(ctx, permissionCallback)
        super.onDestroyView()
    }

}
