/*
 * Passes a view's window insets to an InsetsCallback after converting them with m54.h, and returns
 * the callback's result as platform insets.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {

    public final View view;
    public final InsetsCallback insetsListener;
    public m54 lastInsets;

    public WindowInsetsListener(View view, InsetsCallback insetsListener) {
        this.view = view;
        this.insetsListener = insetsListener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        m54 compatInsets = m54.h(view, windowInsets);
        int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion < 30) {
            InsetsCompatUtil.applyInsets(windowInsets, this.view);
            // Below API 30, insets equal to the last ones go straight to the callback without
            // being stored or triggering another request.
            if (compatInsets.equals(this.lastInsets)) {
                m54 result = insetsListener.onApplyInsets(view, compatInsets);
                return result.g();
            }
        }

        this.lastInsets = compatInsets;
        m54 result = insetsListener.onApplyInsets(view, compatInsets);

        if (currentVersion >= 30) {
            return result.g();
        }

        WeakHashMap tags = ViewCompatTags.tags;
        // Below API 30 the view is asked to apply insets again after a change.
        ViewCompatUtil.requestApplyInsets(view);
        return result.g();
    }
}
