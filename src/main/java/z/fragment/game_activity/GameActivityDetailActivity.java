/*
 * Shows usage details for one game passed in the launching intent. It inflates a layout and binds
 * its views by id, failing at once if any is missing, then fills in the name, icon, launch count,
 * total play time and a per-day bar chart. Chart data comes from an AppUsageLoader for the game's
 * package over a period taken from settings. A period spinner is built from two resource arrays
 * matched by index, and its listener is attached after the starting selection is set.
 */
package z.fragment.game_activity;

import adapter.PeriodSpinnerAdapter;

import logging.Logger2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import chart.ChartData;

import z.AppSettings;
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo;
import z.ui.BarChartView;
import z.ui.ManualSelectSpinner;

import usage.AppUsageLoader;

import androidx.viewbinding.ViewBindings;

import chart.PeriodSelectListener;

public class GameActivityDetailActivity extends AppCompatActivity {

    public ManualSelectSpinner periodSpinner;
    public AppInfo selectedGame;
    public AppSettings settings;
    public String packageName;
    public AppUsageLoader usageLoader;
    public BarChartView usageChart;
    public ChartData chartData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        settings = AppSettings.getInstance();
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView below attaches it as the whole screen.
        final View view = getLayoutInflater().inflate(2131558548, null, false);
        final TextView appName = requireView(view, 2131361915);
        final BarChartView chartView = requireView(view, 2131361952);
        // Layout containers that must be present even though they are not used here
        requireView(view, 2131362054);
        final ImageView primaryIcon = requireView(view, 2131362353);
        final ImageView secondaryIcon = requireView(view, 2131362354);
        requireView(view, 2131362355);
        requireView(view, 2131362356);
        final TextView totalLaunchTime = requireView(view, 2131362453);
        final TextView totalLaunches = requireView(view, 2131362455);
        requireView(view, 2131362785);
        final ManualSelectSpinner spinner = requireView(view, 2131362903);
        requireView(view, 2131362999);
        final TextView activeDays = requireView(view, 2131363042);
        setContentView(view);
        periodSpinner = spinner;
        usageChart = chartView;
        // When the intent has no "game" extra this is null, everything below is skipped, and the
        // views keep their layout defaults with no adapter on the spinner.
        selectedGame = getIntent().getParcelableExtra("game");

        if (selectedGame != null) {
            packageName = selectedGame.getPackageName();

            appName.setText(selectedGame.getAppName());
            AppUsageLoader iconLoader = new AppUsageLoader(this);
            iconLoader.packageName = packageName;

            // Only a Bitmap or a Drawable is shown, in both image views; any other result, or
            // null, leaves both icons unchanged.
            Object launcherIcon = iconLoader.loadIcon();
            if (launcherIcon instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) launcherIcon;
                primaryIcon.setImageBitmap(bitmap);
                secondaryIcon.setImageBitmap(bitmap);
            } else if (launcherIcon instanceof Drawable) {
                Drawable drawable = (Drawable) launcherIcon;
                primaryIcon.setImageDrawable(drawable);
                secondaryIcon.setImageDrawable(drawable);
            }
            usageLoader = new AppUsageLoader(this);
            usageLoader.packageName = packageName;
            // The preference key is fixed and does not include the package name, so every game
            // shown reads the same count, 0 when unset.
            totalLaunches.setText(String.valueOf(settings.preferences.getInt("gameLaunchCount", 0)));
            totalLaunchTime.setText(usageLoader.getTotalUsageTime());
            // The period in days comes from settings, 7 when unset; the returned dayCount is
            // matched against the spinner entries below.
            chartData = usageLoader.getChartData(settings.preferences.getInt("gameActivityDuration", 7));
            usageChart.setChartData(chartData);
            // Active days counts the days with play time, for example 10, 0 and 25 minutes give 2;
            // with no values it shows 0.
            int total = 0;
            for (var data : chartData.values) {
                total += data > 0 ? 1 : 0;
            }
            activeDays.setText(String.valueOf(total));
            Logger2.log("data", Arrays.toString(chartData.values));
            // Both arrays must have the same length and order, because entry i of the day counts
            // is labelled by entry i of the labels.
            final var usageDaysRange = getResources().getIntArray(2130903046);
            final var usageDaysRangeLabel = getResources().getStringArray(2130903045);
            final var adapter = new PeriodSpinnerAdapter(this, usageDaysRangeLabel);
            periodSpinner.setAdapter(adapter);
            // The spinner starts on the saved period, so its first selection keeps it.
            for (int i = 0; i < usageDaysRange.length; i++) {
                // If no entry matches, no selection is made; if several match, the last one wins.
                if (usageDaysRange[i] == chartData.dayCount) periodSpinner.setSelection(i);
            }
            // Gets the same day-count array that the adapter's labels index into.
            periodSpinner.setOnItemSelectedListener(new PeriodSelectListener(this, usageDaysRange));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        // The cast is unchecked, so asking for the wrong view type fails later with a
        // ClassCastException at the caller's assignment, not here.
        T found = (T) ViewBindings.findChildViewById(root, id);
        if (found == null) {
            // getResourceName throws Resources.NotFoundException for an id that is not a resource
            // at all.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }
}
