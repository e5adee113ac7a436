/*
 * Robolectric tests for the recorder tab's pages: saved videos, screenshots and recording
 * settings. Each test writes files under emulated external storage with chosen modification times,
 * opens the recorder tab, and waits for the background loaders through settle. It then checks the
 * adapter's items, the rows' text and the intents or results that rows and dialogs produce. The
 * settings tests open each row's choice dialog through choose, then check the saved preference
 * values and the text shown. onAndroid13 changes SDK_INT for the screenshot test and sets it back
 * afterwards.
 */
package app.gallery.screens

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.capture.RecorderDevice
import dialog.ActionDialogFragment
import com.melbeto.gamemode.R
import groups.DateGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.util.ReflectionHelpers
import z.activity.MainActivity
import z.fragment.game_recorder.activity.ScreenshotViewActivity
import z.fragment.game_recorder.activity.VideoPlayerActivity
import z.fragment.game_recorder.model.Screenshot
import z.fragment.game_recorder.model.Video
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecorderGalleryTest {
    /**
     * Robolectric's emulated external storage, under which the test recordings are written.
     */
    private val root get() = Environment.getExternalStorageDirectory()
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val dayMs = 24L * 60 * 60 * 1000

    /** The pages load on a background pool and hand back on the main thread. */
    private fun settle() = repeat(4) { Thread.sleep(250); ShadowLooper.idleMainLooper() }

    /**
     * Forces a 1080×4000 measure and layout so a RecyclerView binds its rows. Without it,
     * findViewHolderForAdapterPosition finds no holders.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
    }

    /**
     * The !! fails the test when that position has no bound row after layout.
     */
    private fun rowOf(list: RecyclerView, position: Int): View {
        layout(list)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Builds root/dir/gaming_records/name and lets write create the file. It then moves the
     * modification time back by ageDays whole days so the test controls which day the file falls
     * on.
     */
    private fun saveFile(dir: String, name: String, ageDays: Int, write: (File) -> Unit): File {
        val file = File(root, "$dir/gaming_records/$name")
        file.parentFile!!.mkdirs()
        write(file)
        // ageDays times the Long dayMs gives a Long, so large ages cannot overflow Int. Example:
        // ageDays 3 subtracts 259,200,000 ms.
        file.setLastModified(System.currentTimeMillis() - ageDays * dayMs)
        return file
    }

    /**
     * Writes 2 KB of zeros and registers shadow metadata for the path: 1280×720, a 65,000 ms
     * duration and video/mp4. The checks below expect 65 s to show as 01:05 and this size as HD.
     */
    private fun saveVideo(name: String, ageDays: Int) = saveFile("Movies", name, ageDays) { it.writeBytes(ByteArray(2048)) }.also {
        ShadowMediaMetadataRetriever.addMetadata(it.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280")
        ShadowMediaMetadataRetriever.addMetadata(it.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720")
        ShadowMediaMetadataRetriever.addMetadata(it.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000")
        ShadowMediaMetadataRetriever.addMetadata(it.path, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4")
    }

    /**
     * Writes a real 60×120 JPEG so the file holds decodable image data.
     */
    private fun saveScreenshot(name: String, ageDays: Int) = saveFile("Pictures", name, ageDays) { file ->
        file.outputStream().use { Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun videosPageListsTheSavedVideosByDateAndPlaysOne() {
        // One file three days old and one from today, so each falls under a different date header.
        val older = saveVideo("game_rec_old.mp4", 3)
        val newer = saveVideo("game_rec_new.mp4", 0)
        val main = RecorderDevice.openRecorderTab()
        settle()
        val page = main.screencastFragment!!.lottieFragment!!
        assertEquals(View.GONE, page.emptyView.visibility)
        // Newest day first, each day under its own header.
        val items = page.adapter.items!!
        // Header, newest video, header, older video.
        assertEquals(listOf(DateGroup::class.java, Video::class.java, DateGroup::class.java, Video::class.java), items.map { it.javaClass })
        assertEquals(listOf(newer.path, older.path), items.filterIsInstance<Video>().map { it.path })
        // Position 1 is the first video row, just below its date header.
        val row = rowOf(page.recyclerView, 1)
        assertEquals("game_rec_new.mp4", text(row, R.id.a9n))
        assertEquals("HD", text(row, R.id.a99))
        assertEquals("01:05", text(row, R.id.a95))

        row.performClick()
        val play = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, play.component!!.className)
        val screen = Robolectric.buildActivity(VideoPlayerActivity::class.java, play).setup()
        val player = screen.get()
        // The player's current item must point at the saved file's path.
        assertEquals(newer.path, player.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.player.playWhenReady)
        assertEquals("game_rec_new", player.topControls.title.toString())
        // Back from the background, the stopped player is prepared again.
        screen.pause().stop().restart().start().resume().postResume()
        // After the restart, the player must not be left idle.
        assertTrue(player.player.playbackState != androidx.media3.common.Player.STATE_IDLE)
    }

    @Test
    fun aFinishedRecordingJoinsTheVideosPage() {
        saveVideo("game_rec_old.mp4", 3)
        val main = RecorderDevice.openRecorderTab()
        settle()
        val service = RecorderDevice.startRecording(main)!!.get()
        // What the encoders would have written by now.
        val recorded = File(service.outputPath!!)
        recorded.parentFile!!.mkdirs()
        recorded.writeBytes(ByteArray(4096))
        // Stopping from the controller's button must add the new file to the list once settle has
        // let the loader finish.
        service.controller!!.stopButton.performClick()
        settle()
        // Resets the static flag so it does not carry over into later tests.
        app.encoder.VideoEncoder.isRunning = false
        val items = main.screencastFragment!!.lottieFragment!!.adapter.items!!
        assertTrue(items[0] is DateGroup)
        assertEquals(recorded.path, (items[1] as Video).path)
        // Two headers and two videos: today's recording first, then the three-day-old file.
        assertEquals(4, items.size)
    }

    @Test
    fun videoOptionsShareTheVideoAndDeleteItFromDiskAndList() {
        val newer = saveVideo("game_rec_1.mp4", 0)
        val older = saveVideo("game_rec_0.mp4", 2)
        // The media store knows the videos under id 7.
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        val main = RecorderDevice.openRecorderTab()
        settle()
        val page = main.screencastFragment!!.lottieFragment!!
        // Opens the options dialog of adapter position 1, checks that it is tagged and titled with
        // the file name, then taps the option with the given id and waits. Position 1 is always
        // the newest remaining video, so the second delete reaches the older file.
        fun option(name: String, id: Int) {
            rowOf(page.recyclerView, 1).findViewById<View>(R.id.a9p)!!.performClick()
            ShadowLooper.idleMainLooper()
            val dialog = page.childFragmentManager.findFragmentByTag(name) as ActionDialogFragment
            assertEquals(name, text(dialog.requireView(), R.id.lz))
            dialog.requireView().findViewById<View>(id)!!.performClick()
            settle()
        }
        // The a1y option must start a chooser wrapping ACTION_SEND whose stream is the media-store
        // URI with id 7, served by MediaRows.
        option("game_rec_1.mp4", R.id.a1y)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 7),
            send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        // Sharing leaves the file on disk.
        assertTrue(newer.exists())
        option("game_rec_1.mp4", R.id.i8)
        assertFalse(newer.exists())
        // Its emptied day goes with it; the other day stays.
        assertEquals(listOf(DateGroup::class.java, Video::class.java), page.adapter.items!!.map { it.javaClass })
        assertEquals(View.GONE, page.emptyView.visibility)
        option("game_rec_0.mp4", R.id.i8)
        assertFalse(older.exists())
        // With the last video deleted, its header goes too, the adapter is empty and the empty
        // view shows.
        assertTrue(page.adapter.items!!.isEmpty())
        assertEquals(View.VISIBLE, page.emptyView.visibility)
    }

    /**
     * Every query returns one row with _ID 7, whatever the URI or selection. Writes change nothing
     * and report 0 rows.
     */
    class MediaRows : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Video.Media._ID)).apply { addRow(arrayOf(7L)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun videosPageShowsItsEmptyStateWithNoVideos() {
        // No files are saved, so the page must show its empty view and hold zero items.
        val main = RecorderDevice.openRecorderTab()
        settle()
        val page = main.screencastFragment!!.lottieFragment!!
        assertEquals(View.VISIBLE, page.emptyView.visibility)
        assertEquals(0, page.adapter.itemCount)
    }

    /** The screenshots page exists where the recorder can take screenshots (below API 34). */
    private fun <T> onAndroid13(block: () -> T): T {
        // Sets SDK_INT to 33 for the block. The finally sets 35 even when an assertion throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 33)
        try { return block() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35) }
    }

    @Test
    fun screenshotsGridOpensTheViewerWhoseDeleteDropsTheShot() = onAndroid13 {
        val kept = saveScreenshot("screenshot_1.jpg", 0)
        val gone = saveScreenshot("screenshot_2.jpg", 0)
        // Makes gone one second newer than kept, so the order of the two same-day shots is fixed.
        gone.setLastModified(kept.lastModified() + 1000)
        val main = RecorderDevice.openRecorderTab()
        val tab = main.screencastFragment!!
        // At level 33 the pager holds three pages, and tab 1 is the screenshots page.
        assertEquals(3, tab.pagerAdapter!!.itemCount)
        tab.tabLayout!!.getTabAt(1)!!.select()
        settle()
        val page = tab.screenshotsFragment!!
        assertEquals(3, page.gridLayoutManager.spanCount)
        assertEquals(View.GONE, page.emptyView.visibility)
        val shots = page.adapter.items!!.filterIsInstance<Screenshot>()
        assertEquals(2, shots.size)
        // Finds gone's adapter position, which counts the date header items before it.
        val position = page.adapter.items!!.indexOf(shots.first { it.path == gone.path })

        rowOf(page.recyclerView, position).performClick()
        // The viewer is started for a result, which is later passed back to main.
        val open = shadowOf(main).nextStartedActivityForResult
        val viewer = Robolectric.buildActivity(ScreenshotViewActivity::class.java, open.intent).setup().get()
        assertEquals(gone.path, viewer.screenshot.path)

        // A tap on the image hides the bars, another shows them.
        viewer.findViewById<View>(R.id.a0p)!!.performClick()
        assertEquals(View.GONE, viewer.topBar.visibility)
        viewer.findViewById<View>(R.id.a0p)!!.performClick()
        assertEquals(View.VISIBLE, viewer.topBar.visibility)

        viewer.findViewById<View>(R.id.i9)!!.performClick()
        settle()
        assertFalse(gone.exists())
        assertTrue(viewer.isFinishing)
        // The viewer must finish with result code 101. Passing that result to main must drop the
        // shot from the grid.
        assertEquals(101, shadowOf(viewer).resultCode)
        shadowOf(main).receiveResult(open.intent, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)
        ShadowLooper.idleMainLooper()
        // Only kept remains, still under its date header at index 0.
        assertEquals(listOf(kept.path), page.adapter.items!!.filterIsInstance<Screenshot>().map { it.path })
        assertTrue(page.adapter.items!![0] is DateGroup)
    }

    private fun settingsPage(): Pair<MainActivity, ScreencastSettingsFragment> {
        val main = RecorderDevice.openRecorderTab()
        val tab = main.screencastFragment!!
        // The settings page is taken as the last tab, whatever the page count for the SDK level.
        tab.tabLayout!!.getTabAt(tab.pagerAdapter!!.itemCount - 1)!!.select()
        settle()
        return main to tab.settingsFragment!!
    }

    /** Opens a row's choice dialog and picks the entry with the given label. */
    private fun choose(page: ScreencastSettingsFragment, row: View, label: String) {
        row.performClick()
        ShadowLooper.idleMainLooper()
        // The newest child fragment is taken as the dialog just opened.
        val sheet = page.childFragmentManager.fragments.last() as DialogFragment
        // Uses the list with id rw in the dialog's view when present, and otherwise the
        // AlertDialog's own ListView.
        val list = sheet.view?.findViewById<ListView>(R.id.rw) ?: (sheet.dialog as AlertDialog).listView
        layout(list)
        // Builds each entry's view and collects every TextView text inside it, trimmed. Picks the
        // first entry with a text that starts with label, and throws when none matches. Prefix
        // matching lets "Internal" pick "Internal storage".
        val index = (0 until list.adapter.count).first { i ->
            val item = list.adapter.getView(i, null, list)
            fun labels(v: View): List<String> = if (v is TextView) listOf(v.text.toString().trim())
                else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { labels(v.getChildAt(it)) } else emptyList()
            labels(item).any { it.startsWith(label) }
        }
        val item = list.getChildAt(index)
        // Entries with their own click listener are clicked directly, and the rest go through the
        // list's item click.
        if (item.hasOnClickListeners()) item.performClick() else list.performItemClick(item, index, index.toLong())
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun settingsRowsOpenTheirChoicesSaveThemAndShowThem() {
        val (_, page) = settingsPage()
        val prefs = app.prefs.ScreencastPrefs().a
        choose(page, page.videoResolutionLyt, "720p")
        choose(page, page.videoQualityLyt, "8 Mbps")
        choose(page, page.videoFrameRateLyt, "60 FPS")
        choose(page, page.videoOrientationLyt, "Landscape")
        choose(page, page.audioQualityLyt, "256 kbps")
        choose(page, page.audioChannelLyt, "Double")
        choose(page, page.recordingMediaLyt, "Video and screenshots")
        assertEquals("720p", prefs.getString("screencastVideoResolution", null))
        assertEquals("8 Mbps", prefs.getString("screencastVideoBitrate", null))
        assertEquals("60 FPS", prefs.getString("screencastVideoFrameRate", null))
        assertEquals("Landscape", prefs.getString("screencastVideoOrientation", null))
        assertEquals("256 kbps", prefs.getString("screencastAudioBitrate", null))
        // The channel choice is stored as an int, and "Double" must store 12.
        assertEquals(12, prefs.getInt("screencastAudioChannel", 0))
        assertEquals(2, prefs.getInt("screencastRecordingMedia", 0))
        val shown = listOf(page.videoResolutionTxt, page.videoQualityTxt, page.videoFrameRateTxt, page.videoOrientationTxt,
            page.audioQualityTxt, page.recordingMediaTxt).map { it.text.toString() }
        assertEquals(listOf("720p", "8 Mbps", "60 FPS", "Landscape", "256 kbps", "Video and screenshots"), shown)
        // Every choice dialog must be closed after its pick.
        assertTrue(page.childFragmentManager.fragments.none { it is DialogFragment && it.isAdded && !it.isRemoving })
    }

    @Test
    fun microphoneAudioIsSavedOnlyAfterTheRecordAudioGrant() {
        val (main, page) = settingsPage()
        val prefs = app.prefs.ScreencastPrefs().a
        choose(page, page.audioSourceLyt, "Microphone")
        // Picking Microphone alone stores nothing, and the -1 default shows the key is still
        // unset.
        assertEquals(-1, prefs.getInt("screencastAudioSource", -1))
        ShadowLooper.idleMainLooper()
        val ask = shadowOf(main).nextStartedActivityForResult
        // The permission request goes out as an activity start carrying request code 1005.
        assertEquals(1005, ask.intent.getIntExtra("requestCode", -1))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Only after the grant is fed back as a result does the source get stored as 1.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertEquals(1, prefs.getInt("screencastAudioSource", -1))
        assertEquals("Microphone", page.audioSourceTxt.text.toString())

        // Mute needs no permission.
        choose(page, page.audioSourceLyt, "Mute")
        // The default of 0 here makes the check pass only if -1 was actually written.
        assertEquals(-1, prefs.getInt("screencastAudioSource", 0))
    }

    @Test
    fun saveFolderRowsStoreTheChosenVolume() {
        // A saved SD card choice, with only the phone's own volume left, shows that volume.
        RuntimeEnvironment.getApplication().getSharedPreferences("screencastPrefs.crosshairProfilePrefs", 0)
            .edit().putString("screencastVideosStorage", "EXTERNAL").commit()
        val (_, page) = settingsPage()
        assertEquals("Internal storage", page.outputDirectoryVideoTxt.text.toString())
        val prefs = app.prefs.ScreencastPrefs().a
        // The prefix "Internal" matches the internal volume's entry, which is saved as INTERNAL.
        choose(page, page.outputDirectoryVideoLyt, "Internal")
        assertEquals("INTERNAL", prefs.getString("screencastVideosStorage", null))
        assertEquals("Internal storage", page.outputDirectoryVideoTxt.text.toString())
        // The screenshot folder row saves under its own key.
        choose(page, page.outputDirectoryScreenshotLyt, "Internal")
        assertEquals("INTERNAL", prefs.getString("screencastScreenshotStorage", null))
    }
}
