package chart;

import android.view.View;
import android.widget.AdapterView;

import z.fragment.game_activity.GameActivityDetailActivity;

/**
 * Period spinner of the game-activity screen: the chosen entry of usageDaysRange is stored as
 * "gameActivityDuration" and the chart is rebuilt for that many days.
 */
public final class PeriodSelectListener implements AdapterView.OnItemSelectedListener {

    public final GameActivityDetailActivity activity;
    public final int[] usageDaysRange;

    public PeriodSelectListener(GameActivityDetailActivity activity, int[] usageDaysRange) {
        this.activity = activity;
        this.usageDaysRange = usageDaysRange;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.usageLoader == null || position < 0 || position >= usageDaysRange.length) {
            return;
        }
        int days = usageDaysRange[position];
        activity.settings.editor.putInt("gameActivityDuration", days).apply();
        activity.chartData = activity.usageLoader.getChartData(days);
        activity.usageChart.setChartData(activity.chartData);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
