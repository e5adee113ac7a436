/*
 * Edits two battery-meter options: the temperature unit and a floating-point flag. onCreate
 * inflates the screen, checks each required child view in a nested chain and, if one is missing,
 * throws with the first missing view's resource name. Once all are found it shows the stored unit,
 * wires a ClickDispatcher to the unit row and a CheckedChangeHandler to the switch, then restores
 * the switch from the saved preference.
 */
package z.fragment.game_mode.panel.meterinfo.battery;

import app.controlpanel.CheckedChangeHandler;
import app.controlpanel.ClickDispatcher;

import app.rewards.ToolbarBinding;

import androidx.viewbinding.ViewBindings;

import z.AppSettings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

public class BatterySettingsActivity extends AppCompatActivity {
   /**
    * Units offered for battery temperature; the first entry matches the default that onCreate
    * shows when no unit is stored.
    */
   public static final String[] TEMP_UNITS = new String[]{"°C", "°F", "°K"};

   public MaterialSwitch floatingPointSwitch;
   public ConstraintLayout tempUnitRow;
   public TextView tempUnitView;
   public AppSettings settings;

   @Override
   public final void onCreate(Bundle b) {
      super.onCreate(b);
      // Inflated without a parent and set as the content view only after every lookup succeeds.
      View root = this.getLayoutInflater().inflate(2131558446, null, false);
      // Holds the id of the view being looked up, reported if it is missing.
      int missingId = 2131361918;
      View toolbarView = ViewBindings.findChildViewById(root, 2131361918);
      if (toolbarView != null) {
         ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
         // missingId is updated before each lookup so the error at the end names the first view
         // not found.
         missingId = 2131361962;
         MaterialSwitch floatingPointSwitch = (MaterialSwitch)ViewBindings.findChildViewById(root, 2131361962);
         if (floatingPointSwitch != null) {
            missingId = 2131362516;
            ConstraintLayout tempUnitRow = (ConstraintLayout)ViewBindings.findChildViewById(root, 2131362516);
            if (tempUnitRow != null) {
               missingId = 2131362968;
               // These text views are checked for presence only and are not kept.
               if ((TextView)ViewBindings.findChildViewById(root, 2131362968) != null) {
                  missingId = 2131362969;
                  TextView tempUnitView = (TextView)ViewBindings.findChildViewById(root, 2131362969);
                  if (tempUnitView != null) {
                     missingId = 2131363096;
                     if ((TextView)ViewBindings.findChildViewById(root, 2131363096) != null) {
                        missingId = 2131363097;
                        if ((TextView)ViewBindings.findChildViewById(root, 2131363097) != null) {
                           this.setContentView((LinearLayout)root);
                           // Settings must be fetched before the unit and switch state are read
                           // from its prefs.
                           this.settings = AppSettings.getInstance();
                           this.setSupportActionBar((MaterialToolbar)toolbarBinding.toolbar);
                           if (this.getSupportActionBar() != null) {
                              this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                              this.getSupportActionBar().setHomeAsUpIndicator(2131231091);
                           }

                           this.tempUnitView = tempUnitView;
                           this.tempUnitRow = tempUnitRow;
                           this.floatingPointSwitch = floatingPointSwitch;
                           // Shows the stored unit string, or °C when none is saved.
                           tempUnitView.setText(this.settings.prefs.getString("panelMeterBatteryTempUnit", "°C"));
                           ClickDispatcher rowListener = new ClickDispatcher(this, 4);
                           this.tempUnitRow.setOnClickListener(rowListener);
                           CheckedChangeHandler switchListener = new CheckedChangeHandler(this, 5);
                           // The listener is attached before the saved state is applied, so if the
                           // stored value differs from the switch's current state the next
                           // setChecked call fires switchListener.
                           this.floatingPointSwitch.setOnCheckedChangeListener(switchListener);
                           this.floatingPointSwitch.setChecked(this.settings.prefs.getBoolean("panelMeterBatteryFloatingPoint", false));
                           return;
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached when any lookup returned null; the id recorded last names the missing view.
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // For this item id the activity finishes, and the item is still handed to the superclass.
      if (item.getItemId() == 16908332) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }
}
