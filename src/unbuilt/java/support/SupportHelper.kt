/*
 * Gathers many small single-method callbacks into one class, so an instance can act as converter,
 * enum resolver, stream function, logger, stack trace trimmer, component wrapper, schedule
 * provider or card and tab layout helper. forNumber, accept and apply branch on the kind fixed at
 * construction, while the other methods ignore it. The companion keeps a default instance built
 * with kind 19 and the static helpers computeTabBounds, which setIndicatorBounds calls for both
 * tabs, and lookupPublicSuffix, a binary search over newline-separated entries.
 */
package support

import dramerex.dv0
import dramerex.lp
import analytics.EventLogger
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.cardview.widget.CardView
import animation.AnimationMath
import broadcast.BroadcastUtils
import bytes.ByteSlicer
import ads.ConsentRequestBuilder
import util.errors.HostErrorCallable
import util.errors.Preconditions2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.firebase.components.ComponentRegistrar
import components.ComponentSpec
import conversion.LongConverter
import crash.StackTraceTrimmer
import dimens.DimensionUtils
import drawables.CardBackgroundDrawable
import drawables.ShadowMath
import errors.UnhandledErrorException
import events.FileEventListener
import graphics.BitmapAllocator
import inject.ValueProvider
import logging.LogSink
import markers.HelperMarker
import monitor.UsageMonitor
import operators.EmptyStream
import operators.JustStream
import operators.RepeatStream
import operators.SourceStream
import operators.WrappedStream
import protocol.EnumResolver
import protocol.ProtocolEnumMap
import reactive.ValueConsumer
import reactive.ValueFunction
import scheduling.DefaultSchedule
import scheduling.ScheduleEntry
import scheduling.ScheduleFlag
import streams.Stream
import tabs.TabItemView
import app.ads.MultiTaskHandler
import tasks.SingleValueProvider
import text.CustomTextSequence
import transport.EventSource
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import kotlin.math.ceil

