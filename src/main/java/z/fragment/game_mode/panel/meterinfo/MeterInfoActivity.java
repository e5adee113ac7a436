/*
 * Lets the user configure an on-screen meter: which readings it shows, its dragger colour and its
 * orientation. onCreate inflates the settings screen, checks that every required child view
 * exists, and stores the controls in fields. It then calls applyOrientation with the saved
 * orientation, which inflates one of four meter layout variants into meterContainer as a preview
 * and syncs that preview and the switches with stored preferences. The five meter switches share
 * one SettingsToggleListener, and click listeners go on the dragger card and the battery settings
 * icon. onPostResume fills the orientation spinner and, while settings are locked, disables it and
 * forces the first entry.
 */
package z.fragment.game_mode.panel.meterinfo;

import app.controlpanel.SpinnerSelectionListener;
import app.controlpanel.SettingsToggleListener;

import util.ThemeUtils;

import adapter.PeriodSpinnerAdapter;

import androidx.viewbinding.ViewBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import databinding.MeterInfoBinding;

import androidx.viewbinding.ViewBindings;

import app.rewards.ToolbarBinding;

import action.ActivityClickListener;

import z.AppSettings;
import z.ui.ManualSelectSpinner;

public class MeterInfoActivity extends AppCompatActivity {
   /**
    * Equals the fallback 0 used whenever panelMeterInfoOrientation is read with no stored value.
    */
   public static final int DEFAULT_ORIENTATION = 0;

   /**
    * Switches on the settings screen, one per meter reading; assigned once in onCreate and set to
    * match the stored flags in applyOrientation.
    */
   public MaterialSwitch memorySwitch;
   public MaterialSwitch cpuFreqSwitch;
   public MaterialSwitch batteryTempSwitch;
   public MaterialSwitch batterySwitch;
   public MaterialSwitch fpsSwitch;
   /**
    * Text views inside the current preview layout; applyOrientation replaces them whenever it
    * inflates a new variant.
    */
   public TextView memoryView;
   public TextView cpuFreqView;
   public TextView batteryTempView;
   public TextView batteryView;
   public TextView fpsView;
   /**
    * Card on the settings screen, tinted with the same stored colour as the preview's draggerView.
    */
   public MaterialCardView draggerCard;
   public RelativeLayout orientationRow;
   /**
    * Host for the preview; after applyOrientation it holds exactly one child, the current
    * binding's root.
    */
   public FrameLayout meterContainer;
   public ImageView draggerView;
   public ImageView batterySettingsView;
   public ManualSelectSpinner orientationSpinner;
   /**
    * Shared settings instance; it must be assigned before applyOrientation runs because that
    * method reads its prefs.
    */
   public AppSettings settings;
   /**
    * Binding of the meter layout currently shown in meterContainer.
    */
   public ViewBinding binding;
   /**
    * A single listener instance, created with this activity, serves all five meter switches.
    */
   public final SettingsToggleListener switchListener = new SettingsToggleListener(this, 3);

