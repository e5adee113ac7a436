// Cut from src/wip/java/app/panel/adapter/OptionClickListener.kt (group mode): kinds 1 (carousel),
// 2 (ServerAdapter value in a ToggleFragment) and 3 (ChoiceDialog). No app code constructs these kinds
// (only 0 from CrosshairAdapter and 4 from ResolutionAdapter), and CarouselLayoutManager, CarouselView,
// ToggleFragment, ChoiceDialog and ChoiceHolder exist nowhere in the tree.
import app.dispatch4.ToggleFragment
import choice.ChoiceDialog
import choice.ChoiceHolder
import servers.ServerAdapter
import z.ui.carouselview.ui.manager.CarouselLayoutManager
import z.ui.carouselview.ui.widget.CarouselView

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

