// Record of library kinds cut from src/wip/java/app/adapters/TaggedHolder.kt (Crashlytics, Sessions,
// WorkManager, Retrofit, Media3 WebVTT, PlayCore, AppCompat ContentInfo, Lottie). No app code constructs
// them. Below is the first-commit class verbatim; kinds 17 (Vungle init) and 19 (menu callback) still
// stand in the class.

package app.adapters

import S8.O_2

import android.content.ClipData
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.work.impl.WorkDatabase

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.base.Charsets
import com.vungle.ads.AdConfig
import com.vungle.ads.InitializationListener
import com.vungle.ads.S_2
import com.vungle.ads.VungleError

import java.util.ArrayList
import java.util.Collections
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ads.ValueHolder
import ads.VungleRewardListener
import ads.VungleRewardLoader

@Suppress("UNCHECKED_CAST")
class TaggedHolder : A6.k_2, E6.k_2, B2.b_2, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, O.d_2, Q6.b_2, R3.b_2, S3.a_2, S8.g, SuccessContinuation<Any?, Void?>, X.b_2, D7.a_2, InitializationListener, androidx.appcompat.view.menu.j_2, p3.c_2, b5.b_2, g1.j_2 {
    val kind: Int

    var value: Any? = null

    constructor(kind: Int, value: Any?, extra: Any?) {
        this.kind = kind
        this.value = value
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * The initializer runs at most once, on the first get().
     */
    constructor(initializer: () -> Any?) {
        this.kind = 16
        this.value = lazy(initializer)
    }

    constructor(context: Context) {
        kind = 6
        val metaData: Bundle? = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        // Missing metadata becomes Bundle.EMPTY, so sessionsEnabled never sees a null bundle.
        value = metaData ?: Bundle.EMPTY
    }

    constructor(block: (X.a_2) -> Any?) {
        this.kind = 15
        this.value = block
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> value = q.e_2()
            3 -> value = ConcurrentHashMap<String, E6.j_2>()
            5 -> value = CountDownLatch(1)
            // Kind 10 leaves value null. Any kind not listed here gets a JSONArray.
            10 -> return
            25 -> value = ArrayList<Any?>()
            27 -> value = j7.a_2()
            29 -> value = p0.n_2()
            else -> value = JSONArray()
        }
    }

    constructor(view: TextView) {
        this.kind = 24
        this.value = e0.g(view)
    }

    constructor(data: ClipData, flags: Int) {
        this.kind = 7
        this.value = O.c_2.k(data, flags)
    }

    // Kind 4 builds the transport schema manager; every other kind holds a lazy value.
    override fun get(): Any? {
        when (kind) {
            4 -> {
                val context = (value as G4.c_2).c as Context
                val schemaVersion: Int = G2.j_2.e
                return G2.j_2(context, "com.google.android.datatransport.events", schemaVersion)
            }
            else -> return (value as Lazy<*>).value
        }
    }

    override fun get(s: String): O6.b_2? {
        val entry = ((value as ValueHolder).value as q.e_2).getOrDefault(s, null) as O6.b_2?
        if (entry != null) {
            return entry
        }
        return null
    }

    /**
     * Success, failure and cancellation all count the latch down, so a waiter is released whatever
     * the outcome.
     */
    override fun onSuccess(obj: Any?) {
        (value as CountDownLatch).countDown()
    }

    override fun f(call: S8.d_2, th: Throwable) {
        (value as c8.k_2).resumeWith(Result.failure<Any?>(th))
    }

    override fun p(call: S8.d_2, o2: O_2) {
        val successful = o2.a.d()
        val continuation = value as c8.k_2
        if (successful) {
            continuation.resumeWith(Result.success(o2.b))
        } else {
            // A response that is not successful resumes the caller with a failure that wraps the
            // response.
            continuation.resumeWith(Result.failure<Any?>(E7.d_2(o2)))
        }
    }

    override fun q(request: X.a_2): Any? {
        return (value as (X.a_2) -> Any?).invoke(request)
    }

    override fun g(menu: MenuBuilder, menuItems: MenuItem): Boolean {
        value as Aa.c_2
        return false
    }

    override fun n(menu: MenuBuilder) {}

    override fun m(i: Int, s: String) {}

    override fun onFailure(exception: Exception) {
        (value as CountDownLatch).countDown()
    }

