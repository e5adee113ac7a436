/*
 * Builds the Mode tab: onCreateView inflates the layout, checks that each required child exists,
 * stores the children in fields that Java listeners read, then sets the three switches from the
 * AppSettings prefs and colours the entries from the game panel flag. One SettingsToggleListener
 * receives changes from all three switches, and one ControlPanelClickListener, built with a map
 * from view id to screen class, receives taps on every entry. The view fields stay null until
 * onCreateView runs, and setGamePanelEnabled force-unwraps them, so it may only be called once the
 * view exists. The companion helper briefly flashes a view's background.
 */
package app.panel

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.melbeto.gamemode.R

import app.controlpanel.ControlPanelClickListener
import app.controlpanel.SettingsToggleListener
import app.ui.IntentMap

import z.AppSettings
import z.activity.MainActivity
import z.activity.settings.AboutActivity
import z.fragment.game_mode.panel.BrightnessActivity
import z.fragment.game_mode.panel.CrosshairActivity
import z.fragment.game_mode.panel.EngineActivity
import z.fragment.game_mode.panel.GStatsActivity
import z.fragment.game_mode.panel.PanelSettingsActivity
import z.fragment.game_mode.panel.RotationLockActivity
import z.fragment.game_mode.panel.ScreencastActivity
import z.fragment.game_mode.panel.SoundVizActivity
import z.fragment.game_mode.panel.TouchLockActivity
import z.fragment.game_mode.panel.VolumeBoosterActivity
import z.fragment.game_mode.panel.meterinfo.MeterInfoActivity
import z.ui.switchbutton.SwitchButton

/**
 * The Mode tab: the game panel, brightness and volume switches (SettingsToggleListener) and the
 * entries that open the panel settings screens (ControlPanelClickListener with an id-to-screen map).
 */
class GameModePanelFragment : Fragment() {
    // Java listeners read these as fields.
    @JvmField
    var activity: MainActivity? = null
    /**
     * Set in onAttach to whatever context the fragment is attached to, whether or not that is a
     * MainActivity.
     */
    @JvmField
    var context: Context? = null
    // The host's tab pager (MainActivity's R.id.ml); the click listener launches the settings
    // screens through its adapter.
    @JvmField
    var pagerController: ViewPager2? = null
    public var aboutLabel: TextView? = null
    @JvmField
    var brightnessLabel: TextView? = null
    @JvmField
    var brightnessSwitch: SwitchButton? = null
    public var crosshairLabel: TextView? = null
    public var engineLabel: TextView? = null
    // The haptic entry (row ny); the listener opens HapticActivity for subscribers.
    @JvmField
    var hapticButton: TextView? = null
    public var gStatsLabel: TextView? = null
    @JvmField
    var gamePanelSwitch: SwitchButton? = null
    /**
     * Read-only alias that returns the same switch as gamePanelSwitch.
     */
    val gameModeSwitch: SwitchButton?
        get() = gamePanelSwitch
    public var gamePanelLabel: TextView? = null
    // The server check-up entry (row vp); the listener opens ElneLorActivity.
    @JvmField
    var elneLorButton: TextView? = null
    public var meterInfoLabel: TextView? = null
    public var rotationLockLabel: TextView? = null
    public var screencastLabel: TextView? = null
    public var soundVizLabel: TextView? = null
    public var touchLockLabel: TextView? = null
    public var volumeBoosterLabel: TextView? = null
    public var supportLabel: TextView? = null
    public var scrollView: NestedScrollView? = null
    @JvmField
    var volumeSwitch: SwitchButton? = null

    /**
     * Shared AppSettings instance; onCreateView reads the enableGamePanel,
     * enablePanelScreenBrightness and enablePanelDeviceVolume flags from its prefs.
     */
    @JvmField
    val settings: AppSettings = AppSettings.getInstance()
    /**
     * The same listener instance is attached to all three switches, so it tells them apart itself.
     */
    public val switchListener: SettingsToggleListener = SettingsToggleListener(this, 4)

    // Entries are white while the game panel is enabled and grey otherwise
    public fun setGamePanelEnabled(isEnabled: Boolean) {
        val dimmed = -7829368
        // Each line force-unwraps its field, so a call before onCreateView has stored the views
        // throws NullPointerException. volumeBoosterLabel, aboutLabel and scrollView are not
        // recoloured here.
        gamePanelLabel!!.setTextColor(if (isEnabled) -1 else -7829368)
        engineLabel!!.setTextColor(if (isEnabled) -1 else -7829368)
        brightnessSwitch!!.setTextColor(if (isEnabled) -1 else -7829368)
        brightnessLabel!!.setTextColor(if (isEnabled) -1 else -7829368)
        volumeSwitch!!.setTextColor(if (isEnabled) -1 else -7829368)
        meterInfoLabel!!.setTextColor(if (isEnabled) -1 else -7829368)
        gStatsLabel!!.setTextColor(if (isEnabled) -1 else -7829368)
        crosshairLabel!!.setTextColor(if (isEnabled) -1 else -7829368)
        touchLockLabel!!.setTextColor(if (isEnabled) -1 else -7829368)
        soundVizLabel!!.setTextColor(if (isEnabled) -1 else -7829368)
        screencastLabel!!.setTextColor(if (isEnabled) -1 else -7829368)
        rotationLockLabel!!.setTextColor(if (isEnabled) -1 else -7829368)
        elneLorButton!!.setTextColor(if (isEnabled) -1 else -7829368)
        hapticButton!!.setTextColor(if (isEnabled) -1 else -7829368)
        supportLabel!!.setTextColor(if (isEnabled) -1 else dimmed)
    }

