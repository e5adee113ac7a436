package app.gamelauncher.applist

import androidx.recyclerview.widget.RecyclerView

/**
 * A custom [RecyclerView.OnScrollListener] that controls the visibility of a SpeedDial
 * as the user scrolls through a [RecyclerView]. The SpeedDial is hidden when scrolling down
 * and shown when scrolling up, and reappears when scrolling is idle.
 */
class SpeedDialScrollListener(
    val fragment: AppListFragment,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val activity = fragment

        // Hide the SpeedDial when scrolling down, show it when scrolling up
        if (dy > 0 && activity.speedDial.isShown) {
            activity.speedDial.hide()  // Hide the SpeedDial when scrolling down
            // Returning after a direction change skips the fits-on-screen check below for this
            // event.
            return
        } else if (dy < 0 && !activity.speedDial.isShown) {
            activity.speedDial.show()  // Show the SpeedDial when scrolling up
            return
        }

        // Show the SpeedDial if the content can be fully viewed (no scrollable content)
        if (recyclerView.computeHorizontalScrollRange() <= recyclerView.width &&
            recyclerView.computeVerticalScrollRange() <= recyclerView.height) {
            // When the content fits in both axes, no scroll can bring the dial back, so it is
            // forced visible here.
            activity.speedDial.show()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
        super.onScrollStateChanged(recyclerView, i)

        // Show the SpeedDial when scrolling is idle (not scrolling)
        if (i == RecyclerView.SCROLL_STATE_IDLE && !fragment.speedDial.isShown) {
            // An idle state brings back a dial that was hidden while scrolling down.
            fragment.speedDial.show()
        }
    }
}
