/*
 * Tracks views added to the system WindowManager as overlay windows, together with the object that
 * added each one, so they can be added, re-laid-out, hidden and removed without window-manager
 * errors escaping. The kind byte decides what the three untyped slots hold. Kind 5, which
 * getInstance builds once per process, holds the WindowManager, an identity set of registered
 * views and an identity map from each view to its owner. Adding registers a view in both
 * collections, hiding or removing drops it from both, and removeViewsForService removes every view
 * whose owner is a given service.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import reporting.ErrorReporter;

public final class ComponentHolder {
  /**
   * Selects how the constructor fills the three slots and how the methods cast them. Only kind 5
   * gives the window-tracking methods the types they cast to.
   */
  public byte kind;
  /**
   * For kind 5 this is the WindowManager; for any other kind it is a HashMap.
   */
  public Object primary;
  /**
   * For kind 5 this is an identity-based set of views this holder has registered. isViewAttached
   * checks it first.
   */
  public Object secondary;
  /**
   * For kind 5 this is an IdentityHashMap from each registered view to the owner passed to
   * addViewSafely, which removeViewsForService matches by reference.
   */
  public Object tertiary;
  public static final Object instanceLock = new Object();
  /**
   * Written only inside instanceLock. Being volatile, a thread that reads it as non-null outside
   * the lock also sees the fully constructed holder.
   */
  public static volatile ComponentHolder instance;

    /**
     * Builds fresh params from width, height, type, flags and format, then copies only the fields
     * listed below. Every other field keeps the new object's default. addViewSafely uses this copy
     * for its single retry.
     */
    public static WindowManager.LayoutParams copyLayoutParams(WindowManager.LayoutParams src) {
        WindowManager.LayoutParams copy = new WindowManager.LayoutParams(src.width, src.height, src.type,
                src.flags, src.format);

        copy.gravity = src.gravity;

        copy.x = src.x;
        copy.y = src.y;

        copy.horizontalMargin = src.horizontalMargin;
        copy.verticalMargin = src.verticalMargin;

        copy.alpha = src.alpha;
        copy.dimAmount = src.dimAmount;

        copy.softInputMode = src.softInputMode;
        copy.screenOrientation = src.screenOrientation;

        copy.windowAnimations = src.windowAnimations;

        if (src.getTitle() != null) {
            copy.setTitle(src.getTitle());
        }

        return copy;
    }

    /**
     * Double-checked locking on the volatile instance. The first caller's context builds the
     * holder, and later contexts are ignored. It is the overlay-window tracker (kind 5), the one
     * the other version's AppSupportHelper.getInstance builds into the same instance.
     */
    public static ComponentHolder getInstance(Context context) {
        if (instance == null) {
            Object lock = instanceLock;
            synchronized (lock) {
                if (instance == null) {
                    instance = new ComponentHolder(context, (byte) 5);
                }
            }
        }
        return instance;
    }

    /**
     * Hides nothing: it removes the view from the window manager when it looks attached, then
     * drops it from the registered set and the owner map whatever happened. A null view returns
     * before either collection is touched.
     */
    public void removeViewSafely(View view) {
        WindowManager windowManager = (WindowManager) this.primary;
        if (view == null) {
            return;
        }
        try {
            // This check also passes for a view that is only registered, so a registered view that
            // was never really added still reaches removeView and may raise one of the exceptions
            // handled below.
            if (isViewAttached(view)) {
                windowManager.removeView(view);
            }
        } catch (IllegalArgumentException e) {
        } catch (SecurityException e) {
        } catch (RuntimeException e) {
            // Any other runtime failure is reported, and removeViewImmediate is tried once as a
            // fallback. Failures of that fallback are swallowed so the bookkeeping below still
            // runs.
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
            try {
                windowManager.removeViewImmediate(view);
            } catch (Exception ex) {
            }
        }

        ((Set) this.secondary).remove(view);
        ((IdentityHashMap) this.tertiary).remove(view);
    }

    /**
     * Collects the matching entries first and removes the views in a second pass. removeViewSafely
     * deletes from the same IdentityHashMap, so removing during the first loop would invalidate
     * its iterator.
     */
    public void removeViewsForService(Service service) {
        ArrayList matching = new ArrayList();
        for (Object element : ((IdentityHashMap) this.tertiary).entrySet()) {
            Map.Entry entry = (Map.Entry) element;
            // Compares owners by reference, so only views whose owner is this exact Service object
            // match.
            if (entry.getValue() == service) {
                matching.add(element);
            }
        }

        ArrayList windows = new ArrayList(matching.size());
        for (Object element : matching) {
            windows.add((View) ((Map.Entry) element).getKey());
        }

        // Removal happens on a copy so the tracked map can change while iterating.
        for (Object window : windows) {
            View view = (View) window;
            removeViewSafely(view);
        }
    }

    /**
     * Does nothing unless the view and params are non-null and the framework reports the view
     * attached. Registration alone is not enough here. Update failures are reported and not
     * thrown.
     */
    public void updateViewLayout2(View view, WindowManager.LayoutParams params) {
        if (view != null && params != null && view.isAttachedToWindow()) {
            try {
                ((WindowManager) this.primary).updateViewLayout(view, params);
            } catch (Exception e) {
                ErrorReporter.getInstance().recordException(e);
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true when the view ends up attached and registered under owner, and false on null
     * arguments or a rejected add. The view must not already have been added under different
     * params if a real add is wanted.
     */
    public boolean addViewSafely(Object owner, View view, WindowManager.LayoutParams layoutParams) {
        WindowManager manager = (WindowManager) this.primary;
        IdentityHashMap references = (IdentityHashMap) this.tertiary;
        Set registeredViews = (Set) this.secondary;
        // Throws NullPointerException for a null owner before any other check.
        owner.getClass();
        if (view == null || layoutParams == null) {
            return false;
        }
        try {
            // A view that is already registered or attached is not added again; it is only
            // re-registered, so its owner becomes the latest one passed.
            if (isViewAttached(view)) {
                registeredViews.add(view);
                references.put(view, owner);
                return true;
            }

            manager.addView(view, layoutParams);
            registeredViews.add(view);
            references.put(view, owner);
            return true;
        } catch (WindowManager.BadTokenException e) {
            // A bad window token or a missing permission means the window was not added, so any
            // earlier registration of this view is dropped.
            registeredViews.remove(view);
            references.remove(view);
            return false;
        } catch (SecurityException e) {
            registeredViews.remove(view);
            references.remove(view);
            return false;
        } catch (RuntimeException e) {
            // For other runtime failures, one retry with copied params is made only when the
            // message mentions bad array lengths and the view is still detached. A failed retry
            // falls through to the checks below.
            String message = e.getMessage();
            // Retry once with a fresh copy of the layout params.
            if (message != null && message.toLowerCase(java.util.Locale.ROOT).contains("bad array lengths") && !isViewAttached(view)) {
                try {
                    WindowManager.LayoutParams copy = copyLayoutParams(layoutParams);
                    manager.addView(view, copy);
                    registeredViews.add(view);
                    references.put(view, owner);
                    return true;
                } catch (RuntimeException ignored) {
                }
            }
            // Even after a failure the view may have been attached. In that case it is registered,
            // so a later remove still finds it.
            if (isViewAttached(view)) {
                registeredViews.add(view);
                references.put(view, owner);
            }
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();

            // For example, if addView threw but the framework attached the view anyway, this
            // returns true after the exception has been reported.
            return isViewAttached(view);
        }
    }

    /**
     * Showing sets the view to VISIBLE and adds it through addViewSafely, but only when params are
     * given. Hiding sets it to GONE, removes it immediately and always unregisters it. A null view
     * does nothing.
     */
    public void updateViewVisibility(Object owner, View view, WindowManager.LayoutParams layoutParams, boolean visible) {
        WindowManager manager = (WindowManager) this.primary;
        IdentityHashMap references = (IdentityHashMap) this.tertiary;
        Set registeredViews = (Set) this.secondary;
        // A null owner throws NullPointerException even on the hide path, which never uses owner.
        owner.getClass();
        if (view != null) {
            if (visible) {
                if (layoutParams != null) {
                    view.setVisibility(0);
                    addViewSafely(owner, view, layoutParams);
                }
            } else {
                view.setVisibility(8);

                try {
                    if (isViewAttached(view)) {
                        manager.removeViewImmediate(view);
                    }
                } catch (IllegalArgumentException e) {
                } catch (SecurityException e) {
                } catch (RuntimeException e) {
                    ErrorReporter.getInstance().recordException(e);
                    e.printStackTrace();
                } finally {
                    registeredViews.remove(view);
                    references.remove(view);
                }

            }
        }
    }

    /**
     * Kind 5 needs a Context whose application context provides the window service. Every other
     * kind gets general-purpose map, set and context slots instead.
     */
    public ComponentHolder(Context context, byte kind) {
        this.kind = kind;
        switch (this.kind) {
            case 5:
                // Uses the application context, so the holder does not keep an Activity alive. The
                // getClass call throws at once if the service is null.
                WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService("window");
                wm.getClass();

                this.primary = wm;
                // Backed by an IdentityHashMap, so views are matched by reference even if a View
                // subclass overrides equals.
                Set<View> ts = Collections.newSetFromMap(new IdentityHashMap<View, Boolean>());
                ts.getClass();
                this.secondary = ts;
                this.tertiary = new IdentityHashMap();
                break;
            default:
                this.tertiary = context.getApplicationContext();
                this.secondary = new HashSet();
                this.primary = new HashMap();
        }

    }

    /**
     * Returns true if the view is registered here, attached to a window, has a parent or has a
     * window token, and false only when all four are absent. For example, a view just removed and
     * unregistered, with no parent and no token, gives false.
     */
    public boolean isViewAttached(View view) {
        if (!((Set) this.secondary).contains(view)) {
            if (!view.isAttachedToWindow()) {
                if (view.getParent() == null && view.getWindowToken() == null) {
                    return false;
                }
            }
        }
        return true;
    }
}
