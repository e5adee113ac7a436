package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melbeto.gamemode.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import app.task.RunnableTask
import app.datastore.ReceiverRegistrar
import app.device.ConnectionTypeResolver
import app.gamemode.AudioProjectionType
import app.databinding.IncludedBinding
import mb.f1_2
import mb.q0_2
import z.NotificationExternalReceiver
import z.ui.indicatorSeekbar.IndicatorSeekBar
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * One class serving several unrelated roles. The mode set by each constructor decides how the
 * untyped fields are read, and a method used in the wrong mode fails with ClassCastException.
 */
class NotificationHelper : i6.b_2, ob.b_2, o4.a_2 {
    // Selects the role of this instance; get() and getRoot() dispatch on it.
    @JvmField
    val mode: Int

    @JvmField
    val context: Any?

    @JvmField
    var kind: Any? = null

    @JvmField
    val manager: Any?

    @JvmField
    var builder: Any? = null

    @JvmField
    var queue: Any? = null

    /**
     * Notification role (mode 2). The kind's name is used both as the channel id and as the
     * channel name.
     */
    constructor(context: Context, kind: AudioProjectionType) {
        mode = 2
        this.context = context
        this.kind = kind
        val manager = context.getSystemService("notification") as NotificationManager
        this.manager = manager
        val builder = f0.q_2(context, kind.name)
        this.builder = builder

        if (ConnectionTypeResolver.isAtLeastOreo()) {
            ReceiverRegistrar.prepare()
            val channel =
                ReceiverRegistrar.createChannel(kind.name, kind.name)
            manager.createNotificationChannel(channel)
        }

        // The package is set so the dismiss broadcast is delivered only within this app.
        val intent = Intent(context, NotificationExternalReceiver::class.java).apply {
            setPackage(context.packageName)
        }

        // Ordinal 2 gets no action and, below, no Stop button.
        val action = when (kind.ordinal) {
            0, 1 -> "dismiss_audio_projection"
            3 -> "dismiss_net_optimizer"
            4 -> "dismiss_screencast"
            5 -> "dismiss_control_panel"
            else -> null
        }
        intent.action = action

        // Every kind uses request code 0, so PendingIntents differ only by action.
        // FLAG_UPDATE_CURRENT reuses the existing one for the same action. FLAG_IMMUTABLE is
        // required for PendingIntents on Android 12 and later.
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

        when (kind.ordinal) {
            0, 1 -> {
                if (kind == AudioProjectionType.AUDIO_PROJECTION_SOUNDVIZ) {
                    builder.c("SoundViz Active")
                } else {
                    builder.c("Haptic Active")
                }
                builder.b.add(f0.k_2(R.drawable.lx, "Stop", pendingIntent))
            }

            3 -> {
                builder.c("ElneLor Active")
                builder.b.add(f0.k_2(R.drawable.lx, "Stop", pendingIntent))
            }

            4 -> {
                builder.c("Screencast Active")
                builder.b.add(f0.k_2(R.drawable.lx, "Stop", pendingIntent))
            }

            // The custom view is kept in queue because buildNotification rewrites its text on
            // every build. Ordinal 5 in buildNotification depends on this.
            5 -> {
                val views = RemoteViews(context.packageName, R.layout.fn).apply {
                    setImageViewResource(R.id.fv, R.drawable.lx)
                    setOnClickPendingIntent(R.id.fv, pendingIntent)
                }
                queue = views
                builder.q = views
            }

            else -> Unit
        }

        builder.d(2, true)
        builder.j = 0
        builder.d(16, false)
        builder.f(f0.s_2())
        builder.s = 1
    }

    /**
     * Persisted-queue role (mode 7). Items are stored in the preferences under the key in kind,
     * joined by the separator in manager.
     */
    constructor(sharedPreferences: SharedPreferences, executor: ScheduledThreadPoolExecutor) {
        mode = 7
        queue = ArrayDeque<String>()
        context = sharedPreferences
        kind = "topic_operation_queue"
        manager = ","
        builder = executor
    }

    /**
     * Mode 3. builder is the view's AssetManager, or null when the callback is not a View.
     */
    constructor(callback: Drawable.Callback) {
        mode = 3
        context = n5.i()
        manager = HashMap<Any?, Any?>()
        queue = HashMap<Any?, Any?>()
        kind = ".ttf"
        if (callback !is View) {
            u5.c_2.b("LottieDrawable must be inside of a view for images to work.")
            builder = null
        } else {
            builder = callback.context.assets
        }
    }

    /**
     * Raw constructor used by the binding factories (modes 9 and 11) and for the roles read by
     * sendEvent and get().
     */
    constructor(context: Any?, kind: Any?, manager: Any?, queue: Any?, builder: Any?, mode: Int) {
        this.mode = mode
        this.context = context
        this.kind = kind
        this.manager = manager
        this.queue = queue
        this.builder = builder
    }

