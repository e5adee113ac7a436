
// ----- cut from app/broadcast/BroadcastDispatchReceiver.kt: library-internal kinds no app code constructs: 1 (intent handler), 4 (AppCompat menu), 9 (Play Core install-state listener registry), 10 (network-type observer), 14 (audio-capabilities/routing receiver) -----

            14 -> onInitialAudioRouting(target as AudioRouteReceiver, ctx, intent)
            10 -> onNetworkMonitorBroadcast(target as NetworkMonitor, ctx)
            9 -> onListenerRegistryBroadcast(target as UpdateListenerRegistry, ctx, intent!!)
            4 -> (target as androidx.appcompat.view.menu.d_2).n()
            1 -> if (intent != null) (target as IntentEventHandler).handleIntent(intent)

    private fun onListenerRegistryBroadcast(self: UpdateListenerRegistry, ctx: Context, intent: Intent) {
        // Install updates reach listeners only when package.name matches this app. A missing
        // package.name never equals packageName, so it is logged and dropped.
        if (!ctx.packageName.equals(intent.getStringExtra("package.name"))) {
            self.logger.info("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"))
            return
        }

        self.logger.info("List of extras in received intent:")

        // extras cannot be null here, because package.name was just read from them and matched.
        val extras = intent.extras!!.keySet().iterator()
        while (extras.hasNext()) {
            val key = extras.next()
            self.logger.info("Key: %s; value: %s", key, intent.extras!!.get(key))
        }

        val logger = self.logger
        logger.info("List of extras in received intent needed by fromUpdateIntent:")
        logger.info("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0))
        logger.info("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0))

        // Any missing extra defaults to 0, so a partial intent still builds an update with zero
        // progress and no error code.
        val update = zza(
            intent.getIntExtra("install.status", 0),
            intent.getLongExtra("bytes.downloaded", 0L),
            intent.getLongExtra("total.bytes.to.download", 0L),
            intent.getIntExtra("error.code", 0),
            intent.getStringExtra("package.name")
        )

        self.logger.info("ListenerRegistryBroadcastReceiver.onReceive: %s", update)

        // Listeners are notified while holding the registry's monitor, so registration from
        // another thread waits until every callback returns.
        synchronized(self) {
            // Iterate over a copy so listeners may unregister while being notified
            val copy = HashSet(self.listeners)
            for (listener in copy) {
                (listener as InstallStateListener).onStateUpdate(update)
            }
        }
    }

    private fun onNetworkMonitorBroadcast(self: NetworkMonitor, ctx: Context) {
        // The work runs on the monitor's executor, off the receiver's thread.
        self.executor.execute(TaskRunnable(15, this, ctx))
    }

    private fun onInitialAudioRouting(self: AudioRouteReceiver, ctx: Context, intent: Intent?) {
        // The sticky broadcast replayed at registration is skipped, so onCapabilitiesChanged only
        // sees changes that arrive after the receiver is registered.
        if (isInitialStickyBroadcast) return
        self.onCapabilitiesChanged(
            AudioSupport.fromIntent(ctx, intent, self.audioAttributes as PlaybackAttributes?, self.routedDevice as AudioDeviceInfo?)
        )
    }

