/*
 * Builds a settings screen for a stats overlay and restores its state from the shared preferences
 * held by AppSettings. onCreate inflates the layout and checks each required view. Only when all
 * are present does it store them in fields, attach one listener to both opacity seek bars and
 * another to all seven switches, then apply the saved values. Each setXxxMonitoring method keeps
 * one switch and its preview row in step. onPostResume fills the two direction spinners and
 * selects the stored gravity. The set methods and onPostResume read the fields onCreate assigns,
 * so they need a completed onCreate first.
 */
package z.fragment.game_mode.panel;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import com.melbeto.gamemode.R;
import com.google.android.material.appbar.MaterialToolbar;

import adapter.PeriodSpinnerAdapter;
import app.rewards.ToolbarBinding;
import app.ui.listeners.CheckedChangeListener;
import gstats.DirectionSelectListener;
import gstats.SeekChangeListener;
import gstats.StatsBinding;
import z.AppSettings;
import z.ui.ManualSelectSpinner;
import z.ui.indicatorSeekbar.IndicatorSeekBar;
import z.ui.switchbutton.SwitchButton;

public final class GStatsActivity extends AppCompatActivity {

  public final static int DEFAULT_VALUE = 0x0;

  /**
   * The app settings the stats overlay reads; created in the constructor, so it exists before
   * onCreate reads from it.
   */
  public final AppSettings prefs;
  /**
   * Filled with adapters and listeners in onPostResume, not in onCreate, so they stay empty
   * between the two calls.
   */
  public ManualSelectSpinner verticalDirectionSpinner;
  public ManualSelectSpinner horizontalDirectionSpinner;
  /**
   * Root of the bound stats preview; its rows are the containers below.
   */
  public FrameLayout statsLayout;
  public LinearLayout orientationLayout;
  /**
   * Value texts and containers come from the stats binding; each set method toggles a text and its
   * container together.
   */
  public TextView cpuValueText;
  public TextView cpuClockText;
  public TextView ramText;
  public TextView swapText;
  public TextView fpsText;
  public TextView accelerometerText;
  public TextView gyroscopeText;
  public LinearLayout cpuContainer;
  public LinearLayout cpuClockContainer;
  public LinearLayout ramContainer;
  public LinearLayout swapContainer;
  public LinearLayout fpsContainer;
  public LinearLayout accelerometerContainer;
  public LinearLayout gyroscopeContainer;
  /**
   * The seven switches share one checked-change listener, attached in onCreate.
   */
  public SwitchButton cpuSwitch;
  public SwitchButton cpuClockSwitch;
  /**
   * Both seek bars share one SeekChangeListener instance.
   */
  public IndicatorSeekBar backgroundOpacitySeekBar;
  public IndicatorSeekBar textOpacitySeekBar;
  public SwitchButton ramSwitch;
  public SwitchButton swapSwitch;
  public SwitchButton frameRateSwitch;
  public SwitchButton accelerometerSwitch;
  public SwitchButton gyroscopeSwitch;
  public int statusCode;
  public byte statusFlag;

  public GStatsActivity() {
    this.prefs = AppSettings.getInstance();
  }

  /**
   * Every set method follows the same pattern: check or uncheck the switch, then make both preview
   * views VISIBLE or GONE. GONE also frees the row's layout space. With false, the CPU row
   * disappears and the switch shows off. The fields are null until onCreate binds them, so a call
   * before that throws NullPointerException.
   */
  public final void setCpuMonitoring(final boolean isEnabled) {
    cpuSwitch.setChecked(isEnabled);

    cpuValueText.setVisibility(isEnabled ? VISIBLE : GONE);
    cpuContainer.setVisibility(isEnabled ? VISIBLE : GONE);
  }

  public final void setCpuClockMonitoring(final boolean isEnabled) {
    cpuClockSwitch.setChecked(isEnabled);

    cpuClockText.setVisibility(isEnabled ? VISIBLE : GONE);
    cpuClockContainer.setVisibility(isEnabled ? VISIBLE : GONE);
  }

  public final void setRamMonitoring(final boolean isEnabled) {
    ramSwitch.setChecked(isEnabled);

    ramText.setVisibility(isEnabled ? VISIBLE : GONE);
    ramContainer.setVisibility(isEnabled ? VISIBLE : GONE);
  }

  public final void setSwapMonitoring(final boolean isEnabled) {
    swapSwitch.setChecked(isEnabled);

    swapText.setVisibility(isEnabled ? VISIBLE : GONE);
    swapContainer.setVisibility(isEnabled ? VISIBLE : GONE);
  }

