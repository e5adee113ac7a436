/*
 * Describes one entry of the server list bundled in the app's assets: loadServers has Gson read
 * server.json into a list of these, and loadFlag loads flag images by name. Instances move between
 * Android components as Parcelables, so writeToParcel and the Parcel constructor must write and
 * read the same fields in the same order, including the SDK-dependent encoding of freeServer. The
 * public ping field has no JSON annotation. It travels through the parcel and is the only key
 * compareTo uses, so sorting a list orders servers from lowest to highest ping.
 */
package z.service.elnelor.model;

import app.mimezo.ParcelCreator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@SuppressLint("ObsoleteSdkInt")
public class Server implements Parcelable, Comparable {
    public static final Creator<Server> CREATOR = new ParcelCreator(25);
    @SerializedName("name")
    private String name;
    @SerializedName("serverNumber")
    @SuppressWarnings({"unused"})
    private int serverNumber;
    @SerializedName("freeServer")
    @SuppressWarnings({"unused"})
    private boolean freeServer;
    @SerializedName("firstDNS")
    private String firstDNS;
    @SerializedName("secondDNS")
    private String secondDNS;
    @SerializedName("country")
    private String country;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("region")
    private String region;
    @SerializedName("city")
    private String city;
    @SerializedName("hostedBy")
    @SuppressWarnings({"unused"})
    private String hostedBy;
    public int ping;

    /**
     * The no-argument constructor leaves every field at its default: strings null, numbers 0 and
     * freeServer false.
     */
    public Server() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: seven strings, then ping, serverNumber and
     * freeServer, then hostedBy. Changing either side alone shifts every later value.
     */
    public Server(Parcel in) {
        this.name = in.readString();
        this.firstDNS = in.readString();
        this.secondDNS = in.readString();
        this.country = in.readString();
        this.countryCode = in.readString();
        this.region = in.readString();
        this.city = in.readString();
        this.ping = in.readInt();
        this.serverNumber = in.readInt();
        // Mirrors the branch in writeToParcel. On Android Q and later a boolean is read; below Q a
        // byte is read, and any non-zero value means true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            this.freeServer = in.readBoolean();
        else
            this.freeServer = in.readByte() != 0;

        this.hostedBy = in.readString();
    }

    /**
     * Decodes the asset at flags/<flag>.png, so flag "abc" opens flags/abc.png. A missing asset is
     * logged and returns null, and BitmapFactory also returns null when the bytes are not a
     * decodable image.
     */
    public static Bitmap loadFlag(final Context context, final String flag) {
        try {
            InputStream inputStream = context.getAssets().open("flags/" + flag + ".png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the server.json asset into one byte buffer sized by available() and decodes it as
     * UTF-8. Gson then builds a List of Server through the TypeToken, which keeps the element type
     * that a plain List.class would lose.
     */
    public static List loadServers(final Context context) {
        String json = null;
        try {
            InputStream inputStream = context.getAssets().open("server.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        TypeToken<List<Server>> token = new TypeToken<List<Server>>() {
        };
        return (List) gson.fromJson(json, token.getType());
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSecondDNS() {
        return secondDNS;
    }

    public void setSecondDNS(String secondDNS) {
        this.secondDNS = secondDNS;
    }

    public int getServerNumber() {
        return serverNumber;
    }

    public void setServerNumber(final int val) {
        this.serverNumber = val;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Orders by ping only, ascending, and Integer.compare avoids the overflow a subtraction could
     * hit. For example, ping 40 against ping 120 returns a negative value, so 40 sorts first.
     * Anything that is not a Server throws ClassCastException at the cast.
     */
    @Override
    public int compareTo(Object o) {
        Server server = (Server) o;
        return Integer.compare(this.ping, server.ping);
    }

    /**
     * Debug text that lists ping first and then every other field, with strings in single quotes;
     * a null string prints as null.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("Server{ping=")
                .append(this.ping)
                .append(", name='")
                .append(this.name)
                .append("', serverNumber=")
                .append(this.serverNumber)
                .append(", freeServer=")
                .append(this.freeServer)
                .append(", firstDNS='")
                .append(this.firstDNS)
                .append("', secondDNS='")
                .append(this.secondDNS)
                .append("', country='")
                .append(this.country)
                .append("', countryCode='")
                .append(this.countryCode)
                .append("', region='")
                .append(this.region)
                .append("', city='")
                .append(this.city)
                .append("', hostedBy='")
                .append(this.hostedBy)
                .append("'")
                .append("}")
                .toString();
    }

    public String getFirstDNS() {
        return firstDNS;
    }

    public void setFirstDNS(String firstDNS) {
        this.firstDNS = firstDNS;
    }

    public boolean isFreeServer() {
        return freeServer;
    }

    public void setFreeServer(boolean freeServer) {
        this.freeServer = freeServer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getHostedBy() {
        return hostedBy;
    }

    public void setHostedBy(String hostedBy) {
        this.hostedBy = hostedBy;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Returns 0 because no field is a file descriptor or other special parcel object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven strings, then ping and serverNumber as ints, then freeServer and finally
     * hostedBy. Both this method and the Parcel constructor choose the freeServer encoding from
     * the same SDK check.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.firstDNS);
        dest.writeString(this.secondDNS);
        dest.writeString(this.country);
        dest.writeString(this.countryCode);
        dest.writeString(this.region);
        dest.writeString(this.city);
        dest.writeInt(this.ping);
        dest.writeInt(this.serverNumber);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            dest.writeBoolean(this.freeServer);
        else
            dest.writeByte((byte) (this.freeServer ? 1 : 0));
        dest.writeString(this.hostedBy);
    }
}
