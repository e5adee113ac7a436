package servers

import z.service.elnelor.model.Server

/** Told when the user picks a row of the server list, with the row's position. */
interface ServerSelectionListener {
    fun onServerSelected(server: Server, position: Int)
}