  public final void setFrameRateMonitoring(final boolean isEnabled) {
    frameRateSwitch.setChecked(isEnabled);

    fpsText.setVisibility(isEnabled ? VISIBLE : GONE);
    fpsContainer.setVisibility(isEnabled ? VISIBLE : GONE);
  }

  /**
   * onCreate passes true here only when the preference is on and the device reports a default
   * accelerometer.
   */
  public final void setAccelerometerMonitoring(final boolean isEnabled) {
    accelerometerSwitch.setChecked(isEnabled);

    accelerometerText.setVisibility(isEnabled ? VISIBLE : GONE);
    accelerometerContainer.setVisibility(isEnabled ? VISIBLE : GONE);
  }

  /**
   * As with the accelerometer, onCreate enables this only when a default gyroscope sensor exists.
   */
  public final void setGyroscopeMonitoring(final boolean isEnabled) {
    gyroscopeSwitch.setChecked(isEnabled);

    gyroscopeText.setVisibility(isEnabled ? VISIBLE : GONE);
    gyroscopeContainer.setVisibility(isEnabled ? VISIBLE : GONE);
  }

  /**
   * Nothing is shown and no field is set unless every required view is found; otherwise the method
   * ends in the exception at its bottom.
   */
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Inflated with no parent and without attaching, so the root only becomes the content view
    // once the checks below pass.
    final View rootView = getLayoutInflater().inflate(R.layout.activity_g_stats, null, false);

