/*
 * Passes an IBinder and a string straight to the superclass and adds RemoteInterface.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends dramerex.fs implements RemoteInterface {
	public ServiceBinderProxy(IBinder iBinder, String str) {
		super(iBinder, str);
	}
}
