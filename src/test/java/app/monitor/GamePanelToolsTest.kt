/*
 * Drives the game panel's tool buttons through a shared GamePanelRig and checks the overlay
 * windows, permission screens, toasts and services that each button opens or closes. Each test
 * launches a game panel and clicks a tool view. It then inspects the panel's fields, the rig's
 * window list and Robolectric's queues of started activities and services. Capture and VPN
 * features go through two steps: the click opens OverlayPermissionActivity with a request code,
 * then acceptCapture or the VPN dialog feeds a result back, and the test builds the started
 * service by hand from the intent the app queued. Owned purchases, DNSService.isActive and the VPN
 * prepare result are static, so they outlive a test and are reset after each one.
 */
package app.monitor

import android.Manifest
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.app.Activity
import android.content.ComponentName
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import z.activity.base.permission.OverlayPermissionActivity
import z.ads.rewards.RewardActivity
import z.billing.PaidSubscription
import z.service.common.audio.AudioProjectionService
import z.service.elnelor.dns.DNSService
import z.service.magnification.MagnificationService

/** The panel's tool buttons and the overlays and services they open. */
@RunWith(RobolectricTestRunner::class)
class GamePanelToolsTest {
    /**
     * JUnit makes a new instance of the class for each test method, so every test gets its own
     * rig.
     */
    private val rig = GamePanelRig()

    /**
     * Pops the oldest queued started activity. Each call consumes it, so the next call sees the
     * following activity, or null.
     */
    private fun nextActivity(): Intent = shadowOf(rig.app).nextStartedActivity

    /**
     * Drains every queued started-service intent into a list. generateSequence stops at the first
     * null, and the drained intents are gone, so a later call only sees services started after
     * this one.
     */
    private fun startedServices() = generateSequence { shadowOf(rig.app).nextStartedService }.toList()

    /**
     * Without this reset, a subscription restored or a DNS session left active in one test would
     * change what the next test's buttons do.
     */
    @After
    fun clearStore() {
        BillingClient.OWNED.clear()
        DNSService.isActive = false
        // A non-null prepare result makes VpnService.prepare report that consent is still needed,
        // which is the state each test expects before the VPN dialog appears.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(Intent())
    }

    /** The user accepts the screen-capture prompt the permission screen opens for [consent]. */
    private fun acceptCapture(consent: Intent) {
        // Fails at once if the click opened something other than the permission screen, before
        // that screen is built from the intent.
        assertEquals(OverlayPermissionActivity::class.java.name, consent.component!!.className)
        val screen = Robolectric.buildActivity(OverlayPermissionActivity::class.java, consent).setup().get()
        // The permission screen has already started the system capture prompt for a result.
        // Answering that request with RESULT_OK and the recorder's consent data stands for the
        // user accepting it.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, app.ui.capture.RecorderDevice.consentData())
        rig.idle(1)
    }

    /**
     * Runs the rig's queue with a 20 ms sleep between rounds until done holds or 15 seconds of
     * wall time pass. This is needed where background threads, not only the main looper, change
     * the state. If the deadline wins, the last check fails with "timed out".
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) rig.idle(0).also { Thread.sleep(20) }
        assertTrue("timed out", done())
    }

    /** The user restores the subscription the store holds for the account, on the billing page. */
    private fun restoreSubscription() {
        // Puts a purchase in the store's owned list so the restore click finds it; clearStore
        // empties the list after the test.
        BillingClient.OWNED.add(PaidSubscription())
        val page = Robolectric.buildActivity(z.billing.BillingActivity::class.java).setup().get()
        page.findViewById<View>(com.melbeto.gamemode.R.id.billing_restore)!!.performClick()
        rig.idle(0)
        // The subscriber tests below depend on the account counting as subscribed once this
        // returns.
        assertTrue(z.AppSettings.getInstance().isSubscribed())
    }

