/*
 * Builds and posts an ongoing notification for an AudioProjectionMode, and also acts as a view
 * binding that wraps one of two inflated layouts. The Context constructor (mode 2) creates the
 * channel, a broadcast PendingIntent to NotificationExternalReceiver and a
 * NotificationCompat.Builder, and stores the manager, builder and any RemoteViews in shared
 * untyped fields. buildNotification, buildSwitchNotification and showNotification later read those
 * fields back by casting. The two companion factories reuse the same fields to hold child views,
 * so the notification methods need a mode-2 instance and getRoot needs a binding instance.
 */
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
import android.app.NotificationChannel
import androidx.core.app.NotificationCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.rewards.ToolbarBinding
import common.AudioProjectionMode
import compat.ConnectionTypeResolver
import z.NotificationExternalReceiver
import z.ui.indicatorSeekbar.IndicatorSeekBar

class NotificationHelper : ViewBinding {
    // Selects the role of this instance; getRoot() dispatches on it.
    @JvmField
    val mode: Int

    /**
     * In mode 2 this is the Context used for the package name and string lookups; in modes 9 and
     * 11 it is the inflated root LinearLayout that getRoot returns.
     */
    @JvmField
    val context: Any?

    @JvmField
    var kind: Any? = null

    /**
     * Holds the NotificationManager in mode 2, the MaterialButton in mode 9 and the second
     * RecyclerView in mode 11.
     */
    @JvmField
    var manager: Any?

    @JvmField
    var builder: Any? = null

    /**
     * In mode 2 this holds the custom RemoteViews only for ordinal 5 and stays null for other
     * kinds. In binding modes it holds the Slider (mode 9) or the first IndicatorSeekBar (mode
     * 11), while kind and builder hold the header binding and value TextView, or the first list
     * and second seek bar.
     */
    @JvmField
    var queue: Any? = null

    /**
     * Prepares everything for posting except the small icon, which the build methods add; the
     * builder's channel id is the enum name, matching the channel created below.
     */
    constructor(context: Context, kind: AudioProjectionMode) {
        mode = 2
        this.context = context
        this.kind = kind
        val manager = context.getSystemService("notification") as NotificationManager
        this.manager = manager
        val builder = NotificationCompat.Builder(context, kind.name)
        this.builder = builder

        // Channels exist only from Oreo on; the channel id and the user-visible name are both
        // kind.name, and low importance means the notification makes no sound.
        if (ConnectionTypeResolver.isAtLeastOreo()) {
            val channel =
                NotificationChannel(kind.name, kind.name, NotificationManager.IMPORTANCE_LOW)
            manager.createNotificationChannel(channel)
        }

        // setPackage restricts the broadcast to this app's own package, in addition to naming the
        // receiver class.
        val intent = Intent(context, NotificationExternalReceiver::class.java).apply {
            setPackage(context.packageName)
        }

        // Each kind's Stop control carries its own action so the receiver can tell what to
        // dismiss; ordinal 2 and any unlisted ordinal get a null action.
        val action = when (kind.ordinal) {
            0, 1 -> "dismiss_audio_projection"
            3 -> "dismiss_net_optimizer"
            4 -> "dismiss_screencast"
            5 -> "dismiss_control_panel"
            else -> null
        }
        intent.action = action

        // Request code 0 is shared by all kinds, so the action is what keeps their pending intents
        // apart. FLAG_UPDATE_CURRENT reuses an existing matching one, and FLAG_IMMUTABLE stops the
        // receiver side from altering it.
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

        // Ordinals 0, 1, 3 and 4 get a title plus a Stop action button, ordinal 5 gets a custom
        // layout whose image is the click target, and ordinal 2 gets neither.
        when (kind.ordinal) {
            0, 1 -> {
                if (kind == AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ) {
                    builder.setContentTitle("SoundViz Active")
                } else {
                    builder.setContentTitle("Haptic Active")
                }
                builder.addAction(NotificationCompat.Action(R.drawable.lx, "Stop", pendingIntent))
            }

            3 -> {
                builder.setContentTitle("ElneLor Active")
                builder.addAction(NotificationCompat.Action(R.drawable.lx, "Stop", pendingIntent))
            }

            4 -> {
                builder.setContentTitle("Screencast Active")
                builder.addAction(NotificationCompat.Action(R.drawable.lx, "Stop", pendingIntent))
            }

            5 -> {
                // The clickable image reuses the same pending intent. The views are saved in queue
                // because buildNotification later writes text into this same object, which has
                // already been handed to the builder.
                val views = RemoteViews(context.packageName, R.layout.fn).apply {
                    setImageViewResource(R.id.fv, R.drawable.lx)
                    setOnClickPendingIntent(R.id.fv, pendingIntent)
                }
                queue = views
                builder.setCustomContentView(views)
            }

            else -> Unit
        }

        // Ongoing and not auto-cancel keep the notification in place until code removes it;
        // DecoratedCustomViewStyle puts the ordinal-5 custom view inside the system's standard
        // header.
        builder.setOngoing(true)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setAutoCancel(false)
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
    }

