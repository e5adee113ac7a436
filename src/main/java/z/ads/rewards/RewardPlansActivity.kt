package z.ads.rewards

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gamelauncher.ui.MultiModeAdapter
import app.version.ObjectHolder
import com.melbeto.gamemode.R
import z.AppSettings

/**
 * The rewards the user has unlocked with rewarded ads, each with the time it has left
 * (MultiModeAdapter mode 3).
 */
class RewardPlansActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.launcher_reward_plans)
        val settings = AppSettings.getInstance()
        val adapter = MultiModeAdapter()
        adapter.items = settings.getUnlockedRewards()
        adapter.host = ObjectHolder(settings, 0)
        adapter.extra = this
        val list = findViewById<RecyclerView>(R.id.rewardPlansList)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }
}
