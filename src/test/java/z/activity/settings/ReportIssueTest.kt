/*
 * Robolectric tests of the issue report form, reached the way a user reaches it: the Mode tab of
 * MainActivity, then its entry that starts AboutActivity, then About's report entry. At each hop
 * the test takes the intent the previous activity started from its shadow and builds the next
 * activity from that intent, so a broken link anywhere fails the test. The tests then check field
 * validation, the mail intent sent on submit with and without a picked image, and the privacy
 * policy menu falling back to an in-app page when no installed activity can open it.
 */
package z.activity.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import com.melbeto.gamemode.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import start.AppStarter
import z.activity.MainActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReportIssueTest {
    /**
     * Robolectric does not lay out a window by itself, so this measures and places the tree at
     * exactly 1080x1920 pixels, giving views real bounds before they are looked up and clicked.
     */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals the given
     * string exactly; returns null when no view in the tree matches.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Game mode tab, About, then its report entry: the report form. */
    private fun openReportForm(): ReportIssueActivity {
        // Taps are separated by main-looper idles so posted work, such as the tab's fragment
        // transaction, finishes before the next lookup; the decor view is laid out again after the
        // tab switch because the Mode panel's views have only just been attached.
        val main = AppStarter.launch() as MainActivity
        layOut(main.window.decorView)
        ShadowLooper.idleMainLooper()
        findText(main.bottomNavigationView!!, "Mode")!!.performClick()
        ShadowLooper.idleMainLooper()
        layOut(main.window.decorView)
        ShadowLooper.idleMainLooper()
        main.gameModePanelFragment!!.requireView().findViewById<View>(R.id.md)!!.performClick()
        ShadowLooper.idleMainLooper()
        val aboutIntent = shadowOf(main).nextStartedActivity
        // Checking the class here makes a wrong target fail at this hop rather than at a later
        // one.
        assertEquals(AboutActivity::class.java.name, aboutIntent.component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, aboutIntent).setup().get()
        // The report entry is found by its visible string resource, so the test follows whichever
        // view carries that text.
        findText(about.window.decorView, about.getString(R.string.mode_report_issue))!!.performClick()
        val reportIntent = shadowOf(about).nextStartedActivity
        return Robolectric.buildActivity(ReportIssueActivity::class.java, reportIntent).setup().get()
    }

    @Test
    fun emptyFieldsShowTheirMessages() {
        val form = openReportForm()
        val submit = form.findViewById<View>(R.id.submit)!!
        // With both fields empty, submit sets an error on each field, shows one toast and starts
        // nothing.
        submit.performClick()
        assertEquals("Title is required", form.titleInput.error.toString())
        assertEquals("Description is required", form.descInput.error.toString())
        assertEquals("Please fill in all required fields", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(form).nextStartedActivity)

        // Blank text counts as empty; a filled field loses its message.
        form.titleInput.setText("Lag in game")
        // Three spaces count as empty, so only the description keeps its error while the filled
        // title loses its own.
        form.descInput.setText("   ")
        submit.performClick()
        assertNull(form.titleInput.error)
        assertEquals("Description is required", form.descInput.error.toString())
        assertNull(shadowOf(form).nextStartedActivity)
    }

    @Test
    fun pickedImageIsNamedAndSentWithTheReport() {
        val form = openReportForm()
        form.findViewById<View>(R.id.pick_file)!!.performClick()
        // The pick button starts a request for a result; its intent is fed back with RESULT_OK and
        // a file URI whose file is never created, so the label "shot.png" comes from the URI
        // alone.
        val pick = shadowOf(form).nextStartedActivityForResult
        val image = Uri.fromFile(File(form.cacheDir, "shot.png"))
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image))
        assertEquals("Attachment: shot.png", form.attachmentText.text.toString())
        assertEquals(View.VISIBLE, form.attachmentText.visibility)

        form.titleInput.setText("Lag in game")
        form.descInput.setText("The panel stutters")
        form.findViewById<View>(R.id.submit)!!.performClick()
        val mail = shadowOf(form).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("Lag in game", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body is a device information block that contains Build.MODEL, followed by a blank
        // line and then the description.
        assertTrue(body, body.startsWith("Device information\n"))
        assertTrue(body, body.contains(Build.MODEL))
        assertTrue(body, body.endsWith("\n\nThe panel stutters"))
        assertEquals(image, mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        // After a send the title field is emptied, so the form is ready for the next report.
        assertEquals("", form.titleInput.text.toString())

        // A second report with no image picked again goes out without the first one's image.
        form.titleInput.setText("Crash on start")
        form.descInput.setText("It closes")
        form.findViewById<View>(R.id.submit)!!.performClick()
        assertNull(shadowOf(form).nextStartedActivity.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun privacyPolicyFallsBackToTheInAppPage() {
        val form = openReportForm()
        // With activity checking on, starting an intent that no installed activity resolves throws
        // instead of being recorded; that is the case the form answers by opening
        // PrivacyPolicyActivity.
        shadowOf(RuntimeEnvironmentHolder.app()).checkActivities(true)
        shadowOf(form).clickMenuItem(R.id.privacy_policy)
        val next = shadowOf(form).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, next.component!!.className)
        // Setting the page up checks that it starts without crashing.
        Robolectric.buildActivity(PrivacyPolicyActivity::class.java, next).setup()
    }
}

/**
 * Wraps RuntimeEnvironment.getApplication() for the privacy policy test.
 */
private object RuntimeEnvironmentHolder {
    fun app() = org.robolectric.RuntimeEnvironment.getApplication()
}
