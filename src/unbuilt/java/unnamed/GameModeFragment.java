/*
 * Builds the game mode settings screen. onCreateView inflates the layout, checks that every
 * required view exists and caches them in fields, then sets the three switches from stored
 * preferences through GameModeSettings. It then attaches one shared SwitchChangeListener to the
 * switches and one ClickRouter, holding a row-id-to-activity map, to all fifteen rows. The master
 * control panel state decides which labels are drawn white or grey. onAttach and onDetach keep and
 * drop the hosting MainActivity, and onDestroyView detaches listeners and clears every view field.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.MainActivity;
import com.melbeto.gamemode.activity.settings.AboutActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.BrightnessActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.CrosshairActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.EngineActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.GStatsActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.GamePanelActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.RotationLockActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.ScreencastActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.SoundVizActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.TouchLockActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.VolumeBoosterActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.meterinfo.MeterInfoActivity;
import com.melbeto.gamemode.ui.switchbutton.SwitchButton;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GameModeFragment extends Fragment {
    /**
     * The view fields below are filled only by onCreateView after every lookup succeeds and are
     * set back to null in onDestroyView, so they are null outside that window.
     */
    public NestedScrollView scrollView;
    public TextView controlPanelSettingsLyt;
    public TextView gameEngineSettingsLyt;
    public TextView brightnessSettingsLyt;
    public TextView volumeBoosterLyt;
    public TextView crosshairLyt;
    public TextView flashFeedbackLyt;
    public TextView touchLockLyt;
    public TextView screencastLyt;
    public TextView soundVizLyt; // requires Android 10+
    public TextView gStatsLyt;
    public TextView rotationLockLyt;
    public TextView elneLorLyt;
    public TextView meterInfoLyt;
    public TextView hapticLyt;
    public TextView magScopeLyt;
    public SwitchButton controlPanelSwitch;
    public SwitchButton brightnessSwitch;
    public SwitchButton volumeSwitch;
    /**
     * mainActivity, callback and mainActivityRef all hold the same attached context; they are set
     * in onAttach only when it is a MainActivity and cleared in onDetach.
     */
    public MainActivity mainActivity;
    public ActivityCallback callback;
    public MainActivity mainActivityRef;

    /**
     * Source of the master enabled flag and of the preference stores that the switch states are
     * read from.
     */
    public final GameModeSettings settings = new GameModeSettings();

    /**
     * One listener instance is shared by all three switches; it is attached only after their
     * initial states are set.
     */
    public final SwitchChangeListener switchListener = new SwitchChangeListener(this, (byte) 0);

    /**
     * Fades the view's background from translucent white (alpha 120 of 255) to fully transparent
     * over 700 ms. With two reversed repeats it runs three passes (white to clear, clear to white,
     * white to clear), so it ends transparent after about 2100 ms. ObjectAnimator finds the setter
     * from the property name backgroundColor.
     */
    public static void flashBackground(View view) {
        ObjectAnimator backgroundColorAnim = ObjectAnimator.ofObject(view, "backgroundColor",
                new ArgbEvaluator(), Color.argb(120, 255, 255, 255), 0);
        backgroundColorAnim.setDuration(700);
        backgroundColorAnim.setRepeatMode(ValueAnimator.REVERSE); // Repeat in reverse direction
        backgroundColorAnim.setRepeatCount(2);
        backgroundColorAnim.start();
    }


    /**
     * Recolors the labels white when the mode is on and grey when it is off; volumeBoosterLyt,
     * flashFeedbackLyt and controlPanelSwitch are not in the list and keep their color.
     */
    public final void updateTextColors(boolean isChecked) {
        final int color = isChecked ? Color.WHITE : Color.GRAY;

        setTextColorIfNotNull(controlPanelSettingsLyt, color);
        setTextColorIfNotNull(gameEngineSettingsLyt, color);
        // SwitchButton is accepted as a TextView here, so the switch's own text takes the color as
        // well.
        setTextColorIfNotNull(brightnessSwitch, color);
        setTextColorIfNotNull(brightnessSettingsLyt, color);
        setTextColorIfNotNull(volumeSwitch, color);
        setTextColorIfNotNull(meterInfoLyt, color);
        setTextColorIfNotNull(gStatsLyt, color);
        setTextColorIfNotNull(crosshairLyt, color);
        setTextColorIfNotNull(touchLockLyt, color);
        setTextColorIfNotNull(soundVizLyt, color);
        setTextColorIfNotNull(screencastLyt, color);
        setTextColorIfNotNull(rotationLockLyt, color);
        setTextColorIfNotNull(elneLorLyt, color);
        setTextColorIfNotNull(hapticLyt, color);
        setTextColorIfNotNull(magScopeLyt, color);
    }

    /**
     * The null check lets this run before the views are bound or after onDestroyView has cleared
     * them.
     */
    private void setTextColorIfNotNull(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // For any other host, all three activity fields stay null.
        if (context instanceof MainActivity) {
            this.mainActivity = ((MainActivity) context);
            // The host is also cast to ActivityCallback, so MainActivity must implement it.
            this.callback = ((ActivityCallback) context);
            this.mainActivityRef = (MainActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only replaces an already set activity with getActivity(); if onAttach skipped a host
        // that is not a MainActivity, nothing is set here either.
        if (mainActivity != null) {
            this.mainActivity = ((MainActivity) getActivity());
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_game_mode, container, false);
        // Required views are looked up in order; the first one missing is reported
        int missingId = R.id.adContainer;
        // Each step sets missingId before its lookup, so breaking out leaves the id of the first
        // absent view. For example, if crosshairLyt is missing, lookups stop there and the error
        // names crosshairLyt.
        lookup:
        {
            // The ad container is only checked for presence and is not kept in a field.
            if ((LinearLayout) ViewUtils.findChildViewById(view, R.id.adContainer) == null) {
                break lookup;
            }
            missingId = R.id.brightnessSettingsLyt;
            TextView brightnessSettings = (TextView) ViewUtils.findChildViewById(view, R.id.brightnessSettingsLyt);
            if (brightnessSettings == null) {
                break lookup;
            }
            missingId = R.id.brightnessSwitch;
            SwitchButton brightness = (SwitchButton) ViewUtils.findChildViewById(view, R.id.brightnessSwitch);
            if (brightness == null) {
                break lookup;
            }
            missingId = R.id.controlPanelSettingsLyt;
            TextView controlPanelSettings = (TextView) ViewUtils.findChildViewById(view, R.id.controlPanelSettingsLyt);
            if (controlPanelSettings == null) {
                break lookup;
            }
            missingId = R.id.controlPanelSwitch;
            SwitchButton controlPanel = (SwitchButton) ViewUtils.findChildViewById(view, R.id.controlPanelSwitch);
            if (controlPanel == null) {
                break lookup;
            }
            missingId = R.id.crosshairLyt;
            TextView crosshair = (TextView) ViewUtils.findChildViewById(view, R.id.crosshairLyt);
            if (crosshair == null) {
                break lookup;
            }
            missingId = R.id.flashFeedbackLyt;
            TextView flashFeedback = (TextView) ViewUtils.findChildViewById(view, R.id.flashFeedbackLyt);
            if (flashFeedback == null) {
                break lookup;
            }
            missingId = R.id.gStatsLyt;
            TextView gStats = (TextView) ViewUtils.findChildViewById(view, R.id.gStatsLyt);
            if (gStats == null) {
                break lookup;
            }
            missingId = R.id.gameEngineSettingsLyt;
            TextView gameEngineSettings = (TextView) ViewUtils.findChildViewById(view, R.id.gameEngineSettingsLyt);
            if (gameEngineSettings == null) {
                break lookup;
            }
            missingId = R.id.hapticLyt;
            TextView haptic = (TextView) ViewUtils.findChildViewById(view, R.id.hapticLyt);
            if (haptic == null) {
                break lookup;
            }
            missingId = R.id.magScopeLyt;
            TextView magScope = (TextView) ViewUtils.findChildViewById(view, R.id.magScopeLyt);
            if (magScope == null) {
                break lookup;
            }
            missingId = R.id.meterInfoLyt;
            TextView meterInfo = (TextView) ViewUtils.findChildViewById(view, R.id.meterInfoLyt);
            if (meterInfo == null) {
                break lookup;
            }
            missingId = R.id.elneLorLyt;
            TextView elneLor = (TextView) ViewUtils.findChildViewById(view, R.id.elneLorLyt);
            if (elneLor == null) {
                break lookup;
            }
            missingId = R.id.rotationLockLyt;
            TextView rotationLock = (TextView) ViewUtils.findChildViewById(view, R.id.rotationLockLyt);
            if (rotationLock == null) {
                break lookup;
            }
            missingId = R.id.screencastLyt;
            TextView screencast = (TextView) ViewUtils.findChildViewById(view, R.id.screencastLyt);
            if (screencast == null) {
                break lookup;
            }
            missingId = R.id.scrollView;
            NestedScrollView scroll = (NestedScrollView) ViewUtils.findChildViewById(view, R.id.scrollView);
            if (scroll == null) {
                break lookup;
            }
            missingId = R.id.soundVizLyt;
            TextView soundViz = (TextView) ViewUtils.findChildViewById(view, R.id.soundVizLyt);
            if (soundViz == null) {
                break lookup;
            }
            missingId = R.id.touchLockLyt;
            TextView touchLock = (TextView) ViewUtils.findChildViewById(view, R.id.touchLockLyt);
            if (touchLock == null) {
                break lookup;
            }
            missingId = R.id.volumeBoosterLyt;
            TextView volumeBooster = (TextView) ViewUtils.findChildViewById(view, R.id.volumeBoosterLyt);
            if (volumeBooster == null) {
                break lookup;
            }
            missingId = R.id.volumeSwitch;
            SwitchButton volume = (SwitchButton) ViewUtils.findChildViewById(view, R.id.volumeSwitch);
            if (volume == null) {
                break lookup;
            }
            // Assumes the inflated layout's root is a LinearLayout; it is the same object as view.
            LinearLayout root = (LinearLayout) view;

            controlPanelSwitch = controlPanel;
            controlPanelSettingsLyt = controlPanelSettings;
            gameEngineSettingsLyt = gameEngineSettings;
            brightnessSettingsLyt = brightnessSettings;
            brightnessSwitch = brightness;
            volumeSwitch = volume;
            volumeBoosterLyt = volumeBooster;
            crosshairLyt = crosshair;
            touchLockLyt = touchLock;
            meterInfoLyt = meterInfo;
            gStatsLyt = gStats;
            soundVizLyt = soundViz;
            screencastLyt = screencast;
            rotationLockLyt = rotationLock;
            elneLorLyt = elneLor;
            hapticLyt = haptic;
            flashFeedbackLyt = flashFeedback;
            magScopeLyt = magScope;
            scrollView = scroll;

            // Initial states are set before any listener is attached, so these setChecked calls do
            // not reach switchListener.
            updateTextColors(settings.isEnabled());
            controlPanelSwitch.setChecked(settings.isEnabled());
            // Both switch preferences default to false when the key has never been written.
            final var brightnessSwitchEnabled = ((SharedPreferences) settings.preferences().sharedPreferences)
                    .getBoolean("enablePanelScreenBrightness", false);
            brightnessSwitch.setChecked(brightnessSwitchEnabled);
            // The brightness row is white only when both the master mode and the brightness switch
            // are on; this overrides the color updateTextColors just gave it.
            final var enableBrightnessSwitch = settings.isEnabled() && brightnessSwitchEnabled;
            brightnessSettingsLyt.setTextColor(enableBrightnessSwitch ? Color.WHITE : Color.GRAY);
            // The volume switch reads its flag from the store held by volumeHolder rather than
            // from preferences(), and its state does not affect any label color.
            volumeSwitch.setChecked(((SharedPreferences) ((PreferenceStore) settings.volumeHolder.getValue())
                    .sharedPreferences).getBoolean("enablePanelDeviceVolume", false));

            controlPanelSwitch.setOnCheckedChangeListener(this.switchListener);
            brightnessSwitch.setOnCheckedChangeListener(this.switchListener);
            volumeSwitch.setOnCheckedChangeListener(this.switchListener);


            // a map of click ids and the activities they open
            AbstractMap panelsMap = new PanelActivityMap((byte) 0);
            panelsMap.put(R.id.controlPanelSettingsLyt, GamePanelActivity.class);
            panelsMap.put(R.id.gameEngineSettingsLyt, EngineActivity.class);
            panelsMap.put(R.id.brightnessSettingsLyt, BrightnessActivity.class);
            panelsMap.put(R.id.volumeBoosterLyt, VolumeBoosterActivity.class);
            panelsMap.put(R.id.crosshairLyt, CrosshairActivity.class);
            panelsMap.put(R.id.touchLockLyt, TouchLockActivity.class);
            panelsMap.put(R.id.meterInfoLyt, MeterInfoActivity.class);
            panelsMap.put(R.id.gStatsLyt, GStatsActivity.class);
            panelsMap.put(R.id.soundVizLyt, SoundVizActivity.class);
            panelsMap.put(R.id.screencastLyt, ScreencastActivity.class);
            panelsMap.put(R.id.rotationLockLyt, RotationLockActivity.class);
            // flashFeedbackLyt and magScopeLyt both map to AboutActivity.
            panelsMap.put(R.id.flashFeedbackLyt, AboutActivity.class);
            panelsMap.put(R.id.magScopeLyt, AboutActivity.class);
            final var clickListener = new ClickRouter(this, panelsMap, (byte) 4);

            // Every row gets the same router, including elneLorLyt and hapticLyt, which have
            // no entry in panelsMap. Arrays.asList returns a fixed-size list.
            List<TextView> panels = Arrays.asList(
                    this.controlPanelSettingsLyt,
                    this.gameEngineSettingsLyt,
                    this.brightnessSettingsLyt,
                    this.volumeBoosterLyt,
                    this.meterInfoLyt,
                    this.gStatsLyt,
                    this.touchLockLyt,
                    this.crosshairLyt,
                    this.soundVizLyt,
                    this.screencastLyt,
                    this.rotationLockLyt,
                    this.elneLorLyt,
                    this.hapticLyt,
                    this.flashFeedbackLyt,
                    this.magScopeLyt
            );
            // Also covers the soundViz, screencast, haptic and magScope rows, which may be hidden
            // below on older Android versions; hidden rows keep their listener.
            for (final var panel : panels) {
                panel.setOnClickListener(clickListener);
            }

            // These options need Android 10 (API 29) or newer
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                {
                    // Hide Sound Viz option
                    this.soundVizLyt.setVisibility(View.GONE);
                }
                {
                    // Hide Screencast option
                    this.screencastLyt.setVisibility(View.GONE);
                }
                {
                    // Hide Haptic option
                    this.hapticLyt.setVisibility(View.GONE);
                }
                {
                    // Hide Magnetic Scope option
                    this.magScopeLyt.setVisibility(View.GONE);
                }
            }
            // Returned only after every view was found and wired.
            return root;
        }
        // getResourceName gives the full package:type/entry form, so a missing volumeSwitch is
        // reported with its id entry name volumeSwitch.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        // Reached only if ErrorReporter.fail returns normally, leaving the fragment without a
        // view.
        return null;
    }

    /**
     * Tears down in order: switch listeners first, then row click listeners and animations, then
     * the view fields, and only then calls super.
     */
    @Override
    public final void onDestroyView() {
        // Unregister switch listeners to avoid memory leaks
        if (controlPanelSwitch != null) {
            controlPanelSwitch.setOnCheckedChangeListener(null);
        }
        if (brightnessSwitch != null) {
            brightnessSwitch.setOnCheckedChangeListener(null);
        }
        if (volumeSwitch != null) {
            volumeSwitch.setOnCheckedChangeListener(null);
        }

        // The same fifteen rows that received the click router in onCreateView.
        ArrayList<TextView> textViewList = CollectionUtils.arrayListOf(new TextView[]{
                controlPanelSettingsLyt,
                gameEngineSettingsLyt,
                brightnessSettingsLyt,
                volumeBoosterLyt,
                meterInfoLyt,
                gStatsLyt,
                touchLockLyt,
                crosshairLyt,
                soundVizLyt,
                screencastLyt,
                rotationLockLyt,
                elneLorLyt,
                hapticLyt,
                flashFeedbackLyt,
                magScopeLyt
        });

        // Rows are used without null checks, relying on onCreateView having set all of them
        // together.
        for (TextView textView : textViewList) {
            textView.setOnClickListener(null);
            textView.clearAnimation(); // Clear any ongoing animations
        }

        // Stop switch animations
        if (controlPanelSwitch != null) {
            controlPanelSwitch.clearAnimation();
        }
        if (brightnessSwitch != null) {
            brightnessSwitch.clearAnimation();
        }
        if (volumeSwitch != null) {
            volumeSwitch.clearAnimation();
        }

        // Nullify view references
        scrollView = null;
        volumeBoosterLyt = null;
        touchLockLyt = null;
        meterInfoLyt = null;
        gStatsLyt = null;
        crosshairLyt = null;
        soundVizLyt = null;
        screencastLyt = null;
        rotationLockLyt = null;
        elneLorLyt = null;
        hapticLyt = null;
        flashFeedbackLyt = null;
        magScopeLyt = null;
        controlPanelSettingsLyt = null;
        gameEngineSettingsLyt = null;
        brightnessSettingsLyt = null;
        controlPanelSwitch = null;
        brightnessSwitch = null;
        volumeSwitch = null;

        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        // Activity references are dropped here, after onDestroyView, because the fragment no
        // longer has a host once detached.
        this.callback = null;
        this.mainActivityRef = null;
        this.mainActivity = null;
        super.onDetach();
    }
}
