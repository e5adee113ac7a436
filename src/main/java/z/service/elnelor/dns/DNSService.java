/*
 * Runs as a VpnService in the foreground under notification id 103, with a named worker thread and
 * a status receiver that onCreate registers. onStartCommand takes the server from the intent's
 * "server" extra, or from the saved selection, and hands it to a new DnsTestTask. shutdown stores
 * its mode as status, cancels the reward timer, reports the mode to NetOptimizerController,
 * interrupts the worker if it is alive and stops the service. The static isActive is set in
 * onCreate and cleared in onDestroy.
 */
package z.service.elnelor.dns;

import app.main.DelegatingHolder;

import app.receiver.DispatchReceiver;

import app.version.ObjectHolder;

import optimizer.NetOptimizerController;

import app.notification.NotificationHelper;

import app.dns.DnsTestTask;

import app.ping.PingRunner;

import logging.Logger2;

import z.AppSettings;
import z.service.elnelor.model.Server;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.CountDownTimer;
import android.os.ParcelFileDescriptor;

import app.dispatch4.DispatchRunnable;

import common.AudioProjectionMode;

import java.nio.channels.DatagramChannel;

import receivers.ReceiverRegistrar;

public class DNSService extends VpnService {

    public static boolean isActive = false;
    public final VpnService.Builder builder = new VpnService.Builder();
    public boolean active = false;
    public AppSettings settings;
    public ParcelFileDescriptor tunnelDescriptor;
    public DatagramChannel channel;
    public DnsTestTask tunnel;
    public PingRunner resolver;
    public Server server;
    public CountDownTimer timeoutTimer;
    /**
     * Holds 0 until a start command sets it to 3; shutdown overwrites it with its mode.
     */
    public int status = 0;
    public NotificationHelper notifier;
    public final DispatchReceiver statusReceiver = new DispatchReceiver(this, 7);
    public boolean keepAlive = true;
    public final Thread worker = new Thread(new DispatchRunnable(this, 17), "ElneLor");

    public final void shutdown(int mode) {
        status = mode;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        NetOptimizerController.updateState(mode, this);
        Logger2.log(this.getClass().getSimpleName(), "destroying...");
        // worker is final and set at construction, so in practice only isAlive decides whether the
        // interrupt happens.
        if (worker != null && worker.isAlive()) {
            worker.interrupt();
        }
        if (notifier != null) {
            stopForeground(STOP_FOREGROUND_REMOVE);
            notifier.builder = null;
            notifier.manager = null;
        }
        stopSelf();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger2.log(this.getClass().getSimpleName(), "onCreate");
        isActive = true;
        settings = AppSettings.getInstance();
        notifier = new NotificationHelper(this, AudioProjectionMode.NET_OPTIMIZER);
        IntentFilter s_intent = new IntentFilter();
        s_intent.addAction(
                "actionElneLorStatus"
        );
        s_intent.addAction("cancelDNSService");
        s_intent.addAction("stopDNSService");
        s_intent.addAction(
                "dismiss_net_optimizer"
        );
        ReceiverRegistrar.register(this, statusReceiver, s_intent);

        // The timer runs only when the net optimizer reward is unlocked; both shutdown and
        // onDestroy cancel it.
        if (settings.getUnlockedRewards().contains("GAMEMODE_NET_OPTIMIZER")) {
            timeoutTimer = new ObjectHolder(25).startRewardTimer("ms", "GAMEMODE_NET_OPTIMIZER", new DelegatingHolder(this));
        }
    }

    @Override
    public final void onDestroy() {
        DispatchReceiver receiver = statusReceiver;
        // The receiver is unregistered before super.onDestroy; a failure here is only printed, and
        // the rest of the cleanup still runs.
        try {
            this.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        Logger2.log(this.getClass().getSimpleName(), "destroyed");
        active = false;
        isActive = false;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = null;
        notifier = null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (notifier == null) {
            notifier = new NotificationHelper(this, AudioProjectionMode.NET_OPTIMIZER);
        }
        // A null intent, as on a sticky restart, carries no server, so the saved selection is used
        // two lines below.
        server = intent != null ? intent.getParcelableExtra("server") : null;
        startForeground(103, notifier.buildNotification());
        status = 3;
        if (server == null) server = settings.getSelectedServer();

        settings.prefs.getInt("panelElneLorCheckupDelay", 500);

        // Each start command makes a fresh DnsTestTask and runs it with the chosen server.
        tunnel = new DnsTestTask(this);
        tunnel.execute(server);
        return START_STICKY;
    }
}
