package app.panel.adapter

import android.content.SharedPreferences
import android.view.View
import app.dialog.AudioOptionsFragment
import app.dispatch4.ToggleFragment
import choice.ChoiceDialog
import choice.ChoiceHolder
import servers.ServerAdapter
import ui.resolution.ResolutionAdapter
import ui.screencast.ScreencastSettingsFragment
import z.ui.carouselview.ui.manager.CarouselLayoutManager
import z.ui.carouselview.ui.widget.CarouselView

// kind selects which list the clicked position belongs to
class OptionClickListener(
    val position: Int,
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    /**
     * target must match kind: 0 is CrosshairAdapter, 1 CarouselLayoutManager, 2 ServerAdapter, 3
     * ChoiceHolder, and anything else ResolutionAdapter. A mismatch throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as CrosshairAdapter
                // The old index is read before it is overwritten so it can be passed to e as well.
                // -1 means nothing was selected.
                val previousIndex = adapter.selectedIndex
                adapter.selectedIndex = position
                adapter.e(position)
                if (previousIndex != -1) {
                    adapter.e(previousIndex)
                }
                (adapter.prefs.b as SharedPreferences.Editor)
                    .putInt("selectedCrosshairPosition", adapter.selectedIndex)
                    .apply()
                // The selection is stored before the listener is told, and position must be 0..6.
                adapter.listener.onDrawableSelected(CrosshairAdapter.drawableIds[position])
                return
            }

            1 -> {
                val manager = target as CarouselLayoutManager
                // Without a purchase listener the click does nothing.
                val purchaseListener = manager.purchaseListener
                if (purchaseListener != null) {
                    // the wrapped index is computed, but scrolling uses the raw position
                    if (manager.circular) {
                        val wrappedPosition = position % manager.realItemCount()
                    }
                    val carouselView = purchaseListener.carouselView as CarouselView
                    // With scrolling disabled the click has no effect.
                    if (carouselView.scrollEnabled) {
                        carouselView.smoothScrollToPosition(position)
                    }
                }
                return
            }

            2 -> {
                val adapter = target as ServerAdapter
                val fragment = adapter.listener as ToggleFragment
                val previousPosition = adapter.selectedPosition
                // Tapping the current entry skips applyValue but still closes the dialog. items
                // must be a FloatArray indexed by position.
                if (position != previousPosition) {
                    ToggleFragment.applyValue(
                        fragment,
                        (adapter.items as FloatArray)[position]
                    )
                }
                fragment.dialog.dismiss()
                return
            }

            3 -> {
                val adapter = (target as ChoiceHolder).adapter
                // The list is refreshed only when the selection actually moves.
                if (adapter.selectedIndex != position) {
                    adapter.selectedIndex = position
                    adapter.notifyDataSetChanged()
                }
                val value = adapter.values[position]
                val dialog = adapter.imageHolder.dialog as ChoiceDialog
                val initialValue = dialog.selectedValue
                // Tapping the value already held clears it and closes the dialog. A new value is
                // kept and, only with liveUpdate, applied at once while the dialog stays open.
                if (initialValue == value) {
                    dialog.clearValue(initialValue)
                    dialog.dismiss()
                } else {
                    dialog.selectedValue = value
                    if (dialog.liveUpdate) {
                        dialog.applyValue(value)
                    }
                }
                return
            }

            else -> {
                val adapter = target as ResolutionAdapter
                // The whole list refreshes even if the same row is tapped again.
                adapter.selectedIndex = position
                adapter.notifyDataSetChanged()
                val selectionHandler = adapter.selectionHandler
                if (selectionHandler != null) {
                    // Tag 0 targets AudioOptionsFragment, and any other tag targets
                    // ScreencastSettingsFragment.
                    when (selectionHandler.tag) {
                        0 -> {
                            val fragment = selectionHandler.target as AudioOptionsFragment
                            val screenSettingsFragment = fragment.settings
                            // Only type 1 is stored here, as screencastAudioBitrate. Types 3 and 4
                            // are only forwarded to update, and other types forward nothing.
                            if (fragment.optionType == 1) {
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
                            // Selection sync and dismiss run for every option type.
                            fragment.syncSelection()
                            if (screenSettingsFragment != null) {
                                // screen must be non-null whenever settings is present.
                                screenSettingsFragment.screen!!.updateSummaries()
                            }
                            fragment.dismiss()
                            return
                        }

                        else -> {
                            val fragment = selectionHandler.target as ScreencastSettingsFragment
                            val store = fragment.prefsStore
                            // options entries must be strings.
                            val selectedValue = fragment.options[position] as String
                            // Settings 1 to 4 save resolution, bitrate, frame rate and
                            // orientation. Any other value saves nothing, but the selection is
                            // still restored, the action run and the dialog dismissed.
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
                            // settingsProvider is optional, and without it no follow-up action
                            // runs.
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
