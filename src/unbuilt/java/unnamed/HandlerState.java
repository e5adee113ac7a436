/*
 * Mutable holder for an Android Handler and a listener, both null until assigned.
 */
package unnamed;

import android.os.Handler;

public final class HandlerState {

    public Handler handler;
    public HandlerListener listener;
}
