// Removed from src/wip/java/app/social/SocialLinkClickListener.kt: mode 1, a Media3 track-selection
// override (library internals); no code constructs this listener with mode 1.
// Imports it used:
// import com.google.common.collect.ImmutableList
// import media.PlayerBase
// import media.PlayerHandle
// import media.TrackGroupInfo
// import media.TrackOverride
// import playback.PlayerImpl
// import playerui.TrackAdapter
// import playerui.TrackEntry
// import selection.SelectionParameters
// import selection.SelectionParametersBuilder
			1 -> {
				val adapter = firstView as TrackAdapter
				val player = secondView as PlayerHandle
				val trackGroup = thirdView as TrackGroupInfo
				val entry = owner as TrackEntry
				val basePlayer = player as PlayerBase
				// When command 29 is not available, nothing changes and the settings window stays
				// open.
				if (basePlayer.isCommandAvailable(29)) {
					// Apply the chosen track as a selection override
					val playerImpl = basePlayer as PlayerImpl
					val parameters = playerImpl.getSelectionParameters() as SelectionParameters
					val builder = SelectionParametersBuilder(parameters)
					// The override pins the single chosen track index within this group. The type
					// is re-enabled so the override still applies if that track type had been
					// disabled.
					builder.addOverride(TrackOverride(trackGroup, ImmutableList.of(entry.trackIndex)))
					builder.setTypeDisabled(entry.group.trackGroup.type, false)
					playerImpl.setSelectionParameters(builder.build())
					val trackName = entry.trackName
					// Only adapter kind 0 updates a summary, the text in row 1 of the settings
					// list.
					when (adapter.kind) {
						0 -> adapter.settingsHost.settingsAdapter.subTexts[1] = trackName
						else -> {
						}
					}
					adapter.controlView.settingsWindow.dismiss()
				}
				return
			}

// Removed from src/wip/java/app/social/SocialLinkClickListener.kt (second round): the else mode, a choice
// dialog's confirm/cancel buttons. No code constructs this listener with a mode other than 0 (the five-argument
// constructor has no caller), and choice.ChoiceDialog exists nowhere in the tree (OptionClickListener's
// ChoiceDialog kind was cut too). Imports it used:
// import choice.ChoiceDialog
// import com.google.android.material.button.MaterialButton
// import android.app.Dialog
			else -> {
				val choiceDialog = firstView as ChoiceDialog
				val confirmButton = secondView as MaterialButton
				val cancelButton = thirdView as MaterialButton
				val dialog = owner as Dialog
				val clickedView = view!!
				// Confirm and cancel report their own value with true or false. The dialog is
				// dismissed on every click, even one matching neither button.
				if (clickedView.id == confirmButton.id) {
					val listener = choiceDialog.listener
					listener?.onChoice(choiceDialog.confirmValue, true)
				} else if (clickedView.id == cancelButton.id) {
					val listener = choiceDialog.listener
					listener?.onChoice(choiceDialog.cancelValue, false)
				}
				dialog.dismiss()
				return
			}
