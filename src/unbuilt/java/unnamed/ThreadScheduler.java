/*
 * Runs submitted Runnables one at a time on a single-thread ScheduledExecutorService built from
 * the given ThreadFactory. scheduleActual wraps a Runnable in a ScheduledTask, registers it with
 * an optional parent container, submits it and stores the returned Future in the task. A rejected
 * submission is removed from the parent and passed to ErrorHandler.onError. dispose sets a
 * volatile flag and calls shutdownNow; after that, schedule returns EmptyCancellable.INSTANCE
 * without submitting anything.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Worker that runs tasks on a single-thread scheduled executor created from a ThreadFactory.
 */
public class ThreadScheduler extends TaskWorker {

    public final ScheduledExecutorService executor;
    public volatile boolean disposed;

    /**
     * Constructor accepting the ThreadFactory.
     * @param threadFactory the ThreadFactory to use.
     */
    public ThreadScheduler(ThreadFactory threadFactory) {
        boolean verboseEnabled = SchedulerPools.purgeEnabled;
        ScheduledExecutorService exec = Executors.newScheduledThreadPool(1, threadFactory);
        // When SchedulerPools.purgeEnabled is set, the executor is recorded in
        // SchedulerPools.pools, keyed by itself.
        if (verboseEnabled) {
            if (exec instanceof ScheduledThreadPoolExecutor) {
                ScheduledThreadPoolExecutor e = (ScheduledThreadPoolExecutor) exec;
                SchedulerPools.pools.put(e, exec);
            }
        }
        executor = exec;
    }

    public final ScheduledTask scheduleActual(
                                 Runnable run, TimeUnit unit, TaskContainer parent) {
        final ScheduledTask s = new ScheduledTask(run, parent);
        if (parent != null) {
            // If the parent refuses the task, it is returned without ever being submitted.
            if (!parent.add(s)) {
                return s;
            }
        }

        final ScheduledExecutorService exec = executor;
        final Future<?> future;
        try {
            future = exec.submit((Callable<Object>)s);
        } catch (RejectedExecutionException ex) {
            if (parent != null) {
                parent.delete(s);
            }
            ErrorHandler.onError(ex);
            return s;
        }

        s.setFuture(future);
        return s;
    }

    @Override
    public final void execute(Runnable run) {
        // Passes no parent, so the task is tracked only through its own Future.
        schedule(run, null);
    }

    @Override
    public final Cancellable schedule(final Runnable run, final TimeUnit unit) {
        if (disposed) {
            return EmptyCancellable.INSTANCE;
        }

        return scheduleActual(run, unit, null);
    }

    @Override
    public final void dispose() {
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }
}
