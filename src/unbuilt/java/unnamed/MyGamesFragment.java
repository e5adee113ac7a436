/*
 * Shows the user's games in a RecyclerView beneath a collapsible card of performance stats, each
 * stat drawn with a sparkline graph. onCreateView binds every required view (throwing on the first
 * one missing), builds one StatRow per PerformanceStat, wires listeners, installs the games
 * adapter and registers a broadcast receiver, then calls updateStats. When the
 * enableGameLauncherStats preference is on, updateStats starts a looping stats coroutine and a
 * five-ping probe; values return through setStatValue and setStatText. statsGeneration changes on
 * every probe start and on stopStatsProbe, and each probe callback records the generation it began
 * with. onDestroyView stops this work and releases the views.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.MainActivity;
import com.melbeto.gamemode.widget.PerformanceSparklineView;
import com.melbeto.gamemode.widget.layoutmanager.WrapContentLinearLayoutManager;
import com.melbeto.gamemode.widget.layoutmanager.gragwithflowlayout.FlowDragLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public final class MyGamesFragment extends BaseFragment2 {
    /**
     * Popup-backed dialog; onDestroyView dismisses it if it is showing and then clears it.
     */
    public RequestBuilder2 activeDialog;
    public LauncherDialogFragment dialogFragment;
    public ImageLoadingTarget gamesAdapter;
    /**
     * The one list handed to every adapter that setupGamesList creates, so a new adapter starts
     * from the same items.
     */
    public ArrayList games = new ArrayList();
    public RecyclerView gamesRecyclerView;
    public MaterialCardView gamesEmptyState;
    public GamesViewModel gamesViewModel;
    /**
     * Stats loop coroutine; while it is active, updateStats will not start another.
     */
    public ProbeJob statsJob;
    public BroadcastDispatcher statsReceiver;
    /**
     * The running ping probe; while this is non-null, updateStats starts no new probe.
     */
    public LifecycleDisposable pingProbe;
    public boolean statsExpanded;
    /**
     * Incremented before each probe start and by stopStatsProbe; a ProbeCallback keeps the value
     * current when its probe started.
     */
    public long statsGeneration;
    public SwipeRefreshLayout swipeRefreshLayout;
    public MaterialCardView statsContainer;
    public LinearLayout statsHeader;
    public ImageView statsExpandIcon;
    public GridLayout statsList;
    public FrameLayout serviceFrame;
    /**
     * Maps each PerformanceStat to its StatRow in PerformanceStat.ENTRIES order; onCreateView
     * rebuilds it and onDestroyView empties it.
     */
    public final LinkedHashMap statViews = new LinkedHashMap();
    /**
     * Maps each PerformanceStat to a FloatHistory of at most 20 recent scores; entries are created
     * lazily in setStatText and survive onDestroyView.
     */
    public final LinkedHashMap statHistory = new LinkedHashMap();
    /**
     * updateStats resets this and the next three samples to null just before it launches a new
     * stats loop.
     */
    public Long pingSample;
    public Long jitterSample;
    public Long lossSample;
    public Long timeSample;

    /**
     * Chooses a three-colour spinner palette and a spinner background from ThemeSettings dark
     * mode; both steps do nothing while swipeRefreshLayout is unbound, that is, before
     * onCreateView or after onDestroyView.
     */
    public final void updateRefreshColors() {
        int[] colors = ThemeSettings.get().isDarkMode()
                ? new int[]{R.color.amber_700, R.color.yellow_gold, R.color.yellow_gold_stroke}
                : new int[]{R.color.blue_100, R.color.blue_700, R.color.white};
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(Arrays.copyOf(colors, colors.length));
        }
        SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefreshLayout;
        if (swipeRefreshLayout2 != null) {
            swipeRefreshLayout2.setProgressBackgroundColorSchemeResource(
                    ThemeSettings.get().isDarkMode() ? R.color.black_25 : R.color.colorPrimaryDark
            );
        }
    }

    /**
     * Optionally shows the spinner, refreshes the stats card through updateStats, then launches a
     * StatsFetchTask on the view lifecycle scope for the saved game ids. The spinner is never
     * cleared here; that is left to the callback chain built from Action and SwitchedCallback.
     */
    public final void refreshStats(boolean showSpinner) {
        updateRefreshColors();
        if (showSpinner) {
            SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
        updateStats();

        Action action = new Action(this, (byte)2);
        LinkedHashSet gameIds = this.settings.getGameIds();
        Context appContext = getMainActivity().getApplicationContext();
        SwitchedCallback callback = new SwitchedCallback(this, action, (byte)17);
        // getViewLifecycleOwner() throws when the fragment has no view, so this may only run
        // between onCreateView and onDestroyView, as it does from onResume.
        LifecycleCoroutineScopeImpl scope = Coroutines.lifecycleScope(getViewLifecycleOwner());
        RecorderFrameListener listener = new RecorderFrameListener(appContext, callback, scope);
        Set gameIdCopy = CollectionOps.copySet(gameIds);
        CoroutineLauncher.launch(scope, null, null, new StatsFetchTask(listener, gameIdCopy, null, (byte)10), 3);
    }

    public final void updateStats() {
        // The preference defaults to true, so stats are on until the user turns them off.
        boolean enabled = ((SharedPreferences)this.settings.preferences).getBoolean("enableGameLauncherStats", true);
        View view = this.statsContainer;
        if (view != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a disabled card also gives up its space.
            view.setVisibility(enabled ? 0 : 8);
        }

        if (!enabled) {
            // Turning stats off cancels both the loop and the probe, and advances statsGeneration.
            this.stopStatsProbe();
            return;
        } else {
            CancellableJob localStatsJob = this.statsJob;
            // Only a missing or finished job is replaced; an active one keeps running, so repeated
            // calls do not stack loops.
            if (localStatsJob == null || !localStatsJob.isActive()) {
                Context context = this.getContext();
                // When no context is attached, no loop starts and the four samples keep their
                // previous values.
                if (context != null) {
                    Context appContext = context.getApplicationContext();
                    if (appContext != null) {
                        this.pingSample = null;
                        this.jitterSample = null;
                        this.lossSample = null;
                        this.timeSample = null;

                        statsJob = CoroutineLauncher.launch(Coroutines.lifecycleScope(getViewLifecycleOwner()), null, null, new StatsLoopTask(this, appContext, null, (byte)2), 3);
                    }
                }
            }

            LifecycleDisposable localPingProbe = this.pingProbe;
            if (localPingProbe == null) {
                // The generation is bumped before the offline check, so even an offline call moves
                // the current number away from the one held by any earlier callback.
                long pendingSession = ++this.statsGeneration;
                
                // A network type of 3 takes the offline branch: the ping and jitter rows show the
                // offline text and no probe starts. pingProbe stays null, so the next call tries
                // again.
                if (MediaUtils.getNetworkType(getMainActivity()) == 3) {
                    String offlineText = this.getString(R.string.game_launcher_stats_offline);
                    this.pingProbe = null;
                    this.setStatText(PerformanceStat.PING, offlineText, null);
                    this.setStatText(PerformanceStat.JITTER, offlineText, null);
                    return;
                }

                // Ping and jitter rows show the detecting text, with no score and a dimmed graph,
                // until results arrive.
                this.setStatText(PerformanceStat.PING, this.getString(R.string.game_launcher_stats_detecting), null);
                this.setStatText(PerformanceStat.JITTER, this.getString(R.string.game_launcher_stats_detecting), null);
                
                ArrayList sessionList = new ArrayList();
                LifecycleDisposable disposable = new LifecycleDisposable();
                disposable.setHost("google.com");
                disposable.setPingCount(5);
                // Five pings with a 1000 ms timeout each and 120 ms between them; sessionList
                // collects the results for the callback.
                disposable.settings.timeoutMs = Math.max(1000, 1000);
                disposable.intervalMs = 120;
                // The callback carries the generation taken above and this fragment, and the probe
                // is stored only after start returns.
                ProbeCallback session = new ProbeCallback(0);
                session.results = sessionList;
                session.generation = pendingSession;
                session.owner = this;
                disposable.start(session);
                this.pingProbe = disposable;
            }
            return;
        }
    }

    /**
     * Updates one stat row. It sets the value text (shortening the unavailable and offline
     * wordings) and eases the sparkline level to the score clamped to 0..100. With no score the
     * graph dims to 0.35 alpha; with a score it is appended to the stat's history. Nothing happens
     * when the stat has no row, as after onDestroyView; text must be non-null.
     */
    public final void setStatText(PerformanceStat stat, String text, Integer scoreValue) {
        LinkedHashMap rowsMap = this.statViews;
        Object rowToken = rowsMap.get(stat);
        StatRow row = (StatRow)rowToken;
        
        if (row != null) {
            PerformanceSparklineView graphView = row.graph;
            TextView valueTextView = row.value;
            
            String localText = text;
            // Only these two exact strings are shortened; any other text is shown unchanged.
            if (localText.equals(getString(R.string.game_launcher_stats_unavailable))) {
                localText = getString(R.string.game_launcher_stats_unavailable_short);
            } else if (localText.equals(getString(R.string.game_launcher_stats_offline))) {
                localText = getString(R.string.game_launcher_stats_offline_short);
            }
            
            valueTextView.setText(localText);
            Integer clamped = scoreValue != null ? BaseTask.clamp(scoreValue, 0, 100) : null;
            
            // A missing score targets 0, so the level falls to empty while the graph is dimmed.
            int animTarget = clamped != null ? clamped.intValue() : 0;
            // Value read but not used below.
            int maxValue = PerformanceSparklineView.MAX_VALUE;
            float clampedTarget = BaseTask.clamp(animTarget, 0, 100);
            
            // The animation restarts when the target changes or one is still running. For example,
            // shown 40 and target 75 animates 40 to 75 over 550 ms; target 75 with 75 shown and
            // nothing running is left alone.
            if (clampedTarget != graphView.targetValue || graphView.valueAnimator != null && graphView.valueAnimator.isRunning()) {
                graphView.targetValue = clampedTarget;
                ValueAnimator currentAnim = graphView.valueAnimator;
                if (currentAnim != null) {
                    currentAnim.cancel();
                }

                // Before the first layout the value is set directly and redrawn, with no
                // animation.
                if (!graphView.isLaidOut()) {
                    graphView.displayValue = clampedTarget;
                    graphView.invalidate();
                } else {
                    float currentVal = graphView.displayValue;
                    float targetVal = clampedTarget;
                    ValueAnimator newAnim = ValueAnimator.ofFloat(currentVal, targetVal);
                    newAnim.setDuration(550L);
                    newAnim.setInterpolator(new DecelerateInterpolator());
                    newAnim.addUpdateListener(new SparklineUpdateListener(graphView, (byte)0));
                    newAnim.start();
                    graphView.valueAnimator = newAnim;
                }
            }

            graphView.setAlpha(clamped == null ? 0.35f : 1.0f);
            
            // Only real scores enter the history. At 20 stored values the oldest is removed before
            // the new one is appended, so the graph always gets the 20 newest; for example, 20
            // values plus 55 drops the first and still holds 20.
            if (clamped != null) {
                int finalScore = clamped.intValue();
                LinkedHashMap historyMap = this.statHistory;
                Object histToken = historyMap.get(stat);
                if (histToken == null) {
                    histToken = new FloatHistory();
                    historyMap.put(stat, histToken);
                }
                
                FloatHistory history = (FloatHistory)histToken;
                if (history.size >= 20) {
                    history.removeFirst();
                }
                history.addLast((float) finalScore);
                float[] primitiveHist = CollectionOps.toValueArray(history);
                graphView.setValues((float[]) primitiveHist);
            }
        }
    }

    /**
     * Formats the value as a whole percentage in the default locale and passes a score truncated
     * toward zero: 42.6 shows "43%" with score 42. A value of 130 shows "130%", but setStatText
     * clamps its score to 100. Null gives the unavailable text and no score.
     */
    public final void setStatValue(PerformanceStat stat, Double value) {
        String text;
        if (value != null) {
            double val = value.doubleValue();
            Locale defaultLocale = Locale.getDefault();
            Object[] wrapper = new Object[]{Double.valueOf(val)};
            text = String.format(defaultLocale, "%.0f%%", Arrays.copyOf(wrapper, wrapper.length));
        } else {
            text = this.getString(R.string.game_launcher_stats_unavailable);
        }
        
        Integer score = value != null ? Integer.valueOf((int) value.doubleValue()) : null;
        this.setStatText(stat, text, score);
    }

    /**
     * Moves every stat graph's expandProgress toward 1 when statsExpanded is set and 0 otherwise,
     * rotates the arrow to 180 or 0 degrees and updates the header's content description. Callers
     * must set statsExpanded first; with animate false, or a graph not yet laid out, the change is
     * instant.
     */
    public final void setStatsExpanded(boolean animate) {
        Iterator iterator = this.statViews.values().iterator();

        while (iterator.hasNext()) {
            StatRow row = (StatRow) iterator.next();
            PerformanceSparklineView graphView = row.graph;
            float targetExpansion = this.statsExpanded ? 1.0F : 0.0F;

            // Graphs already at the target with no animation running are skipped; a running
            // animation is cancelled and restarted from the current progress even when its target
            // matches.
            if (targetExpansion == graphView.expandProgress) {
                ValueAnimator activeAnim = graphView.expandAnimator;
                if (activeAnim == null || !activeAnim.isRunning()) {
                    continue;
                }
            }

            ValueAnimator runningAnim = graphView.expandAnimator;
            if (runningAnim != null) {
                runningAnim.cancel();
            }

            if (animate && graphView.isLaidOut()) {
                float startExpansion = graphView.expandProgress;
                ValueAnimator newExpandAnim = ValueAnimator.ofFloat(startExpansion, targetExpansion);
                newExpandAnim.setDuration(420L);
                newExpandAnim.setInterpolator(new DecelerateInterpolator());
                newExpandAnim.addUpdateListener(new SparklineUpdateListener(graphView, (byte)1));
                newExpandAnim.start();
                graphView.expandAnimator = newExpandAnim;
                continue;
            }

            // Both requestLayout and invalidate are called, so the graph's size and its drawing
            // both pick up the new progress.
            graphView.expandProgress = targetExpansion;
            graphView.requestLayout();
            graphView.invalidate();
        }

        float rotation = this.statsExpanded ? 180.0F : 0.0F;
        View expandIconView = this.statsExpandIcon;
        if (expandIconView != null) {
            if (animate) {
                expandIconView.animate().rotation(rotation).setDuration(180L).start();
            } else {
                expandIconView.setRotation(rotation);
            }
        }

        LinearLayout headerView = this.statsHeader;
        if (headerView != null) {
            String desc = this.getString(this.statsExpanded
                    ? R.string.game_launcher_mygames_collapse_stats
                    : R.string.game_launcher_mygames_expand_stats);
            headerView.setContentDescription(desc);
        }
    }

    /**
     * Inflates the layout and looks up each required view in turn, recording the ID being looked
     * up in missingId. The first null lookup breaks out of bindViews to the throw at the end,
     * which names that ID. Fields are assigned only after every lookup succeeds, so a failed bind
     * leaves them untouched.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the root is later cast to CoordinatorLayout and returned as the
        // fragment's view.
        View baseView = inflater.inflate(R.layout.fragment_game_launcher_my_games, null, false);
        int missingId = R.id.addGamesButton;
        bindViews: {
            View btnSettings = (MaterialButton)FindViewByID.findView(baseView, R.id.addGamesButton);
            if (btnSettings == null) {
                break bindViews;
            }
            missingId = R.id.collapsingStatsContainer;
            // Only checked for presence; the reference is not kept, as with the other lookups
            // whose results are discarded.
            if ((LinearLayout)FindViewByID.findView(baseView, R.id.collapsingStatsContainer) == null) {
                break bindViews;
            }
            missingId = R.id.frameMyAd;
            if ((FrameLayout)FindViewByID.findView(baseView, R.id.frameMyAd) == null) {
                break bindViews;
            }
            missingId = R.id.gamesEmptyState;
            MaterialCardView emptyStateView = (MaterialCardView)FindViewByID.findView(baseView, R.id.gamesEmptyState);
            if (emptyStateView == null) {
                break bindViews;
            }
            missingId = R.id.importProgressBar;
            if ((LinearProgressIndicator)FindViewByID.findView(baseView, R.id.importProgressBar) == null) {
                break bindViews;
            }
            missingId = R.id.libraryContent;
            if ((FrameLayout)FindViewByID.findView(baseView, R.id.libraryContent) == null) {
                break bindViews;
            }
            missingId = R.id.libraryHeader;
            if ((ConstraintLayout)FindViewByID.findView(baseView, R.id.libraryHeader) == null) {
                break bindViews;
            }
            missingId = R.id.libraryMoreButton;
            View btnPerf = (MaterialButton)FindViewByID.findView(baseView, R.id.libraryMoreButton);
            if (btnPerf == null) {
                break bindViews;
            }
            missingId = R.id.librarySubtitle;
            if ((TextView)FindViewByID.findView(baseView, R.id.librarySubtitle) == null) {
                break bindViews;
            }
            missingId = R.id.libraryTitleContainer;
            if ((LinearLayout)FindViewByID.findView(baseView, R.id.libraryTitleContainer) == null) {
                break bindViews;
            }
            missingId = R.id.myGamesAppBar;
            if ((AppBarLayout)FindViewByID.findView(baseView, R.id.myGamesAppBar) == null) {
                break bindViews;
            }
            missingId = R.id.performanceStatsExpandIcon;
            ImageView headerCallback = (ImageView)FindViewByID.findView(baseView, R.id.performanceStatsExpandIcon);
            if (headerCallback == null) {
                break bindViews;
            }
            missingId = R.id.performanceStatsHeader;
            LinearLayout headerView = (LinearLayout)FindViewByID.findView(baseView, R.id.performanceStatsHeader);
            if (headerView == null) {
                break bindViews;
            }
            missingId = R.id.performanceStatsList;
            GridLayout gridView = (GridLayout)FindViewByID.findView(baseView, R.id.performanceStatsList);
            if (gridView == null) {
                break bindViews;
            }
            missingId = R.id.recyclerView;
            RecyclerView listView = (RecyclerView)FindViewByID.findView(baseView, R.id.recyclerView);
            if (listView == null) {
                break bindViews;
            }
            missingId = R.id.serviceFrame;
            FrameLayout serviceHostView = (FrameLayout)FindViewByID.findView(baseView, R.id.serviceFrame);
            if (serviceHostView == null) {
                break bindViews;
            }
            missingId = R.id.statsContainer;
            MaterialCardView statsCard = (MaterialCardView)FindViewByID.findView(baseView, R.id.statsContainer);
            if (statsCard == null) {
                break bindViews;
            }
            missingId = R.id.swipeRefreshLayout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)FindViewByID.findView(baseView, R.id.swipeRefreshLayout);
            if (refreshLayout == null) {
                break bindViews;
            }

            CoordinatorLayout hostLayout = (CoordinatorLayout)baseView;
            this.gamesRecyclerView = listView;
            this.serviceFrame = serviceHostView;
            this.swipeRefreshLayout = refreshLayout;
            this.statsContainer = statsCard;
            this.statsHeader = headerView;
            this.statsExpandIcon = headerCallback;
            this.statsList = gridView;
            this.gamesEmptyState = emptyStateView;
        
            // Restores the saved expanded state, defaulting to collapsed; it is applied below by
            // setStatsExpanded(false) without animation.
            this.statsExpanded = ((SharedPreferences)this.settings.preferences).getBoolean("gameLauncherPerformanceStatsExpanded", false);
        
            // Setup grid cells
            ViewGroup parentGrid = this.statsList;
            if (parentGrid != null) {
                // The grid and statViews are emptied first, so recreating the view does not
                // duplicate cells.
                parentGrid.removeAllViews();
                LinkedHashMap targetMap = this.statViews;
                targetMap.clear();

                // Builds one cell per PerformanceStat in ENTRIES order. A cell missing statGraph,
                // statLabel or statValue throws with that ID, leaving the cells already added in
                // both the grid and statViews.
                EntryIterator statIterator = new EntryIterator(PerformanceStat.ENTRIES, (byte)0);
                while (statIterator.hasNext()) {
                    PerformanceStat stat = (PerformanceStat)statIterator.next();
                    View gridCellView = this.getLayoutInflater().inflate(R.layout.item_performance_stat, parentGrid, false);
                    int missingCellId = R.id.statGraph;
                    PerformanceSparklineView innerGraph = (PerformanceSparklineView)FindViewByID.findView(gridCellView, R.id.statGraph);
                    if (innerGraph != null) {
                        missingCellId = R.id.statLabel;
                        TextView label = (TextView)FindViewByID.findView(gridCellView, R.id.statLabel);
                        if (label != null) {
                            missingCellId = R.id.statValue;
                            TextView valueTxt = (TextView)FindViewByID.findView(gridCellView, R.id.statValue);
                            if (valueTxt != null) {
                                LinearLayout cellRoot = (LinearLayout)gridCellView;
                                StatRow newRow = new StatRow(cellRoot, innerGraph, label, valueTxt);
                                label.setText(stat.label);

                                // The icon is a square the height of the label's text in pixels; a
                                // 36 px text size gives a 36 by 36 icon.
                                int fontPx = (int)label.getTextSize();
                                Context ctx = label.getContext();
                                Drawable iconDrawable = Coroutines.getDrawableCompat(ctx, stat.iconRes);
                                if (iconDrawable != null) {
                                    iconDrawable.setBounds(0, 0, fontPx, fontPx);
                                } else {
                                    iconDrawable = null;
                                }

                                label.setCompoundDrawablesRelative(iconDrawable, null, null, null);
                                label.setCompoundDrawablePadding(label.getResources().getDimensionPixelSize(R.dimen._2sdp));
                                parentGrid.addView(cellRoot);
                                targetMap.put(stat, newRow);
                                continue;
                            }
                        }
                    }
                    // A required view is missing from the stat item layout.
                    ErrorHelper.throwNullPointer("Missing required view with ID: "
                            .concat(gridCellView.getResources().getResourceName(missingCellId)));
                    return null;
                }
            }

            View expandToggleView = this.statsHeader;
            if (expandToggleView != null) {
                expandToggleView.setOnClickListener(new ActionClickListener2(this, (byte)3));
            }

            this.setStatsExpanded(false);
            this.updateRefreshColors();

            SwipeRefreshLayout rfl = this.swipeRefreshLayout;
            if (rfl != null) {
                rfl.setOnRefreshListener(new GameLauncherMenuListener(this));
            }

            btnSettings.setOnClickListener(new ActionClickListener2(this, (byte)1));
            btnPerf.setOnClickListener(new ActionClickListener2(this, (byte)2));

            this.gamesViewModel = (GamesViewModel)new ViewModelProviderCompat(getMainActivity()).get(GamesViewModel.class);
        
            // The saved layout style, default 0, chooses the layout manager in setupGamesList.
            int getLayoutStyle = ((SharedPreferences)this.settings.preferences).getInt("gameLauncherAppListLayout", 0);
            this.setupGamesList(getLayoutStyle);

            // The receiver handles the three overlay and panel actions below and is unregistered
            // in onDestroyView.
            this.statsReceiver = new BroadcastDispatcher(this, (byte)8);
            MainActivity mainActRef = getMainActivity();
            BroadcastDispatcher adapterRef = this.statsReceiver;
            IntentFilter filtersList = new IntentFilter();
            filtersList.addAction("dismiss_control_panel");
            filtersList.addAction("actionHideOverlay");
            filtersList.addAction("actionShowOverlay");
            CoroutineLauncher.registerReceiverSafely(mainActRef, adapterRef, filtersList);

            // Runs last, because updateStats writes to statsContainer and to the stat rows built
            // above.
            this.updateStats();
            return hostLayout;
        }
        // A required view is missing from the fragment layout.
        ErrorHelper.throwNullPointer("Missing required view with ID: "
                .concat(baseView.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Tears down in order. It stops stats work first, then dismisses the popup and dialog and
     * detaches the header listener and rows. Next it unregisters the receiver, detaches the
     * adapter and releases its scope, handler and cache. Finally it nulls every view field before
     * calling super.
     */
    @Override
    public final void onDestroyView() {
        stopStatsProbe();
        
        RequestBuilder2 dialogRef = this.activeDialog;
        if (dialogRef != null) {
            PopupHelper popupController = (PopupHelper)dialogRef.popupHelper;
            if (popupController.isShowing()) {
                popupController.popup.dismiss();
            }
        }
        // Cleared even when the popup was not showing.
        this.activeDialog = null;

        DialogFragment dFrag = this.dialogFragment;
        if (dFrag != null) {
            // dismissAllowingStateLoss permits dismissal after the fragment's state has been
            // saved.
            dFrag.dismissAllowingStateLoss();
        }
        this.dialogFragment = null;

        View statsHdrView = this.statsHeader;
        if (statsHdrView != null) {
            statsHdrView.setOnClickListener(null);
        }
        // statHistory is kept, so graph history carries over when this fragment's view is
        // recreated.
        this.statViews.clear();

        ServiceCommands.unregisterReceiverSafely(getMainActivity(), this.statsReceiver);
        this.statsReceiver = null;

        RecyclerView games = this.gamesRecyclerView;
        if (games != null) {
            // The adapter is detached from the list before its resources are released.
            games.setAdapter(null);
        }

        ImageLoadingTarget targetAdapter = this.gamesAdapter;
        if (targetAdapter != null) {
            targetAdapter.scope.cancel();
            targetAdapter.handler.removeCallbacksAndMessages(null);
            targetAdapter.cache.evictAll();
        }

        this.gamesRecyclerView = null;
        this.gamesAdapter = null;
        this.serviceFrame = null;
        this.swipeRefreshLayout = null;
        this.statsContainer = null;
        this.statsHeader = null;
        this.statsExpandIcon = null;
        this.statsList = null;
        this.gamesEmptyState = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.updateRefreshColors();
        // Reapplies the refresh colours from the current theme, then refreshes stats without
        // showing the spinner.
        this.refreshStats(false);
    }

    /**
     * Creates a fresh adapter over the shared games list. Style 0 uses FlowDragLayoutManager and
     * any other value uses WrapContentLinearLayoutManager. gamesRecyclerView must already be
     * bound, or setLayoutManager throws.
     */
    public final void setupGamesList(int style) {
        ActivityHolder resolver = new ActivityHolder(this);
        ImageLoadingTarget engine = new ImageLoadingTarget(this.games, getMainActivity(), resolver, style);
        this.gamesAdapter = engine;
        
        RecyclerView view = this.gamesRecyclerView;
        RecyclerView.LayoutManager manager;
        
        if (style == 0) {
            manager = new FlowDragLayoutManager(0);
        } else {
            // Fails fast when the fragment is not attached.
            this.requireContext();
            manager = new WrapContentLinearLayoutManager();
        }
        
        view.setLayoutManager(manager);
        view = this.gamesRecyclerView;
        view.setAdapter(this.gamesAdapter);
    }

    /**
     * Cancels the stats loop and disposes the ping probe, then nulls both so updateStats can start
     * new ones. It also bumps statsGeneration, so the old probe's callback holds an outdated
     * number.
     */
    public final void stopStatsProbe() {
        CancellableJob engineStats = this.statsJob;
        if (engineStats != null) {
            engineStats.cancel(null);
        }
        this.statsJob = null;

        LifecycleDisposable activeProbe = this.pingProbe;
        if (activeProbe != null) {
            activeProbe.dispose();
        }
        this.pingProbe = null;
        this.statsGeneration += 1;
    }

    public final void updateEmptyState() {
        ImageLoadingTarget engine = this.gamesAdapter;
        // A missing adapter counts as zero items.
        boolean shouldShowEmpty = (engine != null ? engine.getItemCount() : 0) <= 0;
        
        View emptyIndicator = this.gamesEmptyState;
        if (emptyIndicator != null) {
            // 0 is VISIBLE and 8 is GONE, so the empty card shows only when the list is empty.
            emptyIndicator.setVisibility(shouldShowEmpty ? 0 : 8);
        }

        View grid = this.gamesRecyclerView;
        if (grid != null) {
            // 4 is INVISIBLE: the empty list keeps its layout space while the empty card is shown.
            grid.setVisibility(shouldShowEmpty ? 4 : 0);
        }
    }
}
