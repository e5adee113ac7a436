/*
 * Checks the in-app update card on the home screen against Play Core's FakeAppUpdateManager, which
 * the PlayStoreUpdates shadow hands out in place of the real store client. Each test seeds the
 * fake through store() before starting the app, then drives the fake's download and install steps
 * and reads the card's status text and button. The fake lives in a static field, so forgetStore
 * clears it after each test and the next one gets a fresh store.
 */
package app.home

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.melbeto.gamemode.R
import app.prefs.AppListPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import z.widget.UpdateLinearLayout

/** The Launcher tab's update card, with Play Core's fake update manager as the store. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayStoreUpdates::class])
class LauncherTabTest {
    @After
    fun forgetStore() {
        PlayStoreUpdates.manager = null
    }

    /**
     * The fake must be set before LauncherApps.start, because the factory shadow creates its own
     * fake only while the field is null.
     */
    private fun store(): FakeAppUpdateManager {
        val fake = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        PlayStoreUpdates.manager = fake
        return fake
    }

    /**
     * Finds the card by type among the content frame's direct children; null means no update card
     * was added.
     */
    private fun card(home: HomeFragment): UpdateLinearLayout? =
        (0 until home.contentFrame!!.childCount).map { home.contentFrame!!.getChildAt(it) }
            .filterIsInstance<UpdateLinearLayout>().firstOrNull()

    @Test
    fun availableUpdateShowsTheCardAndDownloadsAndInstalls() {
        // The version name on the card is built from the store's version code: update 42 shows as
        // 0.1.0-rc42.
        store().setUpdateAvailable(42)
        val main = LauncherApps.start()
        LauncherApps.idle()
        val home = LauncherApps.home(main)
        val card = card(home)!!
        assertTrue(LauncherApps.texts(card).contains("0.1.0-rc42"))
        val download = card.findViewById<MaterialButton>(R.id.j6)!!
        val auto = card.findViewById<MaterialCheckBox>(R.id.d7)!!
        // Auto-install starts checked; after unchecking, the appUpdateManagerAutoInstall
        // preference reads false and installReady is false, and checking again stores true.
        assertTrue(auto.isChecked)
        auto.performClick()
        assertFalse(AppListPreference().prefs.getBoolean("appUpdateManagerAutoInstall", true))
        assertFalse(home.appUpdateManager!!.installReady)
        auto.performClick()
        assertTrue(AppListPreference().prefs.getBoolean("appUpdateManagerAutoInstall", false))

        download.performClick()
        LauncherApps.idle()
        val fake = PlayStoreUpdates.manager!!
        // Download opens the fake's confirmation dialog, and the card shows a waiting status until
        // the fake reports the user's answer.
        assertTrue(fake.isConfirmationDialogVisible)
        val status = card.findViewById<TextView>(R.id.a8r)!!
        assertEquals("Processing...Please wait!", status.text.toString())

        // The fake's state changes reach the card only after the looper is idled; with 512 of 2048
        // bytes downloaded, the status reads Downloading and the button is hidden.
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.setTotalBytesToDownload(2048)
        fake.setBytesDownloaded(512)
        LauncherApps.idle()
        assertEquals("Downloading...", status.text.toString())
        assertEquals(View.GONE, download.visibility)
        fake.downloadCompletes()
        LauncherApps.idle()
        assertEquals("Download Completed", status.text.toString())
        // After completion the same button is relabelled Install, and clicking it brings up the
        // fake's install splash screen.
        assertEquals("Install", download.text.toString())

        download.performClick()
        LauncherApps.idle()
        assertTrue(fake.isInstallSplashScreenVisible)
        assertEquals("Installing...", status.text.toString())
    }

    /** No update: no card. With auto-install off, Download asks the store again before the flow starts. */
    @Test
    fun noUpdateNoCardAndDownloadWithAutoInstallOffChecksAgain() {
        store()
        val main = LauncherApps.start()
        LauncherApps.idle()
        assertEquals(null, card(LauncherApps.home(main)))

        // A second start with a fresh fake reporting version 7 gets a card; unchecking
        // auto-install before Download still reaches the confirmation dialog, and the flow uses
        // the home fragment's updateResultLauncher.
        store().setUpdateAvailable(7)
        val again = LauncherApps.start()
        LauncherApps.idle()
        val home = LauncherApps.home(again)
        val card = card(home)!!
        card.findViewById<MaterialCheckBox>(R.id.d7)!!.performClick()
        card.findViewById<View>(R.id.j6)!!.performClick()
        LauncherApps.idle()
        assertTrue(PlayStoreUpdates.manager!!.isConfirmationDialogVisible)
        assertEquals(home.updateResultLauncher, home.appUpdateManager!!.updateLauncher)
    }
}
