/*
 * Builds a binding from one of four meter-info layouts. Each inflateVariant method inflates its
 * layout unattached and hands the root to bind, which resolves six required child views. All four
 * layouts must therefore use the same six IDs and a LinearLayout root. A missing ID aborts with
 * its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melbeto.gamemode.R;

/**
 * Binding of the meter-info overlay, in its four layouts: 0 horizontal, 1 vertical, 2 horizontal
 * with the dragger at the end, 3 vertical with the dragger at the end.
 */
public final class MeterInfoBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView draggerView;
    public final TextView cpuFreqText;
    public final TextView memoryText;
    public final TextView batteryText;
    public final TextView batteryTempText;
    public final TextView fpsText;

    private MeterInfoBinding(LinearLayout root, ImageView draggerView, TextView cpuFreqText,
            TextView memoryText, TextView batteryText, TextView batteryTempText, TextView fpsText) {
        this.root = root;
        this.draggerView = draggerView;
        this.cpuFreqText = cpuFreqText;
        this.memoryText = memoryText;
        this.batteryText = batteryText;
        this.batteryTempText = batteryTempText;
        this.fpsText = fpsText;
    }

    /**
     * With a null parent and attachToRoot set to false, the root's layout_ attributes in the XML
     * are not applied; the caller supplies layout params when it adds the view.
     */
    public static MeterInfoBinding inflateVariant0(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.meter_info_horizontal, null, false));
    }

    public static MeterInfoBinding inflateVariant1(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.meter_info_vertical, null, false));
    }

    public static MeterInfoBinding inflateVariant2(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.meter_info_horizontal_reversed, null, false));
    }

    public static MeterInfoBinding inflateVariant3(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.meter_info_vertical_reversed, null, false));
    }

    /**
     * Public, so a caller that already has an inflated meter view can bind it directly; that view
     * must contain all six IDs.
     */
    public static MeterInfoBinding bind(View view) {
        // The index order sets the constructor arguments below: 0 is the dragger, 1 CPU frequency,
        // 2 memory, 3 battery, 4 battery temperature and 5 FPS.
        int[] ids = {R.id.meter_dragger, R.id.meter_cpu_freq, R.id.meter_memory, R.id.meter_battery,
                R.id.meter_battery_temp, R.id.meter_fps};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + view.getResources().getResourceName(ids[i]));
            }
        }
        return new MeterInfoBinding((LinearLayout) view, (ImageView) found[0], (TextView) found[1],
                (TextView) found[2], (TextView) found[3], (TextView) found[4], (TextView) found[5]);
    }

    /**
     * The declared return type is View even though the stored root is a LinearLayout; code that
     * needs LinearLayout methods reads the root field instead.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
