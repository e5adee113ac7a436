/*
 * Calls onPreExecute on the calling thread, then submits itself, wrapped in a BackgroundTaskCall
 * with the given resources, to the shared executor. cancel sets a volatile flag, cancels any
 * stored Future and marks the task finished. execute checks that flag again after storing its
 * Future, so a cancel that lands during submission still cancels the task.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask {
    public volatile boolean cancelled = false;
    public volatile Future future;

    public final AtomicBoolean finished = new AtomicBoolean(false);

    public void onPreExecute() {}

    public abstract Object doInBackground(Object resources);

    public void onProgressUpdate(Integer progress) {}

    public abstract void onPostExecute(Object result);

    public void onCancelled() {}

    public final void execute(Object resources) {
        onPreExecute();

        Future task =
                TaskExecutors.instance.executor.submit(new BackgroundTaskCall(this, resources, (byte)0));

        future = task;

        if (cancelled) {
            task.cancel(true);
        }
    }

    public void cancel() {
        cancelled = true;
        Future task = future;
        if (task != null) {
            task.cancel(true);
        }
        finished.compareAndSet(false, true);
    }
}
