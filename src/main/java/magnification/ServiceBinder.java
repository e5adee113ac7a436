/*
 * A Binder that carries a MagnificationService reference, so whoever holds it can reach that
 * service object directly.
 */
package magnification;

import android.os.Binder;

import z.service.magnification.MagnificationService;

public final class ServiceBinder extends Binder {
    public final MagnificationService service;

    public ServiceBinder(MagnificationService s) {
        service = s;
    }
}
