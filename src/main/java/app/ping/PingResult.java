package app.ping;

import java.net.InetAddress;

/**
 * Represents the result of a single ping attempt to a target address.
 *
 * <p>This object contains the reachability status, round-trip time, error message
 * (if any), and output strings.</p>
 */
public final class PingResult {

    /** Indicates whether the target address was reachable during this ping. */
    public boolean reachable;

    /** Error message (null if no error occurred). */
    public String error = null;

    /** Time taken for the ping round-trip, in milliseconds. */
    public float timeTaken;

    /** Full output string. */
    public String fullString;

    /** Result string. */
    public String result;

    /** The target address that was pinged. */
    public final InetAddress address;

    /**
     * Creates a new PingResult for the given target address.
     *
     * @param ia the address that was targeted for pinging
     */
    public PingResult(InetAddress ia) {
        // Only the address is set here. reachable stays false, timeTaken 0 and the strings null
        // until the ping code fills them.
        this.address = ia;
    }

    /**
     * Returns a string representation of this ping result.
     *
     * @return formatted string containing all ping result fields
     */
    @Override
    public String toString() {
        // Null fields print as the text null, and string fields are quoted even then, e.g.
        // error='null'.
        return "PingResult{" +
                "ia=" + this.address +
                ", isReachable=" + this.reachable +
                ", error='" + this.error + '\'' +
                ", timeTaken=" + this.timeTaken +
                ", fullString='" + this.fullString + '\'' +
                ", result='" + this.result + '\'' +
                '}';
    }
}
