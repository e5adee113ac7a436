package app.worker;

import callbacks.IntegerCallback;

import android.util.Log;

/**
 * AsyncWorker is a Runnable that runs a task's background work through the given
 * IntegerCallback and posts the result back to the main thread.
 *
 * <p>Results and errors are delivered to the main thread through the
 * {@link android.os.Handler} held by {@link AsyncExecutor}.</p>
 */
public final class AsyncWorker implements Runnable {
    public final int kind;
    public final IntegerCallback target;
    public final Object payload;

    public AsyncWorker(IntegerCallback task, Object data, int type) {
        this.kind   = type;
        this.target = task;
        this.payload    = data;
    }

    /**
     * Kind 0 runs the background work (via {@link IntegerCallback#doInBackground(Object)})
     * and posts the result to the main thread; any other kind delivers the payload
     * to {@link IntegerCallback#onPostExecute(Object)}.
     */
    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final Object data   = this.payload;
                final IntegerCallback task = this.target;

                try {
                    Object result = task.doInBackground(data);
                    // On success the result is wrapped as kind 1 and posted, so onPostExecute runs
                    // on the main thread and never on the pool thread.
                    AsyncExecutor.INSTANCE
                            .handler
                            .post(new AsyncWorker(task, result, 1));
                } catch (Exception e) {
                    // Any exception from doInBackground is logged (t_2, the error runnable, is not
                    // in the program); onPostExecute is not called for this run.
                    Log.e("AsyncWorker", "Error occurred during background task", e);
                }
                break;
            }
            // Every kind other than 0 only delivers the payload and does no background work.
            default: {
                final Object result = this.payload;
                final IntegerCallback task  = this.target;

                task.onPostExecute(result);
                break;
            }
        }
    }
}
