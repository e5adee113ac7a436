package gstats;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import broadcast.BroadcastUtils;

import z.fragment.game_mode.panel.GStatsActivity;

/**
 * Direction spinners of the stats settings (kind 1). Positions map to Gravity as onPostResume
 * reads them back: vertical TOP, CENTER, BOTTOM; horizontal START, CENTER, END. The value is saved
 * and the running overlay is told by broadcast.
 */
public final class DirectionSelectListener implements AdapterView.OnItemSelectedListener {

    private static final int[] VERTICAL = {Gravity.TOP, Gravity.CENTER, Gravity.BOTTOM};
    private static final int[] HORIZONTAL = {Gravity.START, Gravity.CENTER, Gravity.END};

    public final GStatsActivity activity;
    public final int kind;

    public DirectionSelectListener(GStatsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position > 2) {
            return;
        }
        if (parent == activity.verticalDirectionSpinner) {
            activity.prefs.editor.putInt("panelGStatsVerticalDirection", VERTICAL[position]).apply();
            BroadcastUtils.sendStatusBroadcast(activity, "com.melbeto.gamemode.ACTION_GSTATS_VERTICAL_DIRECTION");
        } else if (parent == activity.horizontalDirectionSpinner) {
            activity.prefs.editor.putInt("panelGStatsHorizontalDirection", HORIZONTAL[position]).apply();
            BroadcastUtils.sendStatusBroadcast(activity, "com.melbeto.gamemode.ACTION_GSTATS_HORIZONTAL_DIRECTION");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
