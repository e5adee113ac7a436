package app.audio;

import android.os.Handler;
import android.os.Looper;

import app.dialog.TaskDispatcher;
import app.dispatch.DispatchRunnable;

public final class DelayedTask {
    public boolean running = false;
    public Handler handler;
    public long elapsed;
    public final DispatchRunnable tickTask = new DispatchRunnable(this, 14);
    public long startTime;
    public final TaskDispatcher owner;

    public DelayedTask(TaskDispatcher owner) {
        this.owner = owner;
    }

    /**
     * Created lazily on first use and bound to the main looper.
     */
    public final Handler getHandler() {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        return this.handler;
    }

    /**
     * If running, elapsed becomes the time since startTime. Otherwise it holds the current
     * wall-clock time.
     */
    public final void start() {
        if (this.running) {
            this.elapsed = System.currentTimeMillis() - this.startTime;
        } else {
            this.elapsed = System.currentTimeMillis();
        }
        // The tick runs one second later on the main thread.
        getHandler().postDelayed(this.tickTask, 1000);
        this.running = false;
    }
}