    // Every required view is looked up in turn; the id of the first missing one is reported.
    int missingId = R.id.accelerometerSwitch;
    final SwitchButton accelerometerSwitchView =
      (SwitchButton) ViewBindings.findChildViewById(rootView, R.id.accelerometerSwitch);
    if (accelerometerSwitchView != null) {
      // missingId is moved forward before each lookup, so on failure it holds the id that failed.
      // If bgOpacitySeekbar is absent, the chain stops at that check and the exception names
      // R.id.bgOpacitySeekbar.
      missingId = R.id.appbar;
      final View appbarView = ViewBindings.findChildViewById(rootView, R.id.appbar);
      if (appbarView != null) {
        // The app bar is an included layout wrapped in its own binding; its toolbar is used as the
        // action bar below.
        final ToolbarBinding appbar = ToolbarBinding.bind(appbarView);
        missingId = R.id.bgOpacitySeekbar;
        final IndicatorSeekBar bgOpacitySeekbar =
          (IndicatorSeekBar) ViewBindings.findChildViewById(rootView, R.id.bgOpacitySeekbar);
        if (bgOpacitySeekbar != null) {
          missingId = R.id.cpuClockSwitch;
          final SwitchButton cpuClockSwitchView =
            (SwitchButton) ViewBindings.findChildViewById(rootView, R.id.cpuClockSwitch);
          if (cpuClockSwitchView != null) {
            missingId = R.id.cpuSwitch;
            final SwitchButton cpuSwitchView =
              (SwitchButton) ViewBindings.findChildViewById(rootView, R.id.cpuSwitch);
            if (cpuSwitchView != null) {
              missingId = R.id.fpsSwitch;
              final SwitchButton fpsSwitchView =
                (SwitchButton) ViewBindings.findChildViewById(rootView, R.id.fpsSwitch);
              if (fpsSwitchView != null) {
                missingId = R.id.gStatsHorizontalDirectionSpinner;
                final ManualSelectSpinner horizontalSpinner = (ManualSelectSpinner) ViewBindings.findChildViewById(
                  rootView, R.id.gStatsHorizontalDirectionSpinner);
                if (horizontalSpinner != null) {
                  missingId = R.id.gStatsLyt;
                  // Some views, such as this layout, are only checked for presence and not kept in
                  // a field.
                  if ((FrameLayout) ViewBindings.findChildViewById(rootView, R.id.gStatsLyt) != null) {
                    missingId = R.id.gStatsVerticalDirectionSpinner;
                    final ManualSelectSpinner verticalSpinner = (ManualSelectSpinner) ViewBindings.findChildViewById(
                      rootView, R.id.gStatsVerticalDirectionSpinner);
                    if (verticalSpinner != null) {
                      missingId = R.id.gStatsverticalDirectionLyt;
                      if ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.gStatsverticalDirectionLyt) != null) {
                        missingId = R.id.gyroscopeSwitch;
                        final SwitchButton gyroscopeSwitchView =
                          (SwitchButton) ViewBindings.findChildViewById(rootView, R.id.gyroscopeSwitch);
                        if (gyroscopeSwitchView != null) {
                          missingId = R.id.opacityLyt;
                          if ((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.opacityLyt) != null) {
                            missingId = R.id.orientationLyt;
                            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.orientationLyt) != null) {
                              missingId = R.id.ramSwitch;
                              final SwitchButton ramSwitchView =
                                (SwitchButton) ViewBindings.findChildViewById(rootView, R.id.ramSwitch);
                              if (ramSwitchView != null) {
                                missingId = R.id.stats;
                                final View statsView = ViewBindings.findChildViewById(rootView, R.id.stats);
                                if (statsView != null) {
                                  // The stats binding supplies the preview's containers and value
                                  // texts assigned to fields below.
                                  final StatsBinding stats = StatsBinding.bind(statsView);
                                  missingId = R.id.swapSwitch;
                                  final SwitchButton swapSwitchView =
                                    (SwitchButton) ViewBindings.findChildViewById(rootView, R.id.swapSwitch);
                                  if (swapSwitchView != null) {
                                    missingId = R.id.txtOpacityLyt;
                                    if ((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.txtOpacityLyt) != null) {
                                      missingId = R.id.txtOpacitySeekbar;
                                      final IndicatorSeekBar txtOpacitySeekbar =
                                        (IndicatorSeekBar) ViewBindings.findChildViewById(rootView, R.id.txtOpacitySeekbar);
                                      if (txtOpacitySeekbar != null) {
                                        // The root is cast to LinearLayout here, so a different
                                        // root type in the layout would throw ClassCastException.
                                        setContentView((LinearLayout) rootView);
                                        setSupportActionBar((MaterialToolbar) appbar.toolbar);
                                        // getSupportActionBar can return null, so the up arrow is
                                        // enabled only when a bar exists.
                                        if (getSupportActionBar() != null) {
                                          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                        }

                                        cpuSwitch = cpuSwitchView;
                                        cpuClockSwitch = cpuClockSwitchView;
                                        ramSwitch = ramSwitchView;
                                        swapSwitch = swapSwitchView;
                                        frameRateSwitch = fpsSwitchView;
                                        accelerometerSwitch = accelerometerSwitchView;
                                        gyroscopeSwitch = gyroscopeSwitchView;
                                        verticalDirectionSpinner = verticalSpinner;
                                        horizontalDirectionSpinner = horizontalSpinner;
                                        statsLayout = stats.root;
                                        orientationLayout = stats.orientationLyt;
                                        cpuContainer = stats.cpuContainerLyt;
                                        cpuClockContainer = stats.cpuClockContainerLyt;
                                        ramContainer = stats.ramContainerLyt;
                                        swapContainer = stats.swapContainerLyt;
                                        fpsContainer = stats.fpsContainerLyt;
                                        accelerometerContainer = stats.accelerometerContainerLyt;
                                        gyroscopeContainer = stats.gyroscopeContainerLyt;
                                        cpuValueText = stats.cpuValueTxt;
                                        cpuClockText = stats.cpuClockValueTxt;
                                        ramText = stats.ramValueTxt;
                                        swapText = stats.swapValueTxt;
                                        fpsText = stats.fpsValueTxt;
                                        accelerometerText = stats.accelerometerValueTxt;
                                        gyroscopeText = stats.gyroscopeValueTxt;
                                        backgroundOpacitySeekBar = bgOpacitySeekbar;
                                        textOpacitySeekBar = txtOpacitySeekbar;

                                        // One listener instance serves both seek bars; it is
                                        // attached before the saved progress is applied.
                                        final SeekChangeListener seekChangeListener =
                                          new SeekChangeListener(this, 1);

                                        backgroundOpacitySeekBar.setOnSeekChangeListener(seekChangeListener);
                                        textOpacitySeekBar.setOnSeekChangeListener(seekChangeListener);

                                        final SharedPreferences preferences = prefs.prefs;

                                        // Background opacity is stored as an int (default 100) and
                                        // text opacity as a float (default 1.0f).
                                        // SharedPreferences throws ClassCastException if a key
                                        // holds the other type.
                                        backgroundOpacitySeekBar.setProgress(preferences.getInt(
                                          "panelGStatsBackgroundOpacity", 100));
                                        textOpacitySeekBar.setProgress(preferences.getFloat(
                                          "panelGStatsTextOpacity", 1.0f));

                                        // A single dispatcher is shared by all seven switches and
                                        // is registered before their saved states are applied
                                        // below.
                                        final CheckedChangeListener checkedChangeDispatcher =
                                          new CheckedChangeListener(this, 5);

                                        cpuSwitch.setOnCheckedChangeListener(checkedChangeDispatcher);
                                        cpuClockSwitch.setOnCheckedChangeListener(checkedChangeDispatcher);
                                        swapSwitch.setOnCheckedChangeListener(checkedChangeDispatcher);
                                        ramSwitch.setOnCheckedChangeListener(checkedChangeDispatcher);
                                        frameRateSwitch.setOnCheckedChangeListener(checkedChangeDispatcher);
                                        accelerometerSwitch.setOnCheckedChangeListener(checkedChangeDispatcher);
                                        gyroscopeSwitch.setOnCheckedChangeListener(checkedChangeDispatcher);

                                        // CPU, CPU clock, RAM, swap and frame rate default to on
                                        // when no value is stored; the two sensors default to off.
                                        setCpuMonitoring(preferences.getBoolean("panelEnableGStatsCPU", true));
                                        setCpuClockMonitoring(preferences.getBoolean("panelEnableGStatsCPUClock", true));
                                        setRamMonitoring(preferences.getBoolean("panelEnableGStatsRam", true));
                                        setSwapMonitoring(preferences.getBoolean("panelEnableGStatsSwap", true));
                                        setFrameRateMonitoring(preferences.getBoolean("panelEnableGStatsFrameRate", true));
                                        // The && short-circuits, so the sensor lookup runs only
                                        // when the preference is on. With the preference true but
                                        // no accelerometer, false is passed and the row is hidden.
                                        // The stored preference itself is not changed here.
                                        setAccelerometerMonitoring(preferences.getBoolean("panelEnableGStatsAccelerometer", false) && ((SensorManager)getSystemService(SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null);
                                        setGyroscopeMonitoring(preferences.getBoolean("panelEnableGStatsGyroscope", false) && ((SensorManager)getSystemService(SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null);
                                        // Returning here skips the throw below, which is reached
                                        // only when some lookup gave null.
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
        }
      }
    }
    // getResourceName gives the full resource name of the failed id, so the message identifies the
    // view to add to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
  }

  /**
   * The toolbar's up arrow arrives as android.R.id.home and closes the screen. The call still goes
   * to super, and its result is returned for every item.
   */
  @Override
  public final boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Runs after every resume, so adapters and the listener are recreated each time and both
   * selections are reset to the stored values.
   */
  @Override
  public final void onPostResume() {
    super.onPostResume();

    // Spinner positions 0, 1 and 2 are matched to gravity values by the switches below, so these
    // arrays are read by position.
    final String[] verticalDirections = getResources().getStringArray(R.array.g_stats_vertical_direction);
    final String[] horizontalDirections = getResources().getStringArray(R.array.g_stats_horizontal_direction);

    verticalDirectionSpinner.setAdapter(new PeriodSpinnerAdapter(this, verticalDirections));
    horizontalDirectionSpinner.setAdapter(new PeriodSpinnerAdapter(this, horizontalDirections));

    // One listener instance handles both spinners; it is attached before setSelection runs.
    final DirectionSelectListener directionSelectListener =
      new DirectionSelectListener(this, 1);

    verticalDirectionSpinner.setOnItemSelectedListener(directionSelectListener);
    horizontalDirectionSpinner.setOnItemSelectedListener(directionSelectListener);

    final SharedPreferences preferences = prefs.prefs;

    // Stored gravity maps to a position: CENTER gives 1 and BOTTOM gives 2. Any other value,
    // including the TOP default, gives 0. A stored Gravity.BOTTOM (80) selects position 2.
    verticalDirectionSpinner.setSelection(switch(preferences.getInt("panelGStatsVerticalDirection", Gravity.TOP)) {
      case Gravity.CENTER -> 1;
      case Gravity.BOTTOM -> 2;
      default -> 0;
    });

    // Only START, CENTER and END are matched. Gravity.RIGHT (5) differs from Gravity.END
    // (0x00800005), so it falls to default and selects position 0, the same as START.
    horizontalDirectionSpinner.setSelection(switch(preferences.getInt("panelGStatsHorizontalDirection", Gravity.START)) {
      case Gravity.CENTER -> 1;
      case Gravity.END -> 2;
      default -> 0;
    });
  }
}
