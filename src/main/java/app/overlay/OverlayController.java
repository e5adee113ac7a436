package app.overlay;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Puts the app's floating overlay windows onto the WindowManager, and keeps track of the views it
 * added (by identity), so a view is never added twice and a view that is not attached is never
 * removed.
 */
public final class OverlayController {
    private static OverlayController instance;

    private final WindowManager windowManager;
    private final Set<View> views = Collections.newSetFromMap(new IdentityHashMap<View, Boolean>());

    private OverlayController(Context context) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** The one controller of the application. */
    public static synchronized OverlayController getInstance(Context context) {
        if (instance == null) {
            instance = new OverlayController(context);
        }
        return instance;
    }

    /** Same as getInstance. */
    public static OverlayController with(Context context) {
        return getInstance(context);
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    private boolean isAttached(View view) {
        return views.contains(view) || view.isAttachedToWindow() || view.getParent() != null;
    }

    /**
     * Adds the view as an overlay window. A view already attached is only recorded. Returns
     * whether the view ends up attached.
     */
    public boolean addView(View view, WindowManager.LayoutParams layoutParams) {
        if (view == null || layoutParams == null) {
            return false;
        }
        try {
            if (!isAttached(view)) {
                windowManager.addView(view, layoutParams);
            }
            views.add(view);
            return true;
        } catch (RuntimeException e) {
            // BadTokenException, SecurityException (no overlay permission) and the like.
            e.printStackTrace();
            views.remove(view);
            return view.isAttachedToWindow();
        }
    }

    public boolean add(View view, WindowManager.LayoutParams layoutParams) {
        return addView(view, layoutParams);
    }

    /** Removes the overlay window if it is attached; tracking is dropped in every case. */
    public void removeView(View view) {
        if (view == null) {
            return;
        }
        try {
            if (isAttached(view)) {
                windowManager.removeView(view);
            }
        } catch (IllegalArgumentException | SecurityException ignored) {
        } catch (RuntimeException e) {
            e.printStackTrace();
            try {
                windowManager.removeViewImmediate(view);
            } catch (Exception ignored) {
            }
        }
        views.remove(view);
    }

    /** Applies new params to an attached overlay window; a view that is not attached is left alone. */
    public void updateViewLayout(View view, WindowManager.LayoutParams layoutParams) {
        if (view != null && layoutParams != null && view.isAttachedToWindow()) {
            try {
                windowManager.updateViewLayout(view, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateView(View view, WindowManager.LayoutParams layoutParams) {
        updateViewLayout(view, layoutParams);
    }

    public void update(View view, WindowManager.LayoutParams layoutParams) {
        updateViewLayout(view, layoutParams);
    }

    /** Lays out every attached overlay window again with the params it already has. */
    public void refresh() {
        for (View view : views.toArray(new View[0])) {
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams) {
                updateViewLayout(view, (WindowManager.LayoutParams) view.getLayoutParams());
            }
        }
    }
}