    /**
     * Requires the mode 2 constructor. The icon is written into the shared builder, so a later
     * showNotification keeps it.
     */
    fun buildNotification(): Notification {
        val icon = when ((kind as AudioProjectionType).ordinal) {
            0 -> R.drawable.sh
            1 -> R.drawable.n1
            2 -> R.drawable.ld
            3 -> R.drawable.q_
            4 -> R.drawable.qm
            5 -> {
                val views = (queue as RemoteViews?)!!
                views.setTextViewText(R.id.w9, (context as Context).getString(R.string.ol))
                R.drawable.ir
            }

            else -> throw NoWhenBranchMatchedException()
        }
        val notificationBuilder = builder as f0.q_2
        notificationBuilder.u.icon = icon
        return notificationBuilder.a()
    }

    // Always uses the haptic projection type, whatever kind this helper was created for.
    fun buildSwitchNotification(): Notification {
        val type = AudioProjectionType.AUDIO_PROJECTION_HAPTIC
        val icon = when (type.ordinal) {
            5 -> {
                val views = (queue as RemoteViews?)!!
                views.setTextViewText(R.id.w9, (context as Context).getString(R.string.ol))
                R.drawable.ir
            }

            4 -> R.drawable.qm
            3 -> R.drawable.q_
            1 -> R.drawable.n1
            0 -> R.drawable.sh
            2 -> R.drawable.ld
            else -> throw NoWhenBranchMatchedException()
        }
        // This icon also stays on the builder for later showNotification calls.
        val notificationBuilder = builder as f0.q_2
        notificationBuilder.u.icon = icon
        return notificationBuilder.a()
    }

    /**
     * Field roles: builder is the runtime, context the transport context, kind the name, queue the
     * transformer, manager the encoding. A null name or transformer throws before anything is
     * scheduled.
     */
    fun sendEvent(event: d6.a_2, callback: d6.g_2) {
        val runtime = builder as g6.s_2
        val transportContext = context as g6.j_2
        val name = kind as String?
        if (name == null) {
            throw NullPointerException("Null transportName")
        }
        val transformer = queue as d6.e_2?
        if (transformer == null) {
            throw NullPointerException("Null transformer")
        }
        val encoding = manager as d6.c_2
        val scheduler = runtime.c
        val prioritizedContext = transportContext.b(event.b)

        val eventBuilder = g6.h()
        eventBuilder.h = HashMap<String, String>()
        eventBuilder.f = runtime.a.b()
        eventBuilder.g = runtime.b.b()
        eventBuilder.a = name
        // The transformer's output must be a ByteArray, or the cast throws.
        eventBuilder.e = g6.m_2(encoding, transformer.apply(event.a) as ByteArray)
        eventBuilder.c = null
        val productData = event.c
        // d stays unset when the event has no product data.
        if (productData != null) {
            eventBuilder.d = productData.a
        }

        val msg = eventBuilder.c()

        val defaultScheduler = scheduler as l6.a_2
        // Sending is handed to the scheduler's executor, so this returns before the task runs.
        defaultScheduler.b.execute(RunnableTask(defaultScheduler, prioritizedContext, callback, msg, 5))
    }

    /**
     * Rebuilds from the shared builder and replaces any notification already shown with the same
     * id.
     */
    fun showNotification(id: Int) {
        (manager as NotificationManager).notify(id, (builder as f0.q_2).a())
    }

    /**
     * Any mode other than 1 or 4 takes the pb.d_2 branch. In mode 4 the context's field b is read
     * directly instead of calling get().
     */
    override fun get(): Any {
        when (mode) {
            1 -> return l6.a_2(
                (context as pd.a_2).get() as Executor,
                (kind as pd.a_2).get() as h6.e_2,
                (manager as a2.p_2).get() as a2.p_2,
                (queue as pd.a_2).get() as n6.d_2,
                (builder as pd.a_2).get() as o6.c_2
            )

            4 -> return q0_2(
                (context as e.a_2).b as e9.g_2,
                (kind as pd.a_2).get() as ma.d_2,
                (manager as pd.a_2).get() as pb.l_2,
                (queue as ob.c_2).get() as mb.l_2,
                (builder as pd.a_2).get() as wd.h
            )

            else -> return pb.d_2(
                (context as pd.a_2).get() as f1_2,
                (kind as pd.a_2).get() as ma.d_2,
                (manager as pd.a_2).get() as mb.b_2,
                (queue as pd.a_2).get() as pb.f_2,
                (builder as ob.c_2).get() as pb.p_2
            )
        }
    }

