// Record of library roles cut from src/wip/java/app/main/DelegatingHolder.kt; no app code builds them:
// WorkManager Room schema (createTables, validateSchema), RxJava chain (apply, subscribe), Gson type
// token (getType), ViewModel initializer factory (f), AppCompat ActionMenuView callbacks (g, n),
// Media3 codec adapter factory (createAdapter), DivKit tag-state maps (getCached, acquireEntry,
// findEntry), and the constructors that built those targets. Verbatim, but f calls the matching initializer.

        @JvmStatic
        fun createTables(db: SqlDatabase)
        {
            // Dependency refers to WorkSpec before WorkSpec is created. SQLite accepts this and
            // enforces foreign keys only when rows are written. IF NOT EXISTS lets the whole
            // sequence run again on an existing database without failing.
            db.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE keeps a single row at id 42, so running this again overwrites the
            // stored hash instead of failing on the primary key.
            db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }

        /**
         * Must describe exactly what createTables builds. A column, key or index changed in one
         * and not the other makes this return false, with the expected and found schemas in the
         * message.
         */
        @JvmStatic
        fun validateSchema(db: SqlDatabase) : SchemaCheck
        {
            val _columnsDependency: HashMap<String, ColumnSchema> = HashMap(2)
            // The first ColumnSchema argument is the column's position in the primary key, and 0
            // means it is not part of the key. For PRIMARY KEY(`work_spec_id`, `prerequisite_id`)
            // that gives 1 and 2. The fifth argument mirrors NOT NULL, which is why nullable
            // columns such as input_merger_class_name pass false.
            _columnsDependency.put(
                "work_spec_id",
                ColumnSchema(1, "work_spec_id", "TEXT", null, true, 1)
            )
            _columnsDependency.put(
                "prerequisite_id",
                ColumnSchema(2, "prerequisite_id", "TEXT", null, true, 1)
            )
            val _foreignKeysDependency: HashSet<ForeignKeySchema> = HashSet(2)
            _foreignKeysDependency.add(
                ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE",
                    Arrays.asList("work_spec_id"), Arrays.asList("id")
                )
            )
            _foreignKeysDependency.add(
                ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE",
                    Arrays.asList("prerequisite_id"), Arrays.asList("id")
                )
            )
            val _indicesDependency: HashSet<IndexSchema> = HashSet(2)
            _indicesDependency.add(
                IndexSchema(
                    Arrays.asList("work_spec_id"),
                    "index_Dependency_work_spec_id", false
                )
            )
            _indicesDependency.add(
                IndexSchema(
                    Arrays.asList("prerequisite_id"),
                    "index_Dependency_prerequisite_id", false
                )
            )
            val _infoDependency: TableSchema =
                TableSchema("Dependency", _columnsDependency, _foreignKeysDependency,
                    _indicesDependency)
            val _existingDependency: TableSchema = TableSchema.read(db, "Dependency")
            // Returns at the first table that differs, so later tables are not compared and the
            // message names only that one table.
            if (!_infoDependency.equals(_existingDependency)) {
                return SchemaCheck(false,
                    "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + _infoDependency +
                            "\n Found:\n" + _existingDependency)
            }
            // Capacity 25 matches the 25 columns of WorkSpec in createTables.
            val _columnsWorkSpec: HashMap<String, ColumnSchema> = HashMap(25)
            _columnsWorkSpec.put("id", ColumnSchema(1, "id", "TEXT", null, true, 1))
            _columnsWorkSpec.put("state", ColumnSchema(0, "state", "INTEGER",
                null, true, 1))
            _columnsWorkSpec.put("worker_class_name", ColumnSchema(0, "worker_class_name",
                "TEXT", null, true, 1))
            _columnsWorkSpec.put("input_merger_class_name",
                ColumnSchema(0, "input_merger_class_name", "TEXT", null, false, 1))
            _columnsWorkSpec.put("input", ColumnSchema(0, "input", "BLOB",
                null, true, 1))
            _columnsWorkSpec.put("output", ColumnSchema(0, "output", "BLOB",
                null, true, 1))
            _columnsWorkSpec.put("initial_delay",
                ColumnSchema(0, "initial_delay", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("interval_duration",
                ColumnSchema(0, "interval_duration", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("flex_duration",
                ColumnSchema(0, "flex_duration", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("run_attempt_count",
                ColumnSchema(0, "run_attempt_count", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("backoff_policy",
                ColumnSchema(0, "backoff_policy", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("backoff_delay_duration",
                ColumnSchema(0, "backoff_delay_duration", "INTEGER",
                    null, true, 1))
            _columnsWorkSpec.put("period_start_time",
                ColumnSchema(0, "period_start_time", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("minimum_retention_duration",
                ColumnSchema(0, "minimum_retention_duration", "INTEGER",
                    null, true, 1))
            _columnsWorkSpec.put("schedule_requested_at",
                ColumnSchema(0, "schedule_requested_at", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("run_in_foreground",
                ColumnSchema(0, "run_in_foreground", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("out_of_quota_policy",
                ColumnSchema(0, "out_of_quota_policy", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("required_network_type",
                ColumnSchema(0, "required_network_type", "INTEGER", null, false, 1))
            _columnsWorkSpec.put("requires_charging",
                ColumnSchema(0, "requires_charging", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("requires_device_idle",
                ColumnSchema(0, "requires_device_idle", "INTEGER", null, true, 1))
            _columnsWorkSpec.put("requires_battery_not_low",
                ColumnSchema(0, "requires_battery_not_low", "INTEGER",
                    null, true, 1))
            _columnsWorkSpec.put("requires_storage_not_low",
                ColumnSchema(0, "requires_storage_not_low", "INTEGER",
                    null, true, 1))
            _columnsWorkSpec.put("trigger_content_update_delay",
                ColumnSchema(0, "trigger_content_update_delay", "INTEGER",
                    null, true, 1))
            _columnsWorkSpec.put("trigger_max_content_delay",
                ColumnSchema(0, "trigger_max_content_delay", "INTEGER",
                    null, true, 1))
            _columnsWorkSpec.put("content_uri_triggers",
                ColumnSchema(0, "content_uri_triggers", "BLOB", null, false, 1))
            val _foreignKeysWorkSpec: HashSet<ForeignKeySchema> = HashSet(0)
            val _indicesWorkSpec: HashSet<IndexSchema> = HashSet(2)
            _indicesWorkSpec.add(IndexSchema(Arrays.asList("schedule_requested_at"),
                "index_WorkSpec_schedule_requested_at", false))
            _indicesWorkSpec.add(
                IndexSchema(Arrays.asList("period_start_time"),
                    "index_WorkSpec_period_start_time", false)
            )
            val _infoWorkSpec: TableSchema =
                TableSchema("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec,
                    _indicesWorkSpec)
            val _existingWorkSpec: TableSchema = TableSchema.read(db, "WorkSpec")
            if (!_infoWorkSpec.equals(_existingWorkSpec)) {
                return SchemaCheck(false,
                    "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + _infoWorkSpec +
                            "\n Found:\n" + _existingWorkSpec)
            }
            val _columnsWorkTag: HashMap<String, ColumnSchema> = HashMap(2)
            _columnsWorkTag.put("tag", ColumnSchema(1, "tag", "TEXT", null, true, 1))
            _columnsWorkTag.put("work_spec_id",
                ColumnSchema(2, "work_spec_id", "TEXT", null, true, 1))
            val _foreignKeysWorkTag: HashSet<ForeignKeySchema> = HashSet(1)
            _foreignKeysWorkTag.add(
                ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"),
                    Arrays.asList("id"))
            )
            val _indicesWorkTag: HashSet<IndexSchema> = HashSet(1)
            _indicesWorkTag.add(
                IndexSchema(Arrays.asList("work_spec_id"), "index_WorkTag_work_spec_id", false)
            )
            val _infoWorkTag: TableSchema =
                TableSchema("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag)
            val _existingWorkTag: TableSchema = TableSchema.read(db, "WorkTag")
            if (!_infoWorkTag.equals(_existingWorkTag)) {
                return SchemaCheck(false,
                    "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + _infoWorkTag +
                            "\n Found:\n" + _existingWorkTag)
            }
            val _columnsSystemIdInfo: HashMap<String, ColumnSchema> = HashMap(2)
            _columnsSystemIdInfo.put("work_spec_id",
                ColumnSchema(1, "work_spec_id", "TEXT", null, true, 1))
            _columnsSystemIdInfo.put("system_id",
                ColumnSchema(0, "system_id", "INTEGER", null, true, 1))
            val _foreignKeysSystemIdInfo: HashSet<ForeignKeySchema> = HashSet(1)
            _foreignKeysSystemIdInfo.add(
                ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"),
                    Arrays.asList("id"))
            )
            val _indicesSystemIdInfo: HashSet<IndexSchema> = HashSet(0)
            val _infoSystemIdInfo: TableSchema =
                TableSchema("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo,
                    _indicesSystemIdInfo)
            val _existingSystemIdInfo: TableSchema = TableSchema.read(db, "SystemIdInfo")
            if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
                return SchemaCheck(false,
                    "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + _infoSystemIdInfo +
                            "\n Found:\n" + _existingSystemIdInfo)
            }
            val _columnsWorkName: HashMap<String, ColumnSchema> = HashMap(2)
            _columnsWorkName.put("name", ColumnSchema(1, "name", "TEXT", null, true, 1))
            _columnsWorkName.put("work_spec_id",
                ColumnSchema(2, "work_spec_id", "TEXT", null, true, 1))
            val _foreignKeysWorkName: HashSet<ForeignKeySchema> = HashSet(1)
            _foreignKeysWorkName.add(
                ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"),
                    Arrays.asList("id"))
            )
            val _indicesWorkName: HashSet<IndexSchema> = HashSet(1)
            _indicesWorkName.add(
                IndexSchema(Arrays.asList("work_spec_id"), "index_WorkName_work_spec_id", false)
            )
            val _infoWorkName: TableSchema =
                TableSchema("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName)
            val _existingWorkName: TableSchema = TableSchema.read(db, "WorkName")
            if (!_infoWorkName.equals(_existingWorkName)) {
                return SchemaCheck(false,
                    "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + _infoWorkName +
                            "\n Found:\n" + _existingWorkName)
            }
            val _columnsWorkProgress: HashMap<String, ColumnSchema> = HashMap(2)
            _columnsWorkProgress.put("work_spec_id",
                ColumnSchema(1, "work_spec_id", "TEXT", null, true, 1))
            _columnsWorkProgress.put("progress",
                ColumnSchema(0, "progress", "BLOB", null, true, 1))
            val _foreignKeysWorkProgress: HashSet<ForeignKeySchema> = HashSet(1)
            _foreignKeysWorkProgress.add(
                ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"),
                    Arrays.asList("id"))
            )
            val _indicesWorkProgress: HashSet<IndexSchema> = HashSet(0)
            val _infoWorkProgress: TableSchema =
                TableSchema("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress,
                    _indicesWorkProgress)
            val _existingWorkProgress: TableSchema = TableSchema.read(db, "WorkProgress")
            if (!_infoWorkProgress.equals(_existingWorkProgress)) {
                return SchemaCheck(false,
                    "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + _infoWorkProgress +
                            "\n Found:\n" + _existingWorkProgress)
            }
            val _columnsPreference: HashMap<String, ColumnSchema> = HashMap(2)
            _columnsPreference.put("key", ColumnSchema(1, "key", "TEXT", null, true, 1))
            _columnsPreference.put("long_value",
                ColumnSchema(0, "long_value", "INTEGER", null, false, 1))
            val _foreignKeysPreference: HashSet<ForeignKeySchema> = HashSet(0)
            val _indicesPreference: HashSet<IndexSchema> = HashSet(0)
            val _infoPreference: TableSchema =
                TableSchema("Preference", _columnsPreference, _foreignKeysPreference,
                    _indicesPreference)
            val _existingPreference: TableSchema = TableSchema.read(db, "Preference")
            if (!_infoPreference.equals(_existingPreference)) {
                return SchemaCheck(false,
                    "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + _infoPreference +
                            "\n Found:\n" + _existingPreference)
            }
            // Reached only when all seven tables match. room_master_table is not compared.
            return SchemaCheck(true, null)
        }

        /**
         * Worked example: 23 gives the LinkedHashMap that acquireEntry and findEntry lock on, and
         * 27 gives the ConcurrentHashMap read by getCached. Any value not listed gives a
         * CopyOnWriteArrayList.
         */
        private fun createContainer(i: Int) : Any {
            return when (i) {
                23 -> LinkedHashMap<Any, Any>()
                14 -> WeakHashMap<Any, Any>()
                27 -> ConcurrentHashMap<Any, Any>(16)
                else -> CopyOnWriteArrayList<Any>()
            }
        }

        /**
         * Each provider is built from the ones before it: h1 feeds h3, h3 and h4 feed h5, and h5
         * feeds the result. The order of these lines cannot change.
         */
        private fun buildFromUpdate(update: e_2) : Any {
            val c = InstanceFactory(update)
            val h1 = Providers.cached(ObjectHolder(c, 23))
            val h3 = Providers.cached(Mapper(c, 26, h1, false))
            val h4 = Providers.cached(IndexedFactory(c, 22))
            val h5 = Providers.cached(CompositeFactory(h3, 3, h4, c))
            return Providers.cached(ProvidedFactory(h5, 19))
        }
    constructor(i: Int) : this(createContainer(i))
    // Stores the array itself, and f iterates over it.
    constructor(vararg initializers: ClassInitializer) : this(initializers)
    // A delegate of any other type fails this cast, while a null delegate passes.
    constructor(holder: ObjectHolder) : this(holder.delegate as zzco?)
    constructor(update: e_2) : this(buildFromUpdate(update))
    constructor(typefaceProvider: TypefaceProvider) : this(typefaceProvider as Any)
    constructor(group: ViewGroup) : this(group.overlay)

    // target is already assigned when the task is posted, because the delegated constructor runs
    // first.
    constructor(
        holder: HostScope,
        db: ModuleRegistry,
        holder0: Dispatcher,
        config: IndexedFactory
    ) : this(db as Any)
    {
        ConcurrentHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        MainThread.post(IndexedTask(this, 10))
    }

    // Builds the chain inside-out, so each stage wraps the previous one. requireNonNull throws
    // with "scheduler is null" before any stage is subscribed.
    override fun apply(o: Any?): Any?
    {
        val s = o as String?
        val mapper = Mapper(3, this, s)
        val bufferSize = Sources.bufferSize
        val source = CreateSource(mapper, 0)
        val scheduler = SchedulerPool.shared
        Checks.requireNonNull(scheduler, "scheduler is null")
        val subscribed = FlatMapSource(source, scheduler, false)
        val callback = IndexedCallback(12)
        val action = Checks.EMPTY_ACTION
        val peeked = PeekSource(subscribed, action, callback)
        val options = (target as EventRelay).value as RequestOptions
        val defaults = RequestOptions.DEFAULT
        val times: Long = 50
        if (times < 0L) {
            throw IllegalArgumentException("times >= 0 required but it was 50")
        }
        return DelayedSource(peeked, times)
    }

    // The subscriber receives the emitter before it is returned to the caller.
    override fun subscribe(s: Subscriber<in Any>): Any
    {
        var emitter = CallFuture(s)
        s.attach(ObjectHolder(emitter, 10))
        return emitter
    }

    override fun getType(): Type { return target as Type  }

    // Every initializer is scanned. When several match modelClass, invoke runs for each and the
    // last result is kept. No match throws IllegalArgumentException with the class name.
    override fun f(modelClass: Class<*>, config: Extras): T_2
    {
        var viewModel : T_2? = null
        @Suppress("UNCHECKED_CAST")
        (target as Array<ClassInitializer>).forEach {
            if (it.type == modelClass) {
                viewModel = it.initializer.invoke(config) as T_2
            }
        }
        if (viewModel == null) {
            throw IllegalArgumentException(
                "No initializer set for given class " +
                        modelClass.name
            )
        }
        return viewModel!!
    }

    // Returns false at once when B is null. tb.H_3.a is tried first, and the listener is used only
    // when that returns false.
    override fun g(menu: MenuBuilder, item: MenuItem): Boolean {
        val mpCallbacks =
            ((target as ActionMenuView).B ?: return false) as HostCallback
        val tb = mpCallbacks.host as Toolbar
        var res = tb.H_3.a(item)
        if (res) return true
        val listener: W0_2? = tb.J
        // The listener must be a DelegatingHolder wrapping a J, or the cast throws.
        res = if (listener != null) {
            ((listener as DelegatingHolder).target as J).b.b.onMenuItemSelected(0, item)
        } else {
            false
        }
        if (res) return true
        return false
    }

    // Builds a new ContextSource on every call, from the Context held by the ObjectHolder.
    override fun get(): Any
    {
        var delegate = (target as ObjectHolder).delegate as Context
        return ContextSource(delegate, IndexedSupplier(4), IndexedCallback(3))
    }

    @Throws(IOException::class)
    override fun createAdapter(
        input: CodecConfig): CodecAdapter {
        // Both sides of the || short-circuit. On API 31 and above, target is never cast, so target
        // has to be a VideoPlayerActivity only for API 23 to 30. Below 23 the default adapter is
        // always used. Example: API 29 without the feature also gets the default adapter.
        val a = AndroidVersion.sdkInt
        // Asynchronous adapters from API 31, or from API 28 on Amazon TV devices
        if (a >= 23 &&
            (a >= 31 || (target as VideoPlayerActivity).let { activity ->
                    a >= 28 &&
                            activity.packageManager.hasSystemFeature(
                                "com.amazon.hardware.tv_screen"
                            )
                    }
                    )
        )
        {
            val trackType = MediaTypes.getTrackType(input.format.sampleMimeType)
            Logs.warn("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " +
                        AndroidVersion.trackTypeName(trackType))
            val factory = ToolbarBinding(trackType)
            return factory.createAdapter(input)
        }
        val factory = DefaultAdapterFactory()
        return factory.createAdapter(input)
    }
    // Two-level lookup: descriptor first, then request in the map found there. Returns null when
    // either level has no entry.
    fun getCached(descriptor: Descriptor, request: LookupKey?): Any? {
        @Suppress("UNCHECKED_CAST")
        return ((target as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any?, Any?>?)?.get(request)
    }
    fun acquireEntry(input_B: Session?,
        tag: Tag): TagState {
        @Suppress("UNCHECKED_CAST")
        val entries = target as LinkedHashMap<Any?, Any?>
        // Locks on the map itself, so all callers that share this map are serialised.
        // notifyChanged runs while the lock is held.
        synchronized(entries)
        {
            // Entries are keyed by tag.id, so two tags with the same id share one TagState. The
            // values are refreshed and a change is signalled on every call, even when the entry
            // already existed.
            val e = entries.getOrPut(tag.id) {
                TagState()
            } as TagState
            // A null session stores Fallback.DEFAULT instead of null.
            e.values = if (input_B != null) input_B.variables else Fallback.DEFAULT
            e.notifyChanged()
            return e
        }
    }

    // Unlike acquireEntry, this never creates an entry. When tag.id is absent it returns null
    // without notifying anyone.
    fun findEntry(response: Session?, tag: Tag): TagState?
    {
        @Suppress("UNCHECKED_CAST")
        val entries = target as LinkedHashMap<Any?, Any?>
        synchronized(entries)
        {
            val e = entries[tag.id] as TagState?
            e?.values = if (response != null) response.variables else Fallback.DEFAULT
            e?.notifyChanged()
            return e
        }
    }

    override fun n(menu: MenuBuilder) {
        val mpCallbacks: j_2? = (target as ActionMenuView).w
        mpCallbacks?.n(menu)
    }


// ---- onOverlayStateChanged, first-commit body. The panel class it builds (ProjectionController, found
// nowhere) is app.monitor.ControlPanel, whose inflateViews (attach), initSettings (ABI icon, toggle
// backgrounds, brightness/volume, auto/lock buttons, gestures) and inflatePanel (handle and panel windows)
// hold this same set-up; DelegatingHolder now calls them. The 2.5 s auto-hide stays in DelegatingHolder.
    // A null status, or any status not listed, falls to the empty else branch.
    fun onOverlayStateChanged(status: EngineStatus?) {
        val service = target as OverlayService
        when(status)
        {
            // Creates and attaches the controller only once, so a repeated STARTED keeps the
            // existing one.
            EngineStatus.STARTED ->
                if (service.gameModule == null) {
                    service.gameModule = ProjectionController(service)
                    service.gameModule!!.attach(service)
                }
            EngineStatus.SUCCESS ->
            {
                // SUCCESS may arrive without a prior STARTED, so the controller is created here
                // too.
                if (service.gameModule == null) {
                    service.gameModule = ProjectionController(service)
                    service.gameModule!!.attach(service)
                }
                val mediaModule : ProjectionController = service.gameModule!!

                val monitor = BrightnessMonitor()
                monitor.resolver = mediaModule.context.contentResolver
                mediaModule.brightnessMonitor = monitor

                val j: Int
                val textGraphics: TextView = mediaModule.abiLabel

                val abi = Build.SUPPORTED_ABIS
                // Any supported ABI whose name contains "64" picks the first drawable. Example:
                // "arm64-v8a" and "x86_64" match, "armeabi-v7a" does not.
                if (abi.any { it.contains("64") }) {
                    j = 2131231269
                } else {
                    j = 2131231268
                }

                textGraphics.setCompoundDrawablesWithIntrinsicBounds(0, j, 0, 0)

                // The hide runnable is scheduled only when a handler exists.
                if (mediaModule.handler != null) {
                    mediaModule.handler!!.postDelayed(mediaModule.hideRunnable, 2500L)
                }

                mediaModule.firstShortcut.setBackgroundResource(
                    if (mediaModule.firstShortcutOn) {
                        2131230875
                    } else {
                        2131230876
                    }
                )
                mediaModule.secondShortcut.setBackgroundResource(
                    if (mediaModule.secondShortcutOn) {
                        2131230875
                    } else {
                        2131230876
                    }
                )
                mediaModule.thirdShortcut.setBackgroundResource(
                    if (mediaModule.thirdShortcutOn) {
                        2131230875
                    } else {
                        2131230876
                    }
                )
                mediaModule.fourthShortcut.setBackgroundResource(
                    if (mediaModule.fourthShortcutOn) {
                        2131230875
                    } else {
                        2131230876
                    }
                )
                mediaModule.fifthShortcut.setBackgroundResource(
                    if (mediaModule.fifthShortcutOn) {
                        2131230875
                    } else {
                        2131230876
                    }
                )
                mediaModule.sixthShortcut.setBackgroundResource(
                    if (mediaModule.sixthShortcutOn) {
                        2131230875
                    } else {
                        2131230876
                    }
                )
                mediaModule.modeShortcut.setBackgroundResource(
                    if (mediaModule.modeShortcutOn) {
                        2131230875
                    } else {
                        2131230876
                    }
                )

                if (mediaModule.modeAvailable || mediaModule.alternateMode) {
                    mediaModule.modeShortcut.setImageResource(
                        if (mediaModule.alternateMode) {
                            2131231452
                        } else {
                            2131231451
                        }
                    )
                } else {
                    mediaModule.modeContainer.visibility = 8
                }

                val brightness = mediaModule.brightnessMonitor!!
                // 127 is kept when the resolver is null or the setting is missing. Example:
                // 127*100/255 = 49 and 255 gives 100, since integer division truncates.
                var currentBrightnessInt = 127
                try {
                    val resolver = brightness.resolver as ContentResolver?
                    if (resolver != null) {
                        currentBrightnessInt = Settings.System.getInt(resolver, "screen_brightness")
                    }
                } catch (e: Settings.SettingNotFoundException) {
                }
                val progress = currentBrightnessInt * 100 / 255

                // Without write permission, the bars are disabled and the observer and volume
                // setup are skipped.
                if (Settings.System.canWrite(mediaModule.context)) {
                    val brightnessWatch = mediaModule.brightnessMonitor!!
                    brightnessWatch.listener = CallbackDispatcher(mediaModule, 22)
                    // The observer is registered only once, so a repeated SUCCESS does not
                    // register it twice. Handler() binds to the calling thread's Looper and throws
                    // on a thread without one.
                    if (brightnessWatch.observer == null) {
                        val handler = Handler()
                        brightnessWatch.observer = BrightnessObserver(brightnessWatch, handler)
                        val uriFor = Settings.System.getUriFor("screen_brightness")
                        val observer = brightnessWatch.observer as BrightnessObserver
                        (brightnessWatch.resolver as ContentResolver).registerContentObserver(uriFor, true, observer)
                    }

                    mediaModule.brightnessBar.setProgress(progress)

                    // Volume range and level are read only when volumeState is first created, and
                    // later calls leave the bar as it is.
                    if (mediaModule.volumeState == null) {
                        val volume = VolumeState(mediaModule.context)
                        mediaModule.volumeState = volume
                        val max =
                            (volume.audioManager as AudioManager).getStreamMaxVolume(volume.stream)
                        val state = mediaModule.volumeState!!
                        val currentVolume =
                            (state.audioManager as AudioManager).getStreamVolume(state.stream)

                        mediaModule.volumeBar.max = max
                        mediaModule.volumeBar.progress = currentVolume
                    }
                } else {
                    mediaModule.brightnessBar.isEnabled = false
                    mediaModule.volumeBar.isEnabled = false
                    mediaModule.brightnessIcon.setColorFilter(mediaModule.context.getColor(2131099860))
                }

                val settingsEnabled = mediaModule.settings.prefs.getBoolean("enablePanelScreenBrightnessAuto", false)

                if (settingsEnabled) {
                    val brightnessMode = mediaModule.brightnessMonitor!!
                    // Any mode other than 1, including the -1 kept when the setting is missing, is
                    // treated as manual.
                    var mode = -1
                    try {
                        mode = Settings.System.getInt(brightnessMode.resolver as ContentResolver?, "screen_brightness_mode")
                    } catch (e: Settings.SettingNotFoundException) {
                    }

                    mediaModule.manualBrightness = (mode != 1)
                    mediaModule.applyBrightnessMode(mediaModule.manualBrightness)
                } else {
                    mediaModule.autoBrightnessButton.setColorFilter(mediaModule.context.getColor(2131099860))
                    mediaModule.autoBrightnessButton.isEnabled = false
                }

                val settingsLockEnabled = mediaModule.settings.prefs.getBoolean("enablePanelScreenBrightnessLock", false)

                if (!settingsLockEnabled) {
                    mediaModule.brightnessLockButton.setColorFilter(mediaModule.context.getColor(2131099860))
                    mediaModule.brightnessLockButton.isEnabled = false
                }

                mediaModule.panelContent.visibility = 8
                mediaModule.gestureDetector = GestureDetector(mediaModule.context, GestureListener(mediaModule, 3))
                mediaModule.panelContent.setOnTouchListener(TouchListener(mediaModule, 0))

                val panel = service.gameModule!!
                // Guards against adding the handle and panel windows twice when SUCCESS repeats.
                if (!panel.panelView.isAttachedToWindow) {
                    panel.panelWindowManager =
                        panel.context.getSystemService("window") as WindowManager

                    panel.handleWindowManager =
                        panel.context.getSystemService("window") as WindowManager

                    val binder: ViewBinder
                    if (panel.handleStyle == 0) {
                        binder = PanelHandleBinding.bind(
                            LayoutInflater.from(panel.context).inflate(2131558685, null as ViewGroup?, false)
                        )
                    } else {
                        val view: View = LayoutInflater.from(panel.context).inflate(2131558684, null as ViewGroup?, false)
                        val panelHandleLayout = view as LinearLayout
                        val panelHandleButton = ViewBindings.findChildViewById<View>(view, 2131362709) as ImageView?
                        if (panelHandleButton == null) {
                            // The simple handle layout must contain this child. Without it, this
                            // throws with the resource name.
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(2131362709)
                                )
                            )
                        }

                        binder = PanelHandleSimpleBinding(
                            panelHandleLayout,
                            panelHandleButton
                        )
                    }
                    panel.handleView = binder.getRoot() as ViewGroup?

                    if (binder is PanelHandleBinding) {
                        panel.handleView!!.setOnTouchListener(TouchListener(panel, 1))
                        val settings = panel.settings
                        val parseColor = Color.parseColor("#93b5f9")
                        // "#93b5f9" is used only when no colour has been saved.
                        val layerColor =
                            settings.prefs.getInt("panelHandleViewColor", parseColor)
                        binder.handle.setBackgroundColor(layerColor)
                    } else {
                        panel.handleImage = (binder as PanelHandleSimpleBinding).handle
                        panel.handleImage.setOnTouchListener(DragListener(panel))
                    }

                    // -1 means no orientation has been recorded yet, so the current configuration
                    // is used.
                    if (panel.orientation == -1) {
                        panel.orientation = panel.context.resources.configuration.orientation
                    }

                    val position = panel.positionFor(panel.orientation)

                    try {
                        panel.handleWindowManager.addView(
                            panel.handleView,
                            StringUtils.handleParams(position)
                        )
                    } catch (e: WindowManager.BadTokenException) {
                        // The handle is added again through the application context's window
                        // manager only when removeView also throws.
                        try {
                            panel.handleWindowManager.removeView(panel.handleView)
                        } catch (e2: Exception) {
                            panel.handleWindowManager =
                                panel.context.applicationContext.getSystemService(
                                    "window"
                                ) as WindowManager
                            panel.handleWindowManager.addView(
                                panel.handleView,
                                StringUtils.handleParams(position)
                            )
                        }
                    }

                    try {
                        panel.panelParams = StringUtils.panelParams(
                            position,
                            panel.panelSizeFor(position)
                        )
                        panel.panelWindowManager.addView(
                            panel.panelView,
                            panel.panelParams
                        )
                    } catch (e: WindowManager.BadTokenException) {
                        // Removal failures are ignored here. The panel is then always added again
                        // through the application context, using fallback params instead of the
                        // position-based ones.
                        try {
                            panel.panelWindowManager.removeView(
                                panel.panelView
                            )
                        } catch (ee: Exception) {
                        }
                        panel.panelWindowManager =
                            panel.context.applicationContext.getSystemService("window") as WindowManager
                        panel.panelParams = StringUtils.fallbackPanelParams(
                            panel.context
                        )
                        panel.panelWindowManager.addView(
                            panel.panelView,
                            panel.panelParams
                        )
                    }

                    // Posted only after both windows have been added.
                    Choreographer.getInstance().postFrameCallback(panel.frameCallback)
                }
            }
            // FAILED removes the overlay, and STOPPED only clears the crash helper.
            EngineStatus.FAILED ->
                service.destroyOverlay()
            EngineStatus.STOPPED ->
                service.engineCrashHelper = null
            else -> {}
        }
    }


// Second cut: the crosshair overlay operations (applyColorFilter, clearPending, setActive, resetPosition,
// setTranslationX/Y) on a view.click.CrosshairVectorState target, another version's crosshair overlay; only
// ControlPanelClickListener kind 7 and SwitchCheckListener modes 1/2 (also cut, none constructed by the main
// program) built or called them. Imports first. Verbatim.
import view.click.CrosshairVectorState
import view.click.CrosshairPanelState
import view.click.CrosshairLiteState

    // The colour filter is applied whenever the view exists. The layout update needs a window
    // manager and is skipped on the first call, which only sets laidOut. Params are created on the
    // first update that needs them.
    fun applyColorFilter(color: Int) {
        val calculator = (target as CrosshairVectorState)
        calculator.crosshairView?.let {
            it.setColorFilter(color)
            calculator.crosshairView?.let { adView ->
                calculator.windowManager?.let {
                    if (calculator.laidOut)
                    {
                        if (calculator.layoutParams == null) {
                            calculator.layoutParams = ConnectionTypeResolver.createCrosshairParams()
                        }
                        it.updateViewLayout(adView, calculator.layoutParams)
                    }
                    else {
                        calculator.laidOut = true
                    }
                }
            }
        }
    }
    // Both state types are dismissed before activeState is cleared. A state of any other type is
    // cleared without a dismiss.
    fun clearPending()
    {
        val calculator = (target as CrosshairVectorState)
        calculator.activeState?.let {
            if(it is CrosshairPanelState){
                it.dismiss()
            }else if(it is CrosshairLiteState){
                it.dismiss()
            }
            calculator.activeState = null
        }
    }

    // enabled is set before the view is touched. A view is created and shown only while
    // crosshairView is null, so calling this repeatedly with true shows it once.
    fun setActive(isActive: Boolean)
    {
        (target as CrosshairVectorState).enabled = isActive
        if (isActive)
        {
            (target as CrosshairVectorState).let {
                if (it.crosshairView == null) {
                    it.crosshairView = it.createView()
                    it.show()
                }
            }
        } else
        {
            (target as CrosshairVectorState).hide(false)
        }
    }

    fun resetPosition() {
        val calculator = (target as CrosshairVectorState)
        calculator.crosshairView?.apply {
            x = 0F
            y = 0F
        }
        calculator.positionHolder?.let {
            it.setTranslationX(0F)
            calculator.positionHolder!!.setTranslationY(0F)
        }
    }

    // The active state's saved coordinates are read after the view has moved, and the new x is
    // persisted last.
    fun setTranslationX(x: Float) {
        val calculator = (target as CrosshairVectorState)
        calculator.let {
            it.crosshairView?.x = x
            Logger2.log("setY", x.toString())
        }
        val path = calculator.activeState
        if (path != null) {
            if (path is CrosshairPanelState)
            {
                val offsetX = calculator.currentX()
                val offsetY = calculator.currentY()
                path.savedX = offsetX
                path.savedY = offsetY
            }
            else if (path is CrosshairLiteState)
            {
                val offsetX = calculator.currentX()
                val offsetY = calculator.currentY()
                path.savedX = offsetX
                path.savedY = offsetY
            }
        }
        calculator.positionStore.saveX(x)
    }
    // Same sequence as setTranslationX, applied to y.
    fun setTranslationY(y: Float) {
        val calculator = (target as CrosshairVectorState)
        calculator.let {
            it.crosshairView?.y = y
            Logger2.log("setY", y.toString())
        }
        val path = calculator.activeState
        if (path != null) {
            if (path is CrosshairPanelState)
            {
                val offsetX = calculator.currentX()
                val offsetY = calculator.currentY()
                path.savedX = offsetX
                path.savedY = offsetY
            }
            else if (path is CrosshairLiteState)
            {
                val offsetX = calculator.currentX()
                val offsetY = calculator.currentY()
                path.savedX = offsetX
                path.savedY = offsetY
            }
        }
        calculator.positionStore.saveY(y)
    }

// Third cut: onAdLoaded set the Yandex ad-event listener, kind 15 of app.bridge.MultiHandler (first written
// app.events.EventRelay, which stands nowhere); that kind was moved aside from MultiHandler as the dormant
// Yandex rewarded listener, so its construction goes with it. The hide runnable the panel post used
// (delayedAction/hideRunnable) stands nowhere; ControlPanel.hide is posted instead. Verbatim:
import app.bridge.MultiHandler
        // A null ad is stored as null and nothing is shown. The event listener is set before show
        // so it is present from the first event.
        adapter.rewardedAd = ad
        if (ad != null) {
            ad.setAdEventListener(MultiHandler(adapter, 15))
            adapter.rewardedAd!!.show(adapter.context)
                mediaModule.handler.postDelayed(mediaModule.delayedAction, 2500L)