    /**
     * Raw constructor used by the binding factories (modes 9 and 11).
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
     * Picks the small icon from the kind's ordinal and sets it on the shared builder before
     * building, so later showNotification calls keep this icon. For ordinal 5 it first writes
     * string ol into view w9 of the saved RemoteViews, and the !! throws if queue is null. The
     * cast of kind means it works only on a mode-2 instance.
     */
    fun buildNotification(): Notification {
        val icon = when ((kind as AudioProjectionMode).ordinal) {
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
        val notificationBuilder = builder as NotificationCompat.Builder
        notificationBuilder.setSmallIcon(icon)
        return notificationBuilder.build()
    }

    // Always uses the haptic projection type, whatever kind this helper was created for.
    fun buildSwitchNotification(): Notification {
        // Because type is a constant, the when takes the same single branch on every call. The
        // title, action and channel still come from the kind given to the constructor.
        val type = AudioProjectionMode.AUDIO_PROJECTION_HAPTIC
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
        val notificationBuilder = builder as NotificationCompat.Builder
        notificationBuilder.setSmallIcon(icon)
        return notificationBuilder.build()
    }

    /**
     * Posts whatever the builder currently holds under id without setting a small icon, so one of
     * the build methods must run first. Posting again with the same id replaces the earlier
     * notification.
     */
    fun showNotification(id: Int) {
        (manager as NotificationManager).notify(id, (builder as NotificationCompat.Builder).build())
    }

    /**
     * Valid only on binding instances: mode 10 expects a RelativeLayout root and every other mode
     * a LinearLayout. On a mode-2 instance, context is a Context, so the cast fails.
     */
    override fun getRoot(): View {
        return when (mode) {
            9 -> context as LinearLayout
            10 -> context as RelativeLayout
            else -> context as LinearLayout
        }
    }

    /**
     * From Oreo on, flag 1 (STOP_FOREGROUND_REMOVE) leaves the foreground state and removes its
     * notification. Before Oreo it instead cancels every notification this app posted through the
     * manager, not only this helper's.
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
        fun inflateSliderBinding(inflater: LayoutInflater): NotificationHelper {
            val view = inflater.inflate(R.layout.ah, null, false)
            var missingId = R.id.cd
            val header = ViewBindings.findChildViewById<View>(view, R.id.cd)
            if (header != null) {
                // The header view is bound through ToolbarBinding before the remaining lookups,
                // and that binding is what the mode-9 instance keeps in kind.
                val headerBinding = ToolbarBinding.bind(header)
                missingId = R.id.i7
                val button = ViewBindings.findChildViewById<View>(view, R.id.i7) as MaterialButton?
                if (button != null) {
                    missingId = R.id.px
                    if ((ViewBindings.findChildViewById<View>(view, R.id.px) as ImageView?) != null) {
                        missingId = R.id.rm
                        if ((ViewBindings.findChildViewById<View>(view, R.id.rm) as LinearLayout?) != null) {
                            missingId = R.id.a5w
                            if ((ViewBindings.findChildViewById<View>(view, R.id.a5w) as TextView?) != null) {
                                missingId = R.id.a8l
                                if ((ViewBindings.findChildViewById<View>(view, R.id.a8l) as TextView?) != null) {
                                    missingId = R.id.a90
                                    val slider = ViewBindings.findChildViewById<View>(view, R.id.a90) as Slider?
                                    if (slider != null) {
                                        missingId = R.id.a91
                                        val valueText = ViewBindings.findChildViewById<View>(view, R.id.a91) as TextView?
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
            // Reached only when some lookup returned null; getResourceName turns the stored id
            // into its full resource name for the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        @JvmStatic
        fun inflateSeekBarBinding(inflater: LayoutInflater): NotificationHelper {
            val view = inflater.inflate(R.layout.g5, null, false)
            var missingId = R.id.fz
            val firstList = ViewBindings.findChildViewById<View>(view, R.id.fz) as RecyclerView?
            if (firstList != null) {
                missingId = R.id.hj
                val secondList = ViewBindings.findChildViewById<View>(view, R.id.hj) as RecyclerView?
                if (secondList != null) {
                    // The root is cast to LinearLayout before the remaining lookups, so a
                    // different root type throws ClassCastException rather than the missing-view
                    // error.
                    val layout = view as LinearLayout
                    missingId = R.id.a6j
                    if ((ViewBindings.findChildViewById<View>(view, R.id.a6j) as TextView?) != null) {
                        missingId = R.id.a6l
                        if ((ViewBindings.findChildViewById<View>(view, R.id.a6l) as TextView?) != null) {
                            missingId = R.id.a_o
                            val firstSeekBar = ViewBindings.findChildViewById<View>(view, R.id.a_o) as IndicatorSeekBar?
                            if (firstSeekBar != null) {
                                missingId = R.id.a_p
                                val secondSeekBar = ViewBindings.findChildViewById<View>(view, R.id.a_p) as IndicatorSeekBar?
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
            // As in the slider factory, missingId holds the id of the first child that was not
            // found.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
