// Cut from src/wip/java/app/ads/MultiTaskHandler.kt: library-internal roles no app code constructs
// (GMA ad creation, datatransport event store, Media3 format/analytics, Firebase components,
// Remote Config fetch internals, Tasks continuations, onComplete types 1/3/else: GMS task
// forwarding and FCM intent dispatch).
package app.ads

import dramerex.hz2
import dramerex.i5_2
import dramerex.vg_2
import dramerex.x10

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Trace
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import billing.BillingPurchaseListener
import callbacks.TaskCallback
import collection.RequestMap
import components.Component
import components.Reporter
import concurrent.Callback
import concurrent.Completer
import configcore.CachedConfigStore
import configcore.ConfigSnapshot
import configcore.FetchMetadataStore
import configcore.RemoteConfigFetcher
import configcore.RemoteConfigManager2
import consent.ConsentRequestParams
import consent.ConsentResponder
import debug.DebugSettingsBuilder
import app.notification.EventBuilder
import app.notification.EventFilter
import extractors.ValueExtractor
import consent.ConsentFormListener
import app.gamemode.GameModeHelper
import functions.Handler2
import app.dispatch3.LaunchStatusCallback
import logging.DropReason
import messaging.IntentDispatcher
import messaging.SynchronizedStore
import os.Listener
import params.ParamsBuilder
import persistence.EventDatabase
import persistence.EventMetadata
import persistence.EventRecord
import persistence.EventSourceHolder
import persistence.StoreConfig
import app.player.ObjectWrapper
import app.player.PlatformInfo
import priorities.EventSource
import purchases.PurchaseHandler
import remoteconfig.ConfigFetchException
import remoteconfig.ConfigValues
import remoteconfig.RealtimeServerException
import results.ConsumedResult
import results.ResultConsumer
import scheduling.EventTaskContext
import source.BillingListenerHolder
import source.PeriodId
import source.ProductRequestParams
import source.PurchaseCallback
import billing.BillingManager
import analytics.AdTaskResult
import analytics.AdTaskState
import tasks.CancellableTask
import util.ListenerEvent
import util.ResultListener

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.common.util.Clock
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzbo
import com.google.android.gms.internal.consent_sdk.zzbp
import com.google.android.gms.internal.consent_sdk.zzbq
import com.google.android.gms.internal.consent_sdk.zzcz
import com.google.android.gms.internal.consent_sdk.zzj
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.base.Preconditions
import com.google.firebase.FirebaseCommonRegistrar

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date
import java.util.HashMap
import java.util.HashSet

import z.activity.MainActivity
import z.activity.SplashActivity

