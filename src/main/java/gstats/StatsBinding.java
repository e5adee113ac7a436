/*
 * Binds the stats preview view. bind resolves fifteen child IDs in a fixed order into one array,
 * and the private constructor unpacks that array by index into the orientation layout, seven row
 * containers and seven value texts. Any missing ID aborts the bind with its resource name before
 * the constructor runs.
 */
package gstats;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melbeto.gamemode.R;

/** Binding of the stats overlay preview: one container and value text per stat. */
public final class StatsBinding implements ViewBinding {
    public final FrameLayout root;
    public final LinearLayout orientationLyt;
    public final LinearLayout cpuContainerLyt;
    public final LinearLayout cpuClockContainerLyt;
    public final LinearLayout ramContainerLyt;
    public final LinearLayout swapContainerLyt;
    public final LinearLayout fpsContainerLyt;
    public final LinearLayout accelerometerContainerLyt;
    public final LinearLayout gyroscopeContainerLyt;
    public final TextView cpuValueTxt;
    public final TextView cpuClockValueTxt;
    public final TextView ramValueTxt;
    public final TextView swapValueTxt;
    public final TextView fpsValueTxt;
    public final TextView accelerometerValueTxt;
    public final TextView gyroscopeValueTxt;

    /**
     * v must be the array that bind builds: indices 0 to 7 are LinearLayouts and 8 to 14 are
     * TextViews, in the order of bind's ids. Any other order gives wrong casts or wrong field
     * assignments.
     */
    private StatsBinding(FrameLayout root, View[] v) {
        this.root = root;
        orientationLyt = (LinearLayout) v[0];
        cpuContainerLyt = (LinearLayout) v[1];
        cpuClockContainerLyt = (LinearLayout) v[2];
        ramContainerLyt = (LinearLayout) v[3];
        swapContainerLyt = (LinearLayout) v[4];
        fpsContainerLyt = (LinearLayout) v[5];
        accelerometerContainerLyt = (LinearLayout) v[6];
        gyroscopeContainerLyt = (LinearLayout) v[7];
        cpuValueTxt = (TextView) v[8];
        cpuClockValueTxt = (TextView) v[9];
        ramValueTxt = (TextView) v[10];
        swapValueTxt = (TextView) v[11];
        fpsValueTxt = (TextView) v[12];
        accelerometerValueTxt = (TextView) v[13];
        gyroscopeValueTxt = (TextView) v[14];
    }

    public static StatsBinding bind(View view) {
        // Each position here is the index the constructor reads. For example, ids[9],
        // gstats_cpu_clock_value, becomes cpuClockValueTxt through v[9]. Adding a view means
        // inserting its ID and its constructor line at the same position.
        int[] ids = {R.id.gstats_orientation, R.id.gstats_cpu_lyt, R.id.gstats_cpu_clock_lyt,
                R.id.gstats_ram_lyt, R.id.gstats_swap_lyt, R.id.gstats_fps_lyt,
                R.id.gstats_accelerometer_lyt, R.id.gstats_gyroscope_lyt, R.id.gstats_cpu_value,
                R.id.gstats_cpu_clock_value, R.id.gstats_ram_value, R.id.gstats_swap_value,
                R.id.gstats_fps_value, R.id.gstats_accelerometer_value, R.id.gstats_gyroscope_value};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            // Fails at the first missing ID, so later IDs are not looked up and the exception
            // names only that one.
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + view.getResources().getResourceName(ids[i]));
            }
        }
        // The root is cast to FrameLayout, so the layout's top element must be a FrameLayout.
        return new StatsBinding((FrameLayout) view, found);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
