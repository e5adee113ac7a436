/*
 * Claims a socket only when Conscrypt is available and the socket is a Conscrypt socket.
 * createDelegate always returns a new ConscryptSocketDelegate and does not use the socket
 * argument.
 */
package app.net.ssl;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

import app.platform.ConscryptCheck;
import app.platform.ConscryptState;

public final class ConscryptSocketAdapter implements SocketAdapter {
    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        boolean supported = ConscryptState.supported;
        return ConscryptCheck.isAvailable() && Conscrypt.isConscrypt(socket);
    }

    @Override
    public final SocketAdapterDelegate createDelegate(SSLSocket socket) {
        return new ConscryptSocketDelegate();
    }
}
