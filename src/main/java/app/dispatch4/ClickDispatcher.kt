/*
 * Handles clicks for three screens through one View.OnClickListener: kind picks the branch and
 * target is cast to the type that branch needs, so a target of another type throws
 * ClassCastException and a kind other than 2, 3 or 4 does nothing. Kind 2 checks storage
 * permission first, then overlay permission, and otherwise asks the host activity for a permission
 * by request code. Kind 3 toggles the screenshot viewer's bars and system bars, with barsVisible
 * as the shared flag. Kind 4 opens a bottom sheet in the settings fragment's child fragment
 * manager, chosen by the clicked view's id.
 */
package app.dispatch4

import unnamed.MediaUtils
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import app.dialog.AudioOptionsFragment
import broadcast.BroadcastUtils
import app.callbacks.IndexedCallback
import app.util2.AppUtils
import app.directorysheet.DirectorySheet
import app.mediasheet.RecordingMediaSheet
import permissions.PermissionType
import app.gallery.screens.ScreencastSettingsFragment
import app.gallery.screens.ActionDispatcher
import app.ui.capture.ScreencastFragment
import app.prefs.ScreencastPrefs
import app.storage.MediaType
import compat.ConnectionTypeResolver
import ui.screencast.ScreencastSettingsFragment as VideoOptionSheet
import com.melbeto.gamemode.R
import z.activity.base.BaseActivity
import z.fragment.game_recorder.activity.ScreenshotViewActivity
import z.service.screencast.ScreencastService

class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    @Override
    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                val controller = target as ScreencastFragment
                // The storage check only applies below SDK 33; from SDK 33 on, a missing storage
                // permission never blocks this path and control goes straight to the overlay
                // check.
                if (!AppUtils.hasStoragePermission(controller.ctx) && Build.VERSION.SDK_INT < 33) {
                    (controller.permissionListener as BaseActivity).requestPermission(1002)
                } else {
                    if (AppUtils.canDrawOverlays(controller.ctx)) {
                        // When ScreencastService is already running, the click sends the
                        // destroyScreencastService action and requests no permission.
                        if (MediaUtils.isServiceRunning(controller.ctx, ScreencastService::class.java)) {
                            BroadcastUtils.sendAction(controller.ctx, "destroyScreencastService")
                        } else if (controller.projectionIntent != null && !ConnectionTypeResolver.isAtLeastU()) {
                            controller.handleCaptureResult(PermissionType.SCREEN_CAPTURE, controller.projectionIntent)
                        } else {
                            (controller.permissionListener as BaseActivity).requestPermission(107)
                        }
                    } else {
                        (controller.permissionListener as BaseActivity).requestPermission(100)
                    }
                }
            }
            3 -> {
                val viewActivity = target as ScreenshotViewActivity
                // barsVisible must be flipped together with the views; the hide branch repeats the
                // same steps as DispatchRunnable kind 4, so both must stay in step or the flag
                // will disagree with what is shown.
                if (viewActivity.barsVisible) {
                    viewActivity.topBar.visibility = View.GONE
                    viewActivity.bottomBar.visibility = View.GONE
                    viewActivity.hideSystemBars(viewActivity.contentLayout)
                    viewActivity.barsVisible = false
                } else {
                    viewActivity.topBar.visibility = View.VISIBLE
                    viewActivity.bottomBar.visibility = View.VISIBLE
                    viewActivity.showSystemBars(viewActivity.contentLayout)
                    viewActivity.barsVisible = true
                }
            }
            4 -> {
                val frag = target as ScreencastSettingsFragment
                // This callback is shared by the four video sheets below; the media sheet and the
                // directory sheet get their own ActionDispatcher with kinds 1 and 2.
                val callback = ActionDispatcher(frag, 0)

                // An id that matches no branch falls through silently; if two layouts share an id,
                // only the first matching branch runs.
                when (view.id) {
                    frag.recordingMediaLyt.id -> {
                        val sheet = RecordingMediaSheet(ActionDispatcher(frag, 1))
                        sheet.selection = 1
                        sheet.show(frag.childFragmentManager, "this")
                    }
                    frag.videoResolutionLyt.id -> {
                        // The same sheet class is opened from the resolution, quality, frame rate
                        // and orientation layouts, told apart only by currentSetting 1 to 4 set
                        // before show().
                        val sheet = VideoOptionSheet(callback)
                        sheet.currentSetting = 1
                        sheet.show(frag.childFragmentManager, "this")
                    }
                    frag.videoQualityLyt.id -> {
                        val sheet = VideoOptionSheet(callback)
                        sheet.currentSetting = 2
                        sheet.show(frag.childFragmentManager, "this")
                    }
                    frag.videoFrameRateLyt.id -> {
                        val sheet = VideoOptionSheet(callback)
                        sheet.currentSetting = 3
                        sheet.show(frag.childFragmentManager, "this")
                    }
                    frag.videoOrientationLyt.id -> {
                        val sheet = VideoOptionSheet(callback)
                        sheet.currentSetting = 4
                        sheet.show(frag.childFragmentManager, "this")
                    }
                    // One branch builds the audio sheet for three layouts; only optionType differs
                    // (3 for source, 1 for quality, 4 for channel), and each click gets a fresh
                    // ScreencastPrefs instance.
                    frag.audioSourceLyt.id, frag.audioQualityLyt.id, frag.audioChannelLyt.id -> {
                        val audioCallback = IndexedCallback(frag, 26)
                        val sheet = AudioOptionsFragment(0)
                        sheet.settings = audioCallback
                        sheet.preferences = ScreencastPrefs()

                        val clickedId = view.id
                        if (clickedId == frag.audioSourceLyt.id) {
                            sheet.optionType = 3
                            sheet.show(frag.childFragmentManager, "this")
                        } else if (clickedId == frag.audioQualityLyt.id) {
                            sheet.optionType = 1
                            sheet.show(frag.childFragmentManager, "this")
                        } else if (clickedId == frag.audioChannelLyt.id) {
                            sheet.optionType = 4
                            sheet.show(frag.childFragmentManager, "this")
                        }
                    }
                    // Both output-directory layouts share one DirectorySheet setup; any id other
                    // than the video layout gets SCREENSHOT, which here can only be the screenshot
                    // layout.
                    frag.outputDirectoryVideoLyt.id, frag.outputDirectoryScreenshotLyt.id -> {
                        val sheet = ActionDispatcher(frag, 2)
                        val recordBottomSheet = DirectorySheet(0)
                        recordBottomSheet.listener = sheet
                        recordBottomSheet.state = ScreencastPrefs()

                        if (view.id == frag.outputDirectoryVideoLyt.id) {
                            recordBottomSheet.directoryType = MediaType.VIDEO
                            recordBottomSheet.show(frag.childFragmentManager, "this")
                        } else {
                            recordBottomSheet.directoryType = MediaType.SCREENSHOT
                            recordBottomSheet.show(frag.childFragmentManager, "this")
                        }
                    }
                }
            }
        }
    }
}
