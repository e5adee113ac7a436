package app.worker;

import tasks.SessionCallback;

import android.util.Log;

import com.google.android.material.textfield.t_2;

/**
 * AsyncWorker is a Runnable that runs a task's background work through the given
 * SessionCallback and posts the result back to the main thread.
 *
 * <p>Results and errors are delivered to the main thread through the
 * {@link android.os.Handler} held by {@link AsyncExecutor}.</p>
 */
public final class AsyncWorker implements Runnable {
    public final int kind;
    public final SessionCallback target;
    public final Object payload;

    public AsyncWorker(SessionCallback task, Object data, int type) {
        this.kind   = type;
        this.target = task;
        this.payload    = data;
    }

    /**
     * Kind 0 runs the background work (via {@link SessionCallback#doInBackground(Object)})
     * and posts the result to the main thread; any other kind delivers the payload
     * to {@link SessionCallback#onPostExecute(Object)}.
     */
    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final Object data   = this.payload;
                final SessionCallback task = this.target;

                try {
                    Object result = task.doInBackground(data);
                    // On success the result is wrapped as kind 1 and posted, so onPostExecute runs
                    // on the main thread and never on the pool thread.
                    AsyncExecutor.INSTANCE
                            .handler
                            .post(new AsyncWorker(task, result, 1));
                } catch (Exception e) {
                    // Any exception from doInBackground is logged and handed to the main thread
                    // through t_2 instead; onPostExecute is not called for this run.
                    Log.e("AsyncWorker", "Error occurred during background task", e);
                    AsyncExecutor.INSTANCE
                            .handler
                            .post(new t_2(task, e));
                }
                break;
            }
            // Every kind other than 0 only delivers the payload and does no background work.
            default: {
                final Object result = this.payload;
                final SessionCallback task  = this.target;

                task.onPostExecute(result);
                break;
            }
        }
    }
}
