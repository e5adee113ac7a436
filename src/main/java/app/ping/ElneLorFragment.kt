/*
 * Shows the ping screen. onCreateView inflates the layout, checks that each required view exists,
 * and stores the views in public fields that CheckingViewUpdater and ServerAddTask write to. A
 * MultiTaskRunner started there pings the server list and, through ServerAddTask, appends results
 * to servers and notifies serverAdapter, so the adapter must exist before the runner starts.
 * statusReceiver listens for five actions only between onStart and onStop. Picking a server either
 * saves it with its list position or, for a paid server and a non-subscriber, opens
 * BillingActivity; forwardEvent reports status once VPN permission arrives for a selected server.
 */
package app.ping

import unnamed.MediaUtils
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.ads2.ClickRouter
import app.broadcast.BroadcastDispatchReceiver
import app.home.HomeFragment
import app.monitor.ViewUpdater
import app.util2.AppUtils
import androidx.viewbinding.ViewBindings
import com.melbeto.gamemode.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import compat.ConnectionTypeResolver
import layouts.EventTaskContext
import z.AppSettings
import loader.MultiTaskRunner
import permissions.PermissionType
import receivers.ReceiverRegistrar
import servers.ServerAdapter
import servers.ServerSelectionListener
import broadcast.BroadcastUtils
import z.billing.BillingActivity
import z.service.elnelor.dns.DNSService
import z.service.elnelor.model.Server
import z.ui.elnelor.CheckingProgressBar
import z.ui.elnelor.SegmentCircleView
import z.ui.elnelor.ShadowCircle

class ElneLorFragment : HomeFragment(), ServerSelectionListener {

  var statusIcon: ImageView? = null
  var actionContainer: FrameLayout? = null
  var cardView: MaterialCardView? = null
  var statusText: TextView? = null
  var subtitleText: TextView? = null
  var actionText: TextView? = null
  var backButton: ImageView? = null
  var binding: EventTaskContext? = null

  var contentLayout: LinearLayout? = null
  var dismissButton: ImageView? = null
  var progressBar: LinearProgressIndicator? = null
  var checkingBar: CheckingProgressBar? = null
  var segmentCircle: SegmentCircleView? = null
  var leftIndicator: View? = null
  var rightIndicator: View? = null
  var serverAdapter: ServerAdapter? = null
  var serverList: RecyclerView? = null

  /**
   * ServerAddTask appends to this list, and serverAdapter is built over it and told of each
   * insertion at its last index.
   */
  val servers = ArrayList<Server>()
  /**
   * forwardEvent does nothing while this is null, and onServerSelected saves to settings without
   * setting it.
   */
  var selectedServer: Server? = null

  val handler = Handler(Looper.getMainLooper())
  /**
   * Gets applyState(6) from onCreateView and onResume whenever the DNS service is running.
   */
  val updateTask = ViewUpdater(this, 1)
  /**
   * Registered in onStart and unregistered in onStop and onDestroy.
   */
  val statusReceiver = BroadcastDispatchReceiver(this, 6)

  override fun forwardEvent(permission: PermissionType?, data: Intent?) {
    // Any other permission, or a VPN grant with no selected server, is ignored.
    if (permission == PermissionType.VPN && selectedServer != null) {
      AppUtils.sendElneLorStatus(mainActivity, selectedServer!!)
    }
  }

