
// ----- cut from app/tasks/TaskRunner.kt: library-internal kinds (emoji2, Lottie, AndroidX activity/lifecycle/recreate, Material text field/carousel, Media3 surface, DivKit, Crashlytics keys, WorkManager) no app code constructs, and kind 9, the thread body of audio.projection.AudioCapture (second copy of capture.AudioRecorder, whose thread body is DeferredTask kind 20) -----

    private fun loadEmojiFont() {
        val loader = target as androidx.emoji2.text.p_2
        // If no callback i is set, nothing is loaded and neither onLoaded nor onFailed is called.
        synchronized(loader.e) {
            if (loader.i == null) {
                return
            }
        }
        try {
            val fontInfo = loader.c()
            val resultCode = fontInfo.resultCode
            if (resultCode == 2) {
                synchronized(loader.e) {}
            }
            if (resultCode != 0) {
                // A nonzero result code is thrown here so the catch below reports it through
                // onFailed.
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            // The nested sections each close in their own finally block, so the trace stays
            // balanced even when building the typeface or reading metadata throws.
            val metadata = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = loader.b
                val typeface = TypefaceHelper.impl.createFromFontInfo(context, arrayOf(fontInfo), 0)
                val buffer = android.support.v4.media.session.b_2.G0(loader.b, fontInfo.uri)
                // Missing either the buffer or the typeface counts as a failure and ends up in
                // onFailed.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    EmojiMetadata(typeface, MetadataReader.read(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            synchronized(loader.e) {
                // The callback is read again under lock e, so a callback cleared since the first
                // check gets nothing.
                loader.i?.onLoaded(metadata)
            }
            loader.b()
        } catch (t: Throwable) {
            synchronized(loader.e) {
                loader.i?.onFailed(t)
            }
            // loader.b() runs on both the success and the failure path.
            loader.b()
        }
    }


            27 -> {
                val target = target as EditText
                target.requestFocus()
                target.post(EntryPoint(target, 1))
                return
            }
            28 -> {
                (target as com.google.android.material.textfield.c_2).t(true)
                return
            }
            20 -> {
                val target = target as androidx.activity.k_2
                val runnable = target.c
                // c runs at most once because it is cleared afterwards. If run() throws, c stays
                // set.
                if (runnable != null) {
                    runnable.run()
                    target.c = null
                }
                return
            }
            21 -> {
                androidx.activity.l_2.a(target as androidx.activity.l_2)
                return
            }
            23 -> {
                val target = target as androidx.lifecycle.H_2
                // ON_STOP is sent only once d is true, so this path never sends it before the
                // pause step has run.
                if (target.c == 0) {
                    target.d = true
                    target.g.e(Lifecycle.Event.ON_PAUSE)
                }
                if (target.b == 0 && target.d) {
                    target.g.e(Lifecycle.Event.ON_STOP)
                    target.e = true
                }
                return
            }
            26 -> {
                val target = target as com.airbnb.lottie.A_2
                val result = target.d
                if (result != null) {
                    val t = result.a
                    if (t != null) {
                        // Listeners are copied under the lock, so listeners added or removed
                        // during the callbacks don't disturb the loop.
                        synchronized(target) { for (onResultListener in ArrayList<com.airbnb.lottie.w_2>(target.a)) onResultListener.onResult(t) }
                    } else {
                        val th = result.b
                        synchronized(target) {
                            val listenerSnapshot = ArrayList<com.airbnb.lottie.w_2>(target.b)
                            // A failure with no failure listeners is logged rather than dropped
                            // silently.
                            if (listenerSnapshot.isEmpty()) LogUtils.warning("Lottie encountered an error but no failure listener was added:", th)
                            else for (onResultListener2 in listenerSnapshot) onResultListener2.onResult(th)
                        }
                    }
                }
                return
            }
            24 -> {
                IoUtils.closeStream(target as ByteArrayInputStream)
                return
            }
            25 -> {
                val target = target as com.airbnb.lottie.u_2
                val compositionLayer = target.p
                if (compositionLayer != null) {
                    try {
                        // Progress is applied while holding L.
                        target.L.acquire()
                        compositionLayer.setProgress(target.c.animatedValue())
                    } catch (unused: InterruptedException) {
                    } finally {
                        target.L.release()
                    }
                }
                return
            }
            22 -> {
                loadEmojiFont()
                return
            }
            19 -> {
                (target as ComponentActivity).invalidateMenu()
                return
            }
            17 -> {
                val target = target as DeferredUpdater
                // The current value is applied only if an update was pending. The flag is cleared
                // either way.
                if (target.pending) target.update(target.current, true)
                target.pending = false
                return
            }
            15 -> {
                val target = target as VisibleViewsTracker
                target.updateScheduled = false
                return
            }
            14 -> {
                val target = target as ReleasableViewGroup
                var i = 0
                // Every child goes to the release visitor before any child is removed.
                while (i < target.getChildCount()) {
                    val childAt = target.getChildAt(i) ?: throw IndexOutOfBoundsException()
                    androidx.appcompat.app.a_2.F0(target.`getReleaseViewVisitor$div_release`(), childAt)
                    i++
                }
                target.removeAllViews()
                return
            }
            10 -> {
                val target = target as PendingKeysWriter
                (target.queuedWrite as AtomicReference<Any?>).set(null)
                var map: Map<String, String>? = null
                synchronized(target) {
                    val keysRef = target.keysRef as AtomicMarkableReference<KeysStore>
                    // only a marked reference holds keys that still have to be written
                    if (keysRef.isMarked) {
                        val store = keysRef.reference
                        synchronized(store) {
                            map = Collections.unmodifiableMap(HashMap(store.keys))
                        }
                        keysRef.set(keysRef.reference, false)
                    }
                }
                // The write happens outside the synchronized block. An unmarked reference writes
                // nothing.
                if (map != null) {
                    val metadata = target.metadata as SessionMetadata
                    (metadata.persistence as MetadataPersistence).writeKeys(metadata.sessionId as String, map, target.isInternal)
                }
                return
            }
            9 -> {
                val target = target as AudioCapture
                Logger.e(AudioCapture::class.java.simpleName, "capture started")
                if (target.audioRecord != null) {
                    // The position listener is installed only if the 256-frame notification period
                    // was accepted.
                    if (target.audioRecord!!.setPositionNotificationPeriod(256) == AudioRecord.SUCCESS) {
                        target.audioRecord!!.setRecordPositionUpdateListener(RecordPositionListener(target))
                    }
                    try {
                        // A record that fails to start is handled the same way as a missing one:
                        // isCapturing becomes false and onCaptureFailed is called.
                        target.audioRecord!!.startRecording()
                        target.isCapturing = true
                    } catch (unused: IllegalStateException) {
                        target.isCapturing = false
                        target.callback?.onCaptureFailed()
                    }
                } else {
                    target.isCapturing = false
                    target.callback?.onCaptureFailed()
                }
                return
            }
            8 -> {
                (target as com.google.android.material.carousel.CarouselLayoutManager).M0()
                return
            }
            7 -> {
                (target as RelayoutView).requestLayout()
                return
            }
            6 -> {
                val target = target as VideoSurfaceView
                val surface = target.surface
                // Players are detached from the surface before it is released.
                if (surface != null) {
                    for (listener in target.listeners as CopyOnWriteArrayList<SurfaceListener>)
                        listener.player.setVideoSurface(null)
                }
                target.surfaceTexture?.release()
                surface?.release()
                // Both fields are cleared, so a second run releases nothing.
                target.surfaceTexture = null
                target.surface = null
                return
            }
            5 -> {
                val target = target as RefCountedHolder
                // Reaching exactly 0 calls onAllReleased. Going below 0 throws with the count, for
                // example -1 when releasing at 0.
                target.refCount--
                val i = target.refCount
                if (i <= 0) {
                    if (i < 0) throw IllegalStateException(target.refCount.toString())
                    target.listener.onAllReleased()
                }
                return
            }
            4 -> {
                val target = target as ScheduledTask
                (target.executor as TaskExecutor).execute(PanelHandleBinding(target, 12))
                return
            }
            0 -> {
                val a = target as Activity
                // A finishing activity is not recreated.
                if (!a.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // API 28 and above uses plain recreate(). Below that, the reflective path
                    // needs a stop method, and on 26 and 27 it also needs requestRelaunch.
                    if (sdkInt >= 28) {
                        a.recreate()
                    } else {
                        // API 26 and 27 relaunch the activity through its thread by reflection
                        val needsRelaunch = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod: Method? = ActivityRecreator.requestRelaunchMethod
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (ActivityRecreator.performStopActivityMethod != null || ActivityRecreator.performStopMethod != null)
                        ) {
                            try {
                                val token = ActivityRecreator.tokenField.get(a)
                                // A null token or activity thread falls through to the plain
                                // recreate() below.
                                if (token != null) {
                                    val activityThread = ActivityRecreator.mainThreadField.get(a)
                                    if (activityThread != null) {
                                        val application = a.application
                                        val callbacks = RecreateCallbacks(a)
                                        // The callbacks are registered, and the first task posted,
                                        // before the relaunch or recreate starts.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler: Handler = ActivityRecreator.mainHandler
                                        handler.post(LifecycleTask(0, callbacks, token))
                                        try {
                                            if (needsRelaunch) {
                                                // The arguments are passed by position and must
                                                // match the parameters of the reflected
                                                // requestRelaunch method.
                                                relaunchMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                            } else {
                                                a.recreate()
                                            }
                                        } finally {
                                            // The closing task is posted even if the invoke
                                            // throws.
                                            handler.post(LifecycleTask(application, 1, callbacks, false))
                                        }
                                        // Return only after the reflective path succeeds. Every
                                        // other path ends in recreate().
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                                // any reflection failure falls back to a plain recreate()
                            }
                        }
                        a.recreate()
                    }
                }
                return
            }
            else -> {
                target as com.google.android.material.textfield.h
                val isPopupShowing = target.h.isPopupShowing
                // The current popup state goes to t and is also stored in m.
                target.t(isPopupShowing)
                target.m = isPopupShowing
                return
            }

// Kind 11 of app.tasks.TaskRunner: no first-commit code constructs it (another version's startup flow).
            11 -> {
                val target = target as MainActivity
                val flow = target.startupFlow
                if (flow != null) {
                    // completion is set before start(), so it is already in place if the flow ends
                    // at once. fallbackFlow is used only when there is no startupFlow.
                    flow.completion = MainActivityCompletion(target)
                    flow.start()
                } else {
                    target.fallbackFlow?.proceed()
                }
                return
            }
