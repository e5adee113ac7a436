/*
 * Pairs a test for whether a TLS socket is handled with the creation of a delegate for that
 * socket.
 */
package app.net.ssl;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    SocketAdapterDelegate createDelegate(SSLSocket socket);

    boolean matchesSocket(SSLSocket socket);
}
