/*
 * With PlayStoreUpdates installed as a Robolectric shadow and its static manager set to Play
 * Core's FakeAppUpdateManager, each test launches the app and checks whether start-up opens the
 * update confirmation dialog. The "enableAppUpdateSmartManager" flag in the "settings" preferences
 * decides: written false, the dialog opens; left unset, it does not.
 */
package tasks

import app.home.PlayStoreUpdates
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import start.AppStarter

/**
 * MainActivity's start-up update check (the other version's AppUpdateListener joined as
 * tasks.UpdateTaskListener), with Play Core's fake update manager as the store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayStoreUpdates::class])
class AppUpdateCheckTest {
    /**
     * The manager is static, so it is cleared after each test to keep one test's fake from
     * reaching the next.
     */
    @After
    fun forgetStore() {
        PlayStoreUpdates.manager = null
    }

    /**
     * Makes the fake report an available update (the argument is the available version code) and
     * installs it as the store the app sees.
     */
    private fun storeWithUpdate(): FakeAppUpdateManager {
        val fake = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        fake.setUpdateAvailable(42)
        PlayStoreUpdates.manager = fake
        return fake
    }

    @Test
    fun withTheSmartManagerOffTheStartStartsTheUpdateFlow() {
        val fake = storeWithUpdate()
        // commit writes synchronously, so the value is in place before the launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
            .putBoolean("enableAppUpdateSmartManager", false).commit()
        AppStarter.launch()
        // Idled so the fake's update info and the app's reaction to it are delivered before the
        // dialog state is read.
        ShadowLooper.idleMainLooper()
        assertTrue(fake.isConfirmationDialogVisible)
    }

    @Test
    fun byDefaultTheStartLeavesTheUpdateToTheHomeCard() {
        // No preference is written here, so the app's default for the flag applies.
        val fake = storeWithUpdate()
        AppStarter.launch()
        ShadowLooper.idleMainLooper()
        assertFalse(fake.isConfirmationDialogVisible)
    }
}
