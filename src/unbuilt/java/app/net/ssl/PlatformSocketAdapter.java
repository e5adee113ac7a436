/*
 * Never claims a socket: matchesSocket calls PlatformLoader.current() and then returns false.
 * createDelegate returns a new PlatformSocketDelegate.
 */
package app.net.ssl;

import javax.net.ssl.SSLSocket;

import app.platform.PlatformLoader;
import app.platform.PlatformState;

public final class PlatformSocketAdapter implements SocketAdapter {
    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        boolean supported = PlatformState.supported;
        PlatformLoader.current();
        return false;
    }

    @Override
    public final SocketAdapterDelegate createDelegate(SSLSocket socket) {
        return new PlatformSocketDelegate();
    }
}
