package z.fragment.game_recorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.mimezo.ParcelCreator;

/**
 * A recorded video file and the metadata shown in the videos list. duration is in milliseconds,
 * size in bytes, timestamp is the recording date in epoch milliseconds and date its display text.
 */
public class Video implements Parcelable {
    public static final Creator<Video> CREATOR = new ParcelCreator(19);

    public String path;
    public String name;
    public String mimeType;
    public String resolution;
    public String date;
    public int frameRate;
    public int bitrate;
    public int rotation;
    public boolean isHd;
    public long duration;
    public long size;
    public long timestamp;

    public Video() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public Video(Parcel parcel) {
        this.path = parcel.readString();
        this.name = parcel.readString();
        this.mimeType = parcel.readString();
        this.resolution = parcel.readString();
        this.date = parcel.readString();
        this.frameRate = parcel.readInt();
        this.bitrate = parcel.readInt();
        this.rotation = parcel.readInt();
        this.isHd = parcel.readInt() != 0;
        this.duration = parcel.readLong();
        this.size = parcel.readLong();
        this.timestamp = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(path);
        parcel.writeString(name);
        parcel.writeString(mimeType);
        parcel.writeString(resolution);
        parcel.writeString(date);
        parcel.writeInt(frameRate);
        parcel.writeInt(bitrate);
        parcel.writeInt(rotation);
        parcel.writeInt(isHd ? 1 : 0);
        parcel.writeLong(duration);
        parcel.writeLong(size);
        parcel.writeLong(timestamp);
    }
}
