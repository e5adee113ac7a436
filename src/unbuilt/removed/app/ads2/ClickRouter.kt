// Removed from app/ads2/ClickRouter.kt: library-internal kinds no app code constructs (0-2 obfuscated, 4 Material date picker, 7 SpeedDialView, 8-10 Material text field end icons, 27, 28, else Media3 player controls).
import dramerex.bq1
import dramerex.f00
import dramerex.ls0
import dramerex.sw2
import com.google.android.material.datepicker.p_2
import z.widget.speeddial.SpeedDialView
import textfield.DropdownHelper
import textfield.PasswordToggleHelper
import textfield.SearchView
import android.text.method.PasswordTransformationMethod
import app.dispatch4.ToggleFragment
import app.dispatch4.HostActivity
import app.dispatch4.ItemClickHolder
import playercore.PlayerBase
import playerimpl.PlayerImpl
import trackselection.TrackParameters
import trackselection.TrackParametersBuilder
import com.google.common.base.Preconditions

            0 -> bq1.a(t as bq1, view)
            1 -> f00.a(t as sw2, view)
            2 -> ls0.a(t as ls0, view)

            4 -> {
                (t as p_2).h()
                throw NullPointerException()
            }
            7 -> {
                val speedDial = t as SpeedDialView
                speedDial.setExpanded(false, true)
            }
            8 -> {
                val searchView = t as SearchView
                val editText = searchView.editText
                if (editText != null) {
                    val text = editText.text
                    if (text != null) {
                        text.clear()
                    }
                    searchView.refreshEndIcon()
                }
            }
            9 -> (t as DropdownHelper).toggle()
            10 -> {
                val toggleHelper = t as PasswordToggleHelper
                if (toggleHelper.editText != null) {
                    // The caret is read before the transformation is swapped and restored
                    // afterwards. A negative value means no selection and is not restored.
                    val selection: Int = toggleHelper.editText!!.selectionEnd
                    if ((toggleHelper.editText != null) && toggleHelper.editText!!.transformationMethod is PasswordTransformationMethod) toggleHelper.editText!!.transformationMethod =
                        null
                    else toggleHelper.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    if (selection >= 0) toggleHelper.editText!!.setSelection(selection)
                    toggleHelper.refreshEndIcon()
                }
            }
            27 -> {
                val controlView = t as ToggleFragment
                // The expanded state flips on every click.
                controlView.setExpanded(!controlView.expanded)
            }
            28 -> {
                val controlView = (t as HostActivity).controlView
                val player = controlView.player
                // Track parameters change only when the player is present and reports command 29
                // as available.
                if (player != null && (player as PlayerBase).isCommandAvailable(29)) {
                    val parameters = (controlView.player as PlayerImpl).trackSelectionParameters()
                    val currentPlayer = controlView.player
                    val builder = TrackParametersBuilder(parameters as TrackParameters)
                    // Overrides for track type 1 are cleared and the type is re-enabled before the
                    // new parameters are applied.
                    builder.clearOverridesOfType(1)
                    builder.setTrackTypeDisabled(1, false)
                    val updated = builder.build()
                    (currentPlayer as PlayerImpl).applyTrackSelectionParameters(updated)
                    val adapter = controlView.settingsAdapter
                    val label = controlView.resources.getString(R.string.fj)
                    // Settings row 1 shows the R.string.fj label, and the settings window closes.
                    adapter.descriptions[1] = label
                    controlView.settingsWindow.dismiss()
                }
            }
            else -> {
                val holder = t as ItemClickHolder
                val controlView = holder.controlView
                var position = -1
                // The position is trusted only when the holder is bound to the recycler's current
                // adapter; otherwise it stays -1.
                if (holder.s != null) {
                    val recyclerView = holder.r
                    if (recyclerView != null) {
                        val adapter = recyclerView.adapter
                        if (adapter != null) {
                            val adapterPosition = recyclerView.getAdapterPositionInRecyclerView(holder)
                            if (adapterPosition != -1 && holder.s === adapter) position = adapterPosition
                        }
                    }
                }

                val anchor: View? = controlView.settingsButton
                // Row 0 opens the primary sub-menu and row 1 the secondary. Any other position,
                // including -1, just closes the window. checkNotNull throws if settingsButton is
                // null.
                if (position == 0) controlView.showSettingsWindow(controlView.primaryAdapter, Preconditions.checkNotNull(anchor))
                else if (position == 1) controlView.showSettingsWindow(controlView.secondaryAdapter, Preconditions.checkNotNull(anchor))
                else controlView.settingsWindow.dismiss()
            }
