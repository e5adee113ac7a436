/*
 * Static helpers that set a window's display-cutout mode on its layout params, and that set
 * JobScheduler network and foreground-importance options on a JobInfo.Builder.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.net.NetworkRequest;
import android.view.WindowManager;

public abstract class PlatformCompat {
    public static void setCutoutShortEdges(WindowManager.LayoutParams params) {
        // Value 1 is the platform's LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
        params.layoutInDisplayCutoutMode = 1;
    }

    public static void setCutoutAlways(WindowManager.LayoutParams params) {
        // Value 3 is the platform's LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS.
        params.layoutInDisplayCutoutMode = 3;
    }

    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }

    public static void getJobNetwork(JobParameters parameters) {
        parameters.getNetwork();
    }

    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }
}
