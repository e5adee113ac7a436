package app.monitor

import android.Manifest
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import z.activity.base.permission.OverlayPermissionActivity
import z.ads.rewards.RewardActivity

/** The panel's tool buttons and the overlays and services they open. */
@RunWith(RobolectricTestRunner::class)
class GamePanelToolsTest {
    private val rig = GamePanelRig()

    private fun nextActivity(): Intent = shadowOf(rig.app).nextStartedActivity

    @Test
    fun meterInfoOverlayShowsAndGoes() {
        val panel = rig.launchGame()
        rig.click(panel.actionView)
        val meter = panel.meterOverlay!!
        assertTrue(rig.windows().contains(meter.rootView!!))
        rig.idle(4)
        // The frame counter writes the FPS reading on the meter.
        assertTrue(meter.fpsView.text.isNotEmpty())
        rig.click(panel.actionView)
        assertNull(panel.meterOverlay)
        assertFalse(rig.windows().contains(meter.rootView ?: View(rig.app)))
    }

    @Test
    fun gStatsHudShowsAndGoes() {
        val panel = rig.launchGame()
        rig.click(panel.toolView)
        val hud = panel.gStatsPanel!!
        val root = hud.rootView!!
        assertTrue(rig.windows().contains(root))
        rig.app.sendBroadcast(Intent("com.melbeto.gamemode.ACTION_GSTATS_CPU_STATUS").setPackage(rig.app.packageName))
        rig.idle(4)
        rig.click(panel.toolView)
        assertNull(panel.gStatsPanel)
        assertFalse(rig.windows().contains(root))
    }

    @Test
    fun crosshairShowsAndGoes() {
        val panel = rig.launchGame()
        val before = rig.windows().size
        rig.click(panel.crosshairView)
        assertTrue(rig.windows().size > before)
        assertNotNull(panel.crosshairPanel)
        assertTrue(panel.crosshairShown)
        rig.click(panel.crosshairView)
        assertFalse(panel.crosshairShown)
    }

    @Test
    fun screencastAsksForCaptureConsent() {
        shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val panel = rig.launchGame()
        rig.click(panel.screencastView)
        val consent = nextActivity()
        assertEquals(OverlayPermissionActivity::class.java.name, consent.component!!.className)
        assertEquals(200, consent.getIntExtra("requestCode", 0))
    }

    @Test
    fun soundVizAsksForAudioCapture() {
        shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val panel = rig.launchGame()
        rig.click(panel.soundVizView)
        val consent = nextActivity()
        assertEquals(OverlayPermissionActivity::class.java.name, consent.component!!.className)
        assertEquals(100, consent.getIntExtra("requestCode", 0))
    }

    @Test
    fun hapticIsForSubscribersOnly() {
        val panel = rig.launchGame()
        rig.click(panel.hapticView)
        assertEquals("Subscription is not active", ShadowToast.getTextOfLatestToast())
        assertFalse(panel.hapticActive)
    }

    @Test
    fun magnifierAsksForScreenCapture() {
        val panel = rig.launchGame()
        rig.click(panel.magnifierView)
        val consent = nextActivity()
        assertEquals(OverlayPermissionActivity::class.java.name, consent.component!!.className)
        assertEquals(400, consent.getIntExtra("requestCode", 0))
    }

    @Test
    fun netOptimizerNeedsASubscriptionOrReward() {
        val panel = rig.launchGame()
        rig.click(panel.settingsView)
        assertEquals(RewardActivity::class.java.name, nextActivity().component!!.className)
        assertEquals("Subscription or Reward is not active", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun soundVizWithCaptureDataStartsTheAudioProjectionService() {
        shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val panel = rig.launchGame()
        // The capture service as Android would bind it.
        val audio = org.robolectric.Robolectric.buildService(z.service.common.audio.AudioProjectionService::class.java).create().get()
        shadowOf(rig.app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(rig.app, z.service.common.audio.AudioProjectionService::class.java), audio.onBind(Intent()))
        // The capture consent the permission screen hands back.
        ControlPanel.pendingIntent = Intent()
        rig.click(panel.soundVizView)
        assertTrue(panel.soundVizActive)
        assertNotNull(panel.soundVizOverlay)
        val started = generateSequence { shadowOf(rig.app).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(started.contains(z.service.common.audio.AudioProjectionService::class.java.name))
    }
}
