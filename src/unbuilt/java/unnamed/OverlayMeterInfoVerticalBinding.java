/*
 * Binds the vertical overlay meter layout to typed view fields. inflate builds the layout with no
 * parent and looks up six required child views by ID in a fixed order. It returns a binding that
 * holds them, or reports the first missing ID through Logger3.fail and returns null. The inflated
 * root is cast to LinearLayout and returned by getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.melbeto.gamemode.R;

/**
 * A view binding class for the R.layout.overlay_meter_info_vertical layout file.
 */
public final class OverlayMeterInfoVerticalBinding implements CrashEventLogger {
    public final LinearLayout root;

    public final AppCompatTextView batteryTempTxt;

    public final AppCompatTextView batteryTxt;

    public final AppCompatTextView cpuTxt;

    public final ImageView dragger;

    public final AppCompatTextView fpsTxt;

    public final AppCompatTextView memoryTxt;

    public OverlayMeterInfoVerticalBinding(LinearLayout root, AppCompatTextView batteryTempTxt, AppCompatTextView batteryTxt, AppCompatTextView cpuTxt, ImageView dragger, final AppCompatTextView fpsTxt, AppCompatTextView memoryTxt) {
        this.root = root;
        this.batteryTempTxt = batteryTempTxt;
        this.batteryTxt = batteryTxt;
        this.cpuTxt = cpuTxt;
        this.dragger = dragger;
        this.fpsTxt = fpsTxt;
        this.memoryTxt = memoryTxt;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates a new instance of {@code OverlayMeterInfoVerticalBinding} from {R.layout.overlay_meter_info_vertical}.
     *
     * @param inflater Inflater used to inflate the XML.
     * @return New instance of {@code OverlayMeterInfoVerticalBinding}.
     */
    public static OverlayMeterInfoVerticalBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false means the caller must add the returned root to a
        // container itself.
        View rootView = inflater.inflate(R.layout.overlay_meter_info_vertical, null, false);

        // id always names the view being looked up, so after a break it identifies the missing
        // one.
        int id;
        // Any failed lookup breaks out of this block and skips building the binding.
        missingId: {
            id = R.id.batteryTempTxt;
            // Lookups run in a fixed order, so only the first missing view is reported.
            final AppCompatTextView batteryTempTxt = (AppCompatTextView) ViewFinder.find(rootView, R.id.batteryTempTxt);
            if (batteryTempTxt == null) {
                break missingId;
            }

            id = R.id.batteryTxt;
            final AppCompatTextView batteryTxt = (AppCompatTextView) ViewFinder.find(rootView, R.id.batteryTxt);
            if (batteryTxt == null) {
                break missingId;
            }

            id = R.id.cpuTxt;
            final AppCompatTextView cpuTxt = (AppCompatTextView) ViewFinder.find(rootView, R.id.cpuTxt);
            if (cpuTxt == null) {
                break missingId;
            }

            id = R.id.dragger;
            final ImageView dragger = (ImageView) ViewFinder.find(rootView, R.id.dragger);
            if (dragger == null) {
                break missingId;
            }

            id = R.id.fpsTxt;
            final AppCompatTextView fpsTxt = (AppCompatTextView) ViewFinder.find(rootView, R.id.fpsTxt);
            if (fpsTxt == null) {
                break missingId;
            }

            id = R.id.memoryTxt;
            final AppCompatTextView memoryTxt = (AppCompatTextView) ViewFinder.find(rootView, R.id.memoryTxt);
            if (memoryTxt == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            LinearLayout root = (LinearLayout) rootView;
            return new OverlayMeterInfoVerticalBinding(root, batteryTempTxt, batteryTxt, cpuTxt, dragger, fpsTxt, memoryTxt);
        }
        // getResourceName turns the numeric ID into its readable resource name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        Logger3.fail("Missing required view with ID: ".concat(missingId));
        // If Logger3.fail returns instead of throwing, the caller gets null rather than a binding.
        return null;
    }
}