    /**
     * Mode 11 also falls to LinearLayout, which matches the root passed by inflateSeekBarBinding.
     */
    override fun getRoot(): View {
        return when (mode) {
            9 -> context as LinearLayout
            10 -> context as RelativeLayout
            else -> context as LinearLayout
        }
    }

    /**
     * stopForeground(1) removes the foreground notification. Before Oreo, cancelAll clears every
     * notification this app has posted, not just this one.
     */
    fun stopNotification(service: Service) {
        if (ConnectionTypeResolver.isAtLeastOreo()) {
            service.stopForeground(1)
        } else {
            (manager as NotificationManager).cancelAll()
        }
    }

    companion object {
        @JvmStatic
        fun restoreQueue(
            sharedPreferences: SharedPreferences,
            scheduledThreadPoolExecutor: ScheduledThreadPoolExecutor
        ): NotificationHelper {
            val helper = NotificationHelper(sharedPreferences, scheduledThreadPoolExecutor)
            @Suppress("UNCHECKED_CAST")
            val queue = helper.queue as ArrayDeque<String>
            // Locking the queue keeps the clear-then-reload from being seen half done.
            synchronized(queue) {
                queue.clear()
                val queueText =
                    (helper.context as SharedPreferences).getString(helper.kind as String, "")
                val separator = helper.manager as String
                // A stored value without the separator, even a single item, leaves the queue
                // empty.
                if (TextUtils.isEmpty(queueText) || queueText == null || !queueText.contains(separator)) {
                    return helper
                }
                val items = queueText.split(separator)
                if (items.isEmpty()) {
                    Log.e(
                        "FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided"
                    )
                }
                // Empty items are skipped, so "a,,b," loads as [a, b].
                for (item in items) {
                    if (TextUtils.isEmpty(item)) continue
                    queue.add(item)
                }
            }
            return helper
        }

        @JvmStatic
        fun inflateSliderBinding(inflater: LayoutInflater): NotificationHelper {
            // Inflated without a parent, so the root's layout params from XML are not applied.
            val view = inflater.inflate(R.layout.ah, null, false)
            // missingId always holds the id being checked, so the exception names the first absent
            // view. For example, if R.id.rm is absent, the message reports rm.
            var missingId = R.id.cd
            val header = n8.b_2.t(view, R.id.cd)
            if (header != null) {
                val headerBinding = IncludedBinding.bind(header)
                missingId = R.id.i7
                val button = n8.b_2.t(view, R.id.i7) as MaterialButton?
                if (button != null) {
                    missingId = R.id.px
                    // Views checked only for presence are required by the layout but not kept.
                    if ((n8.b_2.t(view, R.id.px) as ImageView?) != null) {
                        missingId = R.id.rm
                        if ((n8.b_2.t(view, R.id.rm) as LinearLayout?) != null) {
                            missingId = R.id.a5w
                            if ((n8.b_2.t(view, R.id.a5w) as TextView?) != null) {
                                missingId = R.id.a8l
                                if ((n8.b_2.t(view, R.id.a8l) as TextView?) != null) {
                                    missingId = R.id.a90
                                    val slider = n8.b_2.t(view, R.id.a90) as Slider?
                                    if (slider != null) {
                                        missingId = R.id.a91
                                        val valueText = n8.b_2.t(view, R.id.a91) as TextView?
                                        if (valueText != null) {
                                            return NotificationHelper(
                                                view as LinearLayout,
                                                headerBinding,
                                                button,
                                                slider,
                                                valueText,
                                                9
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        @JvmStatic
        fun inflateSeekBarBinding(inflater: LayoutInflater): NotificationHelper {
            val view = inflater.inflate(R.layout.g5, null, false)
            var missingId = R.id.fz
            val firstList = n8.b_2.t(view, R.id.fz) as RecyclerView?
            if (firstList != null) {
                missingId = R.id.hj
                val secondList = n8.b_2.t(view, R.id.hj) as RecyclerView?
                if (secondList != null) {
                    // The root cast runs only after both lists are found. A root of another type
                    // throws ClassCastException instead of the missing-view exception.
                    val layout = view as LinearLayout
                    missingId = R.id.a6j
                    if ((n8.b_2.t(view, R.id.a6j) as TextView?) != null) {
                        missingId = R.id.a6l
                        if ((n8.b_2.t(view, R.id.a6l) as TextView?) != null) {
                            missingId = R.id.a_o
                            val firstSeekBar = n8.b_2.t(view, R.id.a_o) as IndicatorSeekBar?
                            if (firstSeekBar != null) {
                                missingId = R.id.a_p
                                val secondSeekBar = n8.b_2.t(view, R.id.a_p) as IndicatorSeekBar?
                                if (secondSeekBar != null) {
                                    return NotificationHelper(
                                        layout,
                                        firstList,
                                        secondList,
                                        firstSeekBar,
                                        secondSeekBar,
                                        11
                                    )
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
