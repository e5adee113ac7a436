/*
 * Operations on a TLS socket that a delegate accepts: setting up protocol negotiation for a host
 * and reading back the protocol that was negotiated.
 */
package app.net.ssl;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterDelegate {
    void configureProtocols(SSLSocket socket, String hostname, List protocols);

    String getSelectedProtocol(SSLSocket socket);

    boolean isSupported();

    boolean matchesSocket(SSLSocket socket);
}
