/*
 * Holds the views of the vertical meter overlay layout: a LinearLayout root, text views for
 * battery temperature, battery, CPU, FPS and memory, and a drag handle image. The static inflate
 * builds the layout, looks up each child by ID and constructs the binding only when every view is
 * present. getRoot exposes the root so it can be attached to a window or container.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.melbeto.gamemode.R;

public final class MeterInfoVerticalOppositeBinding implements CrashEventLogger {
    public final LinearLayout rootView;

    public final AppCompatTextView batteryTempTxt;

    public final AppCompatTextView batteryTxt;

    public final AppCompatTextView cpuTxt;

    public final ImageView dragger;

    public final AppCompatTextView fpsTxt;

    public final AppCompatTextView memoryTxt;

    public MeterInfoVerticalOppositeBinding(
            LinearLayout rootView, AppCompatTextView batteryTempTxt, AppCompatTextView batteryTxt,
            AppCompatTextView cpuTxt, ImageView dragger, AppCompatTextView fpsTxt,
            AppCompatTextView memoryTxt) {
        this.rootView = rootView;
        this.batteryTempTxt = batteryTempTxt;
        this.batteryTxt = batteryTxt;
        this.cpuTxt = cpuTxt;
        this.dragger = dragger;
        this.fpsTxt = fpsTxt;
        this.memoryTxt = memoryTxt;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add getRoot to a window or
     * container itself.
     */
    public static MeterInfoVerticalOppositeBinding inflate(LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(R.layout.overlay_meter_info_vertical_opposite, null, false);

        // The lookups run in a fixed order and id is reassigned before each one, so on failure it
        // still holds the ID of the first view that was not found.
        int id = R.id.batteryTempTxt;
        AppCompatTextView batteryTempTxt = (AppCompatTextView) ViewFinder.findChildViewById(root, id);
        if (batteryTempTxt != null) {
            id = R.id.batteryTxt;
            AppCompatTextView batteryTxt = (AppCompatTextView) ViewFinder.findChildViewById(root, id);
            if (batteryTxt != null) {
                id = R.id.cpuTxt;
                AppCompatTextView cpuTxt = (AppCompatTextView) ViewFinder.findChildViewById(root, id);
                if (cpuTxt != null) {
                    id = R.id.dragger;
                    ImageView dragger = (ImageView) ViewFinder.findChildViewById(root, id);
                    if (dragger != null) {
                        id = R.id.fpsTxt;
                        AppCompatTextView fpsTxt = (AppCompatTextView) ViewFinder.findChildViewById(root, id);
                        if (fpsTxt != null) {
                            id = R.id.memoryTxt;
                            AppCompatTextView memoryTxt = (AppCompatTextView) ViewFinder.findChildViewById(root, id);
                            if (memoryTxt != null) {
                                // The root is cast to LinearLayout, so the layout's top-level
                                // element must be one.
                                return new MeterInfoVerticalOppositeBinding((LinearLayout) root, batteryTempTxt, batteryTxt, cpuTxt, dragger, fpsTxt, memoryTxt);
                            }
                        }
                    }
                }
            }
        }
        // Returns null instead of throwing, so callers must check the result. For example, if
        // cpuTxt is absent, the logged name is that of the cpuTxt ID.
        String missingId = root.getResources().getResourceName(id);
        Logger3.v("Missing required view with ID: ".concat(missingId));
        return null;
    }

}
