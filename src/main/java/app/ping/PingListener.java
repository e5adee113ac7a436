package app.ping;

import z.service.elnelor.ping.PingStats;

/**
 * Callback interface for receiving ping statistics or reporting errors
 * during ping operations.
 */
public interface PingListener {

    /**
     * Called when ping statistics are available.
     *
     * @param stats the completed ping statistics, including packet loss and timing info
     */
    void onStats(PingStats stats);

    /**
     * Called when an error occurs, such as a host that cannot be resolved.
     */
    void onError();
}
