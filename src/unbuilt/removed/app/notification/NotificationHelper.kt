
// ----- cut from app/notification/NotificationHelper.kt (FCM topic queue, Lottie assets, datatransport, Firebase providers: library internals no app code constructs) -----

    /**
     * Persisted-queue role (mode 7). Items are stored in the preferences under the key in kind,
     * joined by the separator in manager.
     */
    constructor(sharedPreferences: SharedPreferences, executor: ScheduledThreadPoolExecutor) {
        mode = 7
        queue = ArrayDeque<String>()
        context = sharedPreferences
        kind = "topic_operation_queue"
        manager = ","
        builder = executor
    }


    /**
     * Mode 3. builder is the view's AssetManager, or null when the callback is not a View.
     */
    constructor(callback: Drawable.Callback) {
        mode = 3
        context = n5.i()
        manager = HashMap<Any?, Any?>()
        queue = HashMap<Any?, Any?>()
        kind = ".ttf"
        if (callback !is View) {
            u5.c_2.b("LottieDrawable must be inside of a view for images to work.")
            builder = null
        } else {
            builder = callback.context.assets
        }
    }


    /**
     * Field roles: builder is the runtime, context the transport context, kind the name, queue the
     * transformer, manager the encoding. A null name or transformer throws before anything is
     * scheduled.
     */
    fun sendEvent(event: d6.a_2, callback: d6.g_2) {
        val runtime = builder as g6.s_2
        val transportContext = context as g6.j_2
        val name = kind as String?
        if (name == null) {
            throw NullPointerException("Null transportName")
        }
        val transformer = queue as d6.e_2?
        if (transformer == null) {
            throw NullPointerException("Null transformer")
        }
        val encoding = manager as d6.c_2
        val scheduler = runtime.c
        val prioritizedContext = transportContext.b(event.b)

        val eventBuilder = g6.h()
        eventBuilder.h = HashMap<String, String>()
        eventBuilder.f = runtime.a.b()
        eventBuilder.g = runtime.b.b()
        eventBuilder.a = name
        // The transformer's output must be a ByteArray, or the cast throws.
        eventBuilder.e = g6.m_2(encoding, transformer.apply(event.a) as ByteArray)
        eventBuilder.c = null
        val productData = event.c
        // d stays unset when the event has no product data.
        if (productData != null) {
            eventBuilder.d = productData.a
        }

        val msg = eventBuilder.c()

        val defaultScheduler = scheduler as l6.a_2
        // Sending is handed to the scheduler's executor, so this returns before the task runs.
        defaultScheduler.b.execute(RunnableTask(defaultScheduler, prioritizedContext, callback, msg, 5))
    }


    /**
     * Any mode other than 1 or 4 takes the pb.d_2 branch. In mode 4 the context's field b is read
     * directly instead of calling get().
     */
    override fun get(): Any {
        when (mode) {
            1 -> return l6.a_2(
                (context as pd.a_2).get() as Executor,
                (kind as pd.a_2).get() as h6.e_2,
                (manager as a2.p_2).get() as a2.p_2,
                (queue as pd.a_2).get() as n6.d_2,
                (builder as pd.a_2).get() as o6.c_2
            )

            4 -> return q0_2(
                (context as e.a_2).b as e9.g_2,
                (kind as pd.a_2).get() as ma.d_2,
                (manager as pd.a_2).get() as pb.l_2,
                (queue as ob.c_2).get() as mb.l_2,
                (builder as pd.a_2).get() as wd.h
            )

            else -> return pb.d_2(
                (context as pd.a_2).get() as f1_2,
                (kind as pd.a_2).get() as ma.d_2,
                (manager as pd.a_2).get() as mb.b_2,
                (queue as pd.a_2).get() as pb.f_2,
                (builder as ob.c_2).get() as pb.p_2
            )
        }
    }


        @JvmStatic
        fun restoreQueue(
            sharedPreferences: SharedPreferences,
            scheduledThreadPoolExecutor: ScheduledThreadPoolExecutor
        ): NotificationHelper {
            val helper = NotificationHelper(sharedPreferences, scheduledThreadPoolExecutor)
            @Suppress("UNCHECKED_CAST")
            val queue = helper.queue as ArrayDeque<String>
            // Locking the queue keeps the clear-then-reload from being seen half done.
            synchronized(queue) {
                queue.clear()
                val queueText =
                    (helper.context as SharedPreferences).getString(helper.kind as String, "")
                val separator = helper.manager as String
                // A stored value without the separator, even a single item, leaves the queue
                // empty.
                if (TextUtils.isEmpty(queueText) || queueText == null || !queueText.contains(separator)) {
                    return helper
                }
                val items = queueText.split(separator)
                if (items.isEmpty()) {
                    Log.e(
                        "FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided"
                    )
                }
                // Empty items are skipped, so "a,,b," loads as [a, b].
                for (item in items) {
                    if (TextUtils.isEmpty(item)) continue
                    queue.add(item)
                }
            }
            return helper
        }

