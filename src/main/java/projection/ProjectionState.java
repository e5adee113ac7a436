package projection;

import android.content.Intent;
import android.media.projection.MediaProjection;

/**
 * Process-wide holder of the screen-capture grant: the live MediaProjection, the consent intent it
 * came from and when it was granted, whether another user holds it, and the last screencast status
 * code.
 */
public final class ProjectionState {
    private static ProjectionState instance;

    public MediaProjection mediaProjection;
    /** The consent result intent (Activity.RESULT_OK data) the projection was made from. */
    public Object data;
    /** System.currentTimeMillis() when the projection was made. */
    public long grantTime;
    public boolean inUse;
    /** Last screencast status code (see "stopScreencastStatusCode"). */
    public int state;

    private ProjectionState() {
    }

    public static synchronized ProjectionState getInstance() {
        if (instance == null) {
            instance = new ProjectionState();
        }
        return instance;
    }
}
