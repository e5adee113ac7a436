// Cut from src/wip/java/app/app/gamemode/GameModeHelper.kt (group mode): library roles no app code
// constructs (WorkManager operation state, Lottie keyframe, Play Billing logger, Crashlytics settings
// cache, Retrofit subscription client, constraint-solver row, Media3 renderers/DRM, insets listener),
// and the DNS ping callback whose only constructor is app/elnelor/dns/DnsPingTask.kt (SAME-AS twin,
// not built). Original imports:
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import anim.AnimationValue
import audio.AudioSinkBuilder
import audioprocessing.AudioProcessor
import audiosink.AudioCapabilities
import audiosink.AudioTrackRenderer
import audiosink.CapabilitiesProvider
import audiosink.CapabilitiesSource
import audiosink.DefaultSink
import binding.RootViewBinding
import cache.SettingsFile
import camera.CameraMotionTrackRenderer
import codec.CodecFactory
import com.melbeto.gamemode.R
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzeg
import com.google.android.gms.internal.play_billing.zziu
import com.google.android.gms.internal.play_billing.zziw
import com.google.android.gms.internal.play_billing.zziy
import com.google.android.gms.internal.play_billing.zzja
import com.google.android.gms.internal.play_billing.zzjp
import com.google.android.gms.internal.play_billing.zzjr
import com.google.android.gms.internal.play_billing.zzjz
import com.google.android.gms.internal.play_billing.zzkh
import com.google.android.gms.internal.play_billing.zzkn
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.google.gson.Gson
import common.ValueHolder
import config.ProviderConfig
import converter.JsonConverterFactory
import crash.SettingsController
import crashconfig.CrashSettings
import crashconfig.SettingsRequest
import destination.LogDestination
import drm.DrmSessionImpl
import drm.ProvisionTask
import encoding.PayloadEncoding
import executor.HandlerTaskExecutor
import executor.TaskExecutorHolder
import frame.FrameInfo
import future.ResultFuture
import graphics.InsetValues
import http.HttpClient
import http.UrlBuilder
import image.ImageTrackRenderer
import insets.WindowInsetsData
import insets.WindowInsetsListener
import ioutil.Closeables
import java.io.File
import java.io.FileWriter
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference
import layout.ViewHelpers
import logging.EventLog
import mediautil.MediaUtil
import metadata.MetadataTrackRenderer
import org.json.JSONException
import org.json.JSONObject
import padding.InitialPadding
import parsing.SettingsJsonParser
import app.mimezo.PingCallback
import app.mimezo.PingUpdate
import pingstate.PingFlags
import player.MediaRenderer
import player.RendererListener
import prefs.AppPreferences
import processing.ProcessorChain
import rest.RestPlatform
import rest.ServiceInvocationHandler
import rest.StandardConverters
import solver.GoalRow
import solver.Variable
import source.LoadEvents
import state.OperationState
import support.ImageDecoderFactory
import support.RestClient
import tasks.DispatchCallable
import text.SubtitleRenderer
import types.PrimaryDefaults
import types.PrimaryType
import types.SecondaryDefaults
import types.SecondaryType
import util.AppHelpers
import value.ValueSource
import video.VideoRendererBuilder
import video.VideoTrackRenderer
import work.FailureState
import work.SuccessState
import work.WorkOperation
import workers.CrashWorkers
import z.billing.model.SubscriptionRequest
import z.fragment.game_recorder.activity.VideoPlayerActivity
import z.service.elnelor.dns.DNSService
import z.service.elnelor.ping.PingStats

    /**
     * Kind 14 starts with an empty pending-session set and nothing in flight.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                first = MutableLiveData<Any?>()
                second = ResultFuture<Any?>()
                // This runs after first and second are assigned, because setUiState reads both.
                setUiState(WorkOperation.IN_PROGRESS)
            }
            7 -> {
                first = FrameInfo()
                second = null
            }
            14 -> {
                first = HashSet<DrmSessionImpl>()
            }
            else -> {
            }
        }
    }


    /**
     * Kind 10: second holds the transport holder that send and logEvent write through, and first
     * holds the client info attached to each entry.
     */
    constructor(context: Context, clientInfo: zzjr) {
        kind = 10
        val transportHolder = ValueHolder()
        try {
            TransportService.initialize(context)
            transportHolder.value = TransportService.getInstance().newFactory(LogDestination.LEGACY)
                .getTransport("PLAY_BILLING_LIBRARY", PayloadEncoding("proto")) { given -> (given as zzeg).zzQ() }
        } catch (e: Throwable) {
            // The transport could not be created; remember it so logging is skipped
            transportHolder.flag = true
        }
        // If creating the transport threw, the holder carries the flag set above instead of a
        // transport.
        second = transportHolder
        first = clientInfo
    }


    constructor(value: AnimationValue) {
        kind = 7
        first = FrameInfo()
        second = value
    }


    constructor(source: PrimaryType, parser: SecondaryType) {
        kind = 17
        val primaryDefaults = PrimaryDefaults.INSTANCE
        val secondaryDefaults = SecondaryDefaults.INSTANCE
        first = source
        second = parser
    }

    /**
     * Kind 0 builds the shared REST client only if none exists yet, then creates a SubscriptionApi
     * proxy whose calls all go through ServiceInvocationHandler.
     */
    constructor(manager: SubscriptionManager) {
        kind = 0
        first = manager
        // The REST client is built once and shared by all instances
        if (AppHelpers.retrofit == null) {
            val converterFactories = ArrayList<Any?>()
            val callAdapterFactories = ArrayList<Any?>()
            val urlBuilder = UrlBuilder()
            urlBuilder.parse(null, "https://gamemode.example")
            val baseUrl = urlBuilder.build()
            val pathSegments = baseUrl.pathSegments
            // A base URL whose last path segment is not empty, meaning it does not end in "/", is
            // rejected.
            if ("" != pathSegments[pathSegments.size - 1]) {
                val message = "baseUrl must end in /: $baseUrl"
                throw IllegalArgumentException(message)
            }
            val gson = Gson()
            converterFactories.add(JsonConverterFactory(gson))
            val client = HttpClient()
            val callbackExecutor = RestPlatform.callbackExecutor
            val factories = RestPlatform.factories
            val allCallAdapterFactories = ArrayList<Any?>(callAdapterFactories)
            val defaultCallAdapterFactories = factories.callAdapterFactories(callbackExecutor)
            allCallAdapterFactories.addAll(defaultCallAdapterFactories)
            val defaultConverterFactories = factories.converterFactories()
            val size = defaultConverterFactories.size
            // This is the exact size of the list: 1 StandardConverters, plus the JSON converter,
            // plus the platform defaults. With 3 defaults it is 1 + 1 + 3 = 5.
            val capacity = converterFactories.size + 1 + size
            val allConverterFactories = ArrayList<Any?>(capacity)
            allConverterFactories.add(StandardConverters(0))
            allConverterFactories.addAll(converterFactories)
            allConverterFactories.addAll(defaultConverterFactories)
            // Both factory lists are wrapped read-only before being handed to the client.
            val unmodifiableConverterFactories = Collections.unmodifiableList(allConverterFactories)
            val unmodifiableCallAdapterFactories = Collections.unmodifiableList(allCallAdapterFactories)
            defaultCallAdapterFactories.size
            AppHelpers.retrofit = RestClient(client, baseUrl, unmodifiableConverterFactories, unmodifiableCallAdapterFactories, callbackExecutor)
        }
        val retrofit = AppHelpers.retrofit!!
        if (!SubscriptionApi::class.java.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // This walks SubscriptionApi and all of its superinterfaces breadth-first. The first type
        // that declares type parameters aborts with a message naming it.
        val deque = ArrayDeque<Class<*>>(1)
        deque.add(SubscriptionApi::class.java)
        while (!deque.isEmpty()) {
            val type = deque.removeFirst()
            if (type.typeParameters.size != 0) {
                val builder = StringBuilder("Type parameters are unsupported on ")
                builder.append(type.name)
                if (type != SubscriptionApi::class.java) {
                    builder.append(" which is an interface of ")
                    builder.append(SubscriptionApi::class.java.name)
                }
                val message = builder.toString()
                throw IllegalArgumentException(message)
            }
            Collections.addAll(deque, *type.interfaces)
        }
        val proxy = Proxy.newProxyInstance(
            SubscriptionApi::class.java.classLoader,
            arrayOf<Class<*>>(SubscriptionApi::class.java),
            ServiceInvocationHandler(retrofit)
        )
        second = proxy as SubscriptionApi
    }


    constructor(row: GoalRow) {
        kind = 2
        second = row
    }

    constructor(activity: VideoPlayerActivity) {
        kind = 3
        first = activity
        second = CodecFactory(activity, 1)
    }

    constructor(bytes: ByteArray) {
        kind = 15
        first = bytes
    }


    /**
     * While flags.active is set, a reachable result keeps it set. The first unreachable result
     * reports -1 and clears it. While it is clear, every result reports 0, reachable or not.
     */
    override fun onResult(stats: PingStats) {
        val service = second as DNSService
        val flags = first as PingFlags
        if (flags.active) {
            if (stats.reachable) {
                flags.active = true
                return
            }
            DNSService.isRunning
            service.onPingStatus(-1)
            flags.active = false
            return
        }
        DNSService.isRunning
        service.onPingStatus(0)
    }

    override fun onStopped() {
        (first as PingFlags).active = false
    }


    /**
     * Builds renderers in a fixed order: video, audio, text, metadata, camera motion, then image.
     */
    fun buildRenderers(
        eventHandler: Handler,
        videoListener: RendererListener,
        audioListener: RendererListener,
        textOutput: RendererListener,
        metadataOutput: RendererListener
    ): Array<MediaRenderer> {
        val renderers = ArrayList<MediaRenderer>()
        val activity = first as VideoPlayerActivity
        val videoBuilder = VideoRendererBuilder(activity)
        val codecFactory = second as CodecFactory
        videoBuilder.codecFactory = codecFactory
        // The video renderer gets a 5000 ms joining time and tolerates at most 50 dropped frames.
        videoBuilder.joiningTimeMs = 5000L
        videoBuilder.eventHandler = eventHandler
        videoBuilder.eventListener = videoListener
        videoBuilder.maxDroppedFrames = 50
        // A builder may be built only once. Its event handler and listener must be both set or
        // both unset.
        Preconditions.checkState(!videoBuilder.built)
        val builderHandler = videoBuilder.eventHandler
        Preconditions.checkState(builderHandler == null && videoBuilder.eventListener == null || builderHandler != null && videoBuilder.eventListener != null)
        videoBuilder.built = true
        renderers.add(VideoTrackRenderer(videoBuilder))
        val sinkBuilder = AudioSinkBuilder(activity)
        Preconditions.checkState(!sinkBuilder.built)
        sinkBuilder.built = true
        if (sinkBuilder.processorChain == null) {
            sinkBuilder.processorChain = ProcessorChain(arrayOf<AudioProcessor>())
        }
        // Without a provider, one is assembled from the capabilities source (defaulting to one for
        // this activity) and the capabilities (defaulting to AudioCapabilities.DEFAULT).
        if (sinkBuilder.capabilitiesProvider == null) {
            if (sinkBuilder.capabilitiesSource == null) {
                sinkBuilder.capabilitiesSource = CapabilitiesSource(activity)
            }
            if (sinkBuilder.capabilities == null) {
                sinkBuilder.capabilities = AudioCapabilities.DEFAULT
            }
            val config = ProviderConfig(activity)
            val configContext = config.context as Context?
            if (configContext == null) {
                config.receiver = null
            }
            val source = sinkBuilder.capabilitiesSource as CapabilitiesSource?
            config.source = source
            config.capabilities = sinkBuilder.capabilities as AudioCapabilities?
            if (source == null) {
                config.source = CapabilitiesSource(configContext)
            }
            sinkBuilder.capabilitiesProvider = CapabilitiesProvider(config)
        } else {
            // With a provider already set, a source or capabilities set alongside it is rejected.
            Preconditions.checkState(sinkBuilder.capabilitiesSource == null)
            Preconditions.checkState(sinkBuilder.capabilities == null)
            Preconditions.checkState(true)
        }
        val audioSink = DefaultSink(sinkBuilder)
        renderers.add(AudioTrackRenderer(activity, codecFactory, eventHandler, audioListener, audioSink))
        val looper = eventHandler.looper
        renderers.add(SubtitleRenderer(textOutput, looper))
        val metadataLooper = eventHandler.looper
        renderers.add(MetadataTrackRenderer(metadataOutput, metadataLooper))
        renderers.add(MetadataTrackRenderer(metadataOutput, metadataLooper))
        renderers.add(CameraMotionTrackRenderer())
        renderers.add(ImageTrackRenderer(ImageDecoderFactory(activity)))
        return renderers.toTypedArray()
    }

    /**
     * A null call sends no request, but the event is still logged. The response arrives later
     * through SubscriptionStatusCallback.
     */
    fun fetchSubscriptionStatus(context: String, finalPayload: String, businessId: String) {
        val request = SubscriptionRequest(context, finalPayload, businessId)
        val call: ApiCall<SubscriptionRequest.Response>? = (second as SubscriptionApi).fetchStatus(request)
        call?.enqueue(SubscriptionStatusCallback(this))
        EventLog.logEvent("subscription", "fetchStatus")
    }


    /**
     * Padding is rebuilt from the InitialPadding captured earlier, not from the current padding,
     * so repeated inset passes do not pile up. For example, a base bottom of 16 with a 48 inset
     * always gives 64.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        val holder = first as ValueHolder
        val initialPadding = second as InitialPadding
        val start = initialPadding.start
        val end = initialPadding.end
        val bottom = initialPadding.bottom
        val impl = insets.impl
        // 519 = system bars | display cutout, 32 = mandatory system gestures
        val systemBarInsets: InsetValues = impl.getInsets(519)
        val gestureInsets: InsetValues = impl.getInsets(32)
        val behavior = holder.value as BottomSheetBehavior<*>
        val top = systemBarInsets.top
        val right = systemBarInsets.right
        val left = systemBarInsets.left
        behavior.w = top
        val isRtl = ViewHelpers.isLayoutRtl(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val paddingBottomInsets = behavior.o
        if (paddingBottomInsets) {
            val insetBottom = insets.systemWindowInsetBottom()
            behavior.v = insetBottom
            paddingBottom = insetBottom + bottom
        }
        if (behavior.p) {
            // In RTL layouts, start and end swap sides: left padding takes the end value and right
            // padding takes the start value.
            paddingLeft = (if (isRtl) end else start) + left
        }
        if (behavior.q) {
            paddingRight = (if (!isRtl) end else start) + right
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        val marginLeftInsets = behavior.s
        // changed ends up true if the top margin was rewritten, or else if a left or right margin
        // was. Layout params are reassigned only then, because assigning them requests a new
        // layout.
        var changed = true
        var marginChanged: Boolean
        if (marginLeftInsets && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            marginChanged = true
        } else {
            marginChanged = false
        }
        if (behavior.t && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            marginChanged = true
        }
        if (behavior.u) {
            val topMargin = layoutParams.topMargin
            val insetTop = systemBarInsets.top
            if (topMargin != insetTop) {
                layoutParams.topMargin = insetTop
            } else {
                changed = marginChanged
            }
        } else {
            changed = marginChanged
        }
        if (changed) {
            view.layoutParams = layoutParams
        }
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val handleGestureInsets = holder.flag
        if (handleGestureInsets) {
            behavior.m = gestureInsets.bottom
        }
        // The insets are returned unconsumed on both paths. behavior.O() runs only when bottom
        // padding or gesture insets were applied.
        if (!paddingBottomInsets && !handleGestureInsets) {
            return insets
        }
        behavior.O()
        return insets
    }

    /**
     * frameInfo is ignored; the result is always the value held in second.
     */
    fun getSource(frameInfo: FrameInfo): Any? {
        return second as AnimationValue?
    }

    /**
     * The same FrameInfo is overwritten on every call, so its values hold only until the next
     * call.
     */
    fun build(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        val frameInfo = first as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress

        return getSource(frameInfo)
    }


    override fun onUpdate(update: PingUpdate) {}

    /**
     * The in-flight marker is cleared first and the set is copied before it is emptied. This lets
     * the callbacks below change the set without disturbing this loop.
     */
    fun failAll(error: Exception, thrownByMediaDrm: Boolean) {
        second = null
        val pending = first as HashSet<DrmSessionImpl>
        val sessions = ImmutableList.copyOf(pending)
        pending.clear()
        for (session in sessions) {
            // The code passed is 1 when MediaDrm threw the error and 3 otherwise.
            session.onProvisionError(error, if (thrownByMediaDrm) 1 else 3)
        }
    }

    /**
     * Every session joins the pending set, but only one provisioning request is in flight at a
     * time: while second holds a session, later callers just wait in the set.
     */
    fun enqueue(session: DrmSessionImpl) {
        (first as HashSet<DrmSessionImpl>).add(session)
        if (second as DrmSessionImpl? != null) {
            return
        }
        second = session
        val request = session.mediaDrm.getProvisionRequest()
        session.currentProvisionRequest = request
        val handler = session.requestHandler
        val tag = MediaUtil.TAG
        val checkedRequest = Preconditions.checkNotNull(request)
        // The request goes to the session's own handler as message 1, tagged with a fresh id from
        // LoadEvents.ID_SOURCE and the current elapsed time.
        handler.obtainMessage(
            1,
            ProvisionTask(LoadEvents.ID_SOURCE.getAndIncrement(), true, SystemClock.elapsedRealtime(), checkedRequest)
        ).sendToTarget()
    }

    /**
     * The check and the store happen together under liveData.a, so postTask reflects the value
     * that was there just before this state replaced it.
     */
    fun setUiState(state: OperationState) {
        val liveData: LiveData<*> = first as MutableLiveData<*>
        var postTask = false
        synchronized(liveData.a) {
            postTask = liveData.f === LiveData.k
            liveData.f = state
        }
        if (postTask) {
            // Deliver the pending value on the main thread
            val taskExecutor = TaskExecutorHolder.getInstance()
            val postValueRunnable = liveData.j
            val mainExecutor = taskExecutor.delegate
            // The main-thread handler is created lazily. It is checked again inside the lock so
            // that two threads racing here create only one.
            if (mainExecutor.mainHandler == null) {
                val lock = mainExecutor.lock
                synchronized(lock) {
                    if (mainExecutor.mainHandler == null) {
                        mainExecutor.mainHandler = HandlerTaskExecutor.createAsync(Looper.getMainLooper())
                    }
                }
            }
            mainExecutor.mainHandler.post(postValueRunnable)
        }
        // Only a SuccessState or FailureState completes the future. Any other state, such as the
        // initial IN_PROGRESS, leaves it pending.
        if (state is SuccessState) {
            (second as ResultFuture<Any?>).set(state)
            return
        }
        if (state is FailureState) {
            (second as ResultFuture<Any?>).setException(state.throwable)
        }
    }


    fun log(event: zziw?) {
        try {
            send(event, first as zzjr)
        } catch (e: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * The response code is written into the stored client info, so it also stays on every later
     * log entry from this instance.
     */
    fun logWithCount(event: zziw?, responseCode: Int) {
        try {
            val clientInfoBuilder = (first as zzjr).zzq() as zzjp
            clientInfoBuilder.zzc(responseCode)
            first = clientInfoBuilder.zzi() as zzjr
            log(event)
        } catch (e: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e)
        }
    }

    fun logWithDuration(event: zziw?, responseCode: Int, timeMillis: Long) {
        try {
            val clientInfoBuilder = (first as zzjr).zzq() as zzjp
            clientInfoBuilder.zzc(responseCode)
            first = clientInfoBuilder.zzi() as zzjr
            // A time of 0 means "no time". A nonzero time goes only on this entry's client info
            // and is not stored.
            val clientInfo = if (timeMillis == 0L) {
                first as zzjr
            } else {
                val timedBuilder = (first as zzjr).zzq() as zzjp
                timedBuilder.zze(timeMillis)
                timedBuilder.zzi() as zzjr
            }
            send(event, clientInfo)
        } catch (e: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e)
        }
    }

    fun logWithFlag(event: zziw?, timeMillis: Long, flag: Boolean) {
        try {
            // A null event throws here and ends up in the catch block. send instead drops a null
            // event silently.
            val eventBuilder = event!!.zzq() as zziu
            val detailsBuilder = event.zze().zzq() as zzjz
            detailsBuilder.zza(flag)
            eventBuilder.zzd(detailsBuilder)
            val updatedEvent = eventBuilder.zzi() as zziw
            val clientInfo = if (timeMillis == 0L) {
                first as zzjr
            } else {
                val timedBuilder = (first as zzjr).zzq() as zzjp
                timedBuilder.zze(timeMillis)
                timedBuilder.zzi() as zzjr
            }
            send(updatedEvent, clientInfo)
        } catch (e: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * This blocks on the settings fetch. A null JSON result leaves the cache and the settings
     * untouched, and the returned task always completes with null.
     */
    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(result: Any?): Task<Any?> {
        val controller = second as SettingsController
        val settingsJson = (first as CrashWorkers).network.executorService.submit(DispatchCallable(this, 13)).get() as JSONObject?
        var writer: FileWriter? = null
        if (settingsJson != null) {
            val settings: CrashSettings = (controller.parser as SettingsJsonParser).parseSettings(settingsJson)
            val cache = controller.cache as SettingsFile
            val expiresAt = settings.expiresAtMillis
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // expires_at is stored inside the JSON so the cached copy carries its own expiry.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cache.file as File)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                // The writer is closed even when writing fails. A cache failure is only logged,
                // and the settings are still applied below.
                Closeables.closeOrLog(writer, "Failed to close settings writer.")
            }
            SettingsController.logSettings(settingsJson, "Loaded settings: ")
            val instanceId = (controller.request as SettingsRequest).instanceId
            val editor = (controller.context as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            // The instance id is saved so a later run can compare against it.
            editor.putString("existing_instance_identifier", instanceId)
            editor.apply()
            (controller.settingsRef as AtomicReference<Any?>).set(settings)
            ((controller.settingsTaskRef as AtomicReference<*>).get() as TaskCompletionSource<Any?>).trySetResult(settings)
        }
        // trySetResult does not throw if the task was already completed.
        return Tasks.forResult<Any?>(null)
    }

    override fun toString(): String {
        when (kind) {
            // Prints "[ ", the 9 strength entries separated by spaces, then "] " and the variable.
            // A null variable gives "[ ] null".
            2 -> {
                val variable = first as Variable?
                var result = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        result = result + (first as Variable).strengthVector[i] + " "
                    }
                }
                return result + "] " + (first as Variable?)
            }
            else -> return super.toString()
        }
    }

    fun logWithCountAndFlag(event: zziw?, responseCode: Int, timeMillis: Long, flag: Boolean) {
        try {
            val clientInfoBuilder = (first as zzjr).zzq() as zzjp
            clientInfoBuilder.zzc(responseCode)
            first = clientInfoBuilder.zzi() as zzjr
            // The updated response code is stored before logWithFlag reads first.
            logWithFlag(event, timeMillis, flag)
        } catch (e: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e)
        }
    }

    fun logPurchase(purchaseEvent: zzja?, timeMillis: Long, flag: Boolean) {
        try {
            val eventBuilder = purchaseEvent!!.zzq() as zziy
            val detailsBuilder = purchaseEvent.zzc().zzq() as zzjz
            detailsBuilder.zza(flag)
            eventBuilder.zzc(detailsBuilder)
            val updatedEvent = eventBuilder.zzi() as zzja
            val clientInfo = if (timeMillis == 0L) {
                first as zzjr
            } else {
                val timedBuilder = (first as zzjr).zzq() as zzjp
                timedBuilder.zze(timeMillis)
                timedBuilder.zzi() as zzjr
            }
            sendPurchase(updatedEvent, clientInfo)
        } catch (e: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e)
        }
    }

    fun logEvent(event: zzkn) {
        try {
            val transportHolder = second as ValueHolder
            val logBuilder = zzkh.zza()
            logBuilder.zzd(first as zzjr)
            logBuilder.zze(event)
            transportHolder.log(logBuilder.zzi() as zzkh)
        } catch (e: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Logging never throws to the caller: a null event is skipped, and any failure is caught and
     * written to the billing log.
     */
    fun send(event: zziw?, clientInfo: zzjr) {
        if (event == null) {
            return
        }
        try {
            val logBuilder = zzkh.zza()
            logBuilder.zzd(clientInfo)
            logBuilder.zza(event)
            val logEntry = logBuilder.zzi() as zzkh
            (second as ValueHolder).log(logEntry)
        } catch (e: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e)
        }
    }

    fun sendPurchase(purchaseEvent: zzja?, clientInfo: zzjr) {
        if (purchaseEvent == null) {
            return
        }
        try {
            val logBuilder = zzkh.zza()
            logBuilder.zzd(clientInfo)
            logBuilder.zzb(purchaseEvent)
            (second as ValueHolder).log(logBuilder.zzi() as zzkh)
        } catch (e: Throwable) {
            zzc.zzp("BillingLogger", "Unable to log.", e)
        }
    }

