/*
 * Shows a loading state, fills the list asynchronously and filters it live by the search text. The
 * adapter wraps appList, which MediaLoadTask fills; selectedApps is read from AppListPreference
 * before loading starts. AppSearchWatcher filters on each keystroke, and through a data observer
 * also whenever the adapter reports a full change. A query typed while loading is still in
 * progress is therefore applied once the items arrive. The back view routes through ClickRouter
 * kind 11.
 */
package z.fragment.game_launcher.fragment.mygames

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.ClickRouter
import app.gamelauncher.applist.AppSearchWatcher
import app.gamelauncher.ui.MultiModeAdapter
import app.prefs.AppListPreference
import com.melbeto.gamemode.R
import loader.MediaLoadTask
import toggles.AppToggleListener
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo

/**
 * "Add games": every installed app with a switch (MultiModeAdapter mode 1), searchable by name.
 * MediaLoadTask (type 2) loads the apps and marks those already in My Games.
 */
class AppListActivity : AppCompatActivity() {
    var backButton: View? = null
    var loadingText: TextView? = null
    var progressView: View? = null
    var listContainer: View? = null
    var emptyView: View? = null
    var adapter: MultiModeAdapter? = null
    val appList = ArrayList<AppInfo>()
    var selectedApps = ArrayList<AppInfo>()
    var isLoaded = false
    /**
     * Re-entry guard for the observer: if the filtering run inside onChanged itself notifies the
     * adapter, onChanged would otherwise start the filter again without end.
     */
    private var refiltering = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.launcher_app_list)
        backButton = findViewById(R.id.appListBack)
        loadingText = findViewById(R.id.appListLoadingText)
        progressView = findViewById(R.id.appListProgress)
        listContainer = findViewById(R.id.appListContainer)
        emptyView = findViewById(R.id.appListEmpty)
        val search = findViewById<EditText>(R.id.appListSearch)!!
        val recycler = findViewById<RecyclerView>(R.id.appListRecycler)!!

        // Filled before the adapter is built and before MediaLoadTask starts.
        selectedApps = AppListPreference().loadSelectedApps()
        val listAdapter = MultiModeAdapter(appList, this, AppToggleListener(this))
        adapter = listAdapter
        val watcher = AppSearchWatcher(this)
        // When the loader replaces the items, the shown rows follow through the current search.
        listAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (refiltering) return
                refiltering = true
                // Replays the current query as if it had just been typed; the three position
                // arguments are zeros because the whole text is passed.
                watcher.onTextChanged(search.text, 0, 0, 0)
                refiltering = false
            }
        })
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = listAdapter
        search.addTextChangedListener(watcher)
        backButton!!.setOnClickListener(ClickRouter(this, 11))

        // Started last, after the adapter, observer and search listener are attached, so loaded
        // items reach the list and the filter.
        MediaLoadTask(this).execute(this)
    }
}