    /** Android binds [type] to the app with [binder], from a service the test built. */
    private fun bindAs(type: Class<*>, binder: android.os.IBinder?) {
        // Makes bindService for type hand binder to the caller's connection, so the panel talks to
        // the service object the test holds.
        shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, type), binder)
    }

    @Test
    fun meterInfoOverlayShowsAndGoes() {
        val panel = rig.launchGame()
        // The action view toggles the meter: the first click opens it and the second closes it.
        rig.click(panel.actionView)
        val meter = panel.meterOverlay!!
        assertTrue(rig.windows().contains(meter.rootView!!))
        rig.idle(4)
        // The frame counter writes the FPS reading on the meter.
        assertTrue(meter.fpsView.text.isNotEmpty())
        rig.click(panel.actionView)
        assertNull(panel.meterOverlay)
        // After closing, rootView may be null. A freshly made View is never among the windows, so
        // this check passes for a null root and fails only if the old root is still attached.
        assertFalse(rig.windows().contains(meter.rootView ?: View(rig.app)))
    }

    @Test
    fun meterShowsBatteryLevelIconAndTemperature() {
        // °F, saved where the battery settings screen saves it.
        val panel = rig.launchGame { it.editor.putString("panelMeterBatteryTempUnit", "°F").apply() }
        rig.click(panel.actionView)
        // The phone reports 45 % charging at 32.5 °C (tenths of a degree).
        rig.app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45)
            .putExtra("scale", 100).putExtra("status", 2).putExtra("temperature", 325))
        rig.idle(1)
        val meter = panel.meterOverlay!!
        // A level of 45 on a scale of 100 gives "45%". Status 2 is BatteryManager's charging
        // status, which selects the charging icon for that level.
        assertEquals("45%", meter.batteryView.text.toString())
        assertEquals(com.melbeto.gamemode.R.drawable.meter_battery_charging_50,
            shadowOf(meter.batteryView.compoundDrawables[0]).createdFromResId)
        // Worked example: 325 tenths is 32.5 °C, and 32.5 × 9/5 + 32 = 90.5 °F. The meter shows
        // "90°F", so the fraction is dropped rather than rounded up.
        assertEquals("90°F", meter.batteryTempView!!.text.toString())
    }

    @Test
    fun gStatsHudShowsAndGoes() {
        val panel = rig.launchGame()
        rig.click(panel.toolView)
        val hud = panel.gStatsPanel!!
        val root = hud.rootView!!
        assertTrue(rig.windows().contains(root))
        // A CPU-status broadcast limited to the app's own package. The idle that follows lets it
        // be delivered while the HUD is still open.
        rig.app.sendBroadcast(Intent("com.melbeto.gamemode.ACTION_GSTATS_CPU_STATUS").setPackage(rig.app.packageName))
        rig.idle(4)
        rig.click(panel.toolView)
        assertNull(panel.gStatsPanel)
        assertFalse(rig.windows().contains(root))
    }

    @Test
    fun crosshairShowsAndGoes() {
        // The second colour type, saved where the crosshair settings screen saves it.
        val panel = rig.launchGame { it.editor.putInt("crosshairColorType", 1).apply() }
        // Counting windows before the click shows that the crosshair adds at least one window of
        // its own.
        val before = rig.windows().size
        rig.click(panel.crosshairView)
        assertTrue(rig.windows().size > before)
        assertNotNull(panel.crosshairPanel)
        assertTrue(panel.crosshairShown)
        // Colour type 1, saved by the launch lambda, must reach the controller's colour settings
        // as drawable style 22.
        assertEquals(22, (panel.crosshairPanel!!.overlayControls as app.crosshair.CrosshairController).colorSettings!!.drawableStyle)
        rig.click(panel.crosshairView)
        assertFalse(panel.crosshairShown)
    }

    @Test
    fun liteCrosshairShowsTheChosenShape() {
        // Crosshair controls off, the lite crosshair on with its third shape and the last colour.
        val panel = rig.launchGame {
            it.editor.putBoolean("panelEnableCrosshair", false).putBoolean("panelEnableCrosshairLite", true).apply()
            app.prefs.CrosshairPrefs().preferences.edit().putInt("selectedCrosshairLitePosition", 2)
                .putInt("selectedCrosshairLiteColorPosition", 7).commit()
        }
        rig.click(panel.crosshairView)
        val shown = panel.crosshairPanel!!.getCrosshairView()
        // Shape position 2 selects index 2 of LiteImages.images, and the shown drawable must be
        // created from that resource.
        assertEquals(styles.LiteImages.images[2], shadowOf(shown.drawable).createdFromResId)
    }

    @Test
    fun screencastAsksForCaptureConsent() {
        // With RECORD_AUDIO already granted, the click is expected to lead straight to the capture
        // consent screen.
        shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val panel = rig.launchGame()
        rig.click(panel.screencastView)
        val consent = nextActivity()
        assertEquals(OverlayPermissionActivity::class.java.name, consent.component!!.className)
        // Each capture feature sends the permission screen its own request code (200 here, 100 for
        // SoundViz, 400 for the magnifier), and these codes are what tell the three requests apart
        // in these tests.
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
        // Without a subscription, the click only shows this toast and the haptic state stays off.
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
        // With neither a subscription nor an unlocked reward, the settings view opens the reward
        // screen and explains why in a toast.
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
        // Drains the started-service queue and keeps only the class names, which are null for
        // intents without a component.
        val started = generateSequence { shadowOf(rig.app).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(started.contains(z.service.common.audio.AudioProjectionService::class.java.name))
        // Turning SoundViz off again stops the capture service.
        rig.click(panel.soundVizView)
        // The stop request must name the same capture service that the first click started.
        assertEquals(AudioProjectionService::class.java.name, shadowOf(rig.app).nextStoppedService.component!!.className)
    }

    @Test
    fun screencastWithGrantedCaptureStartsTheService() {
        shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val panel = rig.launchGame()
        rig.click(panel.screencastView)
        acceptCapture(nextActivity())
        // single fails if the screencast service was started zero times or more than once. Its
        // start intent must carry the capture result under the media-projection extra.
        val start = startedServices().single { it.component?.className == z.service.screencast.ScreencastService::class.java.name }
        assertNotNull(start.getParcelableExtra<Intent>("com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA"))
    }

    @Test
    fun magnifierShowsItsOverlayFromTheServiceAndStops() {
        val panel = rig.launchGame()
        // The controller is kept so the test can later deliver the start command and unbind, as
        // Android would.
        val controller = Robolectric.buildService(MagnificationService::class.java).create()
        val service = controller.get()
        bindAs(MagnificationService::class.java, service.onBind(Intent()))
        rig.click(panel.magnifierView)
        acceptCapture(nextActivity())
        // The bind and the start name the same intent.
        val start = startedServices().first { it.component?.className == MagnificationService::class.java.name }
        // Replays the panel's start intent on the test-built service, so the service receives the
        // projection data and adds its overlay window.
        controller.withIntent(start).startCommand(0, 1)
        rig.idle(1)
        assertTrue(rig.windows().contains(service.overlayView!!))
        assertNotNull(service.mediaProjection)

        // The second click must remove the overlay window, release the projection and unbind the
        // connection. Only after the controller's unbind is the service expected to have stopped
        // itself.
        rig.click(panel.magnifierView)
        assertFalse(panel.magnifierActive)
        assertFalse(rig.windows().contains(service.overlayView!!))
        assertNull(service.mediaProjection)
        assertTrue(shadowOf(rig.app).unboundServiceConnections.isNotEmpty())
        controller.unbind()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    @Config(shadows = [app.ping.ShadowVpnBuilder::class, app.ping.ShadowVpnTunnelService::class])
    fun netOptimizerForASubscriberStartsAndStopsTheDnsService() {
        // The VPN builder shadow keeps static state, so it is cleared before this test records
        // anything.
        app.ping.ShadowVpnBuilder.reset()
        // restoreSubscription runs inside the launch lambda, so the purchase is restored before
        // the panel is clicked.
        val panel = rig.launchGame { restoreSubscription() }
        rig.click(panel.settingsView)
        // The permission screen asks for the VPN consent, which the user gives.
        val screen = Robolectric.buildActivity(OverlayPermissionActivity::class.java, nextActivity()).setup().get()
        // The confirm dialog is found by its tag, and clicking its `in` button accepts it.
        val dialog = screen.supportFragmentManager.findFragmentByTag("OverlayPermissionActivity") as app.ping.ConfirmDialogFragment
        dialog.requireView().findViewById<View>(com.melbeto.gamemode.R.id.`in`)!!.performClick()
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // Clearing the prepare result after consent makes VpnService.prepare report the VPN as
        // already granted from here on.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null)
        rig.idle(1)
        val start = startedServices().single { it.component?.className == DNSService::class.java.name }
        val service = Robolectric.buildService(DNSService::class.java, start).create().startCommand(0, 1).get()
        // The status and the worker thread change off the main looper, which is why the test polls
        // with waitFor instead of checking once.
        waitFor { service.status == 6 }
        rig.click(panel.settingsView)
        // The second click ends the session. The worker thread must finish and the service must
        // stop itself.
        waitFor { !service.worker.isAlive }
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun hapticForASubscriberStartsItsCapture() {
        shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val panel = rig.launchGame { restoreSubscription() }
        val audio = Robolectric.buildService(AudioProjectionService::class.java).create().get()
        bindAs(AudioProjectionService::class.java, audio.onBind(Intent()))
        // Consent data is set on the panel in advance, standing for a capture consent already
        // given.
        ControlPanel.pendingIntent = app.ui.capture.RecorderDevice.consentData()
        rig.click(panel.hapticView)
        assertTrue(panel.hapticActive)
        assertNotNull(panel.hapticPlayer)
        val start = startedServices().first { it.component?.className == AudioProjectionService::class.java.name }
        // The notification's Stop (relayed as dismiss_audio_projection) ends the capture and its service.
        audio.onStartCommand(start, 0, 1)
        rig.app.sendBroadcast(Intent("dismiss_audio_projection").setPackage(rig.app.packageName))
        rig.idle(1)
        assertFalse(panel.hapticActive)
        assertTrue(shadowOf(audio).isStoppedBySelf)
    }
}