// Shared callback implementation; [type] selects which behaviour applies to the captured [first] and [second] values.
class MultiTaskHandler(
        @JvmField val type: Int,
        @JvmField val first: Any?,
        @JvmField val second: Any?
    ) : MediaPeriodId, OnCompleteListener<Any?>, Callback, ResultListener, Reporter, SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>, Listener, ResultConsumer, Handler2, EventSourceHolder, ConsentResponder, PurchasesUpdatedListener, ListenerEvent {


        override fun createAd(completer: Completer): Any? =
            vg_2.a(first as Context, second as i5_2, completer)

        /**
         * Passes the holder's window index and period id, with the request params, to the
         * callback. periodId must be a PeriodId or the cast throws.
         */
        override fun accept(obj: Any?) {
            val listenerHolder = first as BillingListenerHolder
            val requestParams = second as ProductRequestParams
            (obj as PurchaseCallback).onFormatChanged(listenerHolder.windowIndex, listenerHolder.periodId as PeriodId, requestParams)
        }

        /**
         * Loads at most loadBatchSize events: the filter's own priority first, then each other
         * EventSource in declaration order until the batch is full, then attaches each event's
         * stored metadata.
         */
        override fun apply(obj: Any?): Any? {
            val eventDatabase: EventDatabase = first as EventDatabase
            val eventFilter: EventFilter = second as EventFilter
            val sQLiteDatabase: SQLiteDatabase = obj as SQLiteDatabase
            val parameters: StoreConfig = eventDatabase.config
            val arrayList: MutableList<Any?> =
                eventDatabase.loadEvents(sQLiteDatabase, eventFilter, parameters.loadBatchSize)
            for (eventSource in EventSource.values()) {
                if (eventSource != eventFilter.priority) {
                    // The budget shrinks with each source. With a batch size of 100 and 60 events
                    // at the requested priority, the next source may add at most 40. Once the
                    // batch reaches 100, the loop stops.
                    val remaining: Int = parameters.loadBatchSize - arrayList.size
                    if (remaining <= 0) {
                        break
                    }
                    arrayList.addAll(
                        eventDatabase.loadEvents(
                            sQLiteDatabase, eventFilter.withPriority(eventSource), remaining
                        )
                    )
                }
            }
            val hashMap: HashMap<Long, MutableSet<EventMetadata>> = HashMap<Long, MutableSet<EventMetadata>>()
            // Ids are joined with commas and no trailing comma. Events 4, 7 and 9 give "event_id
            // IN (4,7,9)".
            val builder: StringBuilder = StringBuilder("event_id IN (")
            for (index in arrayList.indices) {
                builder.append((arrayList.get(index) as EventRecord).id)
                if (index < arrayList.size - 1) {
                    builder.append(',')
                }
            }
            builder.append(')')

            val cursorQuery: Cursor = sQLiteDatabase.query(
                "event_metadata", arrayOf("event_id", "name", "value"), builder.toString(), null, null, null, null
            )
            try {
                while (cursorQuery.moveToNext()) {
                    val eventId: Long = cursorQuery.getLong(0)
                    // Rows are grouped per event id, so an event with several metadata rows gets
                    // one set holding all of them.
                    var set = hashMap[eventId]
                    if (set == null) {
                        set = HashSet<EventMetadata>()
                        hashMap[eventId] = set
                    }
                    set.add(EventMetadata(cursorQuery.getString(1), cursorQuery.getString(2)))
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                cursorQuery.close()
            }

            // Records are replaced in place through the iterator, so batch order is kept. Events
            // with no metadata rows stay as loaded.
            val listIterator: MutableListIterator<Any?> = arrayList.listIterator()
            while (listIterator.hasNext()) {
                val next: EventRecord = listIterator.next() as EventRecord
                val recordId: Long = next.id
                if (hashMap.containsKey(recordId)) {
                    val eventBuilder: EventBuilder = next.event.toBuilder()
                    for (eventMetadata in hashMap[recordId]!!) {
                        eventBuilder.addMetadata(eventMetadata.name, eventMetadata.value)
                    }
                    // The rebuilt record keeps the original id and filter; only the event gains
                    // the metadata entries.
                    listIterator.set(EventRecord(recordId, next.filter, eventBuilder.build()))
                }
            }
            return arrayList
        }

        /**
         * Returns 1 only when the MIME type equals the format's n or its alternative MIME type,
         * and both the format-support and codec checks pass. Otherwise it returns 0.
         */
        override fun matches(obj: Any?): Int {
            val context = first as Context
            val format = second as androidx.media3.common.b_2
            val appVersionInfo = obj as AppVersionInfo
            val mimeType = appVersionInfo.mimeType
            if (!mimeType.equals(format.n) && !mimeType.equals(MenuHolder.alternativeMimeType(format))) {
                return 0
            }
            if (appVersionInfo.isFormatSupported(context, format, false) && appVersionInfo.isCodecFunctional(format)) {
                return 1
            }
            return 0
        }


        /**
         * Type 14 deletes the given event ids. The hasNext check means an empty collection runs no
         * statement at all. Every other type records one dropped-event entry per map key, using
         * the map value as the count.
         */
        override fun executeTask(): Any? {
            when (type) {

                14 -> {
                    val eventTaskContext = first as EventTaskContext
                    val collection = second as Iterable<*>
                    // The event store must be an EventDatabase; the cast throws otherwise.
                    val eventDatabase = eventTaskContext.eventStore as EventDatabase
                    val iterator: Iterator<*> = collection.iterator()
                    if (iterator.hasNext()) {
                        val builder: StringBuilder = StringBuilder(
                            "DELETE FROM events WHERE _id in "
                        )
                        builder.append(EventDatabase.toInClause(collection))
                        eventDatabase.getDatabase().compileStatement(builder.toString()).execute()
                    }
                    return null
                }
                else -> {
                    val eventTaskContext = first as EventTaskContext
                    val map = second as HashMap<String, Int>
                    for (entry in map.entries) {
                        val metricsStore = eventTaskContext.metricsStore
                        val value = entry.value
                        (metricsStore as EventDatabase).recordLogEventDropped(
                            value.toLong(), DropReason.INVALID_PAYLOD, entry.key
                        )
                    }
                    return null
                }
            }
        }

        /**
         * The result goes to first before second.
         */
        override fun forward(result: ConsumedResult) {
            val firstConsumer = first as ResultConsumer
            val secondConsumer = second as ResultConsumer
            firstConsumer.forward(result)
            secondConsumer.forward(result)
        }

        override fun resolveValue(container: ServerInfoViews): Any? {
            when (type) {
                // Type 5 pairs the given string with a value chosen by env.kind: target SDK (26),
                // minimum SDK (27), device type (28), or otherwise the installer package. Each
                // falls back to an empty string when unavailable.
                5 -> {
                    val platformInfo = first as String
                    val env = second as ValueExtractor
                    val context = container.get(Context::class.java) as Context
                    var appInfoFingerprint = when (env.kind) {
                        26 -> {
                            context.applicationInfo?.targetSdkVersion?.toString() ?: ""
                        }
                        27 -> {
                            context.applicationInfo?.minSdkVersion?.toString() ?: ""
                        }
                        28 -> {
                            // Checks run in order and the first matching feature wins, so a device
                            // reporting both television and watch is "tv".
                            if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                                "tv"
                            } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                                "watch"
                            } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                                "auto"
                            } else if (Build.VERSION.SDK_INT >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                                "embedded"
                            } else {
                                ""
                            }
                        }
                        else -> {
                            // getInstallerPackageName returns null when no installer is recorded;
                            // that case yields an empty string.
                            val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                            installerPackageName?.let { FirebaseCommonRegistrar.a(it) } ?: ""
                        }
                    }

                    return PlatformInfo(platformInfo, appInfoFingerprint)
                }
                else -> {
                    // Every other type resolves through the component's factory inside a trace
                    // section named by first.
                    val platformInfo2 = first as String
                    val env2 = second as Component
                    try {
                        Trace.beginSection(platformInfo2)
                        return env2.factory.resolveValue(container)
                    } finally {
                        // Ended in finally so trace sections stay balanced even if the factory
                        // throws.
                        Trace.endSection()
                    }
                }
            }
        }

        /**
         * Nothing is recorded without a periodId. Track type 0 or 2 sets the pending video format,
         * 1 audio and 3 text; any other type is ignored.
         */
        override fun invoke(obj: Any?) {
            val env3 = first as AdTaskState
            val earnedBucketClickTrackingService = second as ProductRequestParams
            val deferredCompleter = obj as AdTaskResult

            val logger = env3.periodId

            if (logger != null) {
                val logWriter = GameModeHelper(
                    Preconditions.checkNotNull(earnedBucketClickTrackingService.format) as androidx.media3.common.b_2,
                    9,
                    deferredCompleter.sessionTracker.getSessionId(
                        env3.windowIndex,
                        Preconditions.checkNotNull(logger)
                    ),
                    false
                )

                val action = earnedBucketClickTrackingService.trackType

                if (action == 0 ||
                    action == 2
                ) {
                    deferredCompleter.pendingVideoFormat = logWriter
                } else if (action == 1
                ) {
                    deferredCompleter.pendingAudioFormat = logWriter
                } else if (action == 3
                ) {
                    deferredCompleter.pendingTextFormat = logWriter
                }
            }
        }

        /**
         * The token is cancelled before the follow-up runs.
         */
        override fun onCancel() {
            val cancellationToken = first as CancellableTask
            val tasksKt = second as androidx.fragment.app.c_2
            cancellationToken.cancel()
            tasksKt.run()
        }


        /**
         * The snapshot is cached as an already-completed task under the store's lock; the caller
         * receives a separate completed task holding the same snapshot.
         */
        override fun then(obj: Any?): Task<Any?> {
            val cachedConfigStore = first as CachedConfigStore
            val configSnapshot = second as ConfigSnapshot
            synchronized(cachedConfigStore) {
                cachedConfigStore.cachedTask = Tasks.forResult(configSnapshot)
            }
            return Tasks.forResult(configSnapshot)
        }

        override fun then(task: Task<Any?>): Any? {
            when (type) {
                // Fetch status is recorded as -1 with the fetch time on success, 2 for
                // ConfigFetchException and 1 for any other exception. A failed task with no
                // exception writes nothing. The task is returned unchanged in every case.
                7 -> {
                    val remoteConfigManager = first as RemoteConfigManager2
                    val date = second as Date
                    if (task.isSuccessful) {
                        val configPersistentCache = remoteConfigManager.metadataStore
                        synchronized(configPersistentCache.lock) {
                            configPersistentCache.preferences.edit()
                                .putInt("last_fetch_status", -1)
                                .putLong("last_fetch_time_in_millis", date.time).apply()
                        }
                    } else {
                        val exception = task.exception
                        if (exception != null) {
                            if (exception is ConfigFetchException) {
                                val configPersistentCache2 = remoteConfigManager.metadataStore
                                synchronized(configPersistentCache2.lock) {
                                    configPersistentCache2.preferences.edit()
                                        .putInt("last_fetch_status", 2).apply()
                                }
                            } else {
                                val configPersistentCache3 = remoteConfigManager.metadataStore
                                synchronized(configPersistentCache3.lock) {
                                    configPersistentCache3.preferences.edit().putInt("last_fetch_status", 1).apply()
                                }
                            }
                        }
                    }
                    return task
                }
                8 -> {
                    // Delegates to fetchFromBackend with 0L and the optional map; a null map is
                    // passed as is.
                    val remoteConfigManager2 = first as RemoteConfigManager2
                    val hashMap = second as HashMap<String, String>?
                    return remoteConfigManager2.fetchFromBackend(task, 0L, hashMap)
                }
                9 -> {
                    val remoteConfigFetcher = first as RemoteConfigFetcher
                    val task2 = second as Task<*>
                    val clock: Clock = remoteConfigFetcher.clock
                    var retryable = true
                    var inputStream: InputStream? = null
                    var inputStream2: InputStream? = null
                    var responseCode: Int? = null
                    try {
                        if (!task2.isSuccessful) {
                            throw IOException(task2.exception)
                        }
                        remoteConfigFetcher.connection = task2.result as HttpURLConnection?
                        inputStream = remoteConfigFetcher.connection!!.inputStream
                        inputStream2 =
                            remoteConfigFetcher.connection!!.errorStream
                        responseCode = remoteConfigFetcher.connection!!.responseCode
                        // On 200, the retry budget is reset to 8 and realtime backoff is cleared
                        // before the listener starts on the open connection.
                        if (responseCode == 200) {
                            synchronized(remoteConfigFetcher) {
                                remoteConfigFetcher.retriesRemaining = 8
                            }
                            remoteConfigFetcher.metadataStore.setRealtimeBackoff(0, FetchMetadataStore.NO_BACKOFF_DATE)
                            remoteConfigFetcher.autoFetcher = remoteConfigFetcher.createAutoFetcher(
                                remoteConfigFetcher.connection
                            )
                            remoteConfigFetcher.autoFetcher.listen()
                        }
                    } catch (e: IOException) {
                        // In the background, the failure only resets the retry budget; in the
                        // foreground it is logged before the retry decision below.
                        if (remoteConfigFetcher.isInBackground) {
                            synchronized(remoteConfigFetcher) {
                                remoteConfigFetcher.retriesRemaining = 8
                            }
                        } else {
                            Log.d(
                                "FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e
                            )
                        }
                    } finally {
                        // Streams are closed and the in-flight flag is cleared before deciding
                        // whether to retry, so a retry can start a new request.
                        remoteConfigFetcher.closeStreams(inputStream, inputStream2)
                        synchronized(remoteConfigFetcher) {
                            remoteConfigFetcher.isRequestInFlight = false
                        }
                        // Retrying is ruled out in the background, or when the server answered
                        // with a status that isRetryableStatus rejects. A missing response code
                        // still counts as retryable.
                        if (remoteConfigFetcher.isInBackground ||
                            responseCode != null && !RemoteConfigFetcher.isRetryableStatus(responseCode)
                        ) {
                            retryable = false
                        }
                        if (retryable) {
                            // Backoff is advanced only for retryable outcomes, based on the
                            // current clock time.
                            remoteConfigFetcher.updateBackoff(Date(clock.currentTimeMillis()))
                        }
                        // Only a non-retryable, non-200 outcome takes the failure path. A 200
                        // response always falls through to retry().
                        if (!retryable && responseCode != 200) {
                            var string = String.format(
                                "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                responseCode
                            )
                            // For 403, the message becomes the parsed error body instead of the
                            // generic status text.
                            if (responseCode == 403) {
                                string = RemoteConfigFetcher.parseErrorMessage(remoteConfigFetcher.connection!!.errorStream)
                            }
                            responseCode?.let { RealtimeServerException(it, string, 0) }
                            remoteConfigFetcher.onConnectionFailed()
                        } else {
                            remoteConfigFetcher.retry()
                        }
                    }
                    remoteConfigFetcher.connection = null
                    remoteConfigFetcher.autoFetcher = null
                    return Tasks.forResult(null)
                }
                else -> {
                    // Removes the pending request for this key under the store's lock, then
                    // returns the task unchanged.
                    val synchronizedStore = first as SynchronizedStore
                    val str = second as String?
                    synchronized(synchronizedStore) {
                        (synchronizedStore.pendingRequests as RequestMap).remove(str)
                        return task
                    }
                }
            }
        }

}
// onComplete branches cut from the same file:
                1 -> {
                    val taskCompletionForwarder = first as hz2
                    val taskSubmissionAdapter = second as TaskCompletionSource<Any?>
                    taskCompletionForwarder.a(taskSubmissionAdapter, task)
                }
                3 -> {
                    val feedbackItemStatistics = first as TaskCallback
                    val feedbackItemAnimator = second as x10
                    x10.a(feedbackItemStatistics, feedbackItemAnimator, task)
                }
                else -> {
                    val intentDispatcher = first as IntentDispatcher
                    val intent = second as Intent?
                    intentDispatcher.dispatch(intent)
                }
