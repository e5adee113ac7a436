/*
 * Checks the PermissionInfo lookups: request code 100 maps to OVERLAY, OVERLAY has its description
 * text, and VPN's description is empty.
 */
package permissions

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionInfoTest {
    @Test
    fun requestCodesAndTextsMatchTheirPermission() {
        // Built but not created; it only serves as a Context for resolving strings.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        assertEquals(PermissionType.OVERLAY, PermissionInfo.permissionsByRequestCode[100])
        assertEquals("Needed to show the game panel over your games.",
            PermissionInfo.getDescription(activity, PermissionType.OVERLAY))
        // A permission without a description gives an empty text rather than failing.
        assertEquals("", PermissionInfo.getDescription(activity, PermissionType.VPN))
    }
}
