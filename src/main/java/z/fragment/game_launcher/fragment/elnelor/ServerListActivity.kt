package z.fragment.game_launcher.fragment.elnelor

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.servers.ui.ServerItemClickListener
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.melbeto.gamemode.R
import loader.MultiTaskRunner
import servers.ServerAdapter
import servers.ServerSelectionListener
import z.AppSettings
import z.service.elnelor.model.Server

/**
 * Full-screen list of the net-optimizer servers, each pinged as it is added. Picking a row saves
 * it as the selected server (paid servers need a subscription) and closes the screen.
 */
class ServerListActivity : AppCompatActivity(), ServerSelectionListener {
    @JvmField
    val settings: AppSettings = AppSettings.getInstance()
    val servers = ArrayList<Server>()
    var serverAdapter: ServerAdapter? = null
    var progressBar: LinearProgressIndicator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.elnelor_server_list)
        progressBar = findViewById(R.id.server_list_progress)
        val list = findViewById<RecyclerView>(R.id.server_list)!!
        list.layoutManager = LinearLayoutManager(this)
        serverAdapter = ServerAdapter(this, servers, this)
        list.adapter = serverAdapter
        // Rows arrive one by one through PingResultHandler (mode 1) and ServerAddTask.
        MultiTaskRunner(this).execute(Server.loadServers(this))
    }

    override fun onServerSelected(server: Server, position: Int) {
        ServerItemClickListener(this, server, position).onClick(null)
    }
}
