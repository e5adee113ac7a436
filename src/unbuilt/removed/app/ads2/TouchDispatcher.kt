// Removed from app/ads2/TouchDispatcher.kt: kinds 0 (obfuscated), 1 (Unity Ads web view), 2 (Material dropdown), library internals no app code constructs.
import dramerex.f00
import dramerex.sw2
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import dropdown.DropdownHelper
            0 -> f00.a(target as sw2, view, event)
            1 -> AndroidWebViewContainer.a(target as AndroidWebViewContainer, view, event)
            2 -> {
                val dropdownHelper = target as DropdownHelper
                if (event.action == MotionEvent.ACTION_UP) {
                    val lastTapTime = dropdownHelper.lastTapTime
                    val currentTime = System.currentTimeMillis()
                    // A release more than 300 ms after the last one, or with the clock gone
                    // backwards, clears tapped before toggling.
                    if (currentTime - lastTapTime !in 0..300L) {
                        dropdownHelper.tapped = false
                    }
                    dropdownHelper.togglePanelPosition()
                    dropdownHelper.tapped = true
                    dropdownHelper.lastTapTime = System.currentTimeMillis()
                }
                // Returning false leaves the event to other handlers.
                false
            }

