/*
 * Looks up display details for an app through the context's PackageManager: its label, a version
 * string, an icon drawable and a square icon bitmap. A null package name or "direct.launch" maps
 * to the built-in direct-launch label or icon. A package the manager cannot find maps to
 * "Unknown", "0" or a question-mark icon. getAppLabel, getVersionName and getPackageIcon read the
 * mutable packageName field, while getIcon and createIconBitmap take the package as an argument.
 * The class also holds a shared two-thread executor and a byte-size formatter.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.melbeto.gamemode.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppDetails {

    public final Context context;

    public AppDetails(Context context) {
        this.context = (Context) Objects.requireNonNull(context);
    }

    /**
     * Static, so every instance shares these two threads; tasks beyond two running at once wait in
     * the pool's queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(
            2,
            new PoolThreadFactory((byte) 0)
    );

    /**
     * Picks the largest power of 1024 not above the size and prints one decimal with the unit
     * letter, e.g. 1536 gives z = 1 and "1.5 KB", 512 gives "512 B". Any value below 1024,
     * including negatives, takes the byte branch. Long.MAX_VALUE reaches z = 6, the last letter,
     * so charAt stays in range. String.format uses the default locale, so the decimal separator
     * can differ.
     */
    public static String formatSize(long size) {
        if (size < 1024L)
            return size + " B";
        double bytes = size;
        int z = (int) (Math.log(bytes) / Math.log(1024.0));
        String unit = "" + "KMGTPE".charAt(z - 1);
        return String.format("%.1f %sB", bytes / Math.pow(1024.0, z), unit);
    }

    /**
     * Returns either a 192-pixel Bitmap or, when createIconBitmap yields null, a Drawable, so
     * callers must check the type. The fallback uses the direct-launch image for a null package
     * and the question-mark image otherwise.
     */
    public Object getIcon(String pkg) {
        Bitmap bitmap = createIconBitmap(192, pkg);
        if (bitmap == null) {
            return (pkg == null) ? Coroutines.getDrawable(context, R.drawable.direct_launch)
                    : Coroutines.getDrawable(context, R.drawable.square_with_question_mark);
        }
        return bitmap;
    }

    /**
     * Must be set by the caller before getAppLabel, getVersionName or getPackageIcon. Those
     * methods read it fresh on each call.
     */
    public String packageName;

    public String getAppLabel() {
        final String packageName = this.packageName;
        if (packageName == null || ExceptionHelper.areEqual(packageName, "direct.launch"))
            return "Direct Launch";

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(Objects.requireNonNull(this.packageName), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }

        return Objects.requireNonNull(packageManager.getApplicationLabel(applicationInfo)).toString();
    }

    /**
     * Formats as "versionCode (versionName)", e.g. "42 (1.2)", using the long version code on API
     * 28 and later. With packageName null it describes this app's own package rather than direct
     * launch. An unknown package gives "0".
     */
    public String getVersionName() {
        final PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    this.packageName == null ? context.getPackageName() : this.packageName,
                    0
            );
            final String versionName = packageInfo.versionName;
            return (Build.VERSION.SDK_INT >= 28
                    ? packageInfo.getLongVersionCode()
                    : packageInfo.versionCode)
                    + " (" + versionName + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public Drawable getPackageIcon() {
        final String packageName = this.packageName;
        if (packageName == null || ExceptionHelper.areEqual(packageName, "direct.launch"))
            return context.getDrawable(R.drawable.direct_launch);

        try {
            return context.getPackageManager().getApplicationIcon(Objects
                    .requireNonNull(this.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            return context.getDrawable(R.drawable.square_with_question_mark);
        }
    }

    /**
     * Sizes below 1 are raised to 1, so the result is iconSize × iconSize pixels or null. It is
     * null when no drawable is found, or when an adaptive icon yields an empty layer list.
     */
    public Bitmap createIconBitmap(int iconSize, String pkg) {
        Drawable icon = null;
        if (pkg == null || "direct.launch".equals(pkg)) {
            icon = Coroutines.getDrawable(context, R.drawable.direct_launch);
        } else {
            // A lookup failure, as NameNotFoundException or NullPointerException, is printed and
            // replaced by the question-mark image instead of failing the call.
            try {
                icon = context.getPackageManager().getApplicationIcon(pkg);
            } catch (NullPointerException e) {
                e.printStackTrace();
                icon = Coroutines.getDrawable(context, R.drawable.square_with_question_mark);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                icon = Coroutines.getDrawable(context, R.drawable.square_with_question_mark);
            }
        }

        if (icon == null)
            return null;

        Bitmap bitmap = null;
        int width = Math.max(1, iconSize);
        int height = Math.max(1, iconSize);
        Drawable drawable = icon;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                bitmap = bitmapDrawable.getBitmap();
                // Returns the drawable's own bitmap when it already has the requested size;
                // otherwise a filtered scaled bitmap is made from it.
                if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                    return bitmap;
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                return bitmap;
            }
        }

        // Background and foreground are drawn separately so each layer can overhang the canvas by
        // the extra inset. With a fraction of 0.25 and size 192, inset is 48 and the bounds run
        // from -48 to 240.
        if (ServiceCommands.isApi26OrLater() && drawable instanceof AdaptiveIconDrawable) {
            final AdaptiveIconDrawable adaptiveIcon = (AdaptiveIconDrawable) drawable;
            final Drawable background = adaptiveIcon.getBackground();
            final Drawable foreground = adaptiveIcon.getForeground();
            final ArrayList<Drawable> list = ArrayHelper.toArrayList(new Drawable[]{background, foreground});

            if (!list.isEmpty()) {
                final float extraInsetFraction = AdaptiveIconDrawable.getExtraInsetFraction();
                int inset = (int) (extraInsetFraction * width);
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Layers are drawn past the bitmap edges by the adaptive icon inset.
                for (final Drawable item : list) {
                    int i = -inset;
                    int outer = width + inset;
                    item.setBounds(i, i, outer, outer);
                    item.draw(canvas);
                }
            }
        } else {
            // Any other drawable is drawn to fill the whole width × height ARGB_8888 canvas.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }

}
