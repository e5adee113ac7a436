package optimizer;

import unnamed.MediaUtils;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import broadcast.BroadcastUtils;
import z.service.elnelor.dns.DNSService;
import z.service.elnelor.model.Server;

/**
 * Starts and stops the network optimizer (DNSService) and tells the screens its connection state
 * through the "actionElneLorStatusConnection" broadcast (extra "intentElneLorStatusCode").
 */
public final class NetOptimizerController {
    public final Context context;
    public final int mode;

    public NetOptimizerController(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /** Running when the service is listed by the system or has flagged itself as running. */
    public static boolean isRunning(Context context) {
        return MediaUtils.isServiceRunning(context, DNSService.class) || DNSService.isActive;
    }

    /** Sends the connection status code to this app's receivers. */
    public static void updateState(int code, DNSService service) {
        Intent intent = new Intent("actionElneLorStatusConnection");
        intent.putExtra("intentElneLorStatusCode", code);
        intent.setPackage(service.getPackageName());
        service.sendBroadcast(intent);
    }

    /** Starts the DNS service for the given server (VPN consent must already be given). */
    public void start(Server server) {
        Intent intent = new Intent(context, DNSService.class);
        intent.putExtra("server", server);
        ContextCompat.startForegroundService(context, intent);
    }

    /** Asks a running DNS service to stop. */
    public void stop() {
        Intent intent = new Intent("stopDNSService");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
