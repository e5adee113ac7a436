package app.home;

import android.content.Context;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Play Store side of in-app updates in a test: AppUpdateManagerFactory hands out Play Core's own
 * FakeAppUpdateManager, which the test drives (update available or not, download, install).
 */
@Implements(AppUpdateManagerFactory.class)
public class PlayStoreUpdates {
    public static FakeAppUpdateManager manager;

    @Implementation
    public static AppUpdateManager create(Context context) {
        if (manager == null) {
            manager = new FakeAppUpdateManager(context.getApplicationContext());
        }
        return manager;
    }
}
