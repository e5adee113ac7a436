/*
 * Holds the result of a series of pings to one address: how many were sent and lost, the minimum,
 * maximum and average times, and whether any reply came back. The main constructor derives the
 * average and reachability from raw totals. The Parcel constructor and writeToParcel carry
 * pingTimes and the numeric fields in matching order, but not address.
 */
package z.service.elnelor.ping;

import app.mimezo.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.InetAddress;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class PingStats implements Parcelable {
    public static final Creator<PingStats> CREATOR = new ParcelCreator(0);
    public final long packetsLost;
    public ArrayList pingTimes;
    public InetAddress address;
    public final long noPings;
    public final float maxTime;
    public final float minTime;
    public final float averageTime;
    public final boolean reachable;

    /**
     * Divides total time by the ping count, and marks the address reachable when at least one
     * reply arrived. For example, 4 pings with 1 lost and 200 ms in total give averageTime 50 and
     * reachable true. Zero pings make the float division yield NaN or infinity instead of
     * throwing.
     */
    public PingStats(final InetAddress address, final long numberOfPings, final long packetsLost, final float timeTaken,
              final float minTimeTaken, final float maxTimeTaken) {
        this.address = address;
        this.noPings = numberOfPings;
        this.packetsLost = packetsLost;
        this.averageTime = timeTaken / numberOfPings;
        this.minTime = minTimeTaken;
        this.maxTime = maxTimeTaken;
        this.reachable = numberOfPings - packetsLost > 0;
    }

    /**
     * Reads pingTimes first and the scalar fields after it, matching writeToParcel; address is not
     * in the parcel, so it stays null here.
     */
    public PingStats(Parcel in) {
        this.pingTimes = new ArrayList<>();
        in.readList(pingTimes, InetAddress.class.getClassLoader());
        this.noPings = in.readLong();
        this.packetsLost = in.readLong();
        this.averageTime = in.readFloat();
        this.minTime = in.readFloat();
        this.maxTime = in.readFloat();
        this.reachable = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(pingTimes);
        dest.writeLong(this.noPings);
        dest.writeLong(this.packetsLost);
        dest.writeFloat(this.averageTime);
        dest.writeFloat(this.minTime);
        dest.writeFloat(this.maxTime);
        dest.writeByte((byte) (this.reachable ? 1 : 0));
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("PingStats{")
                .append("ia=")
                .append(this.address)
                .append(", noPings=")
                .append(this.noPings)
                .append(", packetsLost=")
                .append(this.packetsLost)
                .append(", averageTimeTaken=")
                .append(this.averageTime)
                .append(", minTimeTaken=")
                .append(this.minTime)
                .append(", maxTimeTaken=")
                .append(this.maxTime)
                .append('}')
                .toString();
    }
}
