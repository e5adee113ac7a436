/*
 * Routes a single-argument callback to one of five behaviours, picked by the kind byte given at
 * construction, and casts the base-class receiver to the screen that kind expects. Kind 0 opens a
 * game's detail screen. Kinds 1 and 2 render a history UI state into the launcher's history card
 * or into the activity screen's summary views. Kind 3 hands a throwable to an error reporter, and
 * any other kind asks the launcher to pin a home-screen widget. Both rendering kinds skip the
 * expensive rebuild when the period object and the app key list match what the fragment stored in
 * lastPeriod and lastApps, and they update those two fields after rebuilding.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.MainActivity;
import com.melbeto.gamemode.fragment.game_activity.activity.GameActivityDetailActivity;
import com.melbeto.gamemode.fragment.game_launcher.bottomsheet.appList.model.AppInfo;
import com.melbeto.gamemode.widget.home.WidgetPinSuccessReceiver;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Function reference that forwards to one of several screen callbacks, chosen by kind.
public final class GameLauncherCallback extends FunctionReferenceBase implements UnaryFunction {

    /**
     * Values 0 to 3 have their own case, and every other value falls to the widget-pin branch. The
     * receiver must be of the type that branch casts to, or invoke throws ClassCastException.
     */
    public final byte kind;

    /**
     * The first six arguments pass unchanged to the base constructor, and kind is stored after it
     * returns.
     */
    public GameLauncherCallback(int value, Object obj, Class c, String str, String desc, int access, byte kind) {
        super(value, obj, c, str, desc, access);
        this.kind = kind;
    }

    /**
     * Every branch returns Unit.INSTANCE. The argument type depends on kind: AppInfo,
     * HistoryUiState, Throwable or PinRequestEvent.
     */
    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                AppInfo appInfo = (AppInfo) obj;
                // Calling getClass() throws NullPointerException on a null argument, so a null app
                // fails here before any activity work starts.
                appInfo.getClass();
                GameLauncherFragment launcherFragment = (GameLauncherFragment) this.receiver;
                FragmentActivity activity = launcherFragment.requireActivity();
                activity.getClass();
                // The hosting activity must be a MainActivity, or this cast throws.
                MainActivity mainActivity = (MainActivity) activity;
                Intent intent = new Intent(mainActivity, (Class<?>) GameActivityDetailActivity.class);
                // The detail screen reads the app from the "game" extra. Intent.putExtra accepts
                // an object only through its Parcelable or Serializable overloads, so AppInfo must
                // be one of them.
                intent.putExtra("game", appInfo);
                // Users with the pro entitlement start the detail screen directly; everyone else
                // goes through AppUtils.startIntent.
                if (launcherFragment.billing.getEntitlements().isPro()) {
                    mainActivity.startActivity(intent);
                } else {
                    AppUtils.startIntent(mainActivity, intent);
                }
                return unit;
            case 1:
                HistoryUiState historyState = (HistoryUiState) obj;
                historyState.getClass();
                GameLauncherFragment historyFragment = (GameLauncherFragment) this.receiver;
                HistoryCardBinding historyCardBinding = historyFragment.cardBinding;
                // A null binding leaves nothing to render into, so the state is dropped without
                // effect.
                if (historyCardBinding == null) {
                    return unit;
                }
                RecyclerView recyclerView = (RecyclerView) historyCardBinding.historyList;
                EmptyStateBinding emptyStateBinding = (EmptyStateBinding) historyCardBinding.emptyState;
                List apps = historyState.apps;
                PeriodData period = historyState.period;
                boolean refreshing = historyState.refreshing;
                LoadError loadError = historyState.loadError;
                List sessions = null;
                if (period != null) {
                    sessions = period.sessions;
                }
                Collection sessionCollection = (Collection) sessions;
                // A missing period, a null session list and an empty list all count as having no
                // sessions.
                boolean noSessions = sessionCollection == null || sessionCollection.isEmpty();
                // Because && binds tighter than ||, the spinner shows when there is no error and
                // either the apps are not loaded yet (null) or the apps are non-empty with no
                // sessions while refreshing. A loaded but empty app list never shows it, and any
                // error hides it.
                boolean showSpinner = loadError == null
                        && (apps == null || !((Collection) apps).isEmpty() && noSessions && refreshing);
                ((ProgressBar) historyCardBinding.loadingSpinner).setVisibility(showSpinner ? 0 : 8);
                ((LinearProgressIndicator) historyCardBinding.loadingBar).setVisibility(!noSessions && refreshing ? 0 : 8);
                ((MaterialCardView) historyCardBinding.errorCard).setVisibility(loadError != null ? 0 : 8);
                // Hiding the list when there are no sessions lets the spinner, error card or empty
                // state take its place.
                recyclerView.setVisibility(noSessions ? 8 : 0);
                // While refreshing, the old rows stay visible but are dimmed to 72% opacity.
                recyclerView.setAlpha(refreshing ? 0.72f : 1.0f);
                // The empty state appears only when there are no sessions and neither the spinner
                // nor the error card is showing.
                emptyStateBinding.emptyContainer.setVisibility(!showSpinner && noSessions && loadError == null ? 0 : 8);
                // Only a loaded, empty app list selects the "no games" texts; a null list or a
                // list with apps uses the "no history" texts.
                boolean noApps = apps != null && apps.isEmpty();
                emptyStateBinding.statusText.setText(noApps ? R.string.game_activity_empty_status : R.string.game_activity_history_empty_status);
                emptyStateBinding.titleText.setText(noApps ? R.string.game_activity_empty_title : R.string.game_activity_history_empty_title);
                emptyStateBinding.descriptionText.setText(noApps ? R.string.game_activity_empty_description : R.string.game_activity_history_empty_description);
                emptyStateBinding.hintText.setText(noApps ? R.string.game_activity_empty_hint : R.string.game_activity_history_empty_hint);
                emptyStateBinding.iconView.setImageResource(noApps ? R.drawable.ic_game_activity_empty : R.drawable.ic_game_recent);
                HistoryCardBinding labelBinding = historyFragment.cardBinding;
                if (labelBinding != null) {
                    MaterialButtonToggleGroup rangeToggle = (MaterialButtonToggleGroup) labelBinding.rangeToggle;
                    int periodDays = historyState.periodDays;
                    // shownDays is the range of the period currently held, and periodDays is the
                    // range requested; the two differ while the user switches ranges.
                    Integer shownDays = period != null ? Integer.valueOf(period.days) : null;
                    TextView periodLabel = (TextView) labelBinding.periodLabel;
                    // The checks run in order: switching, failed update, refreshing the same
                    // range, then the plain label. Example: a 7-day period is held, 30 days is
                    // requested and refreshing is true, so the label uses the switching text with
                    // 7 and 30. If no period is held, the plain label shows the requested days.
                    if (shownDays != null && shownDays.intValue() != periodDays && refreshing) {
                        periodLabel.setText(historyFragment.getString(R.string.game_activity_history_period_switching, shownDays, Integer.valueOf(periodDays)));
                    } else if (shownDays != null && shownDays.intValue() != periodDays && loadError != null) {
                        periodLabel.setText(historyFragment.getString(R.string.game_activity_history_period_update_failed, shownDays, Integer.valueOf(periodDays)));
                    } else if (shownDays != null && refreshing) {
                        periodLabel.setText(historyFragment.getString(R.string.game_activity_history_period_refreshing, shownDays));
                    } else {
                        periodLabel.setText(historyFragment.getString(R.string.game_activity_history_period, Integer.valueOf(shownDays != null ? shownDays.intValue() : periodDays)));
                    }
                    // 14 and 30 days have their own buttons; any other range selects 7 days.
                    int rangeId = R.id.range30Days;
                    if (periodDays != 14) {
                        if (periodDays != 30) {
                            rangeId = R.id.range7Days;
                        }
                    } else {
                        rangeId = R.id.range14Days;
                    }
                    if (rangeToggle.getCheckedButtonId() != rangeId) {
                        rangeToggle.b(rangeId, true);
                    }
                }
                // Rows are rebuilt only once both the app list and the session list are present.
                if (apps != null && sessions != null) {
                    Iterable appIterable = (Iterable) apps;
                    ArrayList appKeys = new ArrayList(IterableSizes.sizeOrDefault(appIterable, 10));
                    for (AppInfo info : (Iterable<AppInfo>) appIterable) {
                        // Each key pairs package name and app name, so renaming an app also counts
                        // as a change and forces a rebuild.
                        appKeys.add(new AppKeyPair(info.packageName(), info.appName()));
                    }
                    // The period is compared by identity, so a new PeriodData instance with equal
                    // contents still forces a rebuild. The app keys are compared by contents.
                    if (historyFragment.lastPeriod != period || !ArgumentChecks.sameContents(historyFragment.lastApps, appKeys)) {
                        HistoryRowBuilder rowBuilder = historyFragment.rowBuilder;
                        if (rowBuilder != null) {
                            ArrayList rows = rowBuilder.rows;
                            int capacity = MapSizes.capacityFor(IterableSizes.sizeOrDefault(appIterable, 10));
                            // The map's capacity never drops below 16. If two apps share a package
                            // name, the later AppInfo replaces the earlier one.
                            LinkedHashMap appsByPackage = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                            for (Object app : appIterable) {
                                appsByPackage.put(((AppInfo) app).packageName(), app);
                            }
                            // The builder's row list is cleared and refilled in place rather than
                            // replaced.
                            rows.clear();
                            // The sorted order decides row order. The day map keeps insertion
                            // order, so each day's header appears where that day's first sorted
                            // session falls.
                            Iterable sortedSessions = (Iterable) IterableOps.sortedWith((Iterable) sessions, new ComparatorHolder((byte) 7));
                            // Group the sorted sessions by the start of their day.
                            LinkedHashMap sessionsByDay = new LinkedHashMap();
                            for (Object sessionObj : sortedSessions) {
                                Long day = HistoryRowBuilder.startOfDay(((GameSession) sessionObj).timestamp);
                                Object group = sessionsByDay.get(day);
                                if (group == null) {
                                    group = new ArrayList();
                                    sessionsByDay.put(day, group);
                                }
                                ((List) group).add(sessionObj);
                            }
                            for (Object dayObj : sessionsByDay.entrySet()) {
                                Map.Entry entry = (Map.Entry) dayObj;
                                long dayStart = ((Number) entry.getKey()).longValue();
                                List daySessions = (List) entry.getValue();
                                Context rowContext = rowBuilder.context;
                                // Today and yesterday are recomputed for each day group. Yesterday
                                // comes from Calendar.add rather than subtracting a fixed
                                // 86,400,000 ms, which keeps the same local time of day across a
                                // daylight-saving change.
                                long today = HistoryRowBuilder.startOfDay(System.currentTimeMillis());
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(today);
                                calendar.add(Calendar.DATE, -1);
                                long yesterday = calendar.getTimeInMillis();
                                String header;
                                // Matching uses exact millisecond equality, so a key is labelled
                                // today or yesterday only when startOfDay returns that same
                                // instant; other days are formatted with the builder's date
                                // format.
                                if (dayStart == today) {
                                    header = rowContext.getString(R.string.game_activity_history_today);
                                } else if (dayStart == yesterday) {
                                    header = rowContext.getString(R.string.game_activity_history_yesterday);
                                } else {
                                    header = ((SimpleDateFormat) rowBuilder.dateFormat).format(new Date(dayStart));
                                }
                                // A header is added for every day group, even when none of that
                                // day's sessions match a listed app.
                                rows.add(new HistoryHeaderRow(dayStart, header));
                                for (GameSession session : (List<GameSession>) daySessions) {
                                    AppInfo sessionApp = (AppInfo) appsByPackage.get(session.packageName);
                                    // Sessions whose package is not in the current app list
                                    // produce no row.
                                    if (sessionApp != null) {
                                        rows.add(new HistorySessionRow(session, sessionApp));
                                    }
                                }
                            }
                            // Observers are notified only after the whole list has been rebuilt.
                            rowBuilder.notifyRowsChanged();
                        }
                        // The snapshot is stored even when rowBuilder is null, so the same period
                        // and app list will not cause a rebuild on a later call.
                        historyFragment.lastPeriod = period;
                        historyFragment.lastApps = appKeys;
                    }
                }
                return unit;
            case 2:
                HistoryUiState activityState = (HistoryUiState) obj;
                activityState.getClass();
                // Kind 2 expects the receiver to be a GameActivityFragment, with its own binding
                // and its own lastPeriod and lastApps snapshot.
                GameActivityFragment gameActivityFragment = (GameActivityFragment) this.receiver;
                GameActivityBinding gameActivityBinding = gameActivityFragment.binding;
                if (gameActivityBinding == null) {
                    return unit;
                }
                NestedScrollView nestedScrollView = (NestedScrollView) gameActivityBinding.scrollView;
                List activityApps = activityState.apps;
                LoadError activityError = activityState.loadError;
                boolean activityRefreshing = activityState.refreshing;
                PeriodData periodData = activityState.period;
                // The summary counts as having content only when the app list is non-empty and a
                // period is present.
                boolean hasContent = (activityApps == null || ((Collection) activityApps).isEmpty() || periodData == null) ? false : true;
                // Three cases: with a null app list, loading shows unless there is an error. With
                // an empty list, or once a period exists, it is hidden. With apps but no period
                // yet, it shows only while refreshing, and an error does not hide it in that case.
                boolean showLoading = activityApps == null ? activityError == null : (((Collection) activityApps).isEmpty() || periodData != null) ? false : activityRefreshing;
                ((ProgressBar) gameActivityBinding.loadingSpinner).setVisibility(showLoading ? 0 : 8);
                ((LinearProgressIndicator) gameActivityBinding.loadingBar).setVisibility(!hasContent || !activityRefreshing ? 8 : 0);
                ((MaterialCardView) gameActivityBinding.errorCard).setVisibility(activityError != null ? 0 : 8);
                ((EmptyStateBinding) gameActivityBinding.emptyState).emptyContainer.setVisibility((activityApps == null || !((Collection) activityApps).isEmpty()) ? 8 : 0);
                // The scrollable summary is visible only when there is content to show.
                nestedScrollView.setVisibility(hasContent ? 0 : 8);
                nestedScrollView.setAlpha(activityRefreshing ? 0.72f : 1.0f);
                // The range maps to a toggle button the same way as on the history card: 14 and 30
                // days have their own buttons, and any other value selects 7 days.
                int selectedDays = activityState.periodDays;
                GameActivityBinding toggleBinding = gameActivityFragment.binding;
                if (toggleBinding != null) {
                    MaterialButtonToggleGroup activityToggle = ((GameActivityContent) toggleBinding.content).rangeToggle;
                    int selectedRangeId = R.id.range30Days;
                    if (selectedDays != 14) {
                        if (selectedDays != 30) {
                            selectedRangeId = R.id.range7Days;
                        }
                    } else {
                        selectedRangeId = R.id.range14Days;
                    }
                    if (activityToggle.getCheckedButtonId() != selectedRangeId) {
                        activityToggle.b(selectedRangeId, true);
                    }
                }
                // These are the same conditions as hasContent, so the summary views are filled
                // only when they are visible.
                if (activityApps != null && !((Collection) activityApps).isEmpty() && periodData != null) {
                    ArrayList activityAppKeys = new ArrayList(IterableSizes.sizeOrDefault((Iterable) activityApps, 10));
                    Iterator appIterator = ((Iterable) activityApps).iterator();
                    while (appIterator.hasNext()) {
                        AppInfo listedApp = (AppInfo) appIterator.next();
                        activityAppKeys.add(new AppKeyPair(listedApp.packageName(), listedApp.appName()));
                    }
                    // This uses the same change test as the history card: a different period
                    // instance or a different list of app keys.
                    if (gameActivityFragment.lastPeriod != periodData || !ArgumentChecks.sameContents(gameActivityFragment.lastApps, activityAppKeys)) {
                        Context context = gameActivityFragment.requireContext();
                        context.getClass();
                        GameActivityContent content = (GameActivityContent) gameActivityBinding.content;
                        int activeDays = periodData.activeDays;
                        int sessionCount = periodData.sessionCount;
                        int days = periodData.days;
                        content.rangeSummaryView.setText(context.getString(R.string.game_activity_range_summary, Integer.valueOf(days)));
                        long totalMillis = periodData.totalMillis;
                        content.durationView.setText(TextFormatter.formatDuration(context, totalMillis));
                        content.appTitlesView.setText(TextFormatter.formatAppTitle(context, activityApps, periodData.topPackage));
                        content.longestSessionView.setText(TextFormatter.formatDuration(context, periodData.longestSessionMillis));
                        content.summaryInsights.setInsights(periodData);
                        ViewGroup breakdownContainer = content.breakdownContainer;
                        // The per-app time entries are sorted with comparator kind 8, and at most
                        // the first five are kept for the breakdown.
                        List topApps = IterableOps.take((Iterable) IterableOps.sortedWith((Iterable) periodData.appMillis.entrySet(), new ComparatorHolder((byte) 8)), 5);
                        // With nothing to list, an existing lone TextView placeholder is kept.
                        // Otherwise the children are replaced by a new one with 12 dp of vertical
                        // padding converted to pixels; for example, density 2.75 gives 33 px.
                        if (topApps.isEmpty()) {
                            View childAt = breakdownContainer.getChildAt(0);
                            TextView placeholder = childAt instanceof TextView ? (TextView) childAt : null;
                            if (breakdownContainer.getChildCount() != 1 || placeholder == null) {
                                breakdownContainer.removeAllViews();
                                int padding = Rounding.roundFloat(12.0f * context.getResources().getDisplayMetrics().density);
                                TextView emptyText = new TextView(context);
                                emptyText.setText(context.getString(R.string.game_activity_no_activity_short));
                                emptyText.setTextColor(context.getColor(R.color.game_mode_text_secondary));
                                emptyText.setTextSize(13.0f);
                                emptyText.setPadding(0, padding, 0, padding);
                                breakdownContainer.addView(emptyText);
                            }
                        } else {
                            // A first child without a gameIcon view is the placeholder text, so it
                            // is cleared before item rows are added.
                            if (breakdownContainer.getChildCount() != 0 && breakdownContainer.getChildAt(0).findViewById(R.id.gameIcon) == null) {
                                breakdownContainer.removeAllViews();
                            }
                            LayoutInflater inflater = LayoutInflater.from(context);
                            // Existing item rows are reused, and the container is only grown or
                            // trimmed to fit. Example: 3 rows present and 5 apps needed means 2
                            // are inflated; 5 present and 2 needed means the last 3 are removed.
                            while (breakdownContainer.getChildCount() < topApps.size()) {
                                breakdownContainer.addView((LinearLayout) BreakdownItemBinding.bind(inflater.inflate(R.layout.item_game_activity_breakdown, breakdownContainer, false)).root);
                            }
                            while (breakdownContainer.getChildCount() > topApps.size()) {
                                breakdownContainer.removeViewAt(breakdownContainer.getChildCount() - 1);
                            }
                            int index = 0;
                            for (Object topApp : (Iterable) topApps) {
                                int nextIndex = index + 1;
                                // The index turns negative only after int overflow, and in that
                                // case the loop throws instead of binding a row.
                                if (index < 0) {
                                    IndexChecks.throwIndexOverflow();
                                    throw null;
                                }
                                Map.Entry appEntry = (Map.Entry) topApp;
                                String packageName = (String) appEntry.getKey();
                                long appMillis = ((Number) appEntry.getValue()).longValue();
                                BreakdownItemBinding item = BreakdownItemBinding.bind(breakdownContainer.getChildAt(index));
                                // The share of the period total is rounded to a whole percent.
                                // Example: 1,800,000 ms out of 7,200,000 ms gives 25. A total of
                                // zero gives 0 instead of dividing by zero, and the progress bar
                                // clamps the value to 0..100.
                                int percent = totalMillis > 0L ? Rounding.roundDouble(appMillis * 100.0 / totalMillis) : 0;
                                ((TextView) item.nameText).setText(TextFormatter.formatAppTitle(context, activityApps, packageName));
                                ((ImageView) item.icon).setImageDrawable(AppIconLoader.load(context, packageName));
                                ((TextView) item.valueText).setText(context.getString(R.string.game_activity_breakdown_value, TextFormatter.formatDuration(context, appMillis), Integer.valueOf(percent)));
                                ((ProgressBar) item.progressBar).setProgress(KotlinExtensionsKt.clamp(percent, 0, 100));
                                index = nextIndex;
                            }
                        }
                        content.sessionTotalView.setText(String.valueOf(sessionCount));
                        content.totalTimeView.setText(TextFormatter.formatDuration(context, periodData.averageMillis));
                        // The ratio is printed with one decimal in the default locale. Example: 5
                        // active days out of 7 gives 0.714, shown as "0.7", or "0,7" in locales
                        // that use a comma as the decimal separator.
                        content.averageView.setText(String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{Double.valueOf((double) activeDays / days)}, 1)));
                        // Shown as a plain fraction, for example "3/7".
                        content.sessionsCountView.setText(periodData.activeDayCount + "/" + days);
                        content.streakView.setText(context.getString(R.string.game_activity_days_format, Integer.valueOf(periodData.currentStreak)));
                        content.bestStreakView.setText(context.getString(R.string.game_activity_days_format, Integer.valueOf(periodData.bestStreak)));
                        TextView topView = content.topView;
                        String topAppName = periodData.topAppName;
                        // When the period has no top app, the short "no activity" text is used
                        // instead.
                        if (topAppName == null) {
                            topAppName = context.getString(R.string.game_activity_no_activity_short);
                            topAppName.getClass();
                        }
                        topView.setText(topAppName);
                        content.comparedView.setText(context.getString(R.string.game_activity_compared_with_previous, Integer.valueOf(days)));
                        TextFormatter.bindValue(context, content.activeTimeView, periodData.totalMillis, periodData.activeMillis);
                        TextFormatter.bindValue(context, content.sessionsRowView, sessionCount, periodData.sessionCountPrevious);
                        TextFormatter.bindValue(context, content.activeDaysRowView, activeDays, periodData.previousActiveDays);
                        // Indexes 0 to 3 are morning, afternoon, evening and late night, in the
                        // order of partNames. An array shorter than four throws
                        // ArrayIndexOutOfBoundsException.
                        long[] parts = periodData.dayPartMillis;
                        long partTotal = 0;
                        for (int i = 0; i < 4; i++) {
                            partTotal += parts[i];
                        }
                        int[] percents = new int[4];
                        for (int i = 0; i < 4; i++) {
                            // Each part is rounded on its own, so the four percents may not add up
                            // to exactly 100. Example: 3,600,000, 1,800,000, 0 and 1,800,000 ms
                            // give 50, 25, 0 and 25.
                            percents[i] = partTotal > 0 ? Rounding.roundDouble((parts[i] * 100.0d) / partTotal) : 0;
                        }
                        int[] partNames = {R.string.game_activity_morning, R.string.game_activity_afternoon, R.string.game_activity_evening, R.string.game_activity_late_night};
                        TextView[] partTexts = {content.morningText, content.afternoonText, content.eveningText, content.lateNightText};
                        View[] bars = {content.morningBar, content.afternoonBar, content.eveningBar, content.lateNightBar};
                        for (int i = 0; i < 4; i++) {
                            partTexts[i].setText(context.getString(R.string.game_activity_day_part_value, context.getString(partNames[i]), Integer.valueOf(percents[i])));
                        }
                        // Bars are weighted by their share; with no activity all four get equal weight.
                        for (int i = 0; i < 4; i++) {
                            View bar = bars[i];
                            float weight = partTotal > 0 ? (float) parts[i] : 1.0f;
                            // Zero width, full height (-1) and a weight make each bar's length its
                            // share of the parent's width in a horizontal LinearLayout.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, weight);
                            bar.setLayoutParams(layoutParams);
                            // When there is activity, parts with no time are hidden; when there is
                            // none, all four bars show.
                            bar.setVisibility((partTotal != 0 && parts[i] <= 0) ? 8 : 0);
                        }
                        TextView peakView = content.peakView;
                        Integer peakHour = periodData.peakHour;
                        String peakText;
                        if (peakHour == null) {
                            peakText = context.getString(R.string.game_activity_no_peak_activity);
                        } else {
                            String peakDay = periodData.peakDay;
                            if (peakDay == null) {
                                peakDay = "";
                            }
                            // The hour is clamped to 0..23 and then converted to a 12-hour clock:
                            // 0 becomes "12 AM", 12 becomes "12 PM" and 13 becomes "1 PM".
                            int hour = KotlinExtensionsKt.clamp(peakHour, 0, 23);
                            String meridiem = hour < 12 ? "AM" : "PM";
                            int hour12 = hour % 12;
                            int displayHour = hour12 != 0 ? hour12 : 12;
                            // Minutes are multiplied by the long 60000L, so the product is
                            // computed as a long before formatting.
                            peakText = context.getString(R.string.game_activity_peak_summary, peakDay, displayHour + " " + meridiem, TextFormatter.formatDuration(context, periodData.peakMinutes * 60000L));
                        }
                        peakView.setText(peakText);
                        content.peakInsights.setInsights(periodData);
                        // The snapshot is stored only after every summary view has been filled.
                        gameActivityFragment.lastPeriod = periodData;
                        gameActivityFragment.lastApps = activityAppKeys;
                    }
                }
                return unit;
            case 3:
                // The throwable is passed on as received, with no null check at this point.
                Throwable th = (Throwable) obj;
                ((ErrorReporter) this.receiver).report(th);
                return unit;
            default:
                PinRequestEvent pinRequestEvent = (PinRequestEvent) obj;
                pinRequestEvent.getClass();
                WidgetCatalogFragment widgetCatalogFragment = (WidgetCatalogFragment) this.receiver;
                List providers = WidgetCatalogFragment.providers;
                Collection pendingPins = widgetCatalogFragment.pendingPins;
                // Android versions below 8.0 (API 26) have no widget-pin request, so only a long
                // toast is shown (duration 1).
                if (Build.VERSION.SDK_INT < 26) {
                    Toast.makeText(widgetCatalogFragment.requireContext(), R.string.widget_catalog_legacy_pin_message, 1).show();
                } else {
                    Context pinContext = widgetCatalogFragment.requireContext();
                    pinContext.getClass();
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(pinContext);
                    // The launcher can decline pin requests, and then only a toast is shown.
                    if (!appWidgetManager.isRequestPinAppWidgetSupported()) {
                        Toast.makeText(pinContext, R.string.widget_catalog_pin_unsupported, 1).show();
                    } else {
                        Class<?> providerClass = pinRequestEvent.request.providerClass;
                        ComponentName componentName = new ComponentName(pinContext, providerClass);
                        // The provider is marked pending, and the screen refreshed, before the
                        // request is made. It is unmarked only if the request fails.
                        pendingPins.add(providerClass.getName());
                        widgetCatalogFragment.refresh();
                        Object pinResult;
                        try {
                            int receiverState = WidgetPinSuccessReceiver.state;
                            // The broadcast carries the provider class name, and its request code
                            // is that name's hash. Each provider therefore gets its own
                            // PendingIntent, and a repeat request for the same provider updates
                            // that one.
                            Intent successIntent = new Intent(pinContext, WidgetPinSuccessReceiver.class)
                                    .setAction("com.melbeto.gamemode.widget.home.action.PIN_SUCCEEDED")
                                    .putExtra("com.melbeto.gamemode.widget.home.extra.PROVIDER_CLASS_NAME", componentName.getClassName());
                            // One-shot, update-current and mutable flags.
                            PendingIntent callback = PendingIntent.getBroadcast(pinContext, componentName.getClassName().hashCode(), successIntent, 1241513984);
                            pinResult = PinWidgetHelper.requestPin(appWidgetManager, componentName, callback);
                        } catch (Throwable error) {
                            // Any exception from building the intent or making the request becomes
                            // a FailureResult instead of propagating.
                            pinResult = new FailureResult(error);
                        }
                        // A failure, or a false result, removes the pending mark, refreshes the
                        // screen and shows a short toast. A true result leaves the provider name
                        // in pendingPins.
                        if (!(Boolean) (pinResult instanceof FailureResult ? Boolean.FALSE : pinResult)) {
                            pendingPins.remove(providerClass.getName());
                            widgetCatalogFragment.refresh();
                            Toast.makeText(pinContext, R.string.widget_catalog_pin_failed, 0).show();
                        }
                    }
                }
                return unit;
        }
    }
}