   // Swaps in the meter layout for the given orientation and restores the saved meter options on it.
   public final void applyOrientation(int orientation) {
      // Only values 0 to 3 inflate a layout, and each branch wires the same six fields from its
      // variant. Any other value leaves binding and the view fields from the previous call
      // unchanged.
      if (orientation == 0) {
         MeterInfoBinding meterBinding = MeterInfoBinding.inflateVariant0(this.getLayoutInflater());
         this.binding = meterBinding;
         this.draggerView = meterBinding.draggerView;
         this.cpuFreqView = meterBinding.cpuFreqText;
         this.memoryView = meterBinding.memoryText;
         this.batteryView = meterBinding.batteryText;
         this.batteryTempView = meterBinding.batteryTempText;
         this.fpsView = meterBinding.fpsText;
      } else if (orientation == 1) {
         MeterInfoBinding meterBinding = MeterInfoBinding.inflateVariant1(this.getLayoutInflater());
         this.binding = meterBinding;
         this.draggerView = meterBinding.draggerView;
         this.cpuFreqView = meterBinding.cpuFreqText;
         this.memoryView = meterBinding.memoryText;
         this.batteryView = meterBinding.batteryText;
         this.batteryTempView = meterBinding.batteryTempText;
         this.fpsView = meterBinding.fpsText;
      } else if (orientation == 2) {
         MeterInfoBinding meterBinding = MeterInfoBinding.inflateVariant2(this.getLayoutInflater());
         this.binding = meterBinding;
         this.draggerView = meterBinding.draggerView;
         this.cpuFreqView = meterBinding.cpuFreqText;
         this.memoryView = meterBinding.memoryText;
         this.batteryView = meterBinding.batteryText;
         this.batteryTempView = meterBinding.batteryTempText;
         this.fpsView = meterBinding.fpsText;
      } else if (orientation == 3) {
         MeterInfoBinding meterBinding = MeterInfoBinding.inflateVariant3(this.getLayoutInflater());
         this.binding = meterBinding;
         this.draggerView = meterBinding.draggerView;
         this.cpuFreqView = meterBinding.cpuFreqText;
         this.memoryView = meterBinding.memoryText;
         this.batteryView = meterBinding.batteryText;
         this.batteryTempView = meterBinding.batteryTempText;
         this.fpsView = meterBinding.fpsText;
      }

      // A view can have only one parent, so the old preview is removed before the new root is
      // added; this also lets the same root be re-added when no branch matched.
      this.meterContainer.removeAllViews();
      this.meterContainer.addView(this.binding.getRoot());
      // Falls back to #93b5f9 when no dragger colour is stored; the value tints both the preview
      // handle and the settings card.
      int color = this.settings.prefs.getInt("panelMeterInfoDraggerColor", Color.parseColor("#93b5f9"));
      this.draggerView.setBackground(ThemeUtils.createTintedBackground(color, this));
      this.draggerCard.setCardBackgroundColor(color);
      // Each reading repeats one step: read its flag, show or hide its preview text, and set its
      // switch to match. CPU frequency, memory and battery default to on; battery temperature and
      // FPS default to off.
      boolean value = this.settings.prefs.getBoolean("controlPanelEnableMeterCPUFreq", true);
      this.cpuFreqView.setVisibility(value ? 0 : 8);
      // When called from onCreate the switch listeners are not yet attached, so these setChecked
      // calls do not reach switchListener; on later calls they do whenever a state changes.
      this.cpuFreqSwitch.setChecked(value);
      value = this.settings.prefs.getBoolean("controlPanelEnableMeterMemory", true);
      this.memoryView.setVisibility(value ? 0 : 8);
      this.memorySwitch.setChecked(value);
      value = this.settings.prefs.getBoolean("controlPanelEnableMeterBattery", true);
      this.batteryView.setVisibility(value ? 0 : 8);
      this.batterySwitch.setChecked(value);
      value = this.settings.prefs.getBoolean("controlPanelEnableMeterBatteryTemp", false);
      this.batteryTempView.setVisibility(value ? 0 : 8);
      this.batteryTempSwitch.setChecked(value);
      value = this.settings.prefs.getBoolean("controlPanelEnableMeterFPS", false);
      this.fpsView.setVisibility(value ? 0 : 8);
      this.fpsSwitch.setChecked(value);
   }

