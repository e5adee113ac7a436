package app.mimezo;

import z.service.elnelor.ping.PingStats;

/**
 * Receives the results of a {@link PingTask} session on the main thread: one update per ping,
 * then the totals once the session ends. onPingComplete is called instead of the totals when the
 * session could not run (the host could not be resolved).
 */
public interface PingCallback {
    void onPingStats(PingStats stats);

    void onPingUpdate(PingUpdate update);

    void onPingComplete();
}
