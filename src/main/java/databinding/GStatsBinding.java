/*
 * Binds an already inflated GStats HUD view. bind looks up 27 child views by ID through the find
 * helper, then passes them to the private constructor along with the root cast to FrameLayout. The
 * lookups run in a fixed order, and the first absent view throws with its resource name, so no
 * partly filled binding is returned. Several field names do not match their IDs; for example,
 * extraFrame holds gstats_background and cpuFreqText holds gstats_fps_value. Callers must
 * therefore go by the assignments in bind.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melbeto.gamemode.R;

/** Binding of the GStats HUD layout (R.layout.g9), with the names GStatsOverlay gives its views. */
public final class GStatsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout extraFrame;
    public final LinearLayout extraLayout;
    public final LinearLayout cpuLayout;
    public final TextView cpuText;
    public final TextView cpuCoreText;
    public final LinearLayout cpuClockLayout;
    public final TextView cpuClockText;
    public final TextView cpuClockValue;
    public final LinearLayout ramLayout;
    public final TextView ramLabel;
    public final TextView ramUsageText;
    public final LinearLayout swapLayout;
    public final TextView swapText;
    public final LinearLayout frameRateLayout;
    public final TextView frameRateText;
    public final TextView cpuFreqText;
    public final LinearLayout accelerometerLayout;
    public final TextView accelerometerText;
    public final TextView accelerometerX;
    public final TextView accelerometerY;
    public final TextView accelerometerZ;
    public final LinearLayout gyroscopeLayout;
    public final TextView gyroscopeText;
    public final TextView gyroscopeX;
    public final TextView gyroscopeY;
    public final TextView gyroscopeZ;
    public final TextView extraText;

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     */
    private GStatsBinding(FrameLayout rootView, FrameLayout extraFrame, LinearLayout extraLayout, LinearLayout cpuLayout, TextView cpuText, TextView cpuCoreText, LinearLayout cpuClockLayout, TextView cpuClockText, TextView cpuClockValue, LinearLayout ramLayout, TextView ramLabel, TextView ramUsageText, LinearLayout swapLayout, TextView swapText, LinearLayout frameRateLayout, TextView frameRateText, TextView cpuFreqText, LinearLayout accelerometerLayout, TextView accelerometerText, TextView accelerometerX, TextView accelerometerY, TextView accelerometerZ, LinearLayout gyroscopeLayout, TextView gyroscopeText, TextView gyroscopeX, TextView gyroscopeY, TextView gyroscopeZ, TextView extraText) {
        this.rootView = rootView;
        this.extraFrame = extraFrame;
        this.extraLayout = extraLayout;
        this.cpuLayout = cpuLayout;
        this.cpuText = cpuText;
        this.cpuCoreText = cpuCoreText;
        this.cpuClockLayout = cpuClockLayout;
        this.cpuClockText = cpuClockText;
        this.cpuClockValue = cpuClockValue;
        this.ramLayout = ramLayout;
        this.ramLabel = ramLabel;
        this.ramUsageText = ramUsageText;
        this.swapLayout = swapLayout;
        this.swapText = swapText;
        this.frameRateLayout = frameRateLayout;
        this.frameRateText = frameRateText;
        this.cpuFreqText = cpuFreqText;
        this.accelerometerLayout = accelerometerLayout;
        this.accelerometerText = accelerometerText;
        this.accelerometerX = accelerometerX;
        this.accelerometerY = accelerometerY;
        this.accelerometerZ = accelerometerZ;
        this.gyroscopeLayout = gyroscopeLayout;
        this.gyroscopeText = gyroscopeText;
        this.gyroscopeX = gyroscopeX;
        this.gyroscopeY = gyroscopeY;
        this.gyroscopeZ = gyroscopeZ;
        this.extraText = extraText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        // Returns the same view that was passed to bind.
        return rootView;
    }

    /**
     * Shared lookup for bind, which returns the child as whatever view type the caller's variable
     * declares. The cast is unchecked, so a view of the wrong class fails with ClassCastException
     * at the caller's assignment, not inside find.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // A missing ID throws here with its resource name. For example, a layout without
            // gstats_swap_row fails at that lookup, and the lookups after it never run.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) child;
    }

    /**
     * bind does not inflate anything: the caller inflates the view, passes in its root and keeps
     * control of its parent and attachment.
     */
    public static GStatsBinding bind(View view) {
        // The two outer containers come first. After them the rows follow one at a time, each
        // starting with its row layout and then its label and value texts.
        FrameLayout extraFrame = find(view, R.id.gstats_background);
        LinearLayout extraLayout = find(view, R.id.gstats_text);
        LinearLayout cpuLayout = find(view, R.id.gstats_cpu_row);
        TextView cpuText = find(view, R.id.gstats_cpu_name);
        TextView cpuCoreText = find(view, R.id.gstats_cpu_usage);
        LinearLayout cpuClockLayout = find(view, R.id.gstats_clock_row);
        TextView cpuClockText = find(view, R.id.gstats_clock_label);
        TextView cpuClockValue = find(view, R.id.gstats_clock_value);
        LinearLayout ramLayout = find(view, R.id.gstats_ram_row);
        TextView ramLabel = find(view, R.id.gstats_ram_label);
        TextView ramUsageText = find(view, R.id.gstats_ram_value);
        LinearLayout swapLayout = find(view, R.id.gstats_swap_row);
        TextView swapText = find(view, R.id.gstats_swap_value);
        // In the FPS row, frameRateText is the label, while gstats_fps_value goes into the field
        // named cpuFreqText, so FPS readings are written through cpuFreqText.
        LinearLayout frameRateLayout = find(view, R.id.gstats_fps_row);
        TextView frameRateText = find(view, R.id.gstats_fps_label);
        TextView cpuFreqText = find(view, R.id.gstats_fps_value);
        // The accelerometer row, and the gyroscope row after it, each have a label plus three
        // separate axis texts for X, Y and Z.
        LinearLayout accelerometerLayout = find(view, R.id.gstats_accel_row);
        TextView accelerometerText = find(view, R.id.gstats_accel_label);
        TextView accelerometerX = find(view, R.id.gstats_accel_x);
        TextView accelerometerY = find(view, R.id.gstats_accel_y);
        TextView accelerometerZ = find(view, R.id.gstats_accel_z);
        LinearLayout gyroscopeLayout = find(view, R.id.gstats_gyro_row);
        TextView gyroscopeText = find(view, R.id.gstats_gyro_label);
        TextView gyroscopeX = find(view, R.id.gstats_gyro_x);
        TextView gyroscopeY = find(view, R.id.gstats_gyro_y);
        TextView gyroscopeZ = find(view, R.id.gstats_gyro_z);
        TextView extraText = find(view, R.id.gstats_extra);
        // The argument order must match the constructor's parameters exactly. Most of them share
        // the type TextView or LinearLayout, so swapping two would still compile but would bind
        // the wrong views.
        return new GStatsBinding((FrameLayout) view, extraFrame, extraLayout, cpuLayout, cpuText, cpuCoreText, cpuClockLayout, cpuClockText, cpuClockValue, ramLayout, ramLabel, ramUsageText, swapLayout, swapText, frameRateLayout, frameRateText, cpuFreqText, accelerometerLayout, accelerometerText, accelerometerX, accelerometerY, accelerometerZ, gyroscopeLayout, gyroscopeText, gyroscopeX, gyroscopeY, gyroscopeZ, extraText);
    }
}
