// Removed from src/wip/java/app/ui/legacy/DelegatingHandler.kt: the library-internal roles, none of which app
// code constructs (the app builds only DelegatingHandler(target, 5)): Firebase Crashlytics breadcrumbs and
// cached settings (registerAnalyticsReceiver, logBreadcrumb, eventToJson, then, readCachedSettings, the
// (kind, flag) and SettingsBundle constructors), Retrofit converters/adapters (convert, getType,
// attachListener), AppCompat ActionMenuView callbacks (onMenuItemSelected, onMenuModeChange), DataStore
// corruption handler (invokeProducer, ProduceFunction constructor), CoordinatorLayout insets
// (onApplyWindowInsets), DataTransport component and providers (createComponent, get, putCacheEntry, the
// (kind) constructor with its accessibility node providers for kind 21, createNodeInfo, findFocus,
// performAction), Play Core client supplier (supply) and the speed-dial library's action wrapper
// (handleSpeedDialAction).
    constructor(kind: Int) {
        this.kind = kind
        // Kind 21 gets a node provider chosen by API level: the API 26 variant from O onward, the
        // legacy one below that. Every other kind starts with an empty LinkedHashMap, which
        // putCacheEntry relies on.
        this.target = when (kind) {
            21 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NodeProviderApi26(this)
            } else {
                NodeProviderLegacy(this)
            }

            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * `flag` is ignored. The target stays null until registerAnalyticsReceiver sets it, and
     * logBreadcrumb does nothing while it is null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
        this.target = null
    }

    constructor(produceNewData: ProduceFunction) {
        this.kind = 0
        this.target = produceNewData
    }

    /**
     * Kind 26 points at the cached settings file inside the bundle's directory, and
     * readCachedSettings reads that file.
     */
    constructor(settings: SettingsBundle) {
        this.kind = 26
        this.target = File(settings.directory as File, "com.crashlytics.settings.json")
    }

    override fun registerAnalyticsReceiver(receiver: BreadcrumbReceiver) {
        target = receiver
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun convert(value: Any?): Any? {
        val body = value as HttpResponseBody
        // A null conversion becomes an empty Optional, never null.
        return Optional.ofNullable((target as BodyConverter).convert(body))
    }

    /**
     * The host helper gets the item first, then the toolbar's own listener through the window
     * callback with feature id 0. The result is false when the action menu view has no click
     * listener.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val clickListener = (target as ActionMenuView).mOnMenuItemClickListener
        if (clickListener != null) {
            val toolbar = (clickListener as MenuClickForwarder).target as Toolbar
            val handled: Boolean
            if (toolbar.mMenuHostHelper.onMenuItemSelected(item)) {
                handled = true
            } else {
                val listener = toolbar.mOnMenuItemClickListener
                handled = if (listener != null) {
                    ((listener as DelegatingHandler).target as MenuHolder).windowCallback.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (handled) {
                return true
            }
        }
        return false
    }

    override fun getType(): Type {
        return target as Type
    }

    override fun handleSpeedDialAction(speedDialActionItem: SpeedDialActionItem): Boolean {
        val speedDialView = target as SpeedDialView
        val listener = speedDialView.actionSelectedListener
        if (listener != null) {
            val handled: Boolean = listener.handleSpeedDialAction(speedDialActionItem)
            if (!handled) {
                speedDialView.collapse(false, false)
            }
            return handled
        }
        return false
    }

    override fun get(): Any? {
        when (kind) {
            14 -> {
                val value = (target as ValueHolder).value as ResultValue
                return ResultWrapper(value)
            }

            else -> {
                val packageName: String? = ((target as ValueProvider).get() as Context).packageName
                // A null package name fails here with the message the caller expects instead of
                // returning null.
                return packageName ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: InsetsWrapper): InsetsWrapper {
        val impl = insets.impl
        val layout = target as CoordinatorLayout
        // Work happens only when the insets differ from the last ones seen; repeated identical
        // insets cause no relayout. The view must draw when it paints a status bar background or
        // has its own background. For example, a top inset of 24 with no background enables
        // drawing.
        if (layout.mLastInsets != insets) {
            layout.mLastInsets = insets
            val hasTopInset = insets.topInset() > 0
            layout.mDrawStatusBarBackground = hasTopInset
            layout.setWillNotDraw(!hasTopInset && layout.background == null)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    if (child.fitsSystemWindows && (child.layoutParams as ChildLayoutParams).behavior != null && impl.isConsumed()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    override fun attachListener(call: HttpCall): Any? {
        val future = CallFuture(call)
        // The call is enqueued asynchronously, so the future is returned before the response
        // arrives.
        call.enqueue(CallbackAdapter(future, 6))
        return future
    }

    override fun invokeProducer(exception: DataCorruptionException): Any? {
        return (target as ProduceFunction).invoke(exception)
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val callback = (target as ActionMenuView).mMenuBuilderCallback
        callback?.onMenuModeChange(menu)
    }

    override fun logBreadcrumb(name: String?, bundle: Bundle?) {
        val receiver = target as BreadcrumbReceiver?
        if (receiver != null) {
            try {
                // The breadcrumb is a "$A$:" prefix followed by the event JSON, stamped with
                // milliseconds since the core's start time. Logging runs on the common worker, not
                // the caller's thread. A JSON failure drops the event after a warning.
                val breadcrumb = "\$A\$:" + eventToJson(name, bundle)
                val core = receiver.core
                val elapsed: Long = System.currentTimeMillis() - core.startTime
                core.workers.common.submit(BreadcrumbLogTask(core, elapsed, breadcrumb, 0))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    fun putCacheEntry(entry: CacheEntry) {
        val cache = target as LinkedHashMap<Any?, Any?>
        val keys = entry.keys
        // Entries are keyed by their first key only. An entry with no keys is dropped, and the
        // first entry for a key wins over later ones.
        if (keys.isNotEmpty() && !cache.containsKey(keys[0])) {
            cache[entry.keys[0]] = entry
        }
    }

    fun createComponent(): TransportComponent {
        // Each provider below is built from ones already stored on the component. contextHolder
        // must be set before nameHolder, and the executor and backend providers before the runtime
        // bundle. The one storeProvider fills several slots.
        val context = target as Context? ?: throw IllegalStateException("${Context::class.java.canonicalName} must be set")
        val component = TransportComponent()
        component.executorProvider = CachedProvider.of(ExecutorFactory.INSTANCE)
        val contextHolder = ValueHolder(context, 1)
        component.contextHolder = contextHolder
        val params = ConsentParams(contextHolder, 9)
        component.backendProvider = CachedProvider.of(ActivityHost(19, contextHolder, params))
        val holder = component.contextHolder
        component.nameHolder = TypedHolder(holder, 18)
        val packageNameProvider = CachedProvider.of(DelegatingHandler(holder, 15))
        val nameHolder = component.nameHolder
        val storeProvider = CachedProvider.of(ConsentRequestBuilder(1, nameHolder, packageNameProvider))
        component.storeProvider = storeProvider
        val supportHelper = SupportHelper(22)
        val currentHolder = component.contextHolder
        val bundle = ProviderBundle(currentHolder, 18, storeProvider, supportHelper)
        val executorProvider = component.executorProvider
        val backendProvider = component.backendProvider
        val notificationHelper = NotificationHelper(executorProvider, backendProvider, bundle, storeProvider, storeProvider, 1)
        val settingsBundle = SettingsBundle(
            currentHolder,
            backendProvider,
            storeProvider,
            bundle,
            executorProvider,
            storeProvider,
            storeProvider,
            1
        )
        val binding = GridItemBinding(executorProvider, storeProvider, bundle, storeProvider, 7)
        component.runtimeProvider = CachedProvider.of(ProviderBundle(notificationHelper, 12, settingsBundle, binding))
        return component
    }

    open fun createNodeInfo(virtualViewId: Int): NodeInfo? = null

    open fun findFocus(focus: Int): NodeInfo? = null

    open fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    /**
     * Null settings only log a warning and finish with a null result; no cached reports are sent.
     * Otherwise pending events are logged first, then reports go out on the common worker. Only
     * after that is unsentReportsHandled completed, so code waiting on it resumes once sending has
     * been started.
     */
    override fun then(result: Any?): Task<Any?> {
        val settings = result as AppSettings?
        val builder = target as ConsentRequestBuilder
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        val tracker = builder.owner as EventTracker
        val currentTracker = builder.owner as EventTracker
        EventTracker.logPendingEvents(tracker)
        currentTracker.reportSender.sendReports(null, currentTracker.workers.common)
        currentTracker.unsentReportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }

    /**
     * Returns null when the file is missing, unreadable or not valid JSON. The finally block runs
     * on every path, including the early return while the stream is still null.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var fileInputStream: FileInputStream? = null
        try {
            val file = target as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            fileInputStream = FileInputStream(file)
            val content = CrashUtils.readStream(fileInputStream)
            return JSONObject(content)
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            CrashUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
        return null
    }

    override fun supply(): Any? {
        // The target must be a CallbackAdapter whose source is a ContextModule. Each call builds a
        // new UpdateClient.
        val context = ((target as CallbackAdapter).source as ContextModule).context
        return UpdateClient(context)
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun eventToJson(name: String?, bundle: Bundle?): String {
            val root = JSONObject()
            val parameters = JSONObject()
            // The bundle must be non-null. Values go in as they are, and a value JSONObject
            // rejects, such as a NaN double, throws JSONException.
            for (key in bundle!!.keySet()) {
                parameters.put(key, bundle[key])
            }
            // A null name removes the key, so "name" is then absent from the output.
            root.put("name", name)
            root.put("parameters", parameters)
            return root.toString()
        }
    }
// The class header stood as:
// open class DelegatingHandler : DataCorruptionHandler, GraphPointListener, InsetsListener, ResponseAdapter, BodyConverter,
//     ToolbarMenuItemListener, ActionSelectedListener, ExpiryCheckListener, MenuBuilder.Callback, StopCallback,
//     ValueFactory, InstanceSupplier, BreadcrumbProvider, AnalyticsEventSink, SuccessContinuation<Any?, Any?>,
//     TimeLeftListener {
// (the app-role methods updateGraphData, onSubscriptionChecked, disableDnsService and broadcastStatus stay in the
// class as plain methods; nothing else referred to their interfaces). Imports used only by the removed code:
// import android.content.Context
// import android.os.Build
// import android.os.Bundle
// import android.util.Log
// import android.view.MenuItem
// import android.view.View
// import androidx.appcompat.view.menu.MenuBuilder
// import androidx.appcompat.widget.ActionMenuView
// import androidx.appcompat.widget.Toolbar
// import androidx.coordinatorlayout.widget.CoordinatorLayout
// import app.accessibility.NodeInfo
// import app.accessibility.NodeProviderApi26
// import app.accessibility.NodeProviderLegacy
// import ads.ConsentRequestBuilder
// import app.analytics.AnalyticsEventSink
// import app.appbar.MenuHolder
// import app.appsettings.AppSettings
// import app.billing.ExpiryCheckListener
// import app.breadcrumbs.BreadcrumbProvider
// import app.cache.CacheEntry
// import app.callbacks.CallbackAdapter
// import app.consent.ConsentParams
// import app.coordinator.ChildLayoutParams
// import app.core.ValueHolder
// import app.crash.BreadcrumbLogTask
// import app.crash.BreadcrumbReceiver
// import app.crash.CrashUtils
// import app.config.EventTracker
// import app.datastore.DataCorruptionException
// import app.datastore.DataCorruptionHandler
// import app.di.CachedProvider
// import app.di.ValueFactory
// import app.dns.StopCallback
// import app.functions.ProduceFunction
// import app.graph.GraphPointListener
// import app.grid.GridItemBinding
// import app.host.ActivityHost
// import app.http.BodyConverter
// import app.http.CallFuture
// import app.http.HttpCall
// import app.http.ResponseAdapter
// import app.inject.ValueProvider
// import app.menu.MenuClickForwarder
// import app.network.HttpResponseBody
// import app.pipeline.ProviderBundle
// import app.playcontext.ContextModule
// import app.playcore.UpdateClient
// import app.playinternal.InstanceSupplier
// import app.result.ResultValue
// import app.settings.SettingsBundle
// import app.speeddial.ActionSelectedListener
// import support.SupportHelper
// import app.timer.TimeLeftListener
// import app.toolbar.ToolbarMenuItemListener
// import app.transport.ExecutorFactory
// import app.notification.NotificationHelper
// import app.transport.TransportComponent
// import app.util.TypedHolder
// import app.viewcompat.InsetsListener
// import app.viewcompat.InsetsWrapper
// import app.widget.speeddial.SpeedDialView
// import app.widget.speeddial.model.SpeedDialActionItem
// import app.wrapper.ResultWrapper
// import com.google.android.gms.tasks.SuccessContinuation
// import com.google.android.gms.tasks.Task
// import com.google.android.gms.tasks.Tasks
// import java.io.File
// import java.io.FileInputStream
// import java.lang.reflect.Type
// import java.util.LinkedHashMap
// import java.util.Optional
// import org.json.JSONException
// import org.json.JSONObject

// Removed from src/wip/java/app/ui/legacy/DelegatingHandler.kt (second round): updateGraphData, the usage-graph
// popup of kind 1, called only by src/unbuilt/java/app/usage/UsageChartListener.java (the main
// GameActivityDetailActivity has no graph; app.graph.* and LineGraph exist nowhere); and onSubscriptionChecked,
// the backend re-verification of an expired subscription, which no main-program code calls (MainActivity re-checks
// through subscription.SubscriptionChecker and actions.ActivityAction kind 11). Imports they used:
import android.graphics.Color
import z.activity.MainActivity
import app.billing.SubscriptionStatusClient
import z.fragment.game_activity.GameActivityDetailActivity
import app.graph.GraphLine
import app.graph.GraphPoint
import app.graph.GraphPopup
import app.dispatch3.SubscriptionResponseCallback
import app.ui.graph.LineGraph
import java.text.SimpleDateFormat
import java.util.Locale
    fun updateGraphData(line: GraphLine, point: GraphPoint) {
        val minutes = point.value
        val popup = GraphPopup(point.time, minutes)
        // Minutes are truncated, so 12.7 shows as "12 Minutes".
        popup.title = String.format(Locale.getDefault(), "%d Minutes", minutes.toInt())
        popup.accentColor = line.color
        val time: Long = point.time
        val locale: Locale = Locale.getDefault()
        // Short weekday, then day.month.year, in the default locale.
        popup.subtitle = SimpleDateFormat("E dd.MM.yyyy", locale).format(time).toString() + ""
        popup.textColor = Color.parseColor("#9e9e9e")
        val graph: LineGraph = (target as GameActivityDetailActivity).lineGraph
        graph.selectedPopup = popup
        graph.invalidate()
    }

    /**
     * An expired check with a stored non-empty token fetches the status and returns, leaving the
     * pro flags to that callback. Without a token, pro and subscribed are cleared at once. A
     * non-expired result changes nothing.
     */
    fun onSubscriptionChecked(expired: Boolean) {
        val activity = target as MainActivity
        val prefs = activity.appPrefs
        Logger2.log("SubscriptionExpiryChecker onStart()", if (expired) "Expired" else "Not Expired")
        if (expired) {
            val token: String? = prefs.billingPrefs.purchaseToken()
            if (token != null && token.isNotEmpty()) {
                val client = SubscriptionStatusClient(SubscriptionResponseCallback(activity))
                val packageName = activity.packageName
                client.fetchSubscriptionStatus(packageName, token, prefs.billingPrefs.productId())
                return
            }
            prefs.billingPrefs.setPro(false)
            prefs.billingPrefs.setSubscribed(false)
            activity.proTextView.text = ""
        }
    }

