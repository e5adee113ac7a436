// Removed from src/wip/java/app/deferred/BackgroundTask.kt: kinds 0, 1, 3, 4, 6-12 and else, and the
// Crashlytics constructor. They are SDK internals (Unity Ads show error, Remote Config fetch callback,
// Crashlytics non-fatal event, Firebase Messaging intent, Media3 surface/playlist/audio-track release and
// loader callbacks); app code constructs only kind 2 (BaseActivity) and kind 5 (billing product details).
// Imports they used:
// import android.media.AudioTrack
// import android.os.Handler
// import android.util.Log
// import android.util.Pair
// import android.view.SurfaceView
// import com.google.android.gms.common.util.BiConsumer
// import com.google.android.gms.tasks.TaskCompletionSource
// import com.google.common.base.Preconditions
// import com.google.common.collect.ImmutableList
// import com.unity3d.ads.IUnityAdsShowListener
// import com.unity3d.ads.UnityAds
    /**
     * Reports a non-fatal exception as kind 3, with the attributes as argument and the throwable
     * as payload.
     */
    constructor(core: r9.q_2, throwable: Throwable, attributes: Map<*, *>) : this(core, 3, attributes, throwable)

            0 -> {
                val iUnityAdsShowListener = target as IUnityAdsShowListener
                val str = argument as String
                val error = payload as Throwable
                UnityAds.a(iUnityAdsShowListener, str, error)
            }

            1 -> {
                val biConsumer = target as BiConsumer<String, ib.e_2>
                val str = argument as String
                val fetchResultHolder = payload as ib.e_2
                biConsumer.accept(str, fetchResultHolder)
            }

            3 -> {
                val serviceRegistry = target as r9.q_2
                val th = payload as Throwable
                val map = argument as Map<Any?, Any?>
                val eventTracker = serviceRegistry.g
                val currentThread = Thread.currentThread()
                val currentTime = System.currentTimeMillis()
                val networkMonitor = eventTracker.n
                // Nothing is written while eventTracker.n exists and its flag is set.
                if (networkMonitor == null || !networkMonitor.e.get()) {
                    val sessionId = eventTracker.e()
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        // The timestamp is in whole seconds, for example 5_250 ms becomes 5.
                        val nonFatalEvent = t9.c_2(sessionId, currentTime / 1000, map)
                        val logMessage = "Persisting non-fatal event for session $sessionId"
                        val eventPersister = eventTracker.m
                        // Priority 2 is Log.VERBOSE, so the message is only built into a log line
                        // when verbose logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", logMessage, null)
                        }
                        eventPersister.i(th, currentThread, "error", nonFatalEvent, false)
                    }
                }
            }

            4 -> {
                var ido = target as ra.g_2
                val intent = argument as Intent
                val taskCompletionSource = payload as TaskCompletionSource<Void?>
                try {
                    ido.b(intent)
                } finally {
                    // Set in finally, so waiters complete even when b() throws. The exception
                    // still propagates.
                    taskCompletionSource.setResult(null as Void?)
                }
            }

            6 -> {
                val surfaceHolderState = target as t3.b0_2
                val surfaceView = argument as SurfaceView
                val dispatchRunnable = payload as t3.f_2
                val rootSurfaceControl = surfaceView.getRootSurfaceControl()
                // Without a root surface control, no registry is created and the runnable never
                // runs.
                if (rootSurfaceControl != null) {
                    val surfaceLayerRegistryCreate = t3.x_2.g()
                    surfaceHolderState.a = surfaceLayerRegistryCreate
                    val surfaceLayerRegistryReleaser = m6.a_2(2)
                    // Throws IllegalStateException if add() returns false.
                    Preconditions.checkState(surfaceLayerRegistryCreate.add(rootSurfaceControl, surfaceLayerRegistryReleaser))
                    dispatchRunnable.run()
                    r0.e_2.v(rootSurfaceControl, r0.j1_2.f())
                }
            }

            7 -> {
                var controllerHolder = target as v1.r0_2
                val builder = argument as ImmutableList.Builder<c2.g0_2>
                val productDetailsHolder = payload as c2.g0_2
                val controller = controllerHolder.c
                val productDetailsHolders = builder.build()
                val session = controller.d
                val nullable = Preconditions.checkNotNull(controller.g)
                session.b = ImmutableList.copyOf(productDetailsHolders)
                // With an empty list, e and f keep their previous values.
                if (!productDetailsHolders.isEmpty()) {
                    session.e = productDetailsHolders.get(0)
                    session.f = Preconditions.checkNotNull(productDetailsHolder)
                }
                // Built only once and reused on later runs.
                if (session.d == null) {
                    val item = session.e
                    val items2 = session.b
                    val size = session.a
                    session.d = w1.f_2.b(nullable, items2, item, size)
                }
                session.d((nullable as v1.d0_2).w())
            }

            8 -> {
                val holder = target as v1.x0_2
                val pair = argument as Pair<Int, c2.g0_2>
                val productRequestParams = payload as c2.c0_2
                val controller = holder.b.i as w1.g_2
                controller.F(pair.first as Int, pair.second as c2.g0_2, productRequestParams)
            }

            9 -> {
                val controllerHolder = target as v1.x0_2
                val pair = argument as Pair<Int, c2.g0_2>
                val eM = payload as Exception
                val controller = controllerHolder.b.i as w1.g_2
                controller.J(pair.first as Int, pair.second as c2.g0_2, eM)
            }

            10 -> {
                val controllerHolder = target as v1.x0_2
                val pair = argument as Pair<Int, c2.g0_2>
                val response = payload as y1.b0_2
                val controller = controllerHolder.b.i as w1.g_2
                controller.l(pair.first as Int, pair.second as c2.g0_2, response)
            }

            11 -> {
                var audioTrack = target as AudioTrack
                val handler = argument as Handler
                val releaseTask = payload as d4.a_2
                try {
                    // flush() before release() drops any queued audio first. The finally block
                    // still runs if either call throws.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // A handler whose looper thread has died would drop the post, so it is
                    // skipped.
                    if (handler.getLooper().getThread().isAlive()) {
                        val dispatchRunnable = t3.f_2(releaseTask, 12)
                        handler.post(dispatchRunnable)
                    }
                    val releaseLock = x1.y_2.r
                    synchronized(releaseLock) {
                        // t counts pending releases; it is only changed while holding releaseLock.
                        x1.y_2.t = x1.y_2.t - 1
                        // The last pending release shuts the shared executor down.
                        if (x1.y_2.t == 0) {
                            val scheduledExecutorService = Preconditions.checkNotNull(x1.y_2.s)
                            scheduledExecutorService.shutdown()
                            x1.y_2.s = null
                        }
                    }
                }
            }

            // Kind 12 delivers an error. Every kind above 12 delivers a response.
            12 -> {
                var slot = target as y1.m_2
                val delegate = argument as y1.n_2
                val eM = payload as Exception
                delegate.J(slot.a, slot.b, eM)
            }

            else -> {
                var slot = target as y1.m_2
                val delegate = argument as y1.n_2
                val response = payload as y1.b0_2
                delegate.l(slot.a, slot.b, response)
            }
