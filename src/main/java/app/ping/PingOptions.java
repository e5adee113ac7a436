package app.ping;

/**
 * Options of one ping probe: the time-to-live of the echo request and how long to wait for the
 * reply, in milliseconds.
 */
public final class PingOptions {
    public int timeToLive = 128;
    public int timeoutMillis = 1000;
}
