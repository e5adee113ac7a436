/*
 * A Binder that hands the bound AudioProjectionService instance to a client.
 */
package capture;

import android.os.Binder;

import z.service.common.audio.AudioProjectionService;

public final class ProjectionBinder extends Binder {
    public final AudioProjectionService service;

    public ProjectionBinder(AudioProjectionService service) {
        this.service = service;
    }
}
