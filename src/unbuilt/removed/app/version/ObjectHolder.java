// Cut from src/wip/java/app/version/ObjectHolder.java: library-internal roles no app code constructs
// (Retrofit/OkHttp callbacks and Gson converters, Gson constructors, AppCompat menu callbacks,
// Material FAB size spec and sheet insets, tab/pager and selection internals, Dagger providers,
// Crashlytics settings cache and session transport, Play Billing product list, GMA ad cache,
// Play Core factory). Header as it stood:
package app.version;

import ads.AdLoadCallback;
import ads.AdRequest;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.appcompat.app.A_2;
import androidx.appcompat.app.B_2;
import androidx.appcompat.view.menu.C_2;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.v_2;
import androidx.appcompat.widget.l_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.rewards.CountdownListener;
import app.rewards.TickCountdownTimer;

import cache.AdCache;

import com.android.billingclient.api.n_2;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.j_2;
import com.google.gson.m;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import crash.CrashFileManager;

import fab.SizeSpec;

import factory.InstanceFactory;

import functions.DispatchingLambda;

import holder.ValueHolder;

import http.BodyConverter;
import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;
import http.ResponseFuture;

import inject.InstanceProvider;

import insets.InsetsListener;
import insets.KeyboardControllerApi30;
import insets.WindowInsetsHelper;
import insets.WindowInsetsWrapper;

import ads.InterstitialAdapter;

import io.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import json.JsonTokenReader;

import layout.ChildLayoutParams;

import loader.AdLoadTask;

import net.HttpBody;

import org.json.JSONObject;

import pager.PagerView;

import provider.ValueProvider;

import reflect.ReflectionUtils;

import rewarded.LoadedAd;
import rewarded.RewardedAdHandler;

import runtime.EventTransport;

import screencast.ScreencastController;

import selection.SelectionModel;

import sessions.SessionEvent;

import tabs.Tab;
import tabs.TabSelectionListener;

import tasks.NoOpCallback;

import text.StringUtils;

import transport.EventPriority;
import transport.EventTransportFactory;
import transport.PayloadEncoding;
import transport.TransportEvent;

import util.BatteryUtils;

import z.AppSettings;
import z.activity.MainActivity;

/**
 * One class plays many roles. The type field picks the role and delegate holds the object each
 * method casts to, so calling a method meant for another role throws ClassCastException.
 */