    /**
     * Runs before onCreate and onCreateView, so activity and context are set before the view is
     * built.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // activity stays null when the host is any other activity.
        this.context = context
        if (context is MainActivity) {
            this.activity = context
        }
    }

    /**
     * The branch body runs only when onAttach has already set activity, and then assigns the
     * fragment's host activity to it again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this.activity != null) {
            this.activity = getActivity() as MainActivity?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated with no parent, so it is not added to any container here; the
        // fragment manager attaches the returned root.
        val view = inflater.inflate(R.layout.dc, null, false)

        // Every child of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The result is discarded, but the call still throws if bf is absent, like every other
        // required child.
        requireChild<LinearLayout>(R.id.bf)
        val brightnessLabel = requireChild<TextView>(R.id.ed)
        val brightnessSwitch = requireChild<SwitchButton>(R.id.ee)
        val gamePanelLabel = requireChild<TextView>(R.id.gl)
        val gameModeSwitch = requireChild<SwitchButton>(R.id.gm)
        val crosshairLabel = requireChild<TextView>(R.id.hh)
        val aboutLabel = requireChild<TextView>(R.id.md)
        val gStatsLabel = requireChild<TextView>(R.id.mz)
        val engineLabel = requireChild<TextView>(R.id.n3)
        val feedbackLabel = requireChild<TextView>(R.id.ny)
        val supportLabel = requireChild<TextView>(R.id.ss)
        val meterInfoLabel = requireChild<TextView>(R.id.u2)
        val hintLabel = requireChild<TextView>(R.id.vp)
        val rotationLockLabel = requireChild<TextView>(R.id.a09)
        val screencastLabel = requireChild<TextView>(R.id.a0k)
        val scrollView = requireChild<NestedScrollView>(R.id.a0t)
        val soundVizLabel = requireChild<TextView>(R.id.a2x)
        val touchLockLabel = requireChild<TextView>(R.id.a71)
        val volumeBoosterLabel = requireChild<TextView>(R.id.a_7)
        val volumeSwitch = requireChild<SwitchButton>(R.id.a__)
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        val viewGroup2 = view as LinearLayout
        // Null when the fragment has no host activity at this point or the host has no view with
        // id ml.
        this.pagerController = getActivity()?.findViewById(R.id.ml)
        this.scrollView = scrollView
        this.gamePanelSwitch = gameModeSwitch
        this.gamePanelLabel = gamePanelLabel
        this.engineLabel = engineLabel
        this.brightnessLabel = brightnessLabel
        this.brightnessSwitch = brightnessSwitch
        this.volumeSwitch = volumeSwitch
        this.volumeBoosterLabel = volumeBoosterLabel
        this.crosshairLabel = crosshairLabel
        this.touchLockLabel = touchLockLabel
        this.meterInfoLabel = meterInfoLabel
        this.gStatsLabel = gStatsLabel
        this.soundVizLabel = soundVizLabel
        this.screencastLabel = screencastLabel
        this.rotationLockLabel = rotationLockLabel
        this.elneLorButton = hintLabel
        this.hapticButton = feedbackLabel
        this.aboutLabel = aboutLabel
        this.supportLabel = supportLabel
        // Colouring runs before the switches are set. The flag defaults to false, so on a first
        // run every entry is grey and the switch is off.
        setGamePanelEnabled(this.settings.prefs.getBoolean("enableGamePanel", false))
        val gameModeSwitch2 = this.gamePanelSwitch
        // No listener is attached yet, so setting the switches from prefs here does not reach
        // switchListener and does not write back.
        gameModeSwitch2!!.setChecked(this.settings.prefs.getBoolean("enableGamePanel", false))
        // The brightness and volume flags are the ones SettingsToggleListener saves. Both read as
        // false when the key has never been written.
        val panelBrightnessEnabled = this.settings.prefs.getBoolean("enablePanelScreenBrightness", false)
        val brightnessSwitch2 = this.brightnessSwitch
        brightnessSwitch2!!.setChecked(panelBrightnessEnabled)
        val brightnessLabel2 = this.brightnessLabel
        // This must come after setGamePanelEnabled, which would otherwise reset this label from the
        // panel flag alone.
        brightnessLabel2!!.setTextColor(if (this.settings.prefs.getBoolean("enableGamePanel", false) && panelBrightnessEnabled) -1 else -7829368)
        val volumeSwitch2 = this.volumeSwitch
        volumeSwitch2!!.setChecked(this.settings.prefs.getBoolean("enablePanelDeviceVolume", false))
        val gameModeSwitch3 = this.gamePanelSwitch
        // Listeners are attached only after all the initial states are set; from here on, each
        // user toggle goes to switchListener.
        gameModeSwitch3!!.setOnCheckedChangeListener(this.switchListener)
        val brightnessSwitch3 = this.brightnessSwitch
        brightnessSwitch3!!.setOnCheckedChangeListener(this.switchListener)
        val volumeSwitch3 = this.volumeSwitch
        volumeSwitch3!!.setOnCheckedChangeListener(this.switchListener)

        // Keyed by view id. Two ids, md and ss, both open AboutActivity. The ElneLor (vp) and
        // haptic (ny) entries get the same listener but have no entry here; the listener handles
        // them itself.
        val clickMap = IntentMap()

        // Each id here is also one of the entries in the labels array below, so a tap on that
        // entry can be resolved to its screen class.
        clickMap.put(R.id.gl, PanelSettingsActivity::class.java)
        clickMap.put(R.id.n3, EngineActivity::class.java)
        clickMap.put(R.id.ed, BrightnessActivity::class.java)
        clickMap.put(R.id.a_7, VolumeBoosterActivity::class.java)
        clickMap.put(R.id.hh, CrosshairActivity::class.java)
        clickMap.put(R.id.a71, TouchLockActivity::class.java)
        clickMap.put(R.id.u2, MeterInfoActivity::class.java)
        clickMap.put(R.id.mz, GStatsActivity::class.java)
        clickMap.put(R.id.a2x, SoundVizActivity::class.java)
        clickMap.put(R.id.a0k, ScreencastActivity::class.java)
        clickMap.put(R.id.a09, RotationLockActivity::class.java)
        clickMap.put(R.id.md, AboutActivity::class.java)
        clickMap.put(R.id.ss, AboutActivity::class.java)

        // Kind 10 is none of the listener's numbered kinds, so it takes its Mode-tab branch.
        val clickListener = ControlPanelClickListener(10, this, clickMap)

        // Lists every entry that receives clickListener: all mapped ids plus the vp and ny
        // entries. The brightness and volume switches are not in it.
        val labels = arrayOf(
            this.gamePanelLabel,
            this.engineLabel,
            this.brightnessLabel,
            this.volumeBoosterLabel,
            this.meterInfoLabel,
            this.gStatsLabel,
            this.touchLockLabel,
            this.crosshairLabel,
            this.soundVizLabel,
            this.screencastLabel,
            this.rotationLockLabel,
            this.elneLorButton,
            this.hapticButton,
            this.aboutLabel,
            this.supportLabel
        )

        var i = 0
        while (i < labels.size) {
            val label = labels[i]
            // The safe call skips a null element, but every element was assigned a non-null view
            // above.
            label?.setOnClickListener(clickListener)
            i += 1
        }
        // Below API level 29 four entries are hidden; 8 is View.GONE, so they take no space and
        // cannot be tapped even though they keep their click listener.
        if (Build.VERSION.SDK_INT < 29) {
            val soundVizLabel2 = this.soundVizLabel
            soundVizLabel2!!.setVisibility(8)
            val screencastLabel2 = this.screencastLabel
            screencastLabel2!!.setVisibility(8)
            val feedbackLabel2 = this.hapticButton
            feedbackLabel2!!.setVisibility(8)
            val supportLabel2 = this.supportLabel
            supportLabel2!!.setVisibility(8)
        }
        // Returns the root view that was checked and cast above.
        return viewGroup2
    }

    companion object {
        @JvmStatic
        public fun pulseBackground(view: View) {
            // The background colour is animated from white at alpha 120 down to 0, which is fully
            // transparent, using ArgbEvaluator so each channel is interpolated separately. The
            // view must accept setBackgroundColor(int) for the backgroundColor property.
            val objectAnimator = ObjectAnimator.ofObject(view, "backgroundColor", ArgbEvaluator(), Integer.valueOf(Color.argb(120, 255, 255, 255)), 0)
            objectAnimator.setDuration(700)
            // Mode 2 is ValueAnimator.REVERSE, and a repeat count of 2 gives three passes: fade
            // out, back in, and out again. That is 3 × 700 = 2100 ms in total, ending transparent.
            objectAnimator.setRepeatMode(2)
            objectAnimator.setRepeatCount(2)
            objectAnimator.start()
        }
    }
}
