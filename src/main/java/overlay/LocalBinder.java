package overlay;

import android.os.Binder;

import z.service.OverlayService;

/** Binder of OverlayService: a bound client reaches the running service through it. */
public final class LocalBinder extends Binder {
    public final OverlayService service;

    public LocalBinder(OverlayService service) {
        this.service = service;
    }
}
