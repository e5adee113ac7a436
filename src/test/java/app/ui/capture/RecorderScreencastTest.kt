/*
 * Robolectric tests drive the screen recorder as a user would. RecorderDevice.openRecorderTab
 * clears the recorder's singletons and opens the Recorder tab. startRecording clicks Start,
 * answers the consent request, builds ScreencastService from the intent the fragment started and
 * marks that service running. The tests then act on the service's floating panel (its controller)
 * and check the panel's state numbers and texts, the status codes broadcast so far, saved prefs
 * and the views the window manager holds. Two tests lower SDK_INT to 33 and set it back to 35 in
 * finally, because Build.VERSION is static and shared with later tests.
 */
package app.ui.capture

import android.app.Activity
import android.content.Context
import android.media.projection.MediaProjectionManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.broadcast.ScreencastPanel
import app.encoder.VideoEncoder
import app.prefs.ScreencastPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import app.ui.capture.RecorderDevice.app
import app.ui.capture.RecorderDevice.statusCodes
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RecorderScreencastTest {
    /**
     * VideoEncoder.isRunning is static, so it is cleared after every test, whether the test passed
     * or failed.
     */
    @After
    fun stopEncoderThread() {
        VideoEncoder.isRunning = false
    }

    /**
     * These are the views added to the window manager. Whether the panel's container is in this
     * list shows whether the service's overlay is attached.
     */
    private fun overlayViews() =
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(
            app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views

    @Test
    fun startButtonGoesThroughConsentToTheServiceAndItsPanel() {
        val main = RecorderDevice.openRecorderTab()
        // 48 FPS, saved where the recorder settings save it.
        ScreencastPrefs().a.edit().putString("screencastVideoFrameRate", "48 FPS").commit()
        // The frame rate pref is committed before startRecording, so it is in place when the
        // service starts. The string "48 FPS" comes out as frameRate 48.
        val service = RecorderDevice.startRecording(main)!!.get()
        assertEquals(48, service.frameRate)
        // The audio bitrate left at Auto records at 128 kbps.
        assertEquals(128000, service.audioBitrate)

        // The consent asked for is the system's screen-capture prompt.
        assertEquals((app.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager)
            .createScreenCaptureIntent().component, z.activity.base.BaseActivity.screenCaptureIntent!!.component)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertNotNull(service.mediaProjection)

        val panel = service.controller!!
        assertTrue(overlayViews().contains(panel.containerView))
        assertEquals(4, panel.state)
        assertEquals("Recording", panel.statusText.text.toString())
        assertTrue(panel.stopButton.isEnabled)
        // The video goes to the videos folder of the chosen volume.
        assertTrue(service.outputPath!!.contains("/Movies/gaming_records/game_rec_"))
        // containsAll ignores order and any other codes, so this proves only that both 3 and 1
        // were broadcast during the start.
        assertTrue(statusCodes().containsAll(listOf(3, 1)))
        assertEquals("Stop recording", main.screencastFragment!!.startButton!!.text.toString())

        // The panel's timer ticks once a second.
        panel.timerText.text = ""
        // The timer text was blanked first, so matching two digits, a colon and two digits (such
        // as 00:01) after one second of looper time proves that a tick rewrote it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(panel.timerText.text.toString().matches(Regex("\\d\\d:\\d\\d")))
    }

    @Test
    fun pauseAndResumeOnThePanelBroadcastTheirStatus() {
        val main = RecorderDevice.openRecorderTab()
        val service = RecorderDevice.startRecording(main)!!.get()
        val panel = service.controller!!

        // The same pause button both pauses and resumes. This first click gives state 5, status
        // code 5 and a paused encoder. The tab's button still reads Stop recording, since the
        // service keeps running.
        panel.pauseButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(5, panel.state)
        assertEquals("Paused", panel.statusText.text.toString())
        assertTrue(service.recorder!!.videoEncoder.paused)
        assertEquals(5, statusCodes().last())
        assertEquals("Stop recording", main.screencastFragment!!.startButton!!.text.toString())

        // The second click resumes: the state goes back to 4 and code 6 is broadcast.
        panel.pauseButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(4, panel.state)
        assertEquals("Recording", panel.statusText.text.toString())
        assertFalse(service.recorder!!.videoEncoder.paused)
        assertEquals(6, statusCodes().last())
    }

    @Test
    fun stopButtonEndsTheVideoAndStartButtonThenEndsTheService() {
        val main = RecorderDevice.openRecorderTab()
        val controller = RecorderDevice.startRecording(main)!!
        val service = controller.get()
        val panel = service.controller!!
        // The path is read before the stop, because stopping sets recorder to null, and the path
        // broadcast is compared with this value.
        val path = service.outputPath

        // Stopping ends the video but not the service: recorder becomes null, the state and last
        // code are 7, and the stop button is disabled.
        panel.stopButton.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(service.recorder)
        assertEquals(7, panel.state)
        assertEquals("Ready", panel.statusText.text.toString())
        assertFalse(panel.stopButton.isEnabled)
        assertEquals(7, statusCodes().last())
        val pathBroadcast = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
            .last { it.action == "actionScreencastStatusVideoPath" }
        assertEquals(path, pathBroadcast.getStringExtra("intentScreencastVideoPath"))
        assertEquals("Start recording", main.screencastFragment!!.startButton!!.text.toString())

        // While the service runs, the tab's Start button ends it.
        main.screencastFragment!!.startButton!!.performClick()
        ShadowLooper.idleMainLooper()
        // The service stops itself, and its panel is both removed from the window manager and
        // dropped, which leaves containerView null.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(overlayViews().contains(panel.containerView))
        assertNull(panel.containerView)
        // Only after destroy runs the service's teardown is the last status code 0.
        controller.destroy()
        assertEquals(0, statusCodes().last())
    }

    @Test
    fun panelRecordAfterStopAsksConsentAgainAndHandsItToTheService() {
        val main = RecorderDevice.openRecorderTab()
        val service = RecorderDevice.startRecording(main)!!.get()
        val panel = service.controller!!
        panel.stopButton.performClick()
        ShadowLooper.idleMainLooper()

        // From API 34 a projection serves one recording, so the panel asks for consent again.
        panel.pauseButton.performClick()
        // This request goes to the application, not the activity, and carries requestCode 200 as
        // an extra.
        val ask = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(200, ask.getIntExtra("requestCode", -1))
        // Builds the screen that the intent names. setup runs its lifecycle, during which the
        // screen asks for the system prompt that is answered next.
        val consentScreen = org.robolectric.Robolectric.buildActivity(
            z.activity.base.permission.OverlayPermissionActivity::class.java, ask).setup().get()
        val prompt = shadowOf(consentScreen).nextStartedActivityForResult
        val consent = RecorderDevice.consentData()
        // Answering OK with fresh consent data must finish that screen and put this very Intent in
        // ProjectionState, after which the service has a projection again.
        shadowOf(consentScreen).receiveResult(prompt.intent, Activity.RESULT_OK, consent)
        ShadowLooper.idleMainLooper()
        assertTrue(consentScreen.isFinishing)
        assertEquals(consent, projection.ProjectionState.getInstance().data)
        assertNotNull(service.mediaProjection)
    }

    @Test
    fun draggingThePanelSavesItsPositionForTheNextPanel() {
        val main = RecorderDevice.openRecorderTab()
        val service = RecorderDevice.startRecording(main)!!.get()
        val panel = service.controller!!
        val view = panel.containerView!!
        val t = SystemClock.uptimeMillis()
        // The gesture is a down at (100,100), a move to (160,140) and an up there, all stamped
        // with time t. The saved 60 and 40 are the offsets 160−100 and 140−100.
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, 100f, 100f), Triple(MotionEvent.ACTION_MOVE, 160f, 140f),
            Triple(MotionEvent.ACTION_UP, 160f, 140f))) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        assertEquals(60, ScreencastPrefs().a.getInt("panelScreencast_x", 0))
        assertEquals(40, ScreencastPrefs().a.getInt("panelScreencast_y", 0))

        // A new panel built for the same service reads the saved position when it attaches, so it
        // opens where the dragged panel was left.
        val next = ScreencastPanel(service, null)
        next.attach()
        assertEquals(60, next.layoutParams.x)
        assertEquals(40, next.layoutParams.y)
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [FrameReaderShadow::class, FramePlanesShadow::class])
    fun screenshotButtonSavesAJpegAndTheScreenshotsPageShowsIt() {
        // Screenshots are offered below API 34, where a projection may feed a second display.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", 33)
        // The try sets SDK_INT back to 35 even when an assertion fails, so no later test runs at
        // 33.
        try {
            val main = RecorderDevice.openRecorderTab()
            main.screencastFragment!!.tabLayout!!.getTabAt(1)!!.select()
            ShadowLooper.idleMainLooper()
            val service = RecorderDevice.startRecording(main)!!.get()
            val panel = service.controller!!
            assertEquals(View.VISIBLE, panel.rootLayout.visibility)

            panel.screenshotButton.performClick()
            // Advances the main looper 600 ms, so delayed work from the click runs before a frame
            // is drawn.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
            // The display mirrored into the reader delivers a frame.
            val surface = FrameReaderShadow.last!!
            // Drawing red and posting the canvas puts a frame on the surface FrameReaderShadow
            // kept. FramePlanesShadow then gives that image its pixel plane.
            surface.unlockCanvasAndPost(surface.lockCanvas(null).apply { drawColor(android.graphics.Color.RED) })
            ShadowLooper.idleMainLooper()
            val folder = java.io.File(android.os.Environment.getExternalStorageDirectory(), "Pictures/gaming_records")
            // single fails unless the folder holds exactly one file, so one press saves one JPEG.
            val saved = folder.listFiles()!!.single()
            assertTrue(saved.name.matches(Regex("screenshot_\\d+\\.jpg")))
            assertEquals(View.VISIBLE, panel.containerView!!.visibility)
            // The snapshot broadcast reloads the screenshots page.
            repeat(4) { Thread.sleep(250); ShadowLooper.idleMainLooper() }
            // The four 250 ms sleeps give other threads about a second of real time, and each idle
            // runs what they posted to the main looper before the adapter's items are read.
            val shots = main.screencastFragment!!.screenshotsFragment!!.adapter.items!!
            assertTrue(shots.any { it is z.fragment.game_recorder.model.Screenshot && it.path == saved.path })
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun deniedConsentStartsNoService() {
        val main = RecorderDevice.openRecorderTab()
        // startRecording returns null when the canceled answer starts no service, and the tab's
        // button keeps reading Start recording.
        assertNull(RecorderDevice.startRecording(main, Activity.RESULT_CANCELED))
        assertEquals("Start recording", main.screencastFragment!!.startButton!!.text.toString())
    }

    /** Starts recording from the Recorder tab with a consent answer that holds no projection. */
    private fun serviceWithoutAProjection(): z.service.screencast.ScreencastService {
        // Unlike startRecording, this helper marks no service as running and does not idle the
        // looper after startCommand.
        val main = RecorderDevice.openRecorderTab()
        main.screencastFragment!!.startButton!!.performClick()
        ShadowLooper.idleMainLooper()
        val request = shadowOf(main).nextStartedActivityForResult
        // A consent answer with no projection in it, as Robolectric's own device gives.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, android.content.Intent())
        ShadowLooper.idleMainLooper()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        return org.robolectric.Robolectric.buildService(z.service.screencast.ScreencastService::class.java, started)
            .create().startCommand(0, 1).get()
    }

    @Test
    fun withoutAProjectionTheServiceStillShowsItsPanelReadyAndStops() {
        val service = serviceWithoutAProjection()
        val panel = service.controller!!
        assertTrue(overlayViews().contains(panel.containerView))
        // Without a projection the panel is still attached, but it sits in state 2 with the stop
        // button disabled, and the last code is 1.
        assertEquals(2, panel.state)
        assertFalse(panel.stopButton.isEnabled)
        assertEquals(1, statusCodes().last())

        // setPackage limits the broadcast to this app. On destroyScreencastService, the service
        // stops itself and drops its panel.
        app.sendBroadcast(android.content.Intent("destroyScreencastService").setPackage(app.packageName))
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(panel.containerView)
    }

    @Test
    fun aScreenshotWithoutAProjectionShowsTheHiddenPanelAgain() {
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", 33)
        try {
            val panel = serviceWithoutAProjection().controller!!
            panel.screenshotButton.performClick()
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
            // With no projection the capture fails with this toast, and the panel container that
            // was hidden for the capture is visible again.
            assertEquals("Error: Taking Screenshot!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            assertEquals(View.VISIBLE, panel.containerView!!.visibility)
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", 35)
        }
    }
}
