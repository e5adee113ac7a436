/*
 * ProxySelector that sends every connection direct: select answers a non-null URI with a
 * one-element list holding Proxy.NO_PROXY, and connectFailed ignores failures.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector
        extends ProxySelector {
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException iOException) {
    }

    public final List select(URI uri) {
        List list;
        if (uri != null) {
            list = CollectionOverflow.singletonList(Proxy.NO_PROXY);
        } else {
            // A null URI is reported through Logger2.fail instead of being given a list.
            Logger2.fail("uri must not be null");
            list = null;
        }
        return list;
    }
}
