/*
 * Handles a returned activity result by removing the entry at the reported position from the
 * screenshots fragment's adapter list while keeping the date grouping consistent. A removed
 * screenshot may take its now-empty date header with it, and a removed header takes the
 * screenshots directly after it. Each list change is followed by notifyItemRemoved at the same
 * index, and an emptied list makes the fragment's empty view visible.
 */
package app.gallery.screens;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.gamemode.ui.ContentAdapter;
import groups.DateGroup;
import z.fragment.game_recorder.model.Screenshot;

public final class DeleteResultCallback implements ActivityResultCallback {
    public final ScreenshotsFragment fragment;

    public DeleteResultCallback(ScreenshotsFragment screenshotsFragment) {
        this.fragment = screenshotsFragment;
    }

    @Override
    public void onActivityResult(Object output) {
        boolean contains;
        ActivityResult activityResult = (ActivityResult) output;
        // Only result 101 with non-null data is handled; anything else leaves the list untouched.
        if (activityResult.getResultCode() != 101 || activityResult.getData() == null) {
            return;
        }
        // A result with no position extra falls back to 0, the first entry.
        int position = activityResult.getData().getIntExtra("position", 0);
        ScreenshotsFragment screenshotsFragment = this.fragment;
        ContentAdapter contentAdapter = screenshotsFragment.adapter;
        // A missing adapter or a position outside the current list is ignored instead of throwing.
        if (contentAdapter != null && position >= 0 && position < contentAdapter.items.size()) {
            Object removedItem = contentAdapter.items.get(position);
            if (removedItem instanceof Screenshot) {
                contentAdapter.items.remove(position);
                contentAdapter.notifyItemRemoved(position);
                int headerIndex = position - 1;
                Object previousItem = headerIndex >= 0 ? contentAdapter.items.get(headerIndex) : null;
                if (headerIndex >= 0 && (previousItem instanceof DateGroup)) {
                    // The date header stays only while a screenshot still belongs to it
                    int size = contentAdapter.items.size();
                    // The scan starts on the header itself, so its first step takes the DateGroup
                    // branch with contains false, and the check after the loop then decides.
                    // Example: with [H1, S1, H2, S2] and position 1, the list becomes [H1, H2,
                    // S2], slot 1 holds H2, and so H1 is removed too.
                    int index = headerIndex;
                    while (true) {
                        if (index >= size) {
                            contains = false;
                            break;
                        }
                        Object item = contentAdapter.items.get(index);
                        if (!(item instanceof DateGroup)) {
                            if (item instanceof Screenshot) {
                                contains = true;
                                break;
                            }
                            index++;
                        } else {
                            contains = false;
                            break;
                        }
                    }
                    if (position < contentAdapter.items.size() && (contentAdapter.items.get(position) instanceof Screenshot)) {
                        contains = true;
                    }
                    if (!contains) {
                        contentAdapter.items.remove(headerIndex);
                        contentAdapter.notifyItemRemoved(headerIndex);
                    }
                }
            } else if (removedItem instanceof DateGroup) {
                // Removing a header also removes the screenshots that follow it
                do {
                    // Example: with [H1, S1, S2, H2] and position 0, this removes H1, S1 and S2,
                    // then stops at H2. The size check ends the loop at the list end before get
                    // could go out of range.
                    contentAdapter.items.remove(position);
                    contentAdapter.notifyItemRemoved(position);
                    if (position >= contentAdapter.items.size()) {
                        break;
                    }
                } while (contentAdapter.items.get(position) instanceof Screenshot);
            }
            if (contentAdapter.items.size() == 0) {
                // 0 is View.VISIBLE.
                screenshotsFragment.emptyView.setVisibility(0);
            }
        }
    }
}
