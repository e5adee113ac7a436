// Removed from src/wip/java/app/dispatch4/ClickDispatcher.kt: Media3 UI internals, kind 0 (track-selection popup reset) and kind 1 (controls animator), with their imports; no app code constructs these kinds. Verbatim cut.
import app.core.ExtendedSelectionParameters
import app.core.ExtendedSelectionParametersBuilder
import app.playback.PlayerImpl
import app.player.PlayerBase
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

// Kinds 5, 6, 7 and else of app.dispatch4.ClickDispatcher: no first-commit code constructs them.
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
                // Every kind not listed above lands here.
                val dialog = target as UsageAccessDialog
                val launchUsageStatsSettings = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                // The dialog is not dismissed; it stays open while usage-access settings are
                // shown.
                dialog.settingsLauncher.launch(launchUsageStatsSettings)
            }
