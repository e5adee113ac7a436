/*
 * Turns one ping result into a Server, appends it to the owner's servers list, posts the new load
 * progress to the MultiTaskRunner and tells the owner's adapter about the insertion. Both branches
 * take the same steps and differ only in whether the owner is an ElneLorFragment or a
 * ServerListActivity; ping is the PingStats averageTime converted with toInt.
 */
package app.ping

import app.dispatch3.TaskRunnable
import app.mimezo.PingCallback
import callbacks.IntegerCallback
import loader.MultiTaskRunner
import z.App
import z.fragment.game_launcher.fragment.elnelor.ServerListActivity
import z.service.elnelor.model.Server
import z.service.elnelor.ping.PingStats

/**
 * Mode 0 adds to a ElneLorFragment and any other mode adds to a ServerListActivity. The
 * source, owner and callback must match that mode, or the casts throw ClassCastException.
 */
class ServerAddTask(
    val source: PingCallback,
    val stats: PingStats,
    val owner: Any,
    val callback: IntegerCallback,
    val index: Int,
    val servers: List<*>,
    val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // The source must be a PingResultHandler in both modes, whatever its declared
                // PingCallback type.
                val result = source as PingResultHandler
                val fragment = owner as ElneLorFragment
                val runner = callback as MultiTaskRunner
                // Every descriptive field is copied from the PingResultHandler; only ping comes
                // from the measured stats.
                val server = Server().apply {
                    setName(result.name)
                    setServerNumber(result.serverNumber)
                    setFreeServer(result.freeServer)
                    setFirstDNS(result.firstDNS)
                    setSecondDNS(result.secondDNS)
                    setCountry(result.country)
                    setCountryCode(result.countryCode)
                    setRegion(result.region)
                    setCity(result.city)
                    setHostedBy(result.hostedBy)
                    ping = stats.averageTime.toInt()
                }
                fragment.servers.add(server)
                // Example: index 2 of 8 servers gives (3 * 100) / 8 = 37 after integer division,
                // and the last index always gives 100.
                val progress = ((index + 1) * 100) / servers.size // percentage of servers added so far
                // The runner receives the progress through a TaskRunnable posted on App.handler.
                App.handler.post(TaskRunnable(21, runner, progress))
                // The insertion is reported at the last position, where the appended server
                // lands in the adapter's list.
                fragment.serverAdapter!!.notifyItemInserted(fragment.servers.size - 1)
            }
            else -> {
                val result = source as PingResultHandler
                val activity = owner as ServerListActivity
                val runner = callback as MultiTaskRunner
                val server = Server().apply {
                    setName(result.name)
                    setServerNumber(result.serverNumber)
                    setFreeServer(result.freeServer)
                    setFirstDNS(result.firstDNS)
                    setSecondDNS(result.secondDNS)
                    setCountry(result.country)
                    setCountryCode(result.countryCode)
                    setRegion(result.region)
                    setCity(result.city)
                    setHostedBy(result.hostedBy)
                    ping = stats.averageTime.toInt()
                }
                activity.servers.add(server)
                val progress = ((index + 1) * 100) / servers.size
                App.handler.post(TaskRunnable(21, runner, progress))
                // Reports the appended server at the last index, as in the fragment branch.
                activity.serverAdapter!!.notifyItemInserted(activity.servers.size - 1)
            }
        }
    }

}