    override fun onAdLoaded() {
        // Kind 23 stores the request as e5.e_2 and every other kind stores it as m5.c_2, both
        // keyed by the request's d.a.
        when (kind) {
            23 -> {
                val request = value as L.k_2
                (request.e as d5.a_2).b.put((request.d as b5.c_2).a, request.c as e5.e_2)
            }
            else -> {
                val request = value as L.k_2
                (request.e as d5.a_2).b.put((request.d as b5.c_2).a, request.c as m5.c_2)
            }
        }
    }

    override fun onCanceled() {
        (value as CountDownLatch).countDown()
    }

    override fun then(obj: Any?): Task<Void?> {
        val task: Task<Void?>
        // With null settings, the result is a task already completed with null, and nothing is
        // sent.
        if (obj as b4.b_2? == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            task = Tasks.forResult<Void?>(null)
        } else {
            val controller = (value as T3.k_2).f
            task = Tasks.whenAll(
                T3.m.a(controller),
                controller.m.i0(null, controller.e.a)
            )
        }
        return task
    }

    override fun c(c_2: T3.o_2?) {
        value = c_2
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun l(bundle: Bundle, str: String) {
        val storedObject = value as T3.o_2?
        if (storedObject != null) {
            try {
                // The breadcrumb time is the milliseconds since recorder.d. If no receiver has
                // been registered through c(), the event is dropped.
                val breadcrumb = "\$A\$:" + bundleToJson(bundle, str)
                val recorder = storedObject.a
                val elapsed = System.currentTimeMillis() - recorder.d
                recorder.o.a.a(T3.p_2(recorder, elapsed, breadcrumb, 0))
            } catch (unused: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun h(i2: Int) {
        O.c_2.v(value as ContentInfo.Builder, i2)
    }

    override fun setExtras(bundle: Bundle?) {
        O.c_2.x(value as ContentInfo.Builder, bundle)
    }

    override fun onSuccess() {
        val loader = value as VungleRewardLoader
        val adConfig = AdConfig()
        val activity = loader.activity
        val ad = S_2(activity, "YOUR_PLACEMENT_ID", adConfig)
        ad.setAdListener(VungleRewardListener(loader, ad))
        ad.load(null)
        Log.d(loader.tag, "Vungle SDK init onSuccess()")
    }

    override fun onError(error: VungleError) {
        val loader = value as VungleRewardLoader
        Log.d(loader.tag, "onError():" + error.errorMessage)
        Log.e("WaterfallNativeAdAdapter", "Vungle initialization failed.")
        // Errors whose message contains "Init Ongoing" are logged but not reported to the
        // listener.
        if (!error.errorMessage.contains("Init Ongoing")) {
            val listener = loader.listener
            if (listener != null) {
                listener.onAdFailed()
            }
        }
    }

    fun checkTag(tag: z5.a_2, s: String) {
        if ((value as q.e_2).getOrDefault(tag, null) != null) {
            throw ClassCastException()
        }
    }

    override fun i(key: String): View {
        val factories = value as ConcurrentHashMap<String, E6.j_2>
        // An unknown key throws instead of returning null.
        val factory = factories[key] ?: throw NoSuchElementException()
        return factory.a()
    }

    /**
     * A second put for the same key replaces the earlier factory.
     */
    override fun b(key: String, factory: E6.j_2, i_1: Int) {
        (value as ConcurrentHashMap<String, E6.j_2>).put(key, factory)
    }

    override fun zza(): Any? {
        val context = ((value as m2.c_2).b as com.google.android.play.core.appupdate.e_2).a
        return com.google.android.play.core.appupdate.c_2(context)
    }

    override fun build(): O.g {
        return O.g(ValueHolder((value as ContentInfo.Builder).build()))
    }

    override fun d(uri: Uri?) {
        O.c_2.w(value as ContentInfo.Builder, uri)
    }

    override fun e(): Any? {
        return value as JSONArray
    }

    override fun s(candidate: Any): Boolean {
        return candidate is JSONArray
    }

    fun applyTrimPaths(path: Path) {
        val contents = value as ArrayList<*>
        // Entries are applied from last to first. Null entries and entries whose flag a is true
        // are skipped.
        for (index in contents.size - 1 downTo 0) {
            val content = contents[index] as f2.t_2?
            if (content != null && !content.a) {
                // The first two values are divided by 100 and the third by 360. For example, 25,
                // 75 and 90 become 0.25, 0.75 and 0.25.
                p2.g.a(path, content.d.k() / 100.0f, content.e.k() / 100.0f, content.f.k() / 360.0f)
            }
        }
    }

    fun sessionsEnabled(): Boolean? {
        val bundle = value as Bundle
        // Returns null when the key is absent, so an unset flag stays distinct from false.
        return if (bundle.containsKey("firebase_sessions_enabled")) bundle.getBoolean("firebase_sessions_enabled") else null
    }

    // Hands out the stored scheduler id and advances it; an id above maxId resets the counter.
    fun nextJobSchedulerId(maxId: Int): Int {
        var id: Int
        // Locking on the class keeps two holders in this process from handing out the same id.
        synchronized(TaggedHolder::class.java) {
            val database = value as WorkDatabase
            database.c()
            val current: Int = try {
                val stored: Long? = database.j().m("next_job_scheduler_id")
                id = 0
                val storedId = if (stored != null) stored.toInt() else 0
                val next = if (storedId == Int.MAX_VALUE) 0 else storedId + 1
                database.j().q(Z1.c_2("next_job_scheduler_id", next))
                database.h()
                storedId
            } finally {
                // Runs in finally so the database.c() pairing is closed even when the read or the
                // write throws.
                database.f()
            }
            if (current >= 0 && current <= maxId) {
                id = current
            } else {
                (value as WorkDatabase).j().q(Z1.c_2("next_job_scheduler_id", 1))
            }
        }
        return id
    }

    // Reads top-level boxes; 'vttc' boxes carry 'sttg' settings and 'payl' text children.
    override fun o(
        data: ByteArray,
        offset: Int,
        length: Int,
        outputOptions: g1.i_2,
        output: p0.c_2
    ) {
        // Parsing covers data from offset up to offset + length; bytes outside that window are
        // never read.
        val parsable = value as p0.n_2
        parsable.D(offset + length, data)
        parsable.F(offset)
        val arrayList = ArrayList<o0.b_2>()
        while (parsable.a() > 0) {
            // Each box header is a size and a type, 8 bytes in all, so the stated size includes
            // the header.
            p0.a_2.d("Incomplete Mp4Webvtt Top Level box header found.", parsable.a() >= 8)
            val boxSize = parsable.g()
            // Only this box type becomes a cue. Any other top-level box is skipped whole by its
            // size minus the 8 header bytes.
            if (parsable.g() == 1987343459) {
                var remaining = boxSize - 8
                var text: CharSequence? = null
                var builder: o0.a_2? = null
                while (remaining > 0) {
                    p0.a_2.d("Incomplete vtt cue box header found.", remaining >= 8)
                    val childSize = parsable.g()
                    val childType = parsable.g()
                    remaining -= 8
                    // Each child's payload is its size minus its 8-byte header. For example, a
                    // child of size 20 holds 12 bytes. The payload is decoded as UTF-8 before its
                    // type is checked.
                    val payloadLength = childSize - 8
                    val payload = String(parsable.a, parsable.b, payloadLength, Charsets.UTF_8)
                    parsable.G(payloadLength)
                    remaining -= payloadLength
                    // A settings child replaces the builder, and continue skips the text check
                    // below.
                    if (childType == 1937011815) {
                        val settings = o1.g()
                        o1.h.e(payload, settings)
                        builder = settings.a()
                        continue
                    }
                    if (childType == 1885436268) {
                        text = o1.h.f(null, payload.trim { it <= ' ' }, Collections.emptyList())
                    }
                }
                // A cue with no text child still gets added, with empty text.
                if (text == null) {
                    text = ""
                }
                val cue: o0.b_2
                if (builder != null) {
                    builder.a = text
                    cue = builder.a()
                } else {
                    val info = o1.g()
                    info.c = text
                    cue = info.a().a()
                }
                arrayList.add(cue)
                continue
            }
            parsable.G(boxSize - 8)
        }
        output.accept(g1.a_2(arrayList, -9223372036854775807L, -9223372036854775807L))
    }

    companion object {
        @JvmStatic
        fun collectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): TaggedHolder {
            // The resulting CollectionInfo is never hierarchical.
            return TaggedHolder(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 8)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, str2: String): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            event.put("name", str2)
            event.put("parameters", parameters)
            return event.toString()
        }
    }
}
