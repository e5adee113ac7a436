// Record of kinds cut from src/wip/java/ads/nativead/callbacks/DeferredTask.kt: library internals that no
// app code constructs (IronSource LevelPlay native, androidx.core ActivityRecreator (kind 3, the runnable
// ActivityCompat.recreate posts), Choreographer/frame helpers, Media3, Material, Firebase Messaging,
// Play Billing, ScrollView/drawing helpers). Verbatim branches of run()'s when (kind).

            0 -> LevelPlayNativeAd.c(target as LevelPlayNativeAd)
            3 -> {
                val activity = this.target as Activity
                // Finishing activities are not recreated.
                if (!activity.isFinishing) {
                    val uiHandler = ActivityCompatHelper.mainHandler
                    val relaunchMethod = ActivityCompatHelper.relaunchMethod
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // Falls back to a plain recreate() when the relaunch workaround can't be used or fails
                        var relaunched = false
                        // On API 26/27 the workaround needs the reflective relaunch method. On
                        // other pre-28 levels it needs only one of the two performStop methods.
                        if ((sdk != 26 && sdk != 27 || relaunchMethod != null) &&
                            (ActivityCompatHelper.performStopMethod != null || ActivityCompatHelper.performStopLegacyMethod != null)
                        ) {
                            try {
                                val token = ActivityCompatHelper.tokenField.get(activity)
                                val activityThread = if (token != null) ActivityCompatHelper.mainThreadField.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.getApplication()
                                    val callback = ActivityLifecycleHook(activity)
                                    // The lifecycle callback is registered before the relaunch, so
                                    // it can observe the recreated instance.
                                    application.registerActivityLifecycleCallbacks(callback) // install callbacks to detect relaunch
                                    uiHandler.post(PostTask(callback, 4, token, false))
                                    val isO = sdk == 26 || sdk == 27
                                    try {
                                        if (isO) {
                                            // Arguments are passed positionally, so their count
                                            // and order must match relaunchMethod's parameter
                                            // list.
                                            relaunchMethod!!.invoke(
                                                activityThread,
                                                token,
                                                null,
                                                null,
                                                0,
                                                false,
                                                null,
                                                null,
                                                false,
                                                false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // The follow-up task for the callback is posted in
                                        // finally, so it is queued whether or not the relaunch
                                        // throws.
                                        uiHandler.post(PostTask(application, 5, callback, false))
                                    }
                                    // This is reached only without an exception. Any Throwable
                                    // leaves relaunched false, which falls back to a plain
                                    // recreate().
                                    relaunched = true
                                }
                            } catch (ignored: Throwable) {
                            }
                        }
                        if (!relaunched) {
                            activity.recreate()
                        }
                    }
                }
            }
            4 -> {
                val handler = this.target as FrameHandler
                handler.frameListener.onFrame()
            }
            5 -> {
                val vsync = this.target as FrameCounter
                // Each run lowers the count by exactly one, with no lower bound checked here.
                vsync.pendingFrames--
            }
            6 -> {
                val vsync = this.target as VsyncCallback
                vsync.choreographer.postVsyncCallback(vsync)
            }
            7 -> {
                val player = this.target as SurfaceHolder2
                // Players drop the surface before it is released, so none keeps rendering into a
                // released Surface.
                player.surface?.let {
                    for (listener in player.listeners) {
                        listener.player.setVideoSurface(null)
                    }
                }
                player.surfaceTexture?.release()
                player.surface?.release()
                // Both fields are nulled after release, so a second run releases nothing.
                player.surfaceTexture = null
                player.surface = null
            }
            8 -> StreamUtils.close(target as ByteArrayInputStream)
            9 -> (this.target as PeriodicTask).execute()
            10 -> (this.target as SearchView).animateIcon(true)
            11 -> {
                val target = this.target as DropdownHelper
                // The icon's checked state and popupShown both follow whether the popup is showing
                // at the moment this runs.
                val popupShowing = target.autoCompleteView.isPopupShowing
                target.setIconChecked(popupShowing)
                target.popupShown = popupShowing
            }
            12 -> (this.target as TextInputLayout).d.requestLayout()
            17 -> {
                val target = this.target as ScrollView
                target.fullScroll(View.FOCUS_DOWN)
            }
            18 -> {
                val source = target as TokenHolder
                val listener = source.task as TaskCallback
                (listener as EventDatabase).addListener(BillingPurchaseListener(source, 4))
            }
            19 -> {
                val helper = this.target as CarouselLayoutManager
                helper.z0()
            }
            22 -> {
                val holder = target as ReceiverHolder
                (holder.context as Context).unregisterReceiver(holder.receiver as ReceiverRegistration)
            }
            23 -> {
                val source = target as ReceiverRegistration
                if (source.config.active) {
                    source.owner.player.updateState(3, false)
                }
            }
            25 -> {
                val source = this.target as InvalidateHolder
                source.view.invalidate()
            }
            26 -> {
                val queue = this.target as Queue<Runnable>
                // The queue is drained until empty, including runnables that earlier ones add
                // while running.
                while (!queue.isEmpty()) {
                    (queue.poll() as Runnable).run()
                }
            }
            27 -> {
                val target = this.target as RetryTask
                val locationHolder = target.holderRef.get()
                if (locationHolder != null) {
                    val newNetworkType = target.networkMonitor.getNetworkType()
                    val locationState = locationHolder.state
                    synchronized(locationState) {
                        // Returns early when a type is already set and resetOnNetworkChange is
                        // off, or when the type is unchanged and a country code is known.
                        if ((locationState.networkType != 0 && !locationState.resetOnNetworkChange) ||
                            (locationState.networkType == newNetworkType && locationState.countryCode != null)
                        ) {
                            return@synchronized
                        }
                        locationState.networkType = newNetworkType
                        // For types 0, 1 and 8 only the network type is stored. Estimates and
                        // counters are left as they were.
                        if (newNetworkType != 1 && newNetworkType != 0 && newNetworkType != 8) {
                            if (locationState.countryCode == null) {
                                val context = locationState.context
                                val telephonyManager = if (context != null) context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? else null
                                val networkCountryIso = telephonyManager?.networkCountryIso
                                // Prefer the network's country, otherwise the default locale's
                                locationState.countryCode = if (!TextUtils.isEmpty(networkCountryIso)) {
                                    // Ascii.toUpperCase ignores the default locale, so the code is
                                    // uppercased the same way on every device.
                                    Ascii.toUpperCase(networkCountryIso!!)
                                } else {
                                    Ascii.toUpperCase(Locale.getDefault().country)
                                }
                            }

                            // The in-flight sample is reported with its elapsed time before the
                            // counters restart. The elapsed time is 0 when no stream is active.
                            locationState.bitrateEstimate = locationState.initialEstimate(newNetworkType)
                            val timestamp = SystemClock.elapsedRealtime()
                            var timeDiff = 0
                            if (locationState.streamCount > 0) {
                                timeDiff = (timestamp - locationState.sampleStartTimeMs).toInt()
                            }
                            locationState.reportBandwidth(locationState.sampleBytesTransferred, timeDiff, locationState.bitrateEstimate)
                            locationState.sampleStartTimeMs = timestamp
                            locationState.sampleBytesTransferred = 0
                            locationState.totalBytesTransferred = 0
                            locationState.totalElapsedTimeMs = 0
                            val buffer = locationState.samplesBuffer
                            // The sample buffer returns to its empty state: no samples, sortOrder
                            // -1, next index 0 and total weight 0.
                            buffer.samples.clear()
                            buffer.sortOrder = -1
                            buffer.nextIndex = 0
                            buffer.totalWeight = 0
                        }
                    }
                }
            }

            28 -> {
                val store = this.target as NotificationHelper
                // The queue is locked so entries cannot change while being joined. Each entry is
                // followed by the separator, e.g. ["a","b"] with "," gives "a,b,". commit() writes
                // synchronously on this thread.
                synchronized(store.queue as ArrayDeque<*>) {
                    val editor = (store.preferences as SharedPreferences).edit()
                    val key = store.key as String
                    val builder = StringBuilder()
                    for (entry in store.queue as ArrayDeque<String>) {
                        builder.append(entry)
                        builder.append(store.separator as String)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
            }
            else -> {
                // Any unlisted kind lands here. The task is completed with null so that waiting
                // callers can proceed.
                val source = this.target as MessageHandler
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + source.intent.getAction() + " finishing."
                )
                source.completion.trySetResult(null)
            }
