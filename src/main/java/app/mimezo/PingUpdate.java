package app.mimezo;

import java.net.InetAddress;

/**
 * The outcome of one ping of a {@link PingTask} session: whether the address answered, the round
 * trip in milliseconds, and an error text (null when there was none).
 */
public final class PingUpdate {
    public final InetAddress address;
    public boolean success;
    public float time;
    public String error;

    public PingUpdate(InetAddress address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "PingUpdate{address=" + address + ", success=" + success + ", time=" + time
                + ", error='" + error + "'}";
    }
}
