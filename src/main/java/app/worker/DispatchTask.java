/*
 * Runs ping sessions on a worker thread and hands their outcome to the main thread, with the
 * action chosen by kind. Kind 1 takes a PingRunner and a PingListener, resolves the runner's host
 * if needed, and probes the address repeatedly. It tallies sent, lost and timing figures, then
 * posts a kind-2 task with a PingStats to the main looper, where kind 2 calls onStats. If the host
 * cannot be resolved or there is no address, an ErrorNotifier is posted instead and no stats are
 * sent. Kind 9 logs a file path.
 */
package app.worker;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.broadcast.DrawableUtils;
import app.mimezo.PingUpdate;
import app.ping.ErrorNotifier;
import app.ping.PingListener;
import app.ping.PingResult;
import app.ping.PingRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import z.service.elnelor.ping.PingStats;

/**
 * A runnable that performs one of several actions, selected by its kind.
 *
 * <p>Kind 1 runs a ping session on a worker thread, kind 2 delivers its stats on the main
 * thread, and kind 9 logs a recording file that was closed.</p>
 */
public final class DispatchTask implements Runnable {

    /**
     * For kind 1 this must be a PingRunner, and for kind 2 a PingListener. Any other type makes
     * the cast in run throw ClassCastException.
     */
    public final Object target;
    public final Object payload;
    public final int kind;

    /**
     * Constructs a new DispatchTask with a given task type and two arguments.
     *
     * @param kind the type of dispatch action to be performed
     * @param target   first argument object
     * @param payload  second argument object
     */
    public DispatchTask(int kind,Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }


    /**
     * Executes the dispatch logic depending on the type defined in {@code kind}.
     */
    @Override
    public void run() {
        // Kinds other than 1, 2 and 9 do nothing.
        switch (this.kind) {
            case 1:
                PingListener listener = (PingListener) this.payload;
                PingRunner pingRunner = (PingRunner) this.target;

                try {
                    // A host is looked up only when no address is set, so a preset address takes
                    // priority over the host string.
                    if (pingRunner.address == null && pingRunner.host != null) {
                        pingRunner.address = InetAddress.getByName(pingRunner.host);
                    }
                } catch (UnknownHostException e) {
                    // Returns before any probe, so the listener gets onError and never onStats.
                    new Handler(Looper.getMainLooper()).post(new ErrorNotifier(listener, e));
                    return;
                }

                // Reached when both address and host were null.
                if (pingRunner.address == null) {
                    new Handler(Looper.getMainLooper()).post(new ErrorNotifier(listener));
                    return;
                }

                // Cleared so a stop request left from an earlier session does not end this one
                // after its first probe.
                pingRunner.stopRequested = false;
                int packets = pingRunner.count;
                long transmitted = 0;
                long lost = 0;
                float totalTime = 0f;
                // -1 means no successful sample yet. If every probe fails, min and max reach
                // PingStats as -1 and totalTime as 0.
                float maxTime = -1f;
                float minTime = -1f;

                // A count of 0 pings until stopped
                while (packets > 0 || pingRunner.count == 0) {
                    PingResult result;
                    try {
                        // One probe through the system ping tool; it throws when the tool cannot run.
                        PingUpdate reply = DrawableUtils.ping(pingRunner.address, pingRunner.sequence);
                        result = new PingResult(pingRunner.address);
                        result.reachable = reply.success;
                        result.timeTaken = reply.time;
                        result.error = reply.error;
                    } catch (InterruptedException e) {
                        result = new PingResult(pingRunner.address);
                        result.reachable = false;
                        result.error = "Interrupted";
                    } catch (Exception e) {
                        result = new PingResult(pingRunner.address);
                        if (pingRunner.address != null) {
                            try {
                                long startTime = System.nanoTime();
                                result.reachable = pingRunner.address.isReachable(null, 128, 1000);
                                long endTime = System.nanoTime();
                                result.timeTaken = ((float) (endTime - startTime)) / 1000000f;
                                if (!result.reachable) {
                                    result.error = "Timed Out";
                                }
                            } catch (IOException e2) {
                                result.reachable = false;
                                result.error = "IOException: " + e2.getMessage();
                            }
                        } else {
                            result.reachable = false;
                        }
                    }

                    transmitted++;

                    // Loss is judged by the error string, not the reachable flag. For example,
                    // three probes with one "Timed Out" give transmitted 3, lost 1 and totalTime
                    // from two samples.
                    if (result.error != null) {
                        lost++;
                    } else {
                        totalTime += result.timeTaken;
                        if (maxTime == -1f || result.timeTaken > maxTime) maxTime = result.timeTaken;
                        if (minTime == -1f || result.timeTaken < minTime) minTime = result.timeTaken;
                    }

                    // With count 0 this goes negative, but the loop condition still holds through
                    // count == 0.
                    packets--;

                    // Checked after the probe is counted and before sleeping, so a stopped session
                    // includes its last probe.
                    if (pingRunner.stopRequested) break;

                    try {
                        Thread.sleep(pingRunner.intervalMs);
                    } catch (InterruptedException e) {
                        // An interrupt while sleeping is only printed, so the loop keeps going.
                        e.printStackTrace();
                    }

                }

                PingStats ps = new PingStats(
                        pingRunner.address,
                        transmitted,
                        lost,
                        totalTime,
                        minTime,
                        maxTime
                );

                // Wrapping the stats in a kind-2 task makes onStats run on the main thread.
                new Handler(Looper.getMainLooper()).post(new DispatchTask(2, listener, ps));
                break;
            case 2:
                PingListener listener2 = (PingListener) this.target;
                PingStats pingStats = (PingStats) payload;
                listener2.onStats(pingStats);
                break;
            case 9:
                Log.e("ScreencastService", "File closed after writing: " + ((String) this.payload));
                break;
            default:
                break;
        }
    }
}
