package app.ping

import app.dispatch3.TaskRunnable
import app.mimezo.PingCallback
import callbacks.IntegerCallback
import callbacks.MainThread
import loader.MultiTaskRunner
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
                val result = source as PingResultHandler
                val fragment = owner as ElneLorFragment
                val runner = callback as MultiTaskRunner
                val server = Server().apply {
                    setAddress(result.address)
                    setTimeout(result.timeout)
                    setSelected(result.selected)
                    setName(result.name)
                    setRegion(result.region)
                    setCountry(result.country)
                    setProvider(result.provider)
                    setLabel(result.label)
                    setDetail(result.detail)
                    setNote(result.note)
                    // The average latency is truncated to whole units. For example, 42.9 is stored
                    // as 42.
                    setPing(stats.avgLatency.toInt())
                }
                fragment.servers.add(server)
                // Integer division rounds down, so index 2 of 7 servers gives 300 / 7 = 42. The
                // servers list must not be empty, since its size is the divisor.
                val progress = ((index + 1) * 100) / servers.size // percentage of servers added so far
                MainThread.instance.handler.post(TaskRunnable(21, runner, progress))
                // The insertion is reported at index, which holds only if the appended server
                // lands at that position in the adapter's list.
                fragment.serverAdapter!!.notifyItemInserted(index)
            }
            else -> {
                val result = source as PingResultHandler
                val activity = owner as ServerListActivity
                val runner = callback as MultiTaskRunner
                val server = Server().apply {
                    setAddress(result.address)
                    setTimeout(result.timeout)
                    setSelected(result.selected)
                    setName(result.name)
                    setRegion(result.region)
                    setCountry(result.country)
                    setProvider(result.provider)
                    setLabel(result.label)
                    setDetail(result.detail)
                    setNote(result.note)
                    setPing(stats.avgLatency.toInt())
                }
                activity.servers.add(server)
                val progress = ((index + 1) * 100) / servers.size
                MainThread.instance.handler.post(TaskRunnable(21, runner, progress))
                activity.serverAdapter!!.notifyItemInserted(index)
            }
        }
    }

}
