/*
 * Holds one app's display name, package name, game flag and a mutable selection flag, and carries
 * them across a Parcel. Writing and reading must keep the same order: two strings, then two bytes.
 * Two static helpers ask PackageManager whether a package is a game and for its icon, falling back
 * to false or a bundled drawable when the package is unknown.
 */
package z.fragment.game_launcher.bottomsheet.appList.model;

import app.mimezo.ParcelCreator;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.melbeto.gamemode.R;

import androidx.core.content.ContextCompat;

import compat.ConnectionTypeResolver;

public class AppInfo implements Parcelable {
    public static final Creator<AppInfo> CREATOR = new ParcelCreator(12);
    private final String appName;
    private final String packageName;
    private final boolean isGame;
    private boolean isSelected;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any nonzero byte becomes
     * true.
     */
    public AppInfo(Parcel parcel) {
        appName = parcel.readString();
        packageName = parcel.readString();
        isGame = parcel.readByte() != 0;
        isSelected = parcel.readByte() != 0;
    }

    /**
     * Selection is not a constructor argument, so a new instance starts unselected.
     */
    public AppInfo(String appName, String packageName, boolean isGame) {
        this.appName = appName;
        this.packageName = packageName;
        this.isGame = isGame;
    }

    public static boolean isGamePackage(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);

            // When supportsCategory() returns true the app's category is compared with
            // CATEGORY_GAME; otherwise the FLAG_IS_GAME bit is masked out of the flags.
            if(ConnectionTypeResolver.supportsCategory()) {
                return applicationInfo.category == ApplicationInfo.CATEGORY_GAME;
            } else {
                return (applicationInfo.flags & ApplicationInfo.FLAG_IS_GAME) == ApplicationInfo.FLAG_IS_GAME;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package is logged and falls through to return false.
            Log.e("Util", "Package info not found for name: " + packageName, e);
        }
        return false;
    }


    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gets the bundled placeholder drawable instead of an exception.
            return ContextCompat.getDrawable(context, R.drawable.ry);
        }
    }

    public final String getAppName() {
        return appName;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final boolean isGame() {
        return isGame;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(packageName);
        // Booleans go out as bytes 1 or 0, matching the nonzero test in the Parcel constructor.
        dest.writeByte((byte) (isGame ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
