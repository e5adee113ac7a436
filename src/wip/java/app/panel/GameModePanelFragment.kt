package app.panel

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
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

import com.melbeto.gamemode.R

import app.dispatch3.SizedMap
import app.navigation.AppClickListener
import app.presenter.PanelPresenter
import app.prefs.NamedPrefs
import app.prefs.SettingsPrefs
import app.signal.ClickHandler

import z.activity.MainActivity
import z.activity.settings.AboutActivity
import z.fragment.game_mode.panel.BrightnessActivity
import z.fragment.game_mode.panel.CrosshairActivity
import z.fragment.game_mode.panel.EngineActivity
import z.fragment.game_mode.panel.GStatsActivity
import z.fragment.game_mode.panel.GamePanelActivity
import z.fragment.game_mode.panel.RotationLockActivity
import z.fragment.game_mode.panel.ScreencastActivity
import z.fragment.game_mode.panel.SoundVizActivity
import z.fragment.game_mode.panel.TouchLockActivity
import z.fragment.game_mode.panel.VolumeBoosterActivity
import z.fragment.game_mode.panel.meterinfo.MeterInfoActivity
import z.ui.switchbutton.SwitchButton

/**
 * Both constructor values default to null, so code that uses them must handle their absence.
 */
class GameModePanelFragment(var panelPresenter: PanelPresenter? = null, var navigator: AppClickListener? = null) : Fragment() {
    public var mainActivity: MainActivity? = null
    public var aboutLabel: TextView? = null
    public var brightnessLabel: TextView? = null
    public var brightnessSwitch: SwitchButton? = null
    public var crosshairLabel: TextView? = null
    public var engineLabel: TextView? = null
    public var feedbackLabel: TextView? = null
    public var gStatsLabel: TextView? = null
    public var gameModeSwitch: SwitchButton? = null
    public var gamePanelLabel: TextView? = null
    public var hintLabel: TextView? = null
    public var meterInfoLabel: TextView? = null
    public var rotationLockLabel: TextView? = null
    public var screencastLabel: TextView? = null
    public var soundVizLabel: TextView? = null
    public var touchLockLabel: TextView? = null
    public var volumeBoosterLabel: TextView? = null
    public var supportLabel: TextView? = null
    public var scrollView: NestedScrollView? = null
    public var volumeSwitch: SwitchButton? = null

    public val settings: SettingsPrefs = SettingsPrefs()
    public val switchListener: PanelSwitchListener = PanelSwitchListener(this, 0)

    // Entries are white while the game panel is enabled and grey otherwise
    public fun updateTextColors(isEnabled: Boolean) {
        val dimmed = -7829368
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
        hintLabel!!.setTextColor(if (isEnabled) -1 else -7829368)
        feedbackLabel!!.setTextColor(if (isEnabled) -1 else -7829368)
        supportLabel!!.setTextColor(if (isEnabled) -1 else dimmed)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mainActivity stays null when the host is any other activity.
        if (context is MainActivity) {
            this.mainActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This replaces the reference only when onAttach has already set one. A null field stays
        // null.
        if (this.mainActivity != null) {
            this.mainActivity = activity as MainActivity?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the root keeps no layout params from container. The root
        // must be a LinearLayout because of the cast below.
        val view = inflater.inflate(R.layout.dc, null, false)

        // Every child of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The result is unused; this only makes inflation fail if the child is missing.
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
        val viewGroup2 = view as LinearLayout
        this.scrollView = scrollView
        this.gameModeSwitch = gameModeSwitch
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
        this.hintLabel = hintLabel
        this.feedbackLabel = feedbackLabel
        this.aboutLabel = aboutLabel
        this.supportLabel = supportLabel
        // Sets every entry from the panel flag first. The brightness label is then recolored
        // below, so it is white only when the brightness switch is also on.
        updateTextColors(this.settings.isGamePanelEnabled())
        val gameModeSwitch2 = this.gameModeSwitch
        gameModeSwitch2!!.setChecked(this.settings.isGamePanelEnabled())
        // The brightness flag is read from the brightness prefs and the volume flag from the game
        // profile prefs. Both read as false when the key has never been written.
        val panelBrightnessEnabled = (this.settings.getBrightnessPrefs().preferences as SharedPreferences)
            .getBoolean("enablePanelScreenBrightness", false)
        val brightnessSwitch2 = this.brightnessSwitch
        brightnessSwitch2!!.setChecked(panelBrightnessEnabled)
        val brightnessLabel2 = this.brightnessLabel
        // This must come after updateTextColors, which would otherwise reset this label from the
        // panel flag alone.
        brightnessLabel2!!.setTextColor(if (this.settings.isGamePanelEnabled() && panelBrightnessEnabled) -1 else -7829368)
        val volumeSwitch2 = this.volumeSwitch
        volumeSwitch2!!.setChecked(((this.settings.gameProfile.value as NamedPrefs).preferences as SharedPreferences)
            .getBoolean("enablePanelDeviceVolume", false))
        val gameModeSwitch3 = this.gameModeSwitch
        // Listeners are attached only after every switch has its stored state, so the setChecked
        // calls above do not reach switchListener.
        gameModeSwitch3!!.setOnCheckedChangeListener(this.switchListener)
        val brightnessSwitch3 = this.brightnessSwitch
        brightnessSwitch3!!.setOnCheckedChangeListener(this.switchListener)
        val volumeSwitch3 = this.volumeSwitch
        volumeSwitch3!!.setOnCheckedChangeListener(this.switchListener)

        // Keyed by view id. Two ids, md and ss, both open AboutActivity. The hint (vp) and
        // feedback (ny) labels get the same listener but have no entry here.
        val clickMap = SizedMap<Int, Class<*>>(2)

        clickMap.put(R.id.gl, GamePanelActivity::class.java)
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

        val clickListener = ClickHandler(6, this, clickMap)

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
            this.hintLabel,
            this.feedbackLabel,
            this.aboutLabel,
            this.supportLabel
        )

        // Every label shares one listener, which tells the clicked view apart by its id. Null
        // entries are skipped.
        var i = 0
        while (i < labels.size) {
            val label = labels[i]
            label?.setOnClickListener(clickListener)
            i += 1
        }
        // Below API 29 (Android 10) these four entries are set to GONE, so they take no space in
        // the list.
        if (Build.VERSION.SDK_INT < 29) {
            val soundVizLabel2 = this.soundVizLabel
            soundVizLabel2!!.setVisibility(8)
            val screencastLabel2 = this.screencastLabel
            screencastLabel2!!.setVisibility(8)
            val feedbackLabel2 = this.feedbackLabel
            feedbackLabel2!!.setVisibility(8)
            val supportLabel2 = this.supportLabel
            supportLabel2!!.setVisibility(8)
        }
        return viewGroup2
    }

    companion object {
        @JvmStatic
        public fun pulseBackground(view: View) {
            // Sets the color through setBackgroundColor, which replaces any background drawable of
            // the view. It starts at white with alpha 120 of 255 and goes to fully transparent.
            val objectAnimator = ObjectAnimator.ofObject(view, "backgroundColor", ArgbEvaluator(), Integer.valueOf(Color.argb(120, 255, 255, 255)), 0)
            objectAnimator.setDuration(700)
            // Mode 2 reverses direction on each repeat. A repeat count of 2 gives three passes of
            // 700 ms each: fade out, back in, fade out again. That is 2100 ms in total, ending
            // transparent.
            objectAnimator.setRepeatMode(2)
            objectAnimator.setRepeatCount(2)
            objectAnimator.start()
        }
    }
}
