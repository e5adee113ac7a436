package launcher

import android.view.View
import servers.ServerAdapter
import servers.ServerSelectionListener
import z.service.elnelor.model.Server

/**
 * Row click of the server list (kind 1): tells the adapter's listener which server was picked and
 * moves the selection highlight to that row.
 */
class PositionClickListener(
    val adapter: ServerAdapter,
    val position: Int,
    val server: Server,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val previous = adapter.selectedPosition
        adapter.selectedPosition = position
        adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(position)
        (adapter.listener as ServerSelectionListener).onServerSelected(server, position)
    }
}
