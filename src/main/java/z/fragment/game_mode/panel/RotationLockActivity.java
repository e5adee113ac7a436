/*
 * Shows the settings screen for the panel's rotation-lock option. onCreate inflates the layout and
 * requires each child view, throwing with the resource name of the first one missing. It restores
 * two switches from AppSettings prefs and then attaches one CheckedChangeHandler (mode 2) to both.
 * The rotation-lock switch starts checked only when the app may write system settings and the
 * stored flag (default true) is on. The BaseActivity permission callbacks enable or disable that
 * switch for the WRITE_SETTINGS_LOCK_ROTATION type, and a launcher registered during construction
 * routes activity results to ActivityResultHandler.
 */
package z.fragment.game_mode.panel;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

import app.rewards.ToolbarBinding;
import controlpanel.ActivityResultHandler;
import app.controlpanel.CheckedChangeHandler;
import androidx.viewbinding.ViewBindings;

import permissions.PermissionType;

import z.activity.base.BaseActivity;
import z.AppSettings;

public class RotationLockActivity extends BaseActivity {

  public AppSettings settingsStore;
  public MaterialSwitch rotationLockSwitch;
  public MaterialSwitch forceModeSwitch;

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    settingsStore = AppSettings.getInstance();
    View view = getLayoutInflater().inflate(2131558452, null, false);
    // Each lookup records its ID first so a missing view can be reported below
    int value = 2131361918;
    View viewById = ViewBindings.findChildViewById(view, value);
    if (viewById != null) {
      ToolbarBinding toolbarHolder = ToolbarBinding.bind(viewById);
      value = 2131362291;
      MaterialSwitch toggleBtn = (MaterialSwitch) ViewBindings.findChildViewById(view, value);
      if (toggleBtn != null) {
        value = 2131362381;
        ImageView imgView1 = (ImageView) ViewBindings.findChildViewById(view, value);
        if (imgView1 != null) {
          value = 2131362393;
          ImageView imgView2 = (ImageView) ViewBindings.findChildViewById(view, value);
          if (imgView2 != null) {
            value = 2131362653;
            MaterialSwitch toggle2 = (MaterialSwitch) ViewBindings.findChildViewById(view, value);
            if (toggle2 != null) {
              value = 2131363076;
              TextView txtView1 = (TextView) ViewBindings.findChildViewById(view, value);
              if (txtView1 != null) {
                value = 2131363087;
                TextView txtView2 = (TextView) ViewBindings.findChildViewById(view, value);
                if (txtView2 != null) {
                  LinearLayout rootLayout = (LinearLayout) view;
                  setContentView(rootLayout);

                  MaterialToolbar toolbar = (MaterialToolbar) toolbarHolder.toolbar;
                  setSupportActionBar(toolbar);

                  if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeAsUpIndicator(2131231091);
                  }

                  // The switch found second becomes the rotation-lock switch and the one found
                  // first becomes the force-mode switch. Keep this pairing if the lookups change.
                  rotationLockSwitch = toggle2;
                  forceModeSwitch = toggleBtn;

                  // canWrite is checked first, so prefs are read only when writing is allowed. A
                  // stored true with no permission leaves the switch unchecked.
                  boolean isEnabled =
                      Settings.System.canWrite(this)
                          && settingsStore.prefs.getBoolean("panelEnableRotationLockMode", true);
                  // Both switches are restored before the handler is attached below, so restoring
                  // them never runs CheckedChangeHandler.
                  rotationLockSwitch.setChecked(isEnabled);
                  forceModeSwitch.setChecked(
                      settingsStore.prefs.getBoolean(
                          "panelEnableRotationLockForceMode", false));

                  CheckedChangeHandler toggleHandler =
                      new CheckedChangeHandler(this, 2);
                  rotationLockSwitch.setOnCheckedChangeListener(toggleHandler);
                  forceModeSwitch.setOnCheckedChangeListener(toggleHandler);
                  return;
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. value still holds that lookup's ID, which becomes
    // the resource name in the message.
    Resources resources = view.getResources();
    String resourceName = resources.getResourceName(value);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow finishes the activity, but super is still called and its result is returned for
    // every item.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onPermissionGranted(PermissionType type) {
    // Only the rotation-lock write-settings type is handled. A grant enables and checks the switch.
    if (type == PermissionType.WRITE_SETTINGS_LOCK_ROTATION) {
      rotationLockSwitch.setEnabled(true);
      rotationLockSwitch.setChecked(true);
    }
  }

  @Override
  public final void onPermissionGrantedWithIntent(PermissionType type, Intent intent) {
  }

  @Override
  public final void onPermissionDenied(PermissionType type) {
    // A denial for the rotation-lock type disables and unchecks the switch, so it cannot be turned
    // on from the screen.
    if (type == PermissionType.WRITE_SETTINGS_LOCK_ROTATION) {
      rotationLockSwitch.setEnabled(false);
      rotationLockSwitch.setChecked(false);
    }
  }

  /**
   * Registered in a field initializer, so it runs during construction, before onCreate.
   * registerForActivityResult must be called before the activity reaches STARTED.
   */
  public final ActivityResultLauncher<Intent> writeSettingsLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          new ActivityResultHandler(this, 2));
}
