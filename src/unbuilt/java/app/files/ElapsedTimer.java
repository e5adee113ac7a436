/*
 * Keeps a base time for elapsed-time tracking and, on start, posts a TickTask to a Handler to run
 * one second later.
 */
package app.files;

import projection.TickTask;

import app.ui.CallbackDispatcher;

import android.os.Handler;

public final class ElapsedTimer {

    public final Handler handler;
    public final CallbackDispatcher owner;

    public final TickTask tickTask;
    public long baseTime;
    public long elapsedMillis;
    public boolean running;

    public ElapsedTimer(CallbackDispatcher owner) {
        super();

        this.running = false;

        this.owner = owner;
        // The no-argument Handler binds to the constructing thread's Looper, so this object must
        // be built on a thread that has one.
        this.handler = new Handler();
        this.tickTask = new TickTask(this, 27);
    }

    public final void startTimer() {
        // Shift the base time back by the time already elapsed when the flag is set.
        if (running) {
            baseTime = System.currentTimeMillis() - elapsedMillis;
        } else {
            baseTime = System.currentTimeMillis();
        }

        // Each call posts another run of tickTask; earlier posts are not removed.
        handler.postDelayed(tickTask, 1000L);
        running = false;
    }
}
