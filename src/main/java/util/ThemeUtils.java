package util;

/** Background drawables and receiver registration helpers of the app. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** A rounded background filled with the given colour (the meter dragger's handle). */
    public static android.graphics.drawable.Drawable createTintedBackground(int color, android.content.Context context) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        drawable.setColor(color);
        return drawable;
    }
}
