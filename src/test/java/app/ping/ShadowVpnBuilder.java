package app.ping;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * What the device's VPN framework does with a tunnel's configuration, which Robolectric's Android
 * classes cannot run (they reach Android-only InetAddress parsing and the connectivity service): it
 * keeps the configuration and hands back a descriptor, as an established tunnel does. No traffic.
 */
@Implements(className = "android.net.VpnService$Builder")
public class ShadowVpnBuilder {
    public static String session;
    public static final List<String> addresses = new ArrayList<>();
    public static final List<String> dnsServers = new ArrayList<>();
    /** The last tunnel handed out, and whether its owner closed it. */
    public static ParcelFileDescriptor tunnel;
    public static volatile boolean closed;

    @RealObject
    private VpnService.Builder realBuilder;

    public static void reset() {
        session = null;
        tunnel = null;
        closed = false;
        addresses.clear();
        dnsServers.clear();
    }

    @Implementation
    protected VpnService.Builder setSession(String name) {
        session = name;
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(address + "/" + prefixLength);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(address);
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        File tun = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tun");
        tun.createNewFile();
        tunnel = new ParcelFileDescriptor(ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE)) {
            @Override
            public void close() {
                closed = true;
            }
        };
        return tunnel;
    }
}
