/*
 * Builds a floating meter window over other apps that shows CPU frequency, memory, battery level,
 * battery temperature and FPS. show() reads saved preferences to pick one of four layout variants,
 * colour the drag handle, hide disabled metrics and place the window, then adds it through the
 * WindowManager and registers a receiver for the hide and show overlay actions. hide() unregisters
 * that receiver and removes the window. The nested drag listener moves the window and saves its
 * position under the same keys show() reads, and updateValue() writes the battery temperature
 * text.
 */
package app.overlay;

import androidx.viewbinding.ViewBinding;

import app.ads.LayoutUtils;
import app.broadcast.DrawableUtils;

import app.receiver.DispatchReceiver;

import compat.ConnectionTypeResolver;

import databinding.MeterInfoBinding;

import screen.ScreenUtils;

import settings.SettingsRepository;

import z.AppSettings;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public final class MeterInfoOverlay {
   public final Context context;

   /**
    * Set by show() from the chosen layout variant, and its root becomes the window's view.
    */
   public ViewBinding binding;
   public View root;
   public WindowManager.LayoutParams layoutParams;

   /**
    * These five text fields are set from whichever variant show() inflated, and each variant sets
    * all five.
    */
   public TextView cpuFreqText;
   public TextView memoryText;
   public TextView batteryText;
   public TextView batteryTempText;
   public TextView fpsText;
   public ImageView draggerView;
   /**
    * In every variant touchView is the same view as draggerView, so dragging works only by the
    * handle.
    */
   public ImageView touchView;

   public WindowManager windowManager;
   public LayoutInflater inflater;
   public AppSettings settings;

   /**
    * Read once in show(), so a changed preference only takes effect on the next show().
    */
   public boolean batteryFloatingPoint;
   public boolean panelShown = false;
   /**
    * True only after show() has called addView; hide() removes the view only while this is set.
    */
   public boolean attached;
   /**
    * Keeps unregisterReceiver from being called on a receiver that is not registered, which
    * Android rejects with an exception.
    */
   private boolean receiverRegistered;

   public final DispatchReceiver overlayReceiver = new DispatchReceiver(this, 6);

   public MeterInfoOverlay(Context context) {
      this.context = context;
   }

   /**
    * Returns the root view when it was added to the window, otherwise null, for example when
    * attach is false or no metric is enabled.
    */
   public final View show(boolean attach) {
      settings = AppSettings.getInstance();
      windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      inflater = LayoutInflater.from(context);
      // Stays 0 unless the subscription is active, so the first layout is the default.
      int orientation = 0;
      if (new SettingsRepository().billing().isSubscribed())
         orientation = settings.preferences.getInt("panelMeterInfoOrientation", 0);
      // Orientations 0 to 3 each inflate one layout variant, and every variant exposes the same
      // five metric views and drag handle.
      if (orientation == 0) {
         MeterInfoBinding binding = MeterInfoBinding.inflateVariant0(inflater);
         this.binding = binding;
         draggerView = binding.draggerView;
         cpuFreqText = binding.cpuFreqText;
         memoryText = binding.memoryText;
         batteryText = binding.batteryText;
         batteryTempText = binding.batteryTempText;
         fpsText = binding.fpsText;
         touchView = draggerView;
      } else if (orientation == 1) {
         MeterInfoBinding binding = MeterInfoBinding.inflateVariant1(inflater);
         this.binding = binding;
         draggerView = binding.draggerView;
         cpuFreqText = binding.cpuFreqText;
         memoryText = binding.memoryText;
         batteryText = binding.batteryText;
         batteryTempText = binding.batteryTempText;
         fpsText = binding.fpsText;
         touchView = draggerView;
      } else if (orientation == 2) {
         MeterInfoBinding binding = MeterInfoBinding.inflateVariant2(inflater);
         this.binding = binding;
         draggerView = binding.draggerView;
         cpuFreqText = binding.cpuFreqText;
         memoryText = binding.memoryText;
         batteryText = binding.batteryText;
         batteryTempText = binding.batteryTempText;
         fpsText = binding.fpsText;
         touchView = draggerView;
      } else if (orientation == 3) {
         MeterInfoBinding binding = MeterInfoBinding.inflateVariant3(inflater);
         this.binding = binding;
         draggerView = binding.draggerView;
         cpuFreqText = binding.cpuFreqText;
         memoryText = binding.memoryText;
         batteryText = binding.batteryText;
         batteryTempText = binding.batteryTempText;
         fpsText = binding.fpsText;
         touchView = draggerView;
      }

      root = binding.getRoot();
      // This colour is used for the drag handle when no colour has been saved.
      int defaultColor = Color.parseColor("#93b5f9");
      int draggerColor = settings.preferences.getInt
              ("panelMeterInfoDraggerColor", defaultColor);
      boolean cpuFreqEnabled = settings.preferences.getBoolean
              ("controlPanelEnableMeterCPUFreq", true);
      boolean memoryEnabled = settings.preferences.getBoolean
              ("controlPanelEnableMeterMemory", true);
      boolean batteryEnabled = settings.preferences.getBoolean
              ("controlPanelEnableMeterBattery", true);
      boolean batteryTempEnabled = settings.preferences.getBoolean
              ("controlPanelEnableMeterBatteryTemp", false);
      batteryFloatingPoint = settings.preferences.getBoolean
              ("panelMeterBatteryFloatingPoint", false);
      boolean fpsEnabled = settings.preferences.getBoolean
              ("controlPanelEnableMeterFPS", false);
      Drawable background = DrawableUtils.createBackground(context, draggerColor);
      // When no background is created, the handle keeps the background from its layout.
      if (background != null) draggerView.setBackground(background);
      // At least one metric must be enabled for the window to be worth showing.
      if (cpuFreqEnabled || memoryEnabled || batteryEnabled ||
              batteryTempEnabled || fpsEnabled) {
         // CPU icon depends on whether any supported ABI is 64-bit
         int cpuIcon = 2131231268;
         for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.contains("64")) {
               cpuIcon = 2131231269;
               break;
            }
         }
         cpuFreqText.setCompoundDrawablesWithIntrinsicBounds(cpuIcon, 0, 0, 0);
         // Visibility 0 is VISIBLE and 8 is GONE, so a disabled metric takes no space in the
         // layout.
         cpuFreqText.setVisibility(cpuFreqEnabled ? 0 : 8);
         memoryText.setVisibility(memoryEnabled ? 0 : 8);
         batteryText.setVisibility(batteryEnabled ? 0 : 8);
         batteryTempText.setVisibility(batteryTempEnabled ? 0 : 8);
         fpsText.setVisibility(fpsEnabled ? 0 : 8);
      } else {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context,
                "Enable one Feature for MeterInfo in GameMode Settings",
                0).show();
        // Forcing attach off means no window is added and show() returns null, but the receiver is
        // still registered below.
        attach = false;
      }

      // Edge gestures are kept off the meter only on API 29 and above.
      if (Build.VERSION.SDK_INT >= 29) {
         LayoutUtils.adjustLayout(root);
      }

      touchView.setOnTouchListener(new DragListener(this));
      // With no saved position the window starts at x 0 and at the screen's top offset;
      // DragListener saves to these same keys.
      int x = settings.preferences.getInt("controlPanelMeter_x", 0);
      int defaultY = ScreenUtils.topOffset(context);
      layoutParams = ConnectionTypeResolver.makePosition(x,
              settings.preferences.getInt("controlPanelMeter_y", defaultY));

      if (attach) {
         windowManager.addView(root, layoutParams);
      } else root = null;

      // hide() relies on this flag to know whether removeView is needed.
      attached = attach;
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("actionHideOverlay");
      intentFilter.addAction("actionShowOverlay");
      // Unregistering first lets show() run again without registering the same receiver twice.
      if (receiverRegistered) context.unregisterReceiver(overlayReceiver);
      ScreenUtils.registerReceiver(context, overlayReceiver, intentFilter);
      receiverRegistered = true;
      return root;
   }

   public final void hide() {
      // The receiver is dropped before the view, so it is unregistered even when no window was
      // ever added.
      if (receiverRegistered) {
         receiverRegistered = false;
         context.unregisterReceiver(overlayReceiver);
      }
      View rootView = root;
      if (rootView != null) {
         ViewManager vm = windowManager;
         if (vm != null) {
            // An IllegalArgumentException from removeView is ignored; in that case the fields
            // below keep their values.
            try {
               if (attached) {
                  vm.removeView(rootView);
                  attached = false;
                  // Clearing root, windowManager and layoutParams makes DragListener ignore any
                  // further touches.
                  root = null;
                  windowManager = null;
                  layoutParams = null;
                  touchView = null;
               }
            } catch (IllegalArgumentException e) {}
         }
      }
   }

   /**
    * str is appended as a suffix, for example a unit; nothing happens before show() has bound the
    * views.
    */
   public final void updateValue(String str, float value) {
      if (batteryTempText != null) {
         // With floating point on, 36.789 becomes "36.79" in the default locale; with it off, the
         // cast truncates toward zero, so 36.9 becomes "36".
         String temp = batteryFloatingPoint ?
                 String.format("%.2f", value) : String.valueOf((int) value);
         batteryTempText.setText(temp + str);
      }
   }

   /** Drags the meter window by the raw finger movement and saves where it was left. */
   static final class DragListener implements View.OnTouchListener {
      private final MeterInfoOverlay overlay;
      /**
       * The window position and raw finger position at ACTION_DOWN; each move is measured from
       * these.
       */
      private int startX;
      private int startY;
      private float downRawX;
      private float downRawY;

      DragListener(MeterInfoOverlay overlay) {
         this.overlay = overlay;
      }

      @Override
      public boolean onTouch(View view, MotionEvent event) {
         WindowManager.LayoutParams params = overlay.layoutParams;
         // Touches are ignored once hide() has cleared the window state.
         if (params == null || overlay.root == null || overlay.windowManager == null) return false;
         switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
               startX = params.x;
               startY = params.y;
               downRawX = event.getRawX();
               downRawY = event.getRawY();
               // Returning true on ACTION_DOWN is what makes the later move and up events of the
               // gesture arrive here.
               return true;
            case MotionEvent.ACTION_MOVE:
               // Example: with a start x of 100, a down raw x of 500 and a move raw x of 530.7,
               // the new x is 100 + 30 = 130.
               params.x = startX + (int) (event.getRawX() - downRawX);
               params.y = startY + (int) (event.getRawY() - downRawY);
               overlay.windowManager.updateViewLayout(overlay.root, params);
               return true;
            case MotionEvent.ACTION_UP:
               // The position is saved only when the finger lifts, not on every move.
               overlay.settings.editor.putInt("controlPanelMeter_x", params.x).apply();
               overlay.settings.editor.putInt("controlPanelMeter_y", params.y).apply();
               return true;
            default:
               return false;
         }
      }
   }
}
