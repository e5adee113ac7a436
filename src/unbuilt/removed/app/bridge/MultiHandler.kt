// Cut from src/wip/java/app/bridge/MultiHandler.kt (library-internal kinds no app code constructs:
// androidx.webkit WebMessageListener, Media3 subtitle, DivKit tabs/expressions, Gson, Dagger,
// Material sheet insets, Rx, Crashlytics, FrameMetrics, AppCompat menu; the dormant Yandex
// rewarded listener whose loader class exists nowhere). The bottom-navigation branch of
// onMenuItemSelected lives on in navigation/NavItemSelectedListener.kt.
package app.bridge

import adapters.HostAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.J
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.V_2
import androidx.viewpager2.widget.ViewPager2
import boundary.BoundaryProxies
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import compat.CallbackFunction
import compat.PortHolder
import continuations.ContinuationAdapter
import crash.CrashReportController
import crash.TaskWaiter
import crash.UncaughtExceptionJob
import divtabs.TabItem
import divtabs.TabbedCard
import divview.InputTextHelper
import dnsping.PingSession
import evaluable.EvaluableFunction
import expression.EvaluationException
import expression.Expression
import expression.FunctionArgument
import expression.ValueType
import functions.Mapper
import handlers.MainThreadCallback
import inject.ValueProvider
import insets.InsetsListener
import insets.WindowInsetsState
import internals.ObjectChecks
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.TimeoutException
import menus.NavigationListener
import metrics.FrameListener
import modules.ContextModule
import operators.EmptyStream
import operators.JustStream
import operators.OperatorStream
import operators.RepeatStream
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import paging.PageChangeListener
import parsers.ResultMapper
import app.ping.PingListener
import rewardads.YandexRewardLoader
import scroll.ScrollStateListener
import settings.SettingsData
import settings.SettingsParser
import settingsapi.SettingsSource
import sheets.EdgeToEdgeHandler
import sheets.SheetDialog
import subtitle.TimedTextSource
import support.SettingsDefaults
import tablayout.TabEntry
import tablayout.TabSelectionListener
import tablayout.TabStrip
import tokens.ComparisonOperator
import tokens.Greater
import tokens.GreaterOrEqual
import tokens.Less
import tokens.LessOrEqual
import transforms.SettingsV3Parser
import util.FrameMetricsTracker
import util.Requirements
import values.ColorValue
import values.DateTimeValue
import values.UrlValue
import z.activity.MainActivity
import z.activity.base.permission.OverlayPermissionActivity
import z.service.elnelor.ping.PingStats

/**
 * Shared callback implementation; [payload] holds the object each callback works on
 * and [kind] selects the behaviour of the menu callbacks.
 */
