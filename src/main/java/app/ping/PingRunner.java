package app.ping;

import app.worker.DispatchTask;

import java.net.InetAddress;

public final class PingRunner {
    public final PingOptions sequence = new PingOptions();
    public String host = null;
    public int intervalMs = 100;
    public int count;
    public boolean stopRequested;
    public InetAddress address = null;
    public Thread thread;
    public boolean waitForCompletion;

    /**
     * Default constructor for PingRunner.
     */
    public PingRunner() {
        // By default a session sends one ping, with 100 ms between pings.
        this.count = 1;
        this.stopRequested = false;
        this.waitForCompletion = false;
    }

    /**
     * Starts the ping task in a background thread.
     *
     * @param listener the callback to receive ping results or errors
     */
    public void start(PingListener listener) {
        // Create and launch the background thread that executes the ping
        this.thread = new Thread(new DispatchTask(1, this, listener));
        this.thread.start();

        // If configured to wait, block until the thread completes
        if (this.waitForCompletion) {
            // This blocks the calling thread until all pings end. With count 0 it waits until
            // stopRequested is set from another thread, and main-thread posts queue while the main
            // thread waits here.
            try {
                this.thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
