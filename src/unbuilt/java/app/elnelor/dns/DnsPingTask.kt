/*
 * Pings one DNS server on a background thread through a PingTask held in the service's dnsConfig,
 * then decides whether the service keeps running. onPreExecute must run first, because
 * doInBackground dereferences that config. onPostExecute clears the config. If both this task and
 * the service are still active, it starts the service's worker thread once and broadcasts status
 * 6; otherwise it stops the service with status 0.
 */
package app.elnelor.dns

import android.content.Intent
import app.gamemode.GameModeHelper
import app.mimezo.PingTask
import tasks.IntegerCallback
import z.service.elnelor.dns.DNSService
import z.service.elnelor.model.Server

class DnsPingTask(@JvmField val dnsService: DNSService) : IntegerCallback() {

    @JvmField
    var active = true
    override fun onPreExecute() {
        dnsService.dnsConfig = PingTask()
        dnsService.active = true
    }

    override fun doInBackground(params: Any?): Any? {
        val server = params as Server
        val ip = server.ip

        val newConfig = dnsService.dnsConfig!!
        newConfig.host = ip
        newConfig.timeout = 500
        newConfig.setTimes(5)
        newConfig.waitForCompletion = true
        newConfig.start2(GameModeHelper(this,19,dnsService,false))
        if (!dnsService.active) {
            stopped = true
            active = false
        }
        return null
    }

    override fun onPostExecute(result: Any?) {
        val value = result as Int?
        val config = dnsService.dnsConfig
        val worker = dnsService.workerThread

        config?.stopRequested = true
        dnsService.dnsConfig = null
        if (!dnsService.active) {
            stopped = true
            active = false
        }else if(active && worker!!.state == Thread.State.NEW) {
            worker.start()
            val connIntent = Intent("actionElneLorStatusConnection")
            connIntent.putExtra("intentElneLorStatusCode", 6)
            connIntent.setPackage(dnsService.packageName)
            dnsService.sendBroadcast(connIntent)
            dnsService.status = 6
            val tunnel = dnsService.tunnel
            if (tunnel != null && !stopped) {
                tunnel.stopped = true
                tunnel.active = false
                dnsService.tunnel = null
            }
        } else {
            dnsService.stopWithStatus(0)
        }
        // Reset on every branch; the next task sets it again in onPreExecute.
        dnsService.active = false
    }
}
