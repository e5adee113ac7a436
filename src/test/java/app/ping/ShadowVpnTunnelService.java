package app.ping;

import android.net.VpnService;
import java.net.DatagramSocket;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

/** Robolectric's VpnService shadow, which protects TCP sockets only, also protects UDP ones. */
@Implements(VpnService.class)
public class ShadowVpnTunnelService extends ShadowVpnService {
    @Implementation
    protected boolean protect(DatagramSocket socket) {
        return true;
    }
}
