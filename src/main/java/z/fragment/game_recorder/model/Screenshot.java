package z.fragment.game_recorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.mimezo.ParcelCreator;

/** A saved screenshot file: its path, file name and pixel size (-1 when unreadable). */
public class Screenshot implements Parcelable {
    public static final Creator<Screenshot> CREATOR = new ParcelCreator(18);

    public String path;
    public String name;
    public int width;
    public int height;

    public Screenshot() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public Screenshot(Parcel parcel) {
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.path = parcel.readString();
        this.name = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeString(path);
        parcel.writeString(name);
    }
}
