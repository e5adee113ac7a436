// Removed from src/wip/java/app/dispatch4/DispatchRunnable.kt: Media3/ExoPlayer, Crashlytics and DRM library-internal kinds 0-3, 6-8, 11-13, 15, 16 and the two PlaybackEngine constructors (no app code constructs them; VideoPlayerActivity's kind 11 use is inlined ExoPlayer release code). Verbatim cut.
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import app.analytics.AnalyticsCollector
import app.analytics.EventAction
import app.analytics.EventInvoker
import app.audio.AudioOutput
import app.audio.AudioRenderer
import app.binding.ValuePair
import app.core.MarkedKeyHolder
import app.device.SystemUtils
import app.drm.PreacquiredSession
import app.drm.SessionProvider
import app.keys.KeyValueStore
import app.listeners.ListenerRegistry
import app.mediautil.BuildInfo
import app.mediautil.DeliveryRunnable
import app.mediautil.HandlerWrapper
import app.mediautil.MediaLog
import app.playback.PlaybackEngine
import app.playback.PlaybackFailure
import app.playback.PlayerImpl
import app.playback.QueuedMessage
import java.util.Collections
import java.util.HashMap
    /**
     * The Int argument is ignored; kind is always 7.
     */
    constructor(j0: PlaybackEngine, i: Int) : this(j0 as Any, 7)

    /**
     * The engine argument is unused; the message itself becomes the target of kind 8.
     */
    constructor(j0: PlaybackEngine, b: QueuedMessage) : this(b, 8)

            0 -> (target as DefaultTimeBar).d(false)
            1 -> (target as PlayerControlPanel).update()
            2 -> (target as PlayerView).invalidate()
            3 -> {
                val b = target as MarkedKeyHolder
                b.pendingWrite.set(null)

                var snapshot: Map<String, String>? = null
                // Locks are taken in the order b, then the counters map. Other code taking both
                // must use the same order.
                synchronized(b) {
                    if (b.markedKeys.isMarked) {
                        val counters = b.markedKeys.reference
                        synchronized(counters) {
                            // The copy is made under the counters lock, so the write below works
                            // on a fixed map outside both locks.
                            snapshot = Collections.unmodifiableMap(HashMap(counters.data))
                        }
                        // Clearing the mark means the same counters are written only once until
                        // they are marked again.
                        b.markedKeys.set(b.markedKeys.reference, false)
                    }
                }

                val keys = snapshot
                // Stays null when nothing was marked, so no write is issued.
                if (keys != null) {
                    val pair = b.writerPair as ValuePair
                    val store = pair.second as KeyValueStore
                    val sessionId = pair.first as String
                    store.write(sessionId, keys, b.writeOption)
                }
            }
            6 -> {
                val b = target as PlayerImpl
                val j = b.sessionHolder
                val lookup = BuildInfo.description
                val id = SystemUtils.getAudioManager(b.context).generateAudioSessionId()
                // AudioManager returns -1 when it cannot generate an id; that case is stored as 0.
                val safeId = if (id == -1) 0 else id

                j.sessionId = safeId
                val action = DeliveryRunnable(j, safeId, 0)
                val l = j.handler as HandlerWrapper
                // The action is posted only while the handler's looper thread is still alive.
                if (l.handler.looper.thread.isAlive) {
                    l.post(action)
                }
            }
            7 -> {
                val j0 = target as PlaybackEngine
                val audioListener = j0.analytics
                audioListener.sendEvent(audioListener.currentEventTime(), 1034, EventInvoker(5))
            }
            8 -> {
                val b = target as QueuedMessage
                try {
                    // take the message lock before delivering
                    synchronized(b) {}
                    // The synchronized block above is empty. It only waits for any thread holding
                    // b's lock, and holds no lock while handleMessage runs.
                    try {
                        b.target.handleMessage(b.type, b.payload)
                    } finally {
                        // The message is marked processed even when handleMessage throws.
                        b.markProcessed(true)
                    }
                } catch (j: PlaybackFailure) {
                    MediaLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", j)
                    throw RuntimeException(j)
                }
            }
            11 -> {
                val b = target as AnalyticsCollector
                b.sendEvent(b.currentEventTime(), 1028, EventInvoker(16))
                b.listeners.release()
            }
            12 -> (target as ListenerRegistry).notifyListeners(-1, EventAction(17))
            13 -> {
                val b = target as AudioOutput
                // 300_000 ms is 5 minutes. Recovery is requested and the count restarts from 0.
                if (b.elapsedMs >= 300_000) {
                    val renderer = b.listener.renderer as AudioRenderer
                    renderer.recoveryRequested = true
                    b.elapsedMs = 0L
                }
            }
            15 -> {
                val b = target as PreacquiredSession
                // The released flag makes later runs of this task do nothing.
                if (!b.released) {
                    val callback = b.session
                    callback?.release(b.eventTarget)

                    b.manager.sessions.remove(b)

                    b.released = true
                }
            }
            16 -> (target as SessionProvider).reset(null)
// Cut later from src/main/java/app/dispatch4/DispatchRunnable.kt, when the overlay windows' controller
// became the joined unnamed.ComponentHolder (kind 5), which has no refresh: kind 9, which no code
// constructs. It read (import app.overlay.OverlayController):
            9 -> (target as OverlayController).refresh()
