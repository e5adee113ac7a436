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
     * running is set while the timer is paused with elapsed frozen; startTime is then moved back by
     * elapsed so counting resumes from it. Otherwise counting starts from now.
     */
    public final void start() {
        if (this.running) {
            // Example: 5000 ms elapsed at now 20000 gives a start time of 15000.
            this.startTime = System.currentTimeMillis() - this.elapsed;
        } else {
            this.startTime = System.currentTimeMillis();
        }
        // The tick runs one second later on the main thread.
        getHandler().postDelayed(this.tickTask, 1000);
        this.running = false;
    }
}