   @Override
   public final void onCreate(Bundle b) {
      super.onCreate(b);
      // Inflated without a parent; it becomes the content view only after every required child is
      // found.
      View root = this.getLayoutInflater().inflate(2131558445, null, false);
      // Holds the id of the view being looked up, reported if it is missing.
      int missingId = 2131361918;
      // Each lookup first records its id in missingId and nests the next lookup inside a null
      // check, so the first missing view is the one reported at the end.
      View toolbarView = ViewBindings.findChildViewById(root, 2131361918);
      if (toolbarView != null) {
         ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
         missingId = 2131361960;
         MaterialSwitch batterySwitch = (MaterialSwitch)ViewBindings.findChildViewById(root, 2131361960);
         if (batterySwitch != null) {
            missingId = 2131361963;
            ImageView batterySettingsView = (ImageView)ViewBindings.findChildViewById(root, 2131361963);
            if (batterySettingsView != null) {
               missingId = 2131361964;
               MaterialSwitch batteryTempSwitch = (MaterialSwitch)ViewBindings.findChildViewById(root, 2131361964);
               if (batteryTempSwitch != null) {
                  missingId = 2131362073;
                  MaterialSwitch cpuFreqSwitch = (MaterialSwitch)ViewBindings.findChildViewById(root, 2131362073);
                  if (cpuFreqSwitch != null) {
                     missingId = 2131362293;
                     MaterialSwitch fpsSwitch = (MaterialSwitch)ViewBindings.findChildViewById(root, 2131362293);
                     if (fpsSwitch != null) {
                        missingId = 2131362385;
                        // Some views are looked up only to confirm they exist; their results are
                        // not kept.
                        if ((ImageView)ViewBindings.findChildViewById(root, 2131362385) != null) {
                           missingId = 2131362402;
                           if ((ImageView)ViewBindings.findChildViewById(root, 2131362402) != null) {
                              missingId = 2131362570;
                              MaterialSwitch memorySwitch = (MaterialSwitch)ViewBindings.findChildViewById(root, 2131362570);
                              if (memorySwitch != null) {
                                 missingId = 2131362573;
                                 MaterialCardView draggerCard = (MaterialCardView)ViewBindings.findChildViewById(root, 2131362573);
                                 if (draggerCard != null) {
                                    missingId = 2131362574;
                                    FrameLayout meterContainer = (FrameLayout)ViewBindings.findChildViewById(root, 2131362574);
                                    if (meterContainer != null) {
                                       missingId = 2131362576;
                                       ManualSelectSpinner orientationSpinner = (ManualSelectSpinner)ViewBindings.findChildViewById(root, 2131362576);
                                       if (orientationSpinner != null) {
                                          missingId = 2131362685;
                                          RelativeLayout orientationRow = (RelativeLayout)ViewBindings.findChildViewById(root, 2131362685);
                                          if (orientationRow != null) {
                                             missingId = 2131363078;
                                             if ((TextView)ViewBindings.findChildViewById(root, 2131363078) != null) {
                                                missingId = 2131363098;
                                                if ((TextView)ViewBindings.findChildViewById(root, 2131363098) != null) {
                                                   // The root is cast to LinearLayout, so the inflated
                                                   // layout's top element has to be one.
                                                   this.setContentView((LinearLayout)root);
                                                   this.setSupportActionBar((MaterialToolbar)toolbarBinding.toolbar);
                                                   // Up navigation is configured only when an action
                                                   // bar exists after setSupportActionBar.
                                                   if (this.getSupportActionBar() != null) {
                                                      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                                      this.getSupportActionBar().setHomeAsUpIndicator(2131231091);
                                                   }

                                                   AppSettings appSettings = AppSettings.getInstance();
                                                   this.settings = appSettings;
                                                   this.cpuFreqSwitch = cpuFreqSwitch;
                                                   this.memorySwitch = memorySwitch;
                                                   this.batteryTempSwitch = batteryTempSwitch;
                                                   this.batterySettingsView = batterySettingsView;
                                                   this.batterySwitch = batterySwitch;
                                                   this.fpsSwitch = fpsSwitch;
                                                   this.orientationSpinner = orientationSpinner;
                                                   this.draggerCard = draggerCard;
                                                   this.orientationRow = orientationRow;
                                                   this.meterContainer = meterContainer;
                                                   // Every field applyOrientation uses is assigned
                                                   // above, so this call has to stay after those
                                                   // assignments; it uses the saved orientation,
                                                   // defaulting to 0.
                                                   this.applyOrientation(appSettings.prefs.getInt("panelMeterInfoOrientation", 0));
                                                   // Listeners are attached only after the preview has
                                                   // set the initial switch states.
                                                   this.cpuFreqSwitch.setOnCheckedChangeListener(this.switchListener);
                                                   this.memorySwitch.setOnCheckedChangeListener(this.switchListener);
                                                   this.batterySwitch.setOnCheckedChangeListener(this.switchListener);
                                                   this.batteryTempSwitch.setOnCheckedChangeListener(this.switchListener);
                                                   this.fpsSwitch.setOnCheckedChangeListener(this.switchListener);
                                                   // The dragger card and the battery settings icon
                                                   // each get their own ActivityClickListener, told
                                                   // apart by the code passed in.
                                                   this.draggerCard.setOnClickListener(new ActivityClickListener(this, 0));
                                                   ActivityClickListener handleListener = new ActivityClickListener(this, 1);
                                                   this.batterySettingsView.setOnClickListener(handleListener);
                                                   return;
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null; missingId then holds that view's id, turned
      // into its resource name for the message.
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // For this item id the activity finishes, and the item is still passed on to the superclass.
      if (item.getItemId() == 16908332) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void onPostResume() {
      super.onPostResume();
      // Runs on every resume, so the adapter and selection listener are rebuilt each time the
      // screen comes back.
      String[] items = this.getResources().getStringArray(2130903052);
      this.orientationSpinner.setAdapter(new PeriodSpinnerAdapter(this, items));
      this.orientationSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));
      // While locked the spinner cannot be used directly, and taps on its row go to a separate
      // ActivityClickListener instead.
      if (!this.settings.isUnlocked()) {
         this.orientationSpinner.setEnabled(false);
         this.orientationRow.setOnClickListener(new ActivityClickListener(this, 2));
      }

      // Locked settings always show the first entry; unlocked ones show the saved value,
      // defaulting to 0. For example, a saved value of 2 is selected only when isUnlocked returns
      // true, otherwise entry 0 is shown.
      this.orientationSpinner.setSelection(this.settings.isUnlocked() ? this.settings.prefs.getInt("panelMeterInfoOrientation", 0) : 0);
   }
}
