/*
 * Runs a ping test against a server's first DNS address for a DNSService, then decides whether the
 * service's worker thread starts or the service shuts down. onPreExecute installs a new PingRunner
 * as the service's resolver and marks the service active. doInBackground reads that resolver, so
 * onPreExecute must run first. onPostExecute stops and detaches the resolver, then uses the task's
 * and the service's active flags to pick the outcome.
 */
package app.dns;

import app.bridge.MultiHandler;

import app.ping.PingRunner;

import optimizer.NetOptimizerController;

import callbacks.IntegerCallback;

import z.service.elnelor.dns.DNSService;
import z.service.elnelor.model.Server;

public final class DnsTestTask extends IntegerCallback {
    public boolean active = true;
    public boolean cancelled = false;
    public final DNSService service;

    public DnsTestTask(DNSService dnsService) {
        this.service = dnsService;
    }

    @Override
    public final Object doInBackground(Object obj) {
        Server server = (Server) obj;
        DNSService dnsService = this.service;
        String address = server.getFirstDNS();
        PingRunner pingRunner = dnsService.resolver;
        pingRunner.host = address;
        // Up to 10 pings, 500 ms apart, reported through MultiHandler; start blocks until they end.
        pingRunner.intervalMs = 500;
        pingRunner.count = 10;
        pingRunner.waitForCompletion = true;
        pingRunner.start(new MultiHandler(this, 25));
        // The service may be deactivated while the blocking pings run, and the task then records
        // itself as cancelled.
        if (!dnsService.active) {
            this.cancelled = true;
            this.active = false;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Integer num = (Integer) obj;
        DNSService dnsService = this.service;
        dnsService.resolver.stopRequested = true;
        dnsService.resolver = null;
        if (!dnsService.active) {
            this.cancelled = true;
            this.active = false;
        } else if (!this.active) {
            dnsService.shutdown(0);
        } else if (dnsService.worker.getState() == Thread.State.NEW) {
            dnsService.worker.start();
            NetOptimizerController.updateState(6, dnsService);
            dnsService.status = 6;
            // A task held in tunnel that is not already cancelled is marked cancelled and
            // inactive, then released.
            DnsTestTask dnsTestTask = dnsService.tunnel;
            if (dnsTestTask != null && !dnsTestTask.cancelled) {
                dnsTestTask.cancelled = true;
                dnsTestTask.active = false;
                dnsService.tunnel = null;
            }
        } else {
            dnsService.shutdown(0);
        }
        // active is cleared on every path.
        dnsService.active = false;
    }

    @Override
    public final void onPreExecute() {
        PingRunner pingRunner = new PingRunner();
        DNSService dnsService = this.service;
        dnsService.resolver = pingRunner;
        dnsService.active = true;
    }
}
