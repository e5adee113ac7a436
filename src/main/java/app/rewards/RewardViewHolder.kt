package app.rewards

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gamelauncher.ui.MultiModeAdapter
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.melbeto.gamemode.R

/**
 * Row of the reward-plans list (MultiModeAdapter mode 3, layout bg): the reward's title and text,
 * and its countdown, which this holder receives as the timer's listener.
 */
class RewardViewHolder(@JvmField val adapter: MultiModeAdapter, view: View) :
    RecyclerView.ViewHolder(view), CountdownListener {
    @JvmField val titleView: TextView = view.findViewById(R.id.rewardTitle)!!
    @JvmField val subtitleView: TextView = view.findViewById(R.id.rewardText)!!
    @JvmField val timeView: TextView = view.findViewById(R.id.rewardTime)!!
    @JvmField val progressView: LinearProgressIndicator = view.findViewById(R.id.rewardProgress)!!
    @JvmField val timers = ArrayList<CountDownTimer>()

    override fun onProgress(progress: Int, timeText: String) {
        progressView.progress = progress
        timeView.text = timeText
    }

    override fun onFinished() {
        progressView.progress = 0
        timeView.text = ""
    }
}
