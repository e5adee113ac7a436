/*
 * Snaps a carousel to a whole item once a scroll comes to rest. Drag start stores the starting
 * position in the view's lastPosition, and at idle the final position is compared with it to pick
 * the neighbouring item.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeto.gamemode.ui.carouselview.ui.manager.CarouselLayoutManager;
import com.melbeto.gamemode.ui.carouselview.ui.widget.CarouselView;

public final class CarouselScrollListener extends RecyclerView.OnScrollListener {
    public final CarouselView carouselView;

    public CarouselScrollListener(CarouselView carouselView) {
        this.carouselView = carouselView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        CarouselView cv = this.carouselView;
        // State 0 is RecyclerView's idle state and 1 its dragging state; settling (2) falls to the
        // default branch and does nothing.
        switch (newState) {
            case 0:
                CarouselLayoutManager lm = cv.layoutManager;
                float position = lm.computePosition(lm.offset);
                int position1 = (int) Math.round(position);
                if (cv.snapEnabled) {
                    CarouselLayoutManager clm = cv.layoutManager;
                    float position2 = clm.computePosition(clm.offset);
                    // A whole position means the carousel already sits on an item, so no scroll is
                    // started.
                    if (Math.abs(position2 - ((float) Math.floor(position2))) != 0.0f) {
                        float delta = position - cv.lastPosition;
                        // Within 0.1 of an item the rounded index is kept; farther away the
                        // strategy's view of the drag delta picks the direction, e.g. lastPosition
                        // 2.0 and position 2.3 give delta 0.3, and a positive computeDelta result
                        // snaps to 3, otherwise to 2.
                        if (Math.abs(position - position1) > 0.1f) {
                            Object[] objArr = {delta, cv.layoutManager.strategy.computeDelta(delta)};
                            if (CarouselView.debugEnabled) {
                                Log.d("CarouselView", String.format("> scroll idle %f %f", objArr));
                            }
                            position1 = (int) ((cv.layoutManager.strategy.computeDelta(delta) > 0.0f ? Math.ceil((double) position) : Math.floor((double) position)));
                        }
                        cv.smoothScrollToPosition(position1);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                CarouselLayoutManager lm2 = cv.layoutManager;
                cv.lastPosition = lm2.computePosition(lm2.offset);
                return;
            default:
                return;
        }
    }
}
