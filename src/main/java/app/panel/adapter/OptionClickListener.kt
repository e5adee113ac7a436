/*
 * Applies a tap on a list row to one of two adapters, chosen by kind. For the crosshair list it
 * moves the selection, redraws the old and new rows, saves the position and reports the icon to
 * the adapter's listener. For a resolution list it moves the selection and redraws all rows. Then,
 * if the adapter has a selection handler, it saves the chosen option through the handler's
 * fragment, refreshes that fragment and dismisses it.
 */
package app.panel.adapter

import android.content.SharedPreferences
import android.view.View
import app.dialog.AudioOptionsFragment
import ui.resolution.ResolutionAdapter
import ui.screencast.ScreencastSettingsFragment

// kind selects which list the clicked position belongs to
class OptionClickListener(
    val position: Int,
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    /**
     * target must match kind: 0 is CrosshairAdapter, and anything else ResolutionAdapter. A
     * mismatch throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as CrosshairAdapter
                // The old index is read before it is overwritten so it can be redrawn as well.
                // -1 means nothing was selected.
                val previousIndex = adapter.selectedIndex
                adapter.selectedIndex = position
                // Example: with 2 selected and a tap on 5, rows 5 and 2 rebind. Tapping the row
                // that is already selected notifies it twice.
                adapter.notifyItemChanged(position)
                if (previousIndex != -1) {
                    adapter.notifyItemChanged(previousIndex)
                }
                // The in-memory index is updated first, so the redraws don't wait for apply(),
                // which writes to disk in the background.
                adapter.prefs.editor
                    .putInt("selectedCrosshairPosition", adapter.selectedIndex)
                    .apply()
                // The listener receives the drawable resource id, not the position.
                adapter.listener.onDrawableSelected(CrosshairAdapter.drawableIds[position])
                return
            }

            else -> {
                val adapter = target as ResolutionAdapter
                adapter.selectedIndex = position
                // Every row is redrawn because the previous index is not kept.
                adapter.notifyDataSetChanged()
                val selectionHandler = adapter.selectionHandler
                // Without a handler the tap only changes the highlight, and nothing is saved or
                // dismissed.
                if (selectionHandler != null) {
                    // Kind 0 targets AudioOptionsFragment, and any other kind targets
                    // ScreencastSettingsFragment.
                    when (selectionHandler.kind) {
                        0 -> {
                            val fragment = selectionHandler.target as AudioOptionsFragment
                            val screenSettingsFragment = fragment.settings
                            // Only option type 1 saves a value here. Types 3 and 4 only pass the
                            // position to the settings screen, and other types go straight to
                            // syncing and dismissing.
                            if (fragment.optionType == 1) {
                                // position must be a valid index into fragment.options.
                                val selectedValue = fragment.options[position]
                                (fragment.preferences.b as SharedPreferences.Editor).putString(
                                    "screencastAudioBitrate",
                                    selectedValue
                                ).apply()
                                screenSettingsFragment?.update(1, position)
                            } else if (fragment.optionType == 3) {
                                screenSettingsFragment?.update(3, position)
                            } else if (fragment.optionType == 4) {
                                screenSettingsFragment?.update(4, position)
                            }
                            fragment.syncSelection()
                            if (screenSettingsFragment != null) {
                                // screen must be set whenever settings is, or the !! throws.
                                screenSettingsFragment.screen!!.updateSummaries()
                            }
                            fragment.dismiss()
                            return
                        }

                        else -> {
                            val fragment = selectionHandler.target as ScreencastSettingsFragment
                            val store = fragment.prefsStore
                            // The option is cast to String, so a non-string entry throws
                            // ClassCastException.
                            val selectedValue = fragment.options[position] as String
                            // Settings 1 to 4 each map to their own preference key. Any other
                            // value saves nothing, but still restores, runs the action and
                            // dismisses.
                            when (fragment.currentSetting) {
                                1 -> {
                                    (store.b as SharedPreferences.Editor).putString(
                                        "screencastVideoResolution",
                                        selectedValue
                                    ).apply()
                                }

                                2 -> {
                                    (store.b as SharedPreferences.Editor).putString(
                                        "screencastVideoBitrate",
                                        selectedValue
                                    ).apply()
                                }

                                3 -> {
                                    (store.b as SharedPreferences.Editor).putString(
                                        "screencastVideoFrameRate",
                                        selectedValue
                                    ).apply()
                                }

                                4 -> {
                                    (store.b as SharedPreferences.Editor).putString(
                                        "screencastVideoOrientation",
                                        selectedValue
                                    ).apply()
                                }
                            }
                            fragment.restoreSelection()
                            fragment.settingsProvider?.runAction()
                            fragment.dismiss()
                            return
                        }
                    }
                }
                return
            }
        }
    }
}
