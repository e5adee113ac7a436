package callbacks;

import app.worker.AsyncExecutor;
import app.worker.AsyncWorker;

/**
 * Base of the app's background tasks: onPreExecute runs on the calling thread, doInBackground on
 * the AsyncExecutor pool, and onPostExecute back on the main thread. Progress values arrive
 * through onValue, posted to the main thread by the task's helpers.
 */
public abstract class IntegerCallback {
    public void onPreExecute() {
    }

    public abstract Object doInBackground(Object argument);

    public void onPostExecute(Object result) {
    }

    public void onValue(Integer value) {
    }

    public final void execute(final Object argument) {
        onPreExecute();
        AsyncExecutor.INSTANCE.executor.execute(new AsyncWorker(this, argument, 0));
    }
}