class MultiHandler :
    WebMessageListenerBoundaryInterface,
    TimedTextSource,
    ValueProvider<Any>,
    TabSelectionListener,
    InsetsListener,
    PageChangeListener,
    ActivityResultCallback<Any?>,
    Mapper<Any?, Any?>,
    RewardedAdEventListener,
    MenuBuilder.Callback,
    V_2,
    ObjectConstructor<Any?>,
    PingListener,
    ScrollStateListener {

    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }


    constructor(text: EditText) {
        kind = 24
        payload = InputTextHelper(text)
    }

    /**
     * Kinds 2, 7, 8 and 27 get their own payload, and every other kind gets a FrameMetricsTracker.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> payload = SettingsDefaults(22)
            7 -> payload = WeakHashMap<Any?, Any?>()
            8 -> payload = LinkedHashMap<Any?, Any?>()
            27 -> {
                payload = Any()
                Handler(Looper.getMainLooper(), MainThreadCallback(this))
            }
            else -> payload = FrameMetricsTracker()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(uuid: UUID, version: Int, data: ByteArray) {
        kind = 23
        payload = uuid
    }

    private fun ignoreMenu(builder: MenuBuilder) {
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsState): WindowInsetsState {
        return with(payload as SheetDialog) {
            // The previous handler is detached before a new one is built, so repeated inset passes
            // leave a single handler in behavior.W.
            bottomSheetDialog?.let { oldListener -> behavior.W.remove(oldListener) }
            bottomSheetDialog = EdgeToEdgeHandler(sheetContainer, insets)
            bottomSheetDialog.attach(window)
            if (!behavior.W.contains(bottomSheetDialog)) {
                behavior.W.add(bottomSheetDialog)
            }
            insets
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun putNested(mainKey: String, nestedKey: String, value: String) {
        with(payload as LinkedHashMap<String, MutableMap<String, String>>) {
            // Locking the outer map makes creating and filling the nested map one step. A repeated
            // key pair replaces the earlier value.
            synchronized(this) {
                val nested = getOrPut(mainKey) { LinkedHashMap() }
                nested[nestedKey] = value
            }
        }
    }

    override fun getSize(): Int {
        return 1
    }


    override fun get(): Any {
        return with(payload as ContextModule) {
            // A null package name raises NullPointerException rather than returning null.
            val result = (context as Context).packageName
            if (result != null) {
                result
            } else {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }
    }

    override fun construct(): Any? {
        return with(payload as Class<*>) {
            try {
                // The instance is allocated without running any constructor. Any failure is
                // rethrown naming the class.
                UnsafeAllocator.INSTANCE.newInstance(this)
            } catch (e: Exception) {
                throw RuntimeException(
                    "Unable to create instance of $this. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                    e
                )
            }
        }
    }

    override fun onAdDismissed() {
        with(payload as YandexRewardLoader) {
            Log.e(TAG, "Yandex reward ad dismissed.")
            // The listener learns whether the reward was unlocked before the ad is released. The
            // ad listener is detached and the reference cleared, so a dismissed ad is never shown
            // again.
            listener?.onAdClosed(isRewardUnlocked)
            ad?.let {
                it.setAdEventListener(null)
                ad = null
            }
        }
    }

    override fun onAdFailedToShow(adError: AdError) {
        with(payload as YandexRewardLoader) {
            Log.e(TAG, "Yandex reward ad failed to show.")
            // retryCount grows on every failed show before the reload starts.
            retryCount++
            loadAd()
        }
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
    }

    override fun onAdShown() {
    }

    override fun onRewarded(reward: Reward) {
        with(payload as YandexRewardLoader) {
            Log.e(TAG, "Yandex reward unlocked.")
            // The flag is set before the listener is notified, so the dismissal callback reports
            // true afterwards.
            isRewardUnlocked = true
            listener?.onRewardUnlocked()
        }
    }

    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun unlist(pos: Int): Long {
        // Only index 0 exists, since getSize() returns 1.
        Requirements.checkArgument(pos == 0)
        return 0
    }

    override fun onAdClicked() {
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val messageBoundary = BoundaryProxies.castTo(
            WebMessageBoundaryInterface::class.java,
            message
        ) as WebMessageBoundaryInterface
        val boundaryPorts = messageBoundary.ports
        // Ports are wrapped one for one, keeping their count and order.
        val ports = Array(boundaryPorts.size) { n ->
            PortHolder(18, false).apply {
                port = BoundaryProxies.castTo(
                    WebMessagePortBoundaryInterface::class.java,
                    boundaryPorts[n]
                ) as WebMessagePortBoundaryInterface
            }
        }
        // Without the payload feature, only the legacy string data is forwarded.
        val forward = if (WebFeature.MESSAGE_PAYLOAD.isSupported()) {
            val payload = BoundaryProxies.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                messageBoundary.messagePayload
            ) as WebMessagePayloadBoundaryInterface

            // Type 0 is a string and 1 an array buffer. Any other type yields null and the message
            // is dropped.
            when (payload.type) {
                0 -> WebMessageData(payload.asString, ports)
                1 -> WebMessageData(payload.asArrayBuffer, ports)
                else -> null
            }
        } else {
            WebMessageData(messageBoundary.data, ports)
        }

        if (forward != null) {
            val replyBoundary: IsomorphicObjectBoundaryInterface = BoundaryProxies.castTo(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            ) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer returns the wrapper already attached to this reply boundary, so
            // messages on one reply channel share a JsReplyProxy.
            val jsReplyProxy = replyBoundary
                .getOrCreatePeer(ReplyPeerFactory(replyBoundary, 0))
                    as JsReplyProxy

            (payload as WebMessageCallback).onPostMessage(
                view,
                forward,
                sourceOrigin,
                isMainFrame,
                jsReplyProxy
            )
        }
    }



    override fun nextEventIndex(timeUs: Long): Int {
        // There is one event at time 0. Before it, index 0 is next, and from 0 on no event
        // remains.
        if (timeUs < 0) {
            return 0
        } else {
            return -1
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrolled(position: Int, offset: Float) {
    }

    override fun cuesAt(timeUs: Long): List<*> {
        // From time 0 on, the whole payload list is active.
        if (timeUs >= 0) {
            return payload as List<*>
        } else {
            return Collections.emptyList<Any>()
        }
    }

    override fun onTabSelected(tab: TabEntry) {
        // Selections are ignored while the strip has no host.
        val host = (payload as TabStrip).host ?: return
        ((host as HostAdapter).target as TabbedCard).pager.setCurrentItem(tab.position)
    }

    override fun onTabReselected(tab: TabEntry) {
        val strip = payload as TabStrip
        if (strip.host == null) {
            return
        }
        val position = tab.position
        val items = strip.tabItems
        if (items != null) {
            // Items are looked up by tab position. A null item or action does nothing, and the
            // action is dispatched only when isEnabled resolves to true.
            val item = items[position] as TabItem?
            val action = if (item == null) null else item.content.action
            if (action != null) {
                val clickHandler = ((strip.host as HostAdapter).target as TabbedCard).clickHandler
                val bindingState = clickHandler.bindingContext
                val divView = bindingState.divView
                val actionHandler = divView?.actionHandler
                val actionBinder = clickHandler.actionBinder
                val resolver = bindingState.resolver
                if (action.isEnabled.resolve(resolver) as Boolean) {
                    actionBinder.dispatch(divView, resolver, action, "click", null, actionHandler)
                }
            }
        }
    }

    /**
     * Kind 16 never reports a selection as handled. Otherwise the result is true only for an item
     * outside the four known ids. It is false when no listener is set.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        var handled = false
        when (kind) {
            16 -> {
            }

            else -> {
                val selectedListener = (payload as BottomNavigationView).f
                if (selectedListener != null) {
                    val listener = selectedListener as NavigationListener
                    val activity = listener.activity as MainActivity
                    (listener.headerView as TextView).setText("Game")
                    val itemId = item.itemId
                    val itemIds = listener.itemIds as IntArray
                    val titleView = listener.titleView as TextView
                    val pager = listener.pager as ViewPager2
                    // itemIds must hold at least four entries whenever the first three do not
                    // match.
                    if (itemId == itemIds[0]) {
                        titleView.setText("Launcher")
                        pager.d(0, false)
                        activity.currentFragment = activity.launcherFragment
                    } else if (itemId == itemIds[1]) {
                        titleView.setText("Recorder")
                        pager.d(1, false)
                        activity.currentFragment = activity.recorderFragment
                    } else if (itemId == itemIds[2]) {
                        titleView.setText("Activity")
                        pager.d(2, false)
                        // Only the activity page gets onResume() called on each switch to it.
                        activity.activityFragment?.onResume()
                        activity.currentFragment = activity.activityFragment
                    } else if (itemId == itemIds[3]) {
                        titleView.setText("Mode")
                        pager.d(3, false)
                        activity.currentFragment = activity.modeFragment
                    } else {
                        handled = true
                    }
                }
            }
        }
        return handled
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        when (kind) {
            16 -> {
                val actionBar = payload as J
                val overflowShowing = actionBar.a.a.p()
                val callback = actionBar.b
                // An open overflow is closed. Otherwise the panel opens only when onPreparePanel
                // agrees.
                if (overflowShowing) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }

            else -> {
            }
        }
    }

    override fun apply(onAdCounter: Any?): Any? {
        val item = onAdCounter as String
        ObjectChecks.requireNonNull(item, "item is null")
        val just = JustStream(item)
        val times = 5L
        // With times fixed at 5, the string is emitted five times through CallbackFunction before
        // ResultMapper(13) maps the results.
        if (times < 0L) {
            throw IllegalArgumentException("times >= 0 required but it was 5")
        }
        val repeated = (if (times == 0L) EmptyStream.instance else RepeatStream(just, times))
            .transform(CallbackFunction(this))
        val wrapped = OperatorStream(repeated)
        val mapper = ResultMapper(13)
        return OperatorStream(wrapped, mapper, 1)
    }

    fun eval(expr: Expression): Any? {
        try {
            // EvaluationException passes through unchanged. Any other exception is wrapped, with
            // an empty message when it has none.
            return expr.evaluate(this)
        } catch (e: EvaluationException) {
            throw e
        } catch (e: Exception) {
            throw EvaluationException(e.message ?: "", e)
        }
    }

    fun handleUncaughtException(settingsSource: SettingsSource, thread: Thread, e: Throwable) {
        val controller = payload as CrashReportController
        // The controller lock is held for the whole wait, so uncaught exceptions from several
        // threads are handled one at a time.
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val timestamp = System.currentTimeMillis()
            val queue = controller.workers.worker
            val job = UncaughtExceptionJob(controller, timestamp, e, thread, settingsSource)
            // The job is chained onto the queue tail under queue.lock, so it runs after all work
            // queued before it and the tail always points at the newest task.
            val task: Task<*> = synchronized(queue.lock) {
                queue.tail = queue.tail.continueWithTask(queue.executor, ContinuationAdapter(job, 26))
                queue.tail
            }
            // Timeouts and other failures are only logged, so this method always returns normally
            // once the wait ends.
            try {
                TaskWaiter.await(task)
            } catch (e2: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e2: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2)
            }
        }
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): SettingsData {
        val version = json.getInt("settings_version")
        val parser: SettingsParser
        // Only version 3 goes to SettingsV3Parser. Any other version falls back to default values,
        // and a missing "settings_version" throws JSONException.
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            parser = SettingsDefaults(16)
        } else {
            parser = SettingsV3Parser(16)
        }
        return parser.parse(payload as SettingsDefaults, json)
    }

    @Suppress("UNCHECKED_CAST")
    fun stopTracking(activity: Activity) {
        val tracker = payload as FrameMetricsTracker
        val activities = tracker.activities as ArrayList<Any?>
        val iterator = activities.iterator()
        // Only the first reference to this activity, matched by identity, is removed. Leaving the
        // loop right after remove() keeps the iterator from being used on a modified list. Cleared
        // references are kept.
        while (iterator.hasNext()) {
            val reference = iterator.next() as WeakReference<*>
            if (reference.get() === activity) {
                activities.remove(reference)
                break
            }
        }
        // The frame listener is unregistered even when no matching reference was found.
        activity.window.removeOnFrameMetricsAvailableListener(tracker.listener as FrameListener)
    }

        /** Converts integer arguments to doubles where the declared argument type is a number. */
        @JvmStatic
        fun castArguments(function: EvaluableFunction, args: ArrayList<Any?>): ArrayList<Any?> {
            val declaredArgs = function.declaredArgs()
            val result = ArrayList<Any?>(args.size)
            args.forEachIndexed { index, arg ->
                var value = arg
                // Arguments past the last declared one reuse the last declared type, so a variadic
                // tail is checked against it. With two declared and three passed, index 2 reads
                // declaredArgs[1]. declaredArgs must not be empty when args is not, or index -1 is
                // read.
                val expectedType = (declaredArgs[minOf(index, declaredArgs.lastIndex)] as FunctionArgument).type
                val isLong = arg is Long
                val actualType = when (arg) {
                    is Long -> ValueType.INTEGER
                    is Double -> ValueType.NUMBER
                    is Boolean -> ValueType.BOOLEAN
                    is String -> ValueType.STRING
                    is DateTimeValue -> ValueType.DATETIME
                    is ColorValue -> ValueType.COLOR
                    is UrlValue -> ValueType.URL
                    is JSONObject -> ValueType.DICT
                    is JSONArray -> ValueType.ARRAY
                    // A null argument has no type here and is rejected.
                    null -> throw EvaluationException("Unable to find type for null", null)
                    else -> throw EvaluationException("Unable to find type for " + arg.javaClass.name, null)
                }
                // Only Long values are widened, and only where NUMBER is declared, so 3L becomes
                // 3.0. Every other type mismatch passes through unchanged.
                if (expectedType != actualType && isLong) {
                    when (expectedType) {
                        ValueType.NUMBER -> value = (value as Number).toLong().toDouble()
                        else -> {
                        }
                    }
                }
                result.add(value)
            }
            return result
        }

        @JvmStatic
        fun compare(operator: ComparisonOperator, left: Comparable<Any>, right: Comparable<Any>): Boolean {
            // The four operator types cover every case. For example, Less with 2 and 3 gives true.
            return when (operator) {
                is Less -> left.compareTo(right) < 0
                is LessOrEqual -> left.compareTo(right) <= 0
                is GreaterOrEqual -> left.compareTo(right) >= 0
                is Greater -> left.compareTo(right) > 0
            }
        }
    }
}