  /**
   * Returns the inflated root, not the holder, after the fields, listeners, default server and
   * server loading are set up.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val binding = inflater.inflate(R.layout.da, container, false)
    // Throws when the inflated layout lacks a view that is bound below
    fun missingView(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + binding.resources.getResourceName(id))
    // Each lookup searches the inflated tree by id. A missing view stops creation with a
    // NullPointerException naming the id, and a view of another type stops it with a
    // ClassCastException from the as cast.
    val checkingBar = ViewBindings.findChildViewById<View>(binding, R.id.fk) as CheckingProgressBar? ?: missingView(R.id.fk)
    val backButton = ViewBindings.findChildViewById<View>(binding, R.id.fw) as ImageView? ?: missingView(R.id.fw)
    val leftIndicator = ViewBindings.findChildViewById<View>(binding, R.id.og) ?: missingView(R.id.og)
    val rightIndicator = ViewBindings.findChildViewById<View>(binding, R.id.oh) ?: missingView(R.id.oh)
    // The result is dropped, but the lookup still makes creation fail fast if the layout lacks
    // this view.
    ViewBindings.findChildViewById<View>(binding, R.id.p7) as ImageView? ?: missingView(R.id.p7)
    ViewBindings.findChildViewById<View>(binding, R.id.p9) as ImageView? ?: missingView(R.id.p9)
    val actionContainer = ViewBindings.findChildViewById<View>(binding, R.id.sd) as FrameLayout? ?: missingView(R.id.sd)
    val contentLayout = ViewBindings.findChildViewById<View>(binding, R.id.sg) as LinearLayout? ?: missingView(R.id.sg)
    val actionText = ViewBindings.findChildViewById<View>(binding, R.id.vm) as TextView? ?: missingView(R.id.vm)
    val cardView = ViewBindings.findChildViewById<View>(binding, R.id.vn) as MaterialCardView? ?: missingView(R.id.vn)
    val statusIcon = ViewBindings.findChildViewById<View>(binding, R.id.yl) as ImageView? ?: missingView(R.id.yl)
    val progressBar = ViewBindings.findChildViewById<View>(binding, R.id.yy) as LinearProgressIndicator? ?: missingView(R.id.yy)
    val serverList = ViewBindings.findChildViewById<View>(binding, R.id.zm) as RecyclerView? ?: missingView(R.id.zm)
    val segmentCircle = ViewBindings.findChildViewById<View>(binding, R.id.a1c) as SegmentCircleView? ?: missingView(R.id.a1c)
    val nameText = ViewBindings.findChildViewById<View>(binding, R.id.a1p) as TextView? ?: missingView(R.id.a1p)
    val pingText = ViewBindings.findChildViewById<View>(binding, R.id.a1q) as TextView? ?: missingView(R.id.a1q)
    val flagImage = ViewBindings.findChildViewById<View>(binding, R.id.a1m) as ImageView? ?: missingView(R.id.a1m)
    val primaryDnsText = ViewBindings.findChildViewById<View>(binding, R.id.a1r) as TextView? ?: missingView(R.id.a1r)
    val secondaryDnsText = ViewBindings.findChildViewById<View>(binding, R.id.a1s) as TextView? ?: missingView(R.id.a1s)
    val infoIcon = ViewBindings.findChildViewById<View>(binding, R.id.a1n) as ImageView? ?: missingView(R.id.a1n)
    val packetLossTitle = ViewBindings.findChildViewById<View>(binding, R.id.a1o) as TextView? ?: missingView(R.id.a1o)
    ViewBindings.findChildViewById<View>(binding, R.id.a1x) as ShadowCircle? ?: missingView(R.id.a1x)
    val dismissButton = ViewBindings.findChildViewById<View>(binding, R.id.a25) as ImageView? ?: missingView(R.id.a25)
    ViewBindings.findChildViewById<View>(binding, R.id.a9m) as ConstraintLayout? ?: missingView(R.id.a9m)
    val cityName = ViewBindings.findChildViewById<View>(binding, R.id.a_b) as TextView? ?: missingView(R.id.a_b)
    // The root must be a NestedScrollView or this cast throws; the holder keeps every bound view
    // together in binding.
    val views = EventTaskContext(
        binding as NestedScrollView,
        checkingBar,
        backButton,
        leftIndicator,
        rightIndicator,
        actionContainer,
        contentLayout,
        actionText,
        cardView,
        statusIcon,
        progressBar,
        serverList,
        segmentCircle,
        nameText,
        pingText,
        flagImage,
        primaryDnsText,
        secondaryDnsText,
        infoIcon,
        packetLossTitle,
        dismissButton,
        cityName,
    )
    this.cardView = cardView
    this.contentLayout = contentLayout
    // CheckingViewUpdater writes the connection state to subtitleText and statusText.
    this.subtitleText = packetLossTitle
    this.dismissButton = dismissButton
    this.backButton = backButton
    this.leftIndicator = leftIndicator
    this.rightIndicator = rightIndicator
    this.checkingBar = checkingBar
    this.segmentCircle = segmentCircle
    this.statusIcon = statusIcon
    this.actionContainer = actionContainer
    // statusText is the city-name view, so CheckingViewUpdater's status strings replace that text.
    this.statusText = cityName
    this.actionText = actionText
    this.serverList = serverList
    this.progressBar = progressBar
    // The adapter is attached before MultiTaskRunner starts below, because ServerAddTask
    // dereferences serverAdapter with !! as each ping finishes.
    this.serverAdapter = ServerAdapter(requireActivity(), servers, this)
    this.serverList!!.adapter = serverAdapter
    this.binding = views
    // One listener instance serves the dismiss, back, action text and action container views.
    val clickListener = ClickRouter(this, 13)
    dismissButton.setOnClickListener(clickListener)
    backButton.setOnClickListener(clickListener)
    actionText.setOnClickListener(clickListener)
    actionContainer.setOnClickListener(clickListener)
    // Premium users and users with any owned product get a default server saved when none is
    // stored yet. The default is the saved position, or 0 if none is saved. That position must be
    // a valid index into loadServers, and getPurchases() must not be null.
    val settings = AppSettings.getInstance()
    if (settings.isSubscribed() || settings.getPurchases()!!.isNotEmpty()) {
      if (!(settings.prefs as SharedPreferences).contains("selectedDNSServer")) {
        // Example: with no selectedDNSServer saved and elneLorServerPosition set to 3, the fourth
        // entry of loadServers becomes the saved server.
        val selectedServer = Server.loadServers(mainActivity)[
          (settings.prefs as SharedPreferences).getInt("elneLorServerPosition", 0)
        ] as Server
        settings.saveSelectedServer(selectedServer)
      }
    }
    // Either check alone is enough to apply the running state, here and in onResume.
    if (MediaUtils.isServiceRunning(mainActivity, DNSService::class.java) || DNSService.isActive) {
      updateTask.applyState(6)
    }
    // Runs again every time the view is created, over the full server list from loadServers.
    MultiTaskRunner(this).execute(Server.loadServers(requireContext()))
    return binding
  }

  override fun onDestroy() {
    super.onDestroy()
    BroadcastUtils.unregisterReceiver(mainActivity, statusReceiver)
  }

  override fun onStop() {
    super.onStop()
    // Pairs with the registration in onStart, so broadcasts reach the fragment only while it is
    // started.
    BroadcastUtils.unregisterReceiver(mainActivity, statusReceiver)
  }

  override fun onResume() {
    super.onResume()
    // Repeated on resume so that returning to the screen reflects a DNS service that is now
    // running.
    if (MediaUtils.isServiceRunning(mainActivity, DNSService::class.java) || DNSService.isActive) {
      updateTask.applyState(6)
    }
  }

  override fun onStart() {
    super.onStart()

    // Listens for two dismiss actions and three ElneLor status actions, all handled by
    // statusReceiver.
    val filter = IntentFilter().apply {
      addAction("dismiss_control_panel")
      addAction("actionElneLorStatusConnection")
      addAction("actionElneLorStatusConnectionInfo")
      addAction("actionElneLorStatusConnectionTimeLeft")
      addAction("dismiss_net_optimizer")
    }
    val context = mainActivity
    if (ConnectionTypeResolver.useCompatReceiver()) {
      // The early return keeps the receiver from being registered a second time through
      // registerReceiver below.
      ReceiverRegistrar.register(context, statusReceiver, filter)
      return
    }
    context.registerReceiver(statusReceiver, filter)
  }

  override fun onServerSelected(server: Server, position: Int) {
    val settings = AppSettings.getInstance()
    // Subscribers may pick any server, and others may pick only free ones.
    if (settings.isSubscribed() || server.isFreeServer()) {
      settings.saveSelectedServer(server)
      (settings.editor as SharedPreferences.Editor)
        .putInt("elneLorServerPosition", position).apply()
    } else if (!server.isFreeServer()) {
      // A paid server picked without a subscription saves nothing and opens BillingActivity
      // instead.
      startActivity(Intent(requireActivity(), BillingActivity::class.java))
    }
  }

}
