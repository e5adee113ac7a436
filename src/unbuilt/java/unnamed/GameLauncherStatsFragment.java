/*
 * Shows a bottom sheet for one installed app, identified by the package name passed in the
 * arguments, with four sections: the app's label, icon and version; a booster charge gauge read
 * from shared preferences; a ping section reset to placeholders; and the current connection type
 * with its signal quality. onAttach stores the host context under whichever types it matches, and
 * onCreate reads the package name. onCreateView needs that Activity reference: it checks that
 * every required view exists, builds the binding, fills each section and schedules a network test
 * task 600 ms later on the main handler. On mobile data a SignalStrengthListener is registered
 * with TelephonyManager. onDestroyView cancels pending posts, unregisters that listener and drops
 * the binding, and onDetach clears the context references.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.melbeto.gamemode.App;
import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.GameLauncherStatsBottomSheetActivity;
import com.melbeto.gamemode.widget.SegmentedProgressBarView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;

public final class GameLauncherStatsFragment extends BaseBottomSheetFragment {

    /**
     * Bound to the main looper so posted tasks run on the UI thread; onDestroyView removes
     * everything posted here, so the delayed network test cannot run after the view and binding
     * are gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Assigned only in onCreateView, after every required view was found, and set back to null in
     * onDestroyView.
     */
    public BottomsheetGameLauncherStatsBinding binding;

    /**
     * Rebuilt on each onCreateView from the host Activity and the package name argument, and
     * cleared in onDestroyView.
     */
    public AppDetails appInfo;

    /**
     * Set in onAttach only when the context is an Activity, otherwise null; onCreateView fails
     * with NullPointerException if it is still null.
     */
    public @Nullable Activity activity;

    /**
     * Set in onAttach only when the host is this concrete activity type, otherwise null; cleared
     * in onDetach.
     */
    public @Nullable GameLauncherStatsBottomSheetActivity statsActivity;

    /**
     * Set in onAttach only when the host implements ActivityCallback; cleared in onDetach.
     */
    public @Nullable ActivityCallback host;

    /**
     * Disposed and reset to null in onDestroyView whenever it is set.
     */
    public @Nullable LifecycleDisposable disposable;

    /**
     * Read from the "arg_package_name" argument; null when there are no arguments or the key is
     * absent.
     */
    public @Nullable String packageName;

    /**
     * Paired with telephonyManager: both are set only in the mobile-data branch of onCreateView
     * and both are cleared by stopPhoneStateListening.
     */
    public @Nullable SignalStrengthListener phoneStateListener;

    /**
     * Raw value from NetworkUtils.getNetworkType; the connection section branches on its mapped
     * ordinal, not on this value directly.
     */
    public int networkType;

    public @Nullable TelephonyManager telephonyManager;

    /**
     * Sets the text and colour, then builds a rounded background tinted by the same colour: a 16dp
     * corner radius, a fill at 16% of the colour's alpha and a 1dp stroke at 45% of it. For an
     * opaque colour (alpha 255) the fill alpha is round(40.8) = 41 and the stroke alpha is
     * round(114.75) = 115; at density 2.0 the radius is 32 px and the stroke is 2 px wide.
     */
    public final void styleChip(final TextView tv, final String text, final int color) {
        tv.setText(text);
        tv.setTextColor(color);
        final GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(Math.round(16f * getResources().getDisplayMetrics().density));
        final int bgAlpha = Math.round(Color.alpha(color) * 0.16f);
        bg.setColor(Color.argb(bgAlpha, Color.red(color), Color.green(color), Color.blue(color)));
        final int strokeAlpha = Math.round(Color.alpha(color) * 0.45f);
        final int strokeWidth = Math.round(1 * getResources().getDisplayMetrics().density);
        bg.setStroke(strokeWidth, Color.argb(strokeAlpha, Color.red(color), Color.green(color), Color.blue(color)));
        tv.setBackground(bg);
    }

    /**
     * Unregisters only when both the manager and the listener exist, but always nulls both fields,
     * so repeated calls do nothing further.
     */
    public final void stopPhoneStateListening() {
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = null;
        telephonyManager = null;
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        // Throws NullPointerException on a null context before the superclass sees it.
        Objects.requireNonNull(context);
        super.onAttach(context);
        // Each cast is checked on its own, so one context can fill all three fields, some of them,
        // or none.
        activity = context instanceof Activity ? (Activity) context : null;
        statsActivity = context instanceof GameLauncherStatsBottomSheetActivity ? (GameLauncherStatsBottomSheetActivity) context : null;
        host = context instanceof ActivityCallback ? (ActivityCallback) context : null;
    }

    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        final Bundle arguments = getArguments();
        // Read here rather than in onCreateView so it is available before the view is built.
        this.packageName = arguments != null ? arguments.getString("arg_package_name") : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        // The cast throws ClassCastException if the base class creates any other dialog type.
        return (StatsBottomSheetDialog) super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        Objects.requireNonNull(inflater);
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        final View view = inflater.inflate(R.layout.bottomsheet_fragment_game_launcher_stats, container, false);
        // Holds the id of the view being looked up, reported if it is missing from the layout.
        int missingId;
        // Each lookup records its id in missingId before searching, so a break leaves the id of
        // the first missing view and control falls through to the error at the end. Some views
        // (the scroll container, the lyt_ layouts and textView16) are only checked for presence
        // and are not kept.
        bindViews:
        {
            missingId = R.id.app_name;
            final TextView appNameView = (TextView) ViewBindingUtils.findChildViewById(view, R.id.app_name);
            if (appNameView == null) break bindViews;
            missingId = R.id.back;
            final TextView backView = (TextView) ViewBindingUtils.findChildViewById(view, R.id.back);
            if (backView == null) break bindViews;
            missingId = R.id.boostLevel;
            final TextView boostLevelView = (TextView) ViewBindingUtils.findChildViewById(view, R.id.boostLevel);
            if (boostLevelView == null) break bindViews;
            missingId = R.id.boostRechargeBtn;
            final MaterialButton boostRechargeBtn = (MaterialButton) ViewBindingUtils.findChildViewById(view, R.id.boostRechargeBtn);
            if (boostRechargeBtn == null) break bindViews;
            missingId = R.id.boostRechargeCard;
            final MaterialCardView boostRechargeCard = (MaterialCardView) ViewBindingUtils.findChildViewById(view, R.id.boostRechargeCard);
            if (boostRechargeCard == null) break bindViews;
            missingId = R.id.boostRechargeDesc;
            final TextView boostRechargeDesc = (TextView) ViewBindingUtils.findChildViewById(view, R.id.boostRechargeDesc);
            if (boostRechargeDesc == null) break bindViews;
            missingId = R.id.boosterProgressBar;
            final SegmentedProgressBarView boosterProgressBar = (SegmentedProgressBarView) ViewBindingUtils.findChildViewById(view, R.id.boosterProgressBar);
            if (boosterProgressBar == null) break bindViews;
            missingId = R.id.boosterThresholdInfo;
            final TextView boosterThresholdInfo = (TextView) ViewBindingUtils.findChildViewById(view, R.id.boosterThresholdInfo);
            if (boosterThresholdInfo == null) break bindViews;
            missingId = R.id.connection_freq;
            final TextView connectionFreq = (TextView) ViewBindingUtils.findChildViewById(view, R.id.connection_freq);
            if (connectionFreq == null) break bindViews;
            missingId = R.id.connection_freq_quality;
            final TextView connectionFreqQuality = (TextView) ViewBindingUtils.findChildViewById(view, R.id.connection_freq_quality);
            if (connectionFreqQuality == null) break bindViews;
            missingId = R.id.connection_hint;
            final TextView connectionHint = (TextView) ViewBindingUtils.findChildViewById(view, R.id.connection_hint);
            if (connectionHint == null) break bindViews;
            missingId = R.id.connection_mode;
            final TextView connectionMode = (TextView) ViewBindingUtils.findChildViewById(view, R.id.connection_mode);
            if (connectionMode == null) break bindViews;
            missingId = R.id.connection_mode_img;
            final ImageView connectionModeImg = (ImageView) ViewBindingUtils.findChildViewById(view, R.id.connection_mode_img);
            if (connectionModeImg == null) break bindViews;
            missingId = R.id.contentScroll;
            if ((NestedScrollView) ViewBindingUtils.findChildViewById(view, R.id.contentScroll) == null) break bindViews;
            missingId = R.id.icon;
            final ImageView iconView = (ImageView) ViewBindingUtils.findChildViewById(view, R.id.icon);
            if (iconView == null) break bindViews;
            missingId = R.id.internet_ping_level;
            final TextView internetPingLevel = (TextView) ViewBindingUtils.findChildViewById(view, R.id.internet_ping_level);
            if (internetPingLevel == null) break bindViews;
            missingId = R.id.internet_ping_max_ms;
            final TextView internetPingMaxMs = (TextView) ViewBindingUtils.findChildViewById(view, R.id.internet_ping_max_ms);
            if (internetPingMaxMs == null) break bindViews;
            missingId = R.id.internet_ping_min_ms;
            final TextView internetPingMinMs = (TextView) ViewBindingUtils.findChildViewById(view, R.id.internet_ping_min_ms);
            if (internetPingMinMs == null) break bindViews;
            missingId = R.id.internet_ping_ms;
            final TextView internetPingMs = (TextView) ViewBindingUtils.findChildViewById(view, R.id.internet_ping_ms);
            if (internetPingMs == null) break bindViews;
            missingId = R.id.internet_ping_quality;
            final TextView internetPingQuality = (TextView) ViewBindingUtils.findChildViewById(view, R.id.internet_ping_quality);
            if (internetPingQuality == null) break bindViews;
            missingId = R.id.launchBtn;
            final MaterialButton launchBtn = (MaterialButton) ViewBindingUtils.findChildViewById(view, R.id.launchBtn);
            if (launchBtn == null) break bindViews;
            missingId = R.id.lyt_connection_freq;
            if ((LinearLayout) ViewBindingUtils.findChildViewById(view, R.id.lyt_connection_freq) == null) break bindViews;
            missingId = R.id.lyt_connection_mode;
            if ((LinearLayout) ViewBindingUtils.findChildViewById(view, R.id.lyt_connection_mode) == null) break bindViews;
            missingId = R.id.lyt_internet_ping;
            if ((LinearLayout) ViewBindingUtils.findChildViewById(view, R.id.lyt_internet_ping) == null) break bindViews;
            missingId = R.id.lyt_internet_ping_level;
            if ((LinearLayout) ViewBindingUtils.findChildViewById(view, R.id.lyt_internet_ping_level) == null) break bindViews;
            missingId = R.id.lyt_internet_ping_rating;
            if ((LinearLayout) ViewBindingUtils.findChildViewById(view, R.id.lyt_internet_ping_rating) == null) break bindViews;
            missingId = R.id.package_name;
            final TextView packageNameView = (TextView) ViewBindingUtils.findChildViewById(view, R.id.package_name);
            if (packageNameView == null) break bindViews;
            missingId = R.id.ping_rating;
            final AppCompatRatingBar pingRating = (AppCompatRatingBar) ViewBindingUtils.findChildViewById(view, R.id.ping_rating);
            if (pingRating == null) break bindViews;
            missingId = R.id.textView16;
            if ((TextView) ViewBindingUtils.findChildViewById(view, R.id.textView16) == null) break bindViews;
            missingId = R.id.version_name;
            final TextView versionNameView = (TextView) ViewBindingUtils.findChildViewById(view, R.id.version_name);
            if (versionNameView == null) break bindViews;

            // The root view is cast to ConstraintLayout, so the layout's root must be one or this
            // throws.
            binding = new BottomsheetGameLauncherStatsBinding((ConstraintLayout) view, appNameView, backView,
                    boostLevelView, boostRechargeBtn, boostRechargeCard, boostRechargeDesc, boosterProgressBar,
                    boosterThresholdInfo, connectionFreq, connectionFreqQuality, connectionHint, connectionMode,
                    connectionModeImg, iconView, internetPingLevel, internetPingMaxMs, internetPingMinMs,
                    internetPingMs, internetPingQuality, launchBtn, packageNameView, pingRating, versionNameView);
            // requireNonNull here makes attachment to an Activity a precondition for showing the
            // sheet.
            appInfo = new AppDetails(Objects.requireNonNull(activity));
            appInfo.packageName = this.packageName;
            if (binding != null) {
                binding.appName.setText(appInfo.getAppLabel());
                binding.icon.setImageDrawable(appInfo.getPackageIcon());
                binding.versionName.setText(appInfo.getVersionName());
                binding.packageName.setText(packageName == null ? "" : packageName);
            }
            if (binding != null) {
                final Object appInstance = App.instance;
                // Mode 0 opens the preference file privately; the booster charge is read from this
                // file.
                final SharedPreferences appPrefs = AppContextHolder.get()
                        .getSharedPreferences("appPrefs.crosshairProfilePrefs", 0);
                appPrefs.edit();
                new LazyValue(new PrefsDelegateFactory((byte) 4));
                new LazyValue(new PrefsDelegateFactory((byte) 5));
                new LazyValue(new PrefsDelegateFactory((byte) 1));
                new LazyValue(new PrefsDelegateFactory((byte) 2));
                new LazyValue(new PrefsDelegateFactory((byte) 3));
                // Defaults to 0 when no charge was ever stored, which shows level 0 and a
                // low-charge gauge.
                final var boosterCharge = appPrefs.getInt("boosterChargeProgress", 0);
                // Level 0 at zero or below, 2 at 100 or above, otherwise the charge divided by 50
                // and rounded up, kept within 1..2. For example, 1 gives 50/50 = 1, 50 gives 99/50
                // = 1, 51 gives 100/50 = 2 and 99 gives 148/50 = 2.
                final var boostLevel = boosterCharge <= 0
                    ? 0
                    : boosterCharge >= 100
                        ? 2
                        : (int) Math.min(2L, Math.max((boosterCharge + 49) / 50, 1L));
                // Formats the level against a maximum of 2, for example level 1 of 2.
                styleChip(binding.boostLevelText, getString(R.string.booster_level_format, boostLevel, 2), activity.getColor(R.color.yellow_gold));
                binding.boosterProgressBar.setSegmentGapDp(0.5f);
                binding.boosterProgressBar.setMaxProgress(100.0f);
                // A charge below 15 switches both the filled and the background segments to amber;
                // 15 and above uses blue.
                final var lowBattery = boosterCharge < 15;
                binding.boosterProgressBar.setProgressColor(activity.getColor(lowBattery ? R.color.amber_700 : R.color.blue_100));
                binding.boosterProgressBar.setBackgroundSegmentColor(activity.getColor(lowBattery ? R.color.amber_700_25 : R.color.blue_100_25));
                // Capped at the gauge maximum of 100; negative stored values are passed through
                // unchanged.
                binding.boosterProgressBar.setProgress(Math.min(boosterCharge, 100));
                // Read from a separate preference file; a missing key counts as disabled, so the
                // recharge card is hidden by default.
                final SharedPreferences admobPrefs = AppContextHolder.get()
                        .getSharedPreferences("admobPrefs.crosshairProfilePrefs", 0);
                admobPrefs.edit();
                final var enableBoosterRechargeFeature = admobPrefs.getBoolean("enableBoosterRechargeFeature", false);
                binding.boostRechargeCard.setVisibility(enableBoosterRechargeFeature ? View.VISIBLE : View.GONE);
                // When the feature is off, the card is hidden but its button and texts are still
                // put into the disabled state.
                if (!enableBoosterRechargeFeature) {
                    binding.boosterThresholdInfo.setText(R.string.booster_recharge_feature_disabled);
                    binding.boostRechargeButton.setEnabled(false);
                    binding.boostRechargeButton.setAlpha(0.5f);
                    binding.boostRechargeButton.setText(R.string.recharge_booster);
                    binding.boostRechargeDesc.setText(R.string.booster_recharge_feature_disabled);
                } else if (boosterCharge >= 100) {
                    binding.boosterThresholdInfo.setText(R.string.booster_threshold_full);
                } else {
                    binding.boosterThresholdInfo.setText(getString(
                        R.string.booster_threshold_full_format,
                        100 - boosterCharge
                    ));
                }
                if (enableBoosterRechargeFeature) {
                    // Recharge is allowed only below 85: at 84 the button is enabled at full
                    // opacity, and at 85 it is disabled at half opacity, even though the threshold
                    // text still shows 15 points missing.
                    final var canRecharge = boosterCharge < 85;
                    binding.boostRechargeButton.setEnabled(canRecharge);
                    binding.boostRechargeButton.setAlpha(canRecharge ? 1f : 0.5f);
                }
                // Click actions are selected by index: back, connection chip, launch, recharge.
                binding.back.setOnClickListener(new StatsClickListener(this, (byte) 0));
                binding.connectionFreqQuality.setOnClickListener(new StatsClickListener(this, (byte) 1));
                binding.launchButton.setOnClickListener(new StatsClickListener(this, (byte) 2));
                binding.boostRechargeButton.setOnClickListener(new StatsClickListener(this, (byte) 3));
            }
            if (binding != null) {
                // The ping section starts with "--" placeholders, a zero rating and two
                // "detecting" chips until the delayed network test fills it.
                binding.internetPingMs.setText("--");
                binding.internetPingMs.setTextColor(activity.getColor(R.color.white));
                binding.internetPingMinMs.setText(getString(R.string.game_launcher_stats_min_ms_format, "--"));
                binding.internetPingMaxMs.setText(getString(R.string.game_launcher_stats_max_ms_format, "--"));
                binding.internetPingQuality.setText("--");
                binding.pingRating.setRating(0);
                styleChip(binding.internetPingLevel, getString(R.string.game_launcher_stats_detecting), activity.getColor(R.color.blue_100));
                styleChip(binding.internetPingQuality, getString(R.string.game_launcher_stats_detecting), activity.getColor(R.color.blue_100));
            }
            if (binding != null) {
                // Ordinal 1 takes the cellular path, 0 the Wi-Fi path, and any other value is
                // shown as offline.
                networkType = NetworkUtils.getNetworkType(Objects.requireNonNull(activity));
                switch(NetworkTypeOrdinals.ordinal(networkType)) {
                    case 1:
                        if (binding != null) {
                            binding.connectionModeImg.setImageResource(R.drawable.baseline_signal_cellular_alt_24);
                            binding.connectionMode.setText(NetworkUtils.describeNetworkType(networkType));
                            // Without location permission, no signal listener is kept and the
                            // quality chip asks for permission instead; that chip has its own
                            // click action.
                            if (!PermissionUtils.hasLocationPermission(Objects.requireNonNull(activity))) {
                                stopPhoneStateListening();
                                binding.connectionFreq.setText("--");
                                styleChip(binding.connectionFreqQuality, getString(R.string.grant_permission), activity.getColor(R.color.blue_100));
                                binding.connectionHint.setText(R.string.game_launcher_stats_connection_permission_hint);
                                binding.connectionHint.setTextColor(activity.getColor(R.color.blue_100));
                            } else {
                                binding.connectionHint.setText(R.string.game_launcher_stats_connection_mobile_hint);
                                binding.connectionHint.setTextColor(activity.getColor(R.color.white_70));
                                // Any earlier listener is stopped before a new one is registered,
                                // so at most one is active per fragment.
                                stopPhoneStateListening();
                                // getSystemService can return null; in that case the listener
                                // object is kept but never registered, and the chip shows
                                // unavailable.
                                telephonyManager = (TelephonyManager) Objects.requireNonNull(activity).getSystemService(Context.TELEPHONY_SERVICE);
                                phoneStateListener = new SignalStrengthListener(this);
                                if (telephonyManager != null) {
                                    // Signal strength updates reach this fragment through the
                                    // SignalStrengthListener; the registration lasts until
                                    // stopPhoneStateListening runs, at the latest in
                                    // onDestroyView.
                                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                                } else {
                                    binding.connectionFreq.setText("--");
                                    styleChip(binding.connectionFreqQuality, getString(R.string.game_launcher_stats_unavailable), activity.getColor(R.color.gray_500));
                                }
                            }
                        }
                        break;
                    case 0:
                        if (binding != null) {
                            // A cellular listener left over from an earlier view is stopped,
                            // because this branch never needs one.
                            stopPhoneStateListening();
                            binding.connectionModeImg.setImageResource(R.drawable.baseline_wifi_24);
                            binding.connectionMode.setText(NetworkUtils.describeNetworkType(networkType));
                            binding.connectionHint.setText(R.string.game_launcher_stats_connection_wifi_hint);
                            binding.connectionHint.setTextColor(activity.getColor(R.color.white_70));
                            final var wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            // A missing WifiManager and missing connection info lead to the same
                            // unavailable chip.
                            final var wi = wm != null ? wm.getConnectionInfo() : null;
                            if (wi == null) {
                                binding.connectionFreq.setText("--");
                                styleChip(binding.connectionFreqQuality, getString(R.string.game_launcher_stats_unavailable), activity.getColor(R.color.gray_500));
                            } else {
                                final var rssi = wi.getRssi();
                                // The RSSI is in dBm and thresholds are inclusive: -50 is
                                // Excellent, -65 is Good, -75 is Fair and -85 is Poor. The label
                                // is used both as the chip text and as the key for choosing its
                                // colour.
                                final var label = rssi >= -50 ? "Excellent" : rssi >= -70 ? "Good" : rssi >= -80 ? "Fair" : "Poor";
                                binding.connectionFreq.setText(getString(R.string.game_launcher_stats_signal_rssi_format, rssi));
                                final int qualityColor;
                                // Excellent is green, Good yellow, Fair orange (opaque ARGB) and
                                // Poor red.
                                switch (label) {
                                    case "Excellent":
                                        qualityColor = Color.GREEN;
                                        break;
                                    case "Fair":
                                        qualityColor = 0xFFFFA500;
                                        break;
                                    case "Good":
                                        qualityColor = Color.YELLOW;
                                        break;
                                    case "Poor":
                                        qualityColor = Color.RED;
                                        break;
                                    default:
                                        qualityColor = Color.BLACK;
                                        break;
                                }
                                styleChip(binding.connectionFreqQuality, label, qualityColor);
                            }
                        }
                        break;
                    default:
                        if (binding != null) {
                            // Every other ordinal is treated as offline: the listener is stopped
                            // and all connection fields show offline or unavailable in grey.
                            stopPhoneStateListening();
                            final int offlineColor = activity.getColor(R.color.gray_500);
                            binding.connectionModeImg.setImageResource(R.drawable.ic_offline);
                            binding.connectionMode.setText(R.string.game_launcher_stats_offline);
                            binding.connectionFreq.setText(R.string.game_launcher_stats_offline);
                            styleChip(binding.connectionFreqQuality, getString(R.string.game_launcher_stats_unavailable), offlineColor);
                            binding.connectionHint.setText(R.string.game_launcher_stats_connection_offline_hint);
                            binding.connectionHint.setTextColor(activity.getColor(R.color.white_70));
                        }
                        break;
                }
            }
            // The byte selects the task's action; the 600 ms delay lets the placeholders show
            // first, and a post still pending is cancelled in onDestroyView.
            final var runnable = new NetworkTestTask(this, (byte) 0);
            handler.postDelayed(runnable, 600L);
            return binding.rootView;
        }
        // The message names the missing view by its resource name; the null return is reached only
        // if ErrorUtils.throwError returns normally.
        ErrorUtils.throwError("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed network test, before the binding is dropped.
        handler.removeCallbacksAndMessages(null);
        stopPhoneStateListening();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // Cleared only after the handler and listener are stopped, which are the two sources of
        // callbacks set up in onCreateView.
        binding = null;
        appInfo = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Runs after onDestroyView, so nothing left in this fragment still needs the host
        // references cleared here.
        statsActivity = null;
        host = null;
        activity = null;
        super.onDetach();
    }
}
