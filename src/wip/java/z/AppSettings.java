package z;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings singleton over one SharedPreferences file. {@code prefs} and
 * {@code preferences} are the same object; {@code editor} is its editor.
 */
public class AppSettings {
    private static AppSettings instance;

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private AppSettings(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        preferences = prefs;
        editor = prefs.edit();
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings(App.instance);
        }
        return instance;
    }
}
