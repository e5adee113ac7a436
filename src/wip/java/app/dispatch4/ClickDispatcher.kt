package app.dispatch4

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import app.audiosheet.AudioOptionSheet
import app.broadcast.BroadcastUtils
import app.callbacks.IndexedCallback
import app.core.ExtendedSelectionParameters
import app.core.ExtendedSelectionParametersBuilder
import app.device.SystemUtils
import app.dialogs.ConfirmDialog
import app.dialogs.InfoDialog
import app.dialogs.NoticeDialog
import app.directorysheet.DirectorySheet
import app.mediasheet.RecordingMediaSheet
import permissions.PermissionType
import app.playback.PlayerImpl
import app.player.PlayerBase
import app.recordersettings.RecorderSettingsFragment
import app.recordersettings.SettingsCallback
import app.screencast.ScreencastController
import app.sheetstate.SheetState
import app.storage.MediaType
import app.usage.UsageAccessDialog
import app.util.ConnectionTypeResolver
import app.videosheet.VideoOptionSheet
import com.melbeto.gamemode.R
import z.activity.MainActivity
import z.activity.base.BaseActivity
import z.fragment.game_recorder.activity.ScreenshotViewActivity
import z.service.screencast.ScreencastService

/**
 * kind selects the click action; target must be of the type that case casts to.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    @Override
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val panel = (target as TrackSelectionAdapter).panel
                val player = panel.player
                // With no player, or command 29 unavailable, nothing is changed and the popup
                // stays open.
                if (player != null && (player as PlayerBase).isCommandAvailable(29)) {
                    val parameters = (panel.player as PlayerImpl).getTrackParameters()
                    val currentPlayer = panel.player

                    // The builder starts from the current parameters. Only the type-3 overrides,
                    // preferred languages, selection flags and role flags are reset.
                    val builder = ExtendedSelectionParametersBuilder(parameters as ExtendedSelectionParameters)
                    builder.clearTypeOverrides(3)
                    builder.resetPreferredLanguages()
                    builder.resetSelectionFlags()
                    builder.resetRoleFlags()
                    val updated = builder.build()
                    (currentPlayer as PlayerImpl).setTrackParameters(updated)
                    panel.popup.dismiss()
                }
            }
            1 -> {
                val animator = target as ControlsAnimator
                animator.reset()
                when {
                    // Any other view id only resets the animator.
                    view.id == R.id.ky -> animator.primaryAnimation.start()
                    view.id == R.id.kx -> animator.secondaryAnimation.start()
                }
            }
            2 -> {
                val controller = target as ScreencastController
                // Storage permission is requested only below API 33. From 33 on this branch is
                // skipped.
                if (!SystemUtils.hasStoragePermission(controller.getHostActivity()) && Build.VERSION.SDK_INT < 33) {
                    (controller.permissionRequester as BaseActivity).requestPermission(1002)
                } else {
                    if (SystemUtils.hasRequiredPermissions(controller.getHostActivity())) {
                        // A click while the service runs stops it by broadcast instead of starting
                        // a capture.
                        if (BroadcastUtils.isServiceRunning(controller.getHostActivity(), ScreencastService::class.java)) {
                            BroadcastUtils.sendBroadcast(controller.getHostActivity(), "destroyScreencastService")
                        } else if (controller.projectionIntent != null && !ConnectionTypeResolver.isAtLeastU()) {
                            controller.startCapture(PermissionType.SCREEN_CAPTURE, controller.projectionIntent)
                        } else {
                            (controller.permissionRequester as BaseActivity).requestPermission(107)
                        }
                    } else {
                        (controller.permissionRequester as BaseActivity).requestPermission(100)
                    }
                }
            }
            3 -> {
                val viewActivity = target as ScreenshotViewActivity
                // Toggles the bars. The hiding branch performs the same steps as DispatchRunnable
                // kind 4.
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
                val frag = target as RecorderSettingsFragment
                // This kind-0 callback is shared by the four video sheets; the media sheet uses
                // kind 1 and the directory sheet kind 2.
                val callback = SettingsCallback(frag, 0)

                when (view.id) {
                    frag.recordingMediaLyt.id -> {
                        val sheet = RecordingMediaSheet(SettingsCallback(frag, 1))
                        sheet.selection = 1
                        sheet.show(frag.childFragmentManager, "this")
                    }
                    frag.videoResolutionLyt.id -> {
                        val sheet = VideoOptionSheet(callback)
                        sheet.optionType = 1
                        sheet.show(frag.childFragmentManager, "this")
                    }
                    frag.videoQualityLyt.id -> {
                        val sheet = VideoOptionSheet(callback)
                        sheet.optionType = 2
                        sheet.show(frag.childFragmentManager, "this")
                    }
                    frag.videoFrameRateLyt.id -> {
                        val sheet = VideoOptionSheet(callback)
                        sheet.optionType = 3
                        sheet.show(frag.childFragmentManager, "this")
                    }
                    frag.videoOrientationLyt.id -> {
                        val sheet = VideoOptionSheet(callback)
                        sheet.optionType = 4
                        sheet.show(frag.childFragmentManager, "this")
                    }
                    // A single audio sheet serves three rows: source uses optionType 3, quality 1
                    // and channel 4.
                    frag.audioSourceLyt.id, frag.audioQualityLyt.id, frag.audioChannelLyt.id -> {
                        val audioCallback = IndexedCallback(frag, 26)
                        val sheet = AudioOptionSheet(0)
                        sheet.listener = audioCallback
                        sheet.state = SheetState()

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
                    // Video and screenshot rows share one directory sheet; only directoryType
                    // differs.
                    frag.outputDirectoryVideoLyt.id, frag.outputDirectoryScreenshotLyt.id -> {
                        val sheet = SettingsCallback(frag, 2)
                        val recordBottomSheet = DirectorySheet(0)
                        recordBottomSheet.listener = sheet
                        recordBottomSheet.state = SheetState()

                        // Any id other than the video row here is the screenshot row.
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
            5 -> {
                val dialog = target as ConfirmDialog
                (dialog.holder!!.activity as MainActivity).confirmAction()
                dialog.dismiss()
            }
            6 -> (target as InfoDialog).dismiss()
            7 -> {
                val dialog = target as NoticeDialog
                dialog.dismiss()
            }
            else -> {
                // Every kind outside 0 to 7 lands here.
                val dialog = target as UsageAccessDialog
                val launchUsageStatsSettings = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                // The dialog is not dismissed; it stays open while usage-access settings are
                // shown.
                dialog.settingsLauncher.launch(launchUsageStatsSettings)
            }
        }
    }
}
