
// ----- cut from app/dispatch/DispatchRunnable.kt: library-internal kinds (AndroidX activity/LiveData/ViewPager2/Toolbar/SearchView/ViewPager/AppCompat, Room, WorkManager, Media3, Material, Remote Config, OkHttp task runner, message queue) no app code constructs -----

    // Runs the next queued runnable and schedules another pass, or stops when the queue is empty.
    private fun drainQueue() {
        val holder = target as MessageQueueHolder
        // The poll is done under the queue's lock, but the task runs outside it, so a task may
        // enqueue more work without blocking.
        val runnable = synchronized(holder.queue) {
            holder.queue.poll() as Runnable?
        }
        if (runnable != null) {
            runnable.run()
            (target as MessageQueueHolder).handler.postDelayed(this, 2000L)
            return
        }
        (target as MessageQueueHolder).draining = false
    }

    // Runs queued tasks until none is ready; on failure this runnable is handed back to the executor.
    private fun runTaskQueue() {
        while (true) {
            val taskRunner = target as d_2
            val task: of.a_2? = synchronized(taskRunner) {
                taskRunner.c()
            }
            if (task == null) {
                return
            }
            val queue: c_2 = task.c!!
            val runner = target as d_2
            // Checked once per task, so a "starting" line is always paired with a "finished" or
            // "failed" line; startNanos is -1 only when nothing is logged.
            val loggable = d_2.j.isLoggable(Level.FINE)
            val startNanos: Long
            if (loggable) {
                startNanos = System.nanoTime()
                l_2.a(task, queue, "starting")
            } else {
                startNanos = -1L
            }
            try {
                d_2.a(runner, task)
            } catch (e: Throwable) {
                // On failure this runnable is handed back to the executor before the error is
                // rethrown, so the remaining queued tasks keep draining on a fresh thread while
                // this one dies.
                try {
                    (runner.a.b as ThreadPoolExecutor).execute(this)
                    throw e
                } finally {
                    if (loggable) {
                        l_2.a(task, queue, "failed a run in " + l_2.k(System.nanoTime() - startNanos))
                    }
                }
            }
            if (loggable) {
                l_2.a(task, queue, "finished run in " + l_2.k(System.nanoTime() - startNanos))
            }
        }
    }

    fun queryInvalidatedTables(): HashSet<Int> {
        val set = HashSet<Int>()
        // Column 0 of each row is read as a table id.
        val cursor: Cursor = (target as e_2).c.g(bc.b_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"))
        try {
            while (cursor.moveToNext()) {
                set.add(cursor.getInt(0))
            }
        } finally {
            cursor.close()
        }
        // The follow-up call on f runs only when at least one table id was read. Duplicate ids
        // collapse in the set.
        if (!set.isEmpty()) {
            (target as e_2).f.u()
        }
        return set
    }


            1 -> {
                // Known errors of a back press that arrives after the state was saved are ignored.
                try {
                    ComponentActivity.`access$001`(target as ComponentActivity)
                } catch (e: IllegalStateException) {
                    // Only these exact messages are swallowed; any other IllegalStateException or
                    // NullPointerException is rethrown.
                    if (!TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    if (!TextUtils.equals(e.message,
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e
                    }
                }
            }
            2 -> {
                val liveData = target as b0_2
                // The pending value is taken and the slot reset to b0_2.k under the lock, then
                // delivered outside it, so a later post starts from the reset value.
                val pending = synchronized(liveData.a) {
                    val value = liveData.f
                    liveData.f = b0_2.k
                    value
                }
                liveData.f(pending)
            }
            3 -> {
                val adapter = target as androidx.viewpager2.adapter.e_2
                adapter.k = false
                adapter.r()
            }
            6 -> {
                // Collects the tables invalidated since the last refresh.
                val tracker = target as e_2
                val lock: Lock = tracker.c.h.readLock()
                var invalidated: Set<Int>? = null
                try {
                    lock.lock()
                    // The compareAndSet clears the flag, so one request produces at most one
                    // refresh. Returning here still releases the read lock in the finally block.
                    if (!tracker.a() || !tracker.d.compareAndSet(true, false)
                        || (tracker.c.c.x().b as SQLiteDatabase).inTransaction()) {
                        return
                    }
                    val database: i = tracker.c
                    // When database.f is set, the query runs between db.b() and db.h(); db.r() is
                    // reached only if the query did not throw.
                    if (database.f) {
                        val db = database.c.x()
                        db.b()
                        try {
                            invalidated = queryInvalidatedTables()
                            db.r()
                        } finally {
                            db.h()
                        }
                    } else {
                        invalidated = queryInvalidatedTables()
                    }
                } catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                } finally {
                    lock.unlock()
                }
                if (invalidated != null && !invalidated.isEmpty()) {
                    synchronized(tracker.h) {
                        val iterator = tracker.h.iterator() as n.b_2
                        if (iterator.hasNext()) {
                            (iterator.next() as Map.Entry<*, *>).value as d4.d_2
                            throw NullPointerException()
                        }
                    }
                }
            }
            7 -> {
                val period = target as a1_2
                for (sampleQueue: i1_2 in period.u) {
                    sampleQueue.o(true)
                    val session: j_2? = sampleQueue.h
                    // Each session is released before the queue drops its references h and g, so
                    // none is left unreleased.
                    if (session != null) {
                        session.e(sampleQueue.e)
                        sampleQueue.h = null
                        sampleQueue.g = null
                    }
                }
                val adapter: c2.b_2 = period.m
                val extractor: o? = adapter.b
                // The extractor is released once and nulled, so a second run skips it.
                if (extractor != null) {
                    extractor.release()
                    adapter.b = null
                }
                adapter.c = null
            }
            8 -> {
                val actionBar = target as h0
                val callback: Window.Callback = actionBar.b
                val menu: Menu = actionBar.z0()
                val builder: MenuBuilder? = if (menu is MenuBuilder) menu else null
                if (builder != null) {
                    builder.stopDispatchingItemsChanged()
                }
                // Item-change dispatch stays suspended while the menu is rebuilt and is restarted
                // in finally, even if a callback throws.
                try {
                    menu.clear()
                    // If either callback declines, the menu is cleared again so no half-built menu
                    // is shown.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    if (builder != null) {
                        builder.startDispatchingItemsChanged()
                    }
                }
            }
            9 -> {
                val worker = target as ConstraintTrackingWorker
                val className = worker.getInputData()
                    .b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                // A missing or empty class name ends the work without creating a delegate.
                if (TextUtils.isEmpty(className)) {
                    p_2.e().d(ConstraintTrackingWorker.f, "No worker to delegate to.")
                    worker.d.i(u4.l_2())
                } else {
                    worker.e = worker.getWorkerFactory().a(worker.getApplicationContext(), className, worker.a)
                    if (worker.e == null) {
                        p_2.e().b(ConstraintTrackingWorker.f, "No worker to delegate to.")
                        worker.d.i(u4.l_2())
                    } else {
                        val spec: d5.i? = v4.k_2.b(worker.getApplicationContext()).c.n().j(worker.getId().toString())
                        if (spec == null) {
                            worker.d.i(u4.l_2())
                        } else {
                            val constraintsTracker = z4.c_2(worker.getApplicationContext(), worker.getTaskExecutor(), worker)
                            constraintsTracker.b(Collections.singletonList(spec))
                            if (constraintsTracker.a(worker.getId().toString())) {
                                p_2.e().b(ConstraintTrackingWorker.f, ab.a_2.n("Constraints met for delegate ", className))
                                try {
                                    val future = worker.e.startWork()
                                    future.a(b5.d_2(7, worker, future), worker.getBackgroundExecutor())
                                } catch (e: Throwable) {
                                    val logger = p_2.e()
                                    val tag = ConstraintTrackingWorker.f
                                    logger.b(tag, ab.a_2.o("Delegated worker ", className, " threw exception in startWork."), e)
                                    // When startWork throws, worker.c, read under worker.b,
                                    // chooses between the retry result (as when constraints are
                                    // unmet) and the result used when there is no delegate.
                                    synchronized(worker.b) {
                                        if (worker.c) {
                                            p_2.e().b(tag, "Constraints were unmet, Retrying.")
                                            worker.d.i(u4.m_2())
                                        } else {
                                            worker.d.i(u4.l_2())
                                        }
                                    }
                                }
                            } else {
                                p_2.e().b(ConstraintTrackingWorker.f,
                                    ab.a_2.o("Constraints not met for delegate ", className, ". Requesting retry."))
                                worker.d.i(u4.m_2())
                            }
                        }
                    }
                }
            }
            10 -> {
                val endIcon: View = (target as TextInputLayout).c.g
                endIcon.performClick()
                // Skips the drawable state animation that the synthetic click would start.
                endIcon.jumpDrawablesToCurrentState()
            }
            11 -> {
                val client = target as ib.l_2
                // a() is checked and b set under the client's monitor, so only one caller
                // proceeds. The inner lock re-enters the same monitor.
                val ready = synchronized(client) {
                    val available = client.a()
                    if (available) {
                        synchronized(client) {
                            client.b = true
                        }
                    }
                    available
                }
                if (ready) {
                    val metadata: ib.m_2 = client.q.c()
                    // client.h() is called only while the current time is before metadata.b;
                    // otherwise both installation tasks must finish before the continuation runs
                    // on client.h.
                    if (Date(client.p.currentTimeMillis()).before(metadata.b)) {
                        client.h()
                    } else {
                        // Waits for both tasks before continuing with the next step.
                        val installations = client.k as ma.c_2
                        val firstTask = installations.d()
                        val secondTask = installations.c()
                        val combinedTask = Tasks.whenAllComplete(firstTask, secondTask)
                            .continueWithTask(client.h, e2.g_2(client, 2, firstTask, secondTask))
                        Tasks.whenAllComplete(combinedTask).continueWith(client.h, a2.b0_2(9, client, combinedTask))
                    }
                }
            }
            12 -> {
                val settlingTracker = target as f_2
                settlingTracker.c = false
                val behavior = settlingTracker.e as BottomSheetBehavior<*>
                val dragHelper: x0.d_2? = behavior.M
                // While the drag helper still reports f(), the tracker's a() is called again with
                // the same target b.
                if (dragHelper != null && dragHelper.f()) {
                    settlingTracker.a(settlingTracker.b)
                } else if (behavior.L == 2) {
                    behavior.I(settlingTracker.b)
                }
            }
            15 -> {
                val view = target as l1_2
                view.l_3 = null
                view.drawableStateChanged()
            }
            16 -> {
                val view = target as SearchView.SearchAutoComplete
                // The keyboard is requested only once per set flag; clearing f prevents repeated
                // requests.
                if (view.f) {
                    (view.getContext().getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
                    view.f = false
                }
            }
            17 -> (target as Toolbar).v()
            18 -> drainQueue()
            19 -> (target as oc.e_2).a(ja.d_2(23))
            20 -> (target as oc.i).a(xa.b_2(23))
            21 -> (target as oc.b_2).a(null)
            22 -> runTaskQueue()
            23 -> (target as ViewPager).setScrollState(0)
            26 -> (target as sc.d_2).a(c8.e_2(27))
            27 -> (target as h).a(ja.d_2(27))
            28 -> (target as sc.a_2).a(null)

// Kind 13 of app.dispatch.DispatchRunnable: no first-commit code constructs it.
            13 -> {
                val countdown = target as CountdownTimer
                // Each tick removes 1000 ms, for example 3000 → 2000 → 1000 → 0, so it finishes on
                // the third tick. Any value at or below zero ends the countdown.
                val timeLeft = countdown.timeLeft - 1000L
                countdown.timeLeft = timeLeft
                if (timeLeft <= 0L) {
                    val activity: RewardActivity = countdown.activity
                    val activeTimer = activity.countdownTimer
                    if (activeTimer != null) {
                        activeTimer.cancel()
                    }
                    activity.runOnUiThread(RewardRunnable(activity, 1))
                    activity.timerRunning = false
                    // Throws if adSession is null when the countdown ends.
                    val session = activity.adSession!!
                    session.d = null
                    session.c = null
                    countdown.running = false
                } else {
                    Logger2.log("timeLeft", timeLeft.toString())
                    countdown.handler.postDelayed(this, 1000L)
                }
            }