public final class ObjectHolder
implements
HttpCallback,
InterstitialAdEventListener,
v_2,
BodyConverter,
com.google.gson.internal.k_2,
InsetsListener,
TabSelectionListener,
SizeSpec,
ValueProvider,
InstanceFactory,
OnUserEarnedRewardListener,
AdLoadCallback {
  
  
  /**
   * Only the adapter is kept; convert() reads each body with it.
   */
  public ObjectHolder(j_2 jsonSerializer, com.google.gson.v_2 baseTypeAdapter) {
    type = 12;
    delegate = baseTypeAdapter;
  }
  
  
  /**
   * readCachedSettings() reads this file.
   */
  public ObjectHolder(CrashFileManager crashlyticsFilesManager) {
    type = 20;
    delegate = new File(
      (File) crashlyticsFilesManager.filesDir, "com.crashlytics.settings.json"
    );
  }
  
  /**
   * Type 8 holds a KeyboardControllerApi30 on SDK 30 and later, and a ValueHolder below that, so
   * readers of this delegate cannot assume one class.
   */
  public ObjectHolder(View view) {
    type = 8;
    if (Build.VERSION.SDK_INT >= 30) {
      KeyboardControllerApi30 compat = new KeyboardControllerApi30(view);
      compat.view = view;
      delegate = compat;
    } else {
      delegate = new ValueHolder(view);
    }
  }
  
  /**
   * No view is bound here; only the insets controller is set.
   */
  public ObjectHolder(WindowInsetsController insetsController) {
    type = 8;
    KeyboardControllerApi30 compat = new KeyboardControllerApi30(null);
    compat.insetsController = insetsController;
    delegate = compat;
  }
  
  @Override
  public int getPaddingEnd() {
    return ((ExtendedFloatingActionButton) delegate).B;
  }
  
  @Override
  public void b(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
    switch (type) {
      case 18: {
        B_2 host = (B_2) delegate;
        MenuBuilder rootMenu = menuBuilder.getRootMenu();
        // Panels are matched by their root menu, so a submenu is looked up through its root.
        boolean isSubMenu = rootMenu != menuBuilder;
        if (isSubMenu) {
          menuBuilder = rootMenu;
        }
        A_2[] panels = host.M;
        // A null panel array is treated as empty, and no panel is then closed.
        int length = panels != null ? panels.length : 0;
        A_2 panel = null;
        int i = 0;
        while (true) {
          if (i < length) {
            A_2 candidate = panels[i];
            if (candidate != null && candidate.h == menuBuilder) {
              panel = candidate;
              break;
            } else {
              i++;
            }
          } else {
            break;
          }
        }
        if (panel != null) {
          // A submenu always closes its whole panel with true; a root menu passes the caller's
          // flag through.
          if (isSubMenu) {
            host.q(panel.a, panel, rootMenu);
            host.s(panel, true);
            return;
          }
          host.s(panel, allMenusAreClosing);
        }
        return;
      }
      
      default: {
        // Any other type closes the root menu of a C_2 first, then forwards to callback f if one
        // is set.
        if (menuBuilder instanceof C_2) {
          ((C_2) menuBuilder).a.getRootMenu().close(false);
        }
        v_2 callback = ((l_2) delegate).f;
        if (callback != null) {
          callback.b(menuBuilder, allMenusAreClosing);
        }
      }
    }
  }
  
  public void setSelection(int index, boolean desired) {
    SelectionModel selector = (SelectionModel) delegate;
    if (desired) selector.select(index);
    else selector.deselect(index);
  }
  
  @Override
  public Object convert(Object body) {
    final HttpBody source = (HttpBody) body;
    
    JsonTokenReader jsonReader = new JsonTokenReader(source.charStream());
    jsonReader.strictness = 2;
    try {
      Object ret = ((com.google.gson.v_2) delegate).b(jsonReader);
      // Exactly one value is read. Unless the next token is 10, trailing content remains and the
      // body is rejected.
      if (jsonReader.peek() != 10) {
        throw new m(
          "JSON document was not fully consumed.",
          10
        );
      }
      return ret;
    } finally {
      // The body is closed on every path, including parse failure.
      source.close();
    }
  }
  
  
  @Override
  public void onTabUnselected(Tab tab) {}
  
  @Override
  public void onFailure(HttpCall call, Throwable th) {
    ((ResponseFuture) delegate).completeExceptionally(th);
  }
  
  public void sendSessionEvent(SessionEvent sessionEvent) {
    // The transport is looked up on every call. Events go out as JSON with default priority, and
    // NoOpCallback ignores the outcome.
    EventTransport transport = (EventTransport) ((EventTransportFactory) ((InstanceProvider) delegate).get()).getTransport(
      "FIREBASE_APPQUALITY_SESSION",
      new PayloadEncoding("json"),
      new DispatchingLambda(this, 17)
    );
    TransportEvent event = new TransportEvent(sessionEvent, EventPriority.DEFAULT);
    transport.schedule(event, new NoOpCallback());
  }
  
  @Override
  public Object get() {
    return delegate;
  }
  
  @Override
  public int getHeight() {
    return ((ExtendedFloatingActionButton) delegate).getMeasuredHeight();
  }
  
  @Override
  public ViewGroup.LayoutParams getLayoutParams() {
    // -2 is WRAP_CONTENT in both dimensions.
    return new ViewGroup.LayoutParams(-2, -2);
  }
  
  @Override
  public int getWidth() {
    ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) delegate;
    // Collapsed padding is removed from both sides and the start and end padding are added. For
    // example, width 200, collapsed padding 16, A 12 and B 24 give 200 - 32 + 36 = 204.
    return button.getMeasuredWidth() - (button.getCollapsedPadding() * 2)
      + button.A + button.B;
  }
  
  @Override
  public boolean h(MenuBuilder menuBuilder) {
    switch (type) {
      case 18: {
        // Only the root menu notifies the window callback, and only while G is set and R is not.
        // True is returned either way.
        if (menuBuilder == menuBuilder.getRootMenu()) {
          B_2 croot = (B_2) delegate;
          if (croot.G) {
            Window.Callback callback = croot.m.getCallback();
            if (callback != null && !croot.R) {
              callback.onMenuOpened(108, menuBuilder);
            }
          }
        }
        return true;
      }
        
      default: {
        l_2 presenter = (l_2) delegate;
        // The presenter's own menu d is declined. Otherwise z is recorded, and the result is false
        // when no callback is set.
        if (menuBuilder == presenter.d) return false;
        presenter.z = ((C_2) menuBuilder).b.a;
        v_2 callback = ((l_2) delegate).f;
        return callback != null && callback.h(menuBuilder);
      }
    }
  }
  
  @Override
  public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets) {
    CoordinatorLayout layout = (CoordinatorLayout) delegate;
    WeakHashMap map;
    // Identical insets skip all work, including the layout request.
    if (!Objects.equals(layout.o, insets)) {
      layout.o = insets;
      layout.p = insets.getTopInset() > 0;
      // Drawing is skipped only when there is no top inset and no background.
      layout.setWillNotDraw(!layout.p && layout.getBackground() == null);
      if (!insets.impl.isConsumed()) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View childAt = layout.getChildAt(i);
          map = WindowInsetsHelper.viewMap;
          if (childAt.getFitsSystemWindows()
            && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null
            && (insets = ((ChildLayoutParams) childAt.getLayoutParams()).behavior.onApplyWindowInsets(layout, childAt, insets)).impl.isConsumed()) {
            break;
          }
        }
      }
      layout.requestLayout();
    }
    return insets;
  }
  
  @Override
  public int getPaddingStart() {
    return ((ExtendedFloatingActionButton) delegate).A;
  }
  
  @Override
  public void onTabSelected(Tab navigationOnOnboardingSelectedEvent) {
    ((PagerView) delegate).setCurrentItem(navigationOnOnboardingSelectedEvent.position);
  }
  
  
  
  /**
   * Loads the cached settings.
   * May return {@code null} if there was an error loading or parsing.
   */
  public JSONObject readCachedSettings() {
    // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE.
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d(
        "FirebaseCrashlytics", "Checking for cached settings...", null
      );
    }
    // The finally block runs on every path, including the early return while fis is still null.
    FileInputStream fis = null;
    try {
      File file = (File) delegate;
      if (!file.exists()) {
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
          Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
        }
        return null;
      }
      fis = new FileInputStream(file);
      return new JSONObject(StreamUtils.readFully(fis));
    } catch (Exception e) {
      Log.e(
        "FirebaseCrashlytics", "Failed to fetch cached settings", e
      );
      return null;
    } finally {
      StreamUtils.closeOrLog(fis, "Error while closing settings cache file.");
    }
  }
  
  
  public void setProductList(ArrayList<n_2> arrayList) {
    if (arrayList.isEmpty()) {
      throw new IllegalArgumentException(
        "Product list cannot be empty."
      );
    }
    // Products marked play_pass_subs are left out of the type check. Two different other values
    // are rejected.
    HashSet hashSet = new HashSet();
    Iterator<n_2> iterator = arrayList.iterator();
    while (iterator.hasNext()) {
      n_2 productDetailsParams = iterator.next();
      if (!"play_pass_subs".equals(productDetailsParams.b)) {
        hashSet.add(productDetailsParams.b);
      }
    }
    if (hashSet.size() > 1) {
      throw new IllegalArgumentException(
        "All products should be of the same product type."
      );
    }
    final zzco products = zzco.zzk(arrayList);
    // The delegate is replaced only after both checks pass, so a rejected list leaves the previous
    // one in place.
    delegate = products;
  }
  
  @Override public final void onAdLoaded() {
    // The loaded ad is cached under its request id.
    AdLoadTask task = ((AdLoadTask) delegate);
    ((AdCache) task.cache).ads.put(((AdRequest) task.request).id, (LoadedAd) task.ad);
  }

  
  @Override
  public void onResponse(HttpCall call, HttpResponse response) {
    ((ResponseFuture) delegate).complete(response);
  }
  
  @Override
  public Object r() {
    Constructor<?> constructor = (Constructor<?>) delegate;
    try {
      // Only the no-arg constructor is used.
      return constructor.newInstance();
    } catch (InstantiationException e) {
      throw new RuntimeException(
        "Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor) + "' with no args", e
      );
    } catch (InvocationTargetException e2) {
      // The constructor's own exception is attached as the cause instead of the reflective
      // wrapper.
      throw new RuntimeException(
        "Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor) + "' with no args", e2.getCause()
      );
    } catch (IllegalAccessException e3) {
      androidx.appcompat.app.a_2 accessor = ReflectionUtils.accessor;
      throw new RuntimeException(
        "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
        e3
      );
    }
  }
  
  
  @Override
  public Object create() {
    Context context =
      ((com.google.android.play.core.appupdate.e_2) ((ValueHolder) delegate).value).a;
    return new com.google.android.play.core.appupdate.k_2(context);
  }
}
// Cut from the ObjectHolder(int) constructor:
      case 29:
        this.delegate = new SelectionModel();
        break;
