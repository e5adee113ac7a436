/*
 * Casts a WebView support-library invocation handler to the navigation boundary interface and gets
 * or creates the peer object attached to it, using a PeerFactory with selector 3. The peer is
 * checked for null and cast to this adapter type, but the method returns nothing.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.util.Objects;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class NavigationBoundaryAdapter {
    public WebViewNavigationBoundaryInterface navigationInterface;

    public static void fromInvocationHandler(InvocationHandler invocationHandler) {
        IsomorphicObjectBoundaryInterface boundary = (WebViewNavigationBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewNavigationBoundaryInterface.class,
                invocationHandler);
        // An existing peer is reused; the factory is used only when none is attached yet.
        Object peer = boundary.getOrCreatePeer(new PeerFactory(boundary, (byte) 3));
        // A null peer throws NullPointerException here before the cast.
        Objects.requireNonNull(peer);
        // A peer of another type makes this cast throw ClassCastException.
        NavigationBoundaryAdapter adapter = (NavigationBoundaryAdapter) peer;
    }
}
