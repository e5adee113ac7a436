// Cut from src/wip/java/app/util/TypedHolder.kt (group mode): the library roles (Firebase/datatransport
// providers, Gson, WorkManager job ids, WebView boundary, menu/pager internals, Media3 frame
// extraction) and the game-detail line-graph marker (kind 2, set only by app/usage/UsageChartListener,
// which is not built; the obfuscated graph library wj.* is not in the build). The file minus the parts
// kept (logVideoSize, showSystemBars):
package app.util

import a.Logger2
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.webkit.WebView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import app.ads2.eb_2
import com.google.gson.y_2
import eg.p0_2
import g.h0
import java.io.EOFException
import java.io.IOException
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import lf.j0_2
import mb.m0
import o1.d0_2
import o1.e0_2
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import r1.g0_2
import tf.ConnectionTypeResolver
import z.fragment.game_activity.activity.GameActivityDetailActivity
import z.fragment.game_recorder.activity.VideoPlayerActivity
import z.service.screencast.ScreencastService

/**
 * Each constructor fixes kind together with the type stored in value, and every method casts value
 * to the one type it expects. Calling a method on a holder built for a different kind throws
 * ClassCastException.
 */
class TypedHolder private constructor(@JvmField val kind: Int, @JvmField var value: Any?) : a2.r_2, wj.f_2,
    eg.h, eg.l_2, androidx.appcompat.view.menu.m_2, pj.e_2, k7.a_2, l.r0_2, ob.b_2, i6.b_2, p9.a_2, vj.a_2,
    s0.p_2, t4.q_2 {

    override fun a(i1: Int) {
    }

    override fun b(series: wj.b_2, point: wj.d_2) {
        val velocity = point.b
        val entry = wj.e_2(point.a, velocity)
        entry.c = String.format(Locale.getDefault(), "%d Interactions", velocity.toInt())
        entry.e = series.b
        val time = point.a
        val dateFormat = SimpleDateFormat("E dd.MM.yyyy", Locale.getDefault())
        entry.d = "" + dateFormat.format(time)
        entry.f = Color.parseColor("#9e9e9e")
        val graph = (value as GameActivityDetailActivity).lineGraph
        graph.marker = entry
        graph.invalidate()
    }

    override fun c(i1: Int, f: Float) {
    }

    /**
     * Kind 6 stores a snapshot of the default display's metrics taken once at construction.
     */
    constructor(context: Context) : this(6,
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.let {
            DisplayMetrics().also(it::getMetrics)
        }
    )

    constructor(z: Boolean) : this(5, AtomicBoolean(z))

    // The byte only selects this overload.
    constructor(kind: Int, distinguisher: Byte) : this(kind, when (kind) {
        12 -> HashSet<Any?>()
        14 -> r1.t_2(10)
        else -> null
    })

    constructor(size: Int) : this(25, SparseArray<Any?>(size))

    /**
     * The argument order is the reverse of the primary constructor, with the value first and the
     * kind second.
     */
    constructor(value: Any?, taggedKind: Int) : this(taggedKind, value)

    constructor(group: ViewGroup) : this(26, group.overlay)

    /**
     * The gson argument is not kept; only the type is stored.
     */
    constructor(gson: com.google.gson.j_2, type: y_2) : this(9, type)

    /**
     * The providers are built in dependency order, since each later one takes earlier ones as
     * arguments.
     */
    constructor(component: kj.b_2) : this(19, null) {
        val module = t4.i(component, 19)
        val baseProvider = o8.b_2.a(a1.a_2(module, 16))
        val dependentProvider = o8.b_2.a(mg.f_2(2, module, baseProvider))
        val sideProvider = o8.b_2.a(gb.c_2(module, 15))
        val combinedProvider = o8.b_2.a(a2.p_2(dependentProvider, 22, sideProvider, module))
        value = o8.b_2.a(r5.d_2(combinedProvider))
    }

    /**
     * Every kind other than 17 is treated as holding a pd.a_2 context provider.
     */
    override fun get(): Any? = when (kind) {
        17 -> {
            val firebaseApp = (value as e.a_2).b as e9.g_2
            m0.a(firebaseApp)
        }
        else -> {
            val context = (value as pd.a_2).get() as Context
            n6.j_2(context, "com.google.android.datatransport.events", n6.j_2.d)
        }
    }

    override fun d(menu: MenuBuilder, item: MenuItem): Boolean = false

    override fun f(i1: Int) {
    }

    override fun h(primary: eg.e_2, child: Throwable) {
        (value as eg.i).completeExceptionally(child)
    }

    override fun m(pendingResult: eg.e_2, data: p0_2) {
        (value as eg.i).complete(data)
    }

    override fun n(bundle: Bundle) {
        (value as i9.b_2 as i9.c_2).a("clx", "_ae", bundle)
    }

    /**
     * An IOException is swallowed, so the returned text may be partial or empty.
     */
    fun serialize(obj: Any?): String {
        val writer = StringWriter()
        try {
            val config = value as ga.d_2
            val encoder = ga.e_2(writer, config.a, config.b, config.c, config.d)
            encoder.h(obj)
            encoder.j()
            encoder.b.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    /**
     * The target index comes from the passed pager but is applied to the owner's pager, and only
     * when its r flag is set. Either way the event is reported as handled.
     */
    override fun j(pager: View): Boolean {
        val viewPager = pager as ViewPager2
        val owner = value as ra.p_2
        val nextItem = viewPager.currentItem + 1
        val ownerPager = owner.e as ViewPager2
        if (ownerPager.r) {
            ownerPager.d(nextItem, true)
        }
        return true
    }

    /**
     * When a.a.p() is true the panel is closed and prepare is skipped. Otherwise the menu opens
     * only if onPreparePanel accepts it.
     */
    override fun k(menu: MenuBuilder) {
        val actionBar = value as h0
        val callback = actionBar.b
        if (actionBar.a.a.p()) {
            callback.onPanelClosed(108, menu)
            return
        }
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    @Throws(IOException::class)
    override fun l(buckets: a2.q_2): a2.s_2 {
        // From API 31 on, the asynchronous adapter is always used. Below that, it is used only on
        // API 28 or higher, with a non-null activity and that TV feature present; every other case
        // falls back to ja.d_2(1).
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt < 31) {
            val context: Context? = value as VideoPlayerActivity?
            if (context == null || sdkInt < 28 ||
                !context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")
            ) {
                return ja.d_2(1).l(buckets)
            }
        }
        val trackType = e0_2.g((buckets.d as androidx.media3.common.b_2).n)
        r1.a_2.g("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " +
                g0_2.v(trackType))
        val factory = a2.f_2(a2.e_2(trackType, 0), a2.e_2(trackType, 1))
        factory.b = true
        return factory.l(buckets)
    }

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        return ag.b_2.d(
            WebViewProviderBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }

    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        return ag.b_2.d(
            ProfileStoreBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).profileStore
        ) as ProfileStoreBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return ag.b_2.d(
            StaticsBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return ag.b_2.d(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    override fun e(): Array<String> {
        return (value as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    companion object {
        @JvmStatic
        fun requireEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw eb_2.e(iterator)
            }
        }

    }

    /**
     * The lock is on the class rather than on the instance, so allocations from every holder are
     * serialized. For example, with a stored 5 and maxId 3, 6 is stored first; then 5 is found out
     * of range, 1 is stored and 0 is returned. A negative maxId always yields 0.
     */
    fun allocateJobId(maxId: Int): Int {
        synchronized(TypedHolder::class.java) {
            val database = value as WorkDatabase
            database.c()
            val currentId = try {
                val storedId = database.j().q("next_job_scheduler_id")?.toInt() ?: 0
                // Wraps around to 0 after Int.MAX_VALUE.
                database.j().s(d5.c_2("next_job_scheduler_id", if (storedId == Int.MAX_VALUE) 0 else storedId + 1))
                database.h()
                storedId
            } finally {
                database.f()
            }
            if (currentId !in 0..maxId) {
                (value as WorkDatabase).j().s(d5.c_2("next_job_scheduler_id", 1))
                return 0
            }
            return currentId
        }
    }


    /**
     * Content left after the value is an error. The body is closed on both success and failure.
     */
    override fun convert(body: Any?): Any? {
        val responseBody = body as j0_2
        val reader = vb.a_2(responseBody.charStream())
        reader.Q(2)
        try {
            val result = (value as y_2).b(reader)
            if (reader.N() != 10) {
                throw com.google.gson.n_2("JSON document was not fully consumed.")
            }
            return result
        } finally {
            responseBody.close()
        }
    }

    /**
     * Scans a 10-byte window that advances one byte per miss. At scanned 3, the window covers
     * indices 3 to 12 and the new byte lands at index 12. At scanned 10, bytes 10 to 18 move to 0
     * to 8 and the new byte lands at index 9.
     */
    fun extractFrames(input: j2.p_2, framePredicate: x2.g_2, maxSkipped: Int): d0_2? {
        val buffer = value as r1.t_2
        var metadata: d0_2? = null
        var peekedBytes = 0
        while (true) {
            var scanned = 0
            while (true) {
                val slot = scanned % 10
                val end = slot + 10
                if (slot == 0 && scanned != 0) {
                    val data = buffer.a
                    System.arraycopy(data, 10, data, 0, 9)
                }
                val readSize = if (scanned == 0) 10 else 1
                try {
                    input.m(buffer.a, end - readSize, readSize)
                } catch (e: EOFException) {
                    // End of input is not an error, and any metadata already parsed is returned.
                    input.d()
                    input.g(peekedBytes)
                    return metadata
                }
                buffer.N(slot)
                buffer.M(end)
                if (buffer.a() < 3) {
                    throw IndexOutOfBoundsException("position=" + buffer.b + ", limit=" + buffer.c)
                }
                val tag = buffer.D()
                buffer.b -= 3
                val tagStart = buffer.b
                // 4801587 is 0x494433, the "ID3" tag.
                if (tag == 4801587) {
                    // The size field sits at offset 6 of the 10-byte header, so a tag spans
                    // bodySize + 10 bytes.
                    buffer.O(6)
                    val bodySize = buffer.z()
                    val totalSize = bodySize + 10
                    // Only the first tag is decoded. Later tags are skipped but still counted in
                    // peekedBytes.
                    if (metadata == null) {
                        val header = ByteArray(totalSize)
                        System.arraycopy(buffer.a, tagStart, header, 0, 10)
                        input.m(header, 10, bodySize)
                        metadata = x2.i(framePredicate).b0(totalSize, header)
                    } else {
                        input.g(bodySize)
                    }
                    peekedBytes += totalSize
                    break
                }
                // The scan stops at the first byte that j2.b_2.i accepts, or after maxSkipped
                // misses. With maxSkipped 0, a single miss stops it.
                if (j2.b_2.i(buffer.i()) == -1) {
                    if (scanned == 0) {
                        buffer.c(20)
                    }
                    if (++scanned <= maxSkipped) {
                        continue
                    }
                }
                input.d()
                input.g(peekedBytes)
                return metadata
            }
        }
    }
}