public open class SupportHelper(
    @JvmField val kind: Int
) : LongConverter,
    EnumResolver,
    ProtocolEnumMap,
    ValueConsumer,
    ValueFunction,
    LogSink,
    ByteSlicer,
    ValueProvider,
    MenuPresenter.Callback,
    StackTraceTrimmer,
    EventLogger,
    HelperMarker,
    SuccessContinuation<Any?, Any?> {

    /**
     * The owner argument is dropped; only kind is kept.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    override fun convert(p0: Long): Long {
        return p0
    }

    /**
     * With kind 5, number 1 maps to COLLECTED_BIDDING_SIGNAL and every other number to UNKNOWN;
     * any other kind maps 0 to TAG_UNKNOWN and everything else to UNRECOGNIZED, so no input
     * throws.
     */
    override fun forNumber(p0: Int): Any {
        when (kind) {
            5 -> {
                when (p0) {
                    0 -> return lp.UNKNOWN
                    1 -> return lp.COLLECTED_BIDDING_SIGNAL
                    else -> return lp.UNKNOWN
                }
            }
            else -> {
                when (p0) {
                    0 -> return dv0.TAG_UNKNOWN
                    else -> return dv0.UNRECOGNIZED
                }
            }
        }
    }

    override fun accept(p0: Any?) {
        when (kind) {
            8 -> {
                val values = p0 as LongArray
                // Kind 8 expects a LongArray of at least eight entries, since indexes 3 and 7 are
                // read; the third counter gets values[3] plus SingleValueProvider.total(values),
                // the second gets values[7], and refresh runs after both are set.
                val counters = UsageMonitor.counters
                val combined = counters.third as AtomicLong
                val total = SingleValueProvider.total(values)
                combined.set(values[3] + total)
                (counters.second as AtomicLong).set(values[7])
                UsageMonitor.refresh()
            }
            else -> {
                // A null argument still yields an UnhandledErrorException, with a null message and
                // a fresh NullPointerException as its cause.
                val error = p0 as Throwable?
                BroadcastUtils.onError(UnhandledErrorException(error?.message, error ?: NullPointerException()))
            }
        }
    }

    override fun apply(p0: Any?): Any {
        when (kind) {
            9 -> {
                val host = p0 as String?
                val result: Stream = try {
                    // The stream shape follows the address count: zero gives an empty stream, one
                    // a single-item stream, and more a SourceStream over the whole array.
                    val addresses = InetAddress.getAllByName(host)
                    Preconditions2.requireNonNull(addresses, "items is null")
                    if (addresses.size == 0) {
                        EmptyStream.INSTANCE
                    } else if (addresses.size == 1) {
                        val address = addresses[0]
                        Preconditions2.requireNonNull(address, "item is null")
                        JustStream(address)
                    } else {
                        SourceStream(addresses, 2)
                    }
                } catch (e: UnknownHostException) {
                    // Only UnknownHostException becomes an error-emitting stream; any other
                    // exception from the lookup propagates to the caller.
                    SourceStream(HostErrorCallable(e), 1)
                }
                return result
            }
            else -> {
                // Other kinds repeat the non-null string five times, pass the repeated stream
                // through a BitmapAllocator bound to this helper, then wrap it twice, the outer
                // wrapper adding FileEventListener(11) and the argument 1.
                val value = p0 as String?
                Preconditions2.requireNonNull(value, "item is null")
                val just = JustStream(value)
                val times = 5L
                if (times < 0L) {
                    throw IllegalArgumentException("times >= 0 required but it was 5")
                }
                val repeated = (if (times == 0L) EmptyStream.INSTANCE else RepeatStream(just, times)).transform(BitmapAllocator(this))
                val oVar = WrappedStream(repeated)
                val applyVar = FileEventListener(11)
                return WrappedStream(oVar, applyVar, 1)
            }
        }
    }

    override fun onCloseMenu(p0: MenuBuilder, p1: Boolean) {
    }

    override fun onOpenSubMenu(p0: MenuBuilder): Boolean {
        return false
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSigningSignatures(pm: PackageManager, packageName: String): Array<Signature>? {
        // getPackageInfo throws NameNotFoundException when no package has this name.
        val flags = PackageManager.GET_SIGNATURES
        return pm.getPackageInfo(packageName, flags).signatures
    }

    /**
     * Returns a new array of length p2 holding p0 from p1 up to p1 + p2; p1 = 4 and p2 = 3 copy
     * bytes 4, 5 and 6. A negative p2 throws at allocation, and a range past the end of p0 throws
     * from arraycopy.
     */
    override fun copyRange(p0: ByteArray?, p1: Int, p2: Int): ByteArray? {
        val bArr = ByteArray(p2)
        System.arraycopy(p0, p1, bArr, 0, p2)
        return bArr
    }

    /**
     * Builds a DefaultSchedule from three ScheduleEntry values keyed by EventSource: DEFAULT and
     * HIGHEST carry no flags with first values 30000 and 1000, VERY_LOW carries DEVICE_IDLE with
     * 86400000, and all three share 86400000 as second value.
     */
    override fun get(): Any {
        val clock = BitmapAllocator(25)
        val hashMap =
            HashMap<EventSource, ScheduleEntry>()
        val of = Collections.emptySet<ScheduleFlag>()
        if (of == null) {
            throw NullPointerException("Null flags")
        }
        val aVar =
            ScheduleEntry(30000L, 86400000L, of)
        hashMap[EventSource.DEFAULT] = aVar
        if (of == null) {
            throw NullPointerException("Null flags")
        }
        val aVar2 =
            ScheduleEntry(1000L, 86400000L, of)
        hashMap[EventSource.HIGHEST] = aVar2
        if (of == null) {
            throw NullPointerException("Null flags")
        }
        val unmodifiableSet2 = Collections.unmodifiableSet(
            HashSet(
                Arrays.asList(
                    ScheduleFlag.DEVICE_IDLE
                )
            )
        )
        if (unmodifiableSet2 == null) {
            throw NullPointerException("Null flags")
        }
        val aVar3 =
            ScheduleEntry(86400000L, 86400000L, unmodifiableSet2)
        hashMap[EventSource.VERY_LOW] = aVar3
        // The configured key count is compared with the number of EventSource constants, so with
        // three keys this throws whenever the enum has more than three constants.
        if (hashMap.keys.size < EventSource.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        val hashMap2 =
            HashMap<EventSource, ScheduleEntry>()
        return DefaultSchedule(clock, hashMap)
    }

    public fun isCustomSequence(charSequence: CharSequence): Boolean {
        return charSequence is CustomTextSequence
    }

    /**
     * p2 must not be null: the message line is printed first, then p2!! throws
     * NullPointerException instead of printing a trace.
     */
    override fun log(p0: Level?, p1: String?, p2: Throwable?) {
        println("[" + p0 + "] " + p1)
        p2!!.printStackTrace(System.out)
    }

    override fun logFine(p0: String?) {
        println("[" + Level.FINE + "] " + p0)
    }

    // Oversized traces keep only their first and last 512 frames.
    override fun trim(p0: Array<StackTraceElement?>?): Array<StackTraceElement?> {
        // Traces of up to 1024 frames come back as the same array; a 3000-frame trace becomes
        // frames 0 to 511 followed by frames 2488 to 2999, with nothing marking the gap.
        if (p0!!.size <= 1024) {
            return p0
        }
        val stackTraceElementArr = arrayOfNulls<StackTraceElement?>(1024)
        System.arraycopy(p0, 0, stackTraceElementArr, 0, 512)
        System.arraycopy(p0, p0.size - 512, stackTraceElementArr, 512, 512)
        return stackTraceElementArr
    }

    /**
     * Order is kept; each component with a non-null name is rebuilt with the same name, types,
     * dependencies, instantiation, kind and published events, but with MultiTaskHandler(18, name,
     * original) in the remaining slot, while unnamed components pass through unchanged.
     */
    fun wrapComponents(componentRegistrar: ComponentRegistrar): List<ComponentSpec> {
        val arrayList = ArrayList<ComponentSpec>()
        for (next in componentRegistrar.components as List<ComponentSpec>) {
            var wrapped = next
            val str = next.name
            if (str != null) {
                val wCCPPFRBS = MultiTaskHandler(18, str, next)
                wrapped = ComponentSpec(
                    str,
                    next.providedTypes,
                    next.dependencies,
                    next.instantiation,
                    next.kind,
                    wCCPPFRBS,
                    next.publishedEvents
                )
            }
            arrayList.add(wrapped)
        }
        return arrayList
    }

    /**
     * The bundle is ignored; a debug line is written only when the FirebaseCrashlytics tag is
     * loggable at level 3, which is Log.DEBUG.
     */
    override fun logEvent(p0: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            val sb = StringBuilder()
            sb.append("Skipping logging Crashlytics event to Firebase, no Firebase Analytics")
            Log.d("FirebaseCrashlytics", sb.toString(), null)
        }
    }

    /**
     * Returns an already completed task holding TRUE whatever the previous step produced; a
     * non-null input that is not a Void throws ClassCastException at the cast.
     */
    override fun then(p0: Any?): Task<Any?> {
        p0 as Void?
        return Tasks.forResult<Any?>(java.lang.Boolean.TRUE)
    }

    /**
     * Both card.drawable and card.cardView must be non-null. The drawable is touched only when
     * elevation, compat padding or corner overlap differ, so repeated calls with unchanged values
     * skip the bounds update and invalidation.
     */
    fun updateCardElevation(card: ConsentRequestBuilder, f: Float) {
        val drawable = card.drawable as CardBackgroundDrawable?
        val aVar = card.cardView as CardView?
        val useCompatPadding = aVar!!.useCompatPadding
        val preventCornerOverlap = aVar.preventCornerOverlap
        if (f != drawable!!.elevation || drawable.compatPadding != useCompatPadding || drawable.cornerOverlap != preventCornerOverlap) {
            drawable.elevation = f
            drawable.compatPadding = useCompatPadding
            drawable.cornerOverlap = preventCornerOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }
        // Without compat padding the card gets zero padding; otherwise padding comes from the
        // drawable's elevation and radius, rounded up, so a horizontal value of 3.2 becomes 4 on
        // both left and right.
        if (!aVar.useCompatPadding) {
            card.setPadding(0, 0, 0, 0)
            return
        }
        // Read again after the update above, so the elevation used here is f.
        val drawable2 = card.drawable as CardBackgroundDrawable?
        val f2 = drawable2!!.elevation
        val f3 = drawable2.radius
        val a2 = ceil(ShadowMath.horizontalPadding(f2, f3, aVar.preventCornerOverlap).toDouble()).toInt()
        val b = ceil(ShadowMath.verticalPadding(f2, f3, aVar.preventCornerOverlap).toDouble()).toInt()
        card.setPadding(a2, b, a2, b)
    }

    fun setIndicatorBounds(
        tabLayout: TabLayout,
        view: View?,
        view2: View?,
        f: Float,
        drawable: Drawable
    ) {
        // Only left and right are interpolated by f between the two tabs; top and bottom stay as
        // the drawable's current bounds. A null view contributes an empty rectangle at the origin.
        val computeTabBounds = computeTabBounds(tabLayout, view)
        val computeTabBounds2 = computeTabBounds(tabLayout, view2)
        val left = AnimationMath.lerp(computeTabBounds.left.toInt(), f, computeTabBounds2.left.toInt())
        val top2 = drawable.bounds.top
        val right = AnimationMath.lerp(computeTabBounds.right.toInt(), f, computeTabBounds2.right.toInt())
        val bottom = drawable.bounds
        drawable.setBounds(left, top2, right, bottom.bottom)
    }

    companion object {

        @JvmField
        var cachedInstance: SupportHelper? = null

        @JvmField
        val defaultInstance: SupportHelper = SupportHelper(19)

        @JvmStatic
        fun computeTabBounds(tabLayout: TabLayout, view: View?): RectF {
            if (view == null) {
                return RectF()
            }
            // With tabLayout.E set, or for views that are not TabItemView, the whole view is used;
            // otherwise the result is a box centred on the view, as tall as the content and as
            // wide as the content but at least 24dp.
            return if (tabLayout.E || view !is TabItemView) {
                RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
            } else {
                val tabView = view
                var contentWidth = tabView.contentWidth
                val contentHeight = tabView.contentHeight
                val d = DimensionUtils.dpToPx(tabView.context, 24).toInt()
                if (contentWidth < d) {
                    contentWidth = d
                }
                // Halving truncates: a tab from 100 to 300 with content width 49 gives midX 200,
                // halfWidth 24 and a box from 176 to 224, one pixel narrower than the content.
                val midX = (tabView.left + tabView.right) / 2
                val midY = (tabView.top + tabView.bottom) / 2
                val halfWidth = contentWidth / 2
                RectF((midX - halfWidth).toFloat(), (midY - contentHeight / 2).toFloat(), (halfWidth + midX).toFloat(), (midY + contentHeight / 2).toFloat())
            }
        }

        // Binary search over the newline-separated entries in data for the labels starting at recursionOffset.
        @JvmStatic
        fun lookupPublicSuffix(data: ByteArray, indices: Array<ByteArray>, recursionOffset: Int): String? {
            // Entries must be sorted and each, the last included, must end with a newline, because
            // the line scan reads until it finds one; length starting at 1 assumes no empty
            // entries.
            val domainBytes = data

            var start = 0
            var search = domainBytes.size
            while (start < search) {
                // Walk back from the middle to the start of its line.
                var p = (start + search) / 2
                // p can reach -1, meaning the line begins at index 0; when the midpoint is itself
                // a newline, the line after it is used.
                while (p > -1 && domainBytes[p] != '\n'.code.toByte()) {
                    p--
                }

                val start2 = p + 1
                var length = 1
                var end: Int
                while (true) {
                    end = start2 + length
                    if (domainBytes[end] == '\n'.code.toByte()) {
                        break
                    }
                    length++
                }

                val matchLength = end - start2
                var index = recursionOffset
                var isGlueByte = false
                var currentColumn = 0
                var i = 0
                var result: Int
                // Labels are compared byte by byte with the entry as if joined by dots: isGlueByte
                // injects '.', and currentColumn = -1 makes the next label start at column 0 after
                // the increment. Bytes compare as unsigned values.
                while (true) {
                    val byte0: Int
                    if (isGlueByte) {
                        byte0 = '.'.code
                        isGlueByte = false
                    } else {
                        byte0 = indices[index][currentColumn].toInt() and 0xff
                    }
                    // A positive difference means the labels sort after this entry, a negative one
                    // that they sort before it.
                    result = byte0 - (domainBytes[start2 + i].toInt() and 0xff)
                    if (result != 0) {
                        break
                    }
                    i++
                    currentColumn++
                    if (i == matchLength) {
                        break
                    }

                    if (indices[index].size != currentColumn) {
                        continue
                    }
                    // When the last label runs out before the entry ends, the loop stops with
                    // result 0 and fewer than matchLength bytes compared.
                    if (index == indices.size - 1) {
                        break
                    }
                    index++
                    currentColumn = -1
                    isGlueByte = true
                }

                if (result >= 0) {
                    if (result > 0) {
                        start = end + 1
                        continue
                    }
                    // After an equal prefix, remaining counts uncompared entry bytes and endIndex
                    // uncompared label bytes, dots between later labels excluded. For labels co
                    // and uk against the entry co.uk all five bytes match, both are 0 and the
                    // entry is returned; more label bytes move the search forward, fewer move it
                    // back.
                    val remaining = matchLength - i
                    var endIndex = indices[index].size - currentColumn
                    index++
                    while (index < indices.size) {
                        endIndex += indices[index].size
                        index++
                    }

                    if (endIndex >= remaining) {
                        if (endIndex <= remaining) {
                            return String(domainBytes, start2, matchLength, StandardCharsets.UTF_8)
                        }
                        start = end + 1
                        continue
                    }
                }
                // Narrowing to p drops the current line and everything after it.
                search = p
            }

            return null
        }
    }
}
