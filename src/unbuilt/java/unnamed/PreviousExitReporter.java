/*
 * Runs once per process name to report that process's most recent unreported exit. It reads the
 * exit history from ActivityManager and keeps the entries for this process that are newer than the
 * stored last-reported timestamp, then takes the newest one. For the ":overlay" process some exit
 * reasons also clear the stored overlay target and launch config. A message and a 43-entry detail
 * map are built from the exit record and the captured OverlaySnapshot and handed to CrashReporter.
 * Only when that hand-off succeeds is the exit's timestamp stored, so the same exit is not
 * reported twice. create copies the captured values and stores the scope; invoke runs create and
 * then invokeSuspend in one synchronous pass.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;

import com.melbeto.gamemode.App;
import com.melbeto.gamemode.PreviousInitializationFailureExitException;
import com.melbeto.gamemode.PreviousNativeCrashExitException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * A two-argument suspend lambda (arity 2 goes to sl3); processName, context and snapshot are fixed
 * at construction and shared by every copy that create makes.
 */
public final class PreviousExitReporter extends sl3 implements oa1 {
    public final String processName;
    public final App context;
    public final OverlaySnapshot snapshot;
    /**
     * Set only by create, and read back as an fb0 when invokeSuspend starts.
     */
    public Object scope;

    public PreviousExitReporter(String processName, App context, OverlaySnapshot snapshot, fa0 continuation) {
        super(2, continuation);
        this.processName = processName;
        this.context = context;
        this.snapshot = snapshot;
    }

    @Override
    public fa0 create(Object obj, fa0 continuation) {
        // Each call makes a fresh instance, so the scope of one run never leaks into another.
        PreviousExitReporter reporter = new PreviousExitReporter(this.processName, this.context, this.snapshot, continuation);
        reporter.scope = obj;
        return reporter;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        // obj must be an fb0. The invokeSuspend result is ignored and ru3.a is always returned, so
        // invoke never suspends.
        PreviousExitReporter reporter = (PreviousExitReporter) create((fb0) obj, (fa0) continuation);
        ru3 unit = ru3.a;
        reporter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        Object latest;
        Object result;
        Context context = this.context;
        String serviceState = this.snapshot.serviceState;
        long processStartedAt = this.snapshot.processStartedAt;
        int processId = this.snapshot.processId;
        fb0 coroutineScope = (fb0) this.scope;
        ww.H(obj);
        Object companion = App.Companion;
        // Mode 0 is a private preferences file; it holds the per-process last-reported timestamps
        // that this method reads and writes.
        SharedPreferences sharedPreferences = AdPresenter.getAppContext().getSharedPreferences("appPrefs.crosshairProfilePrefs", 0);
        sharedPreferences.getClass();
        sharedPreferences.edit();
        new em3(new ByteValue((byte) 4));
        new em3(new ByteValue((byte) 5));
        new em3(new ByteValue((byte) 1));
        // Only this holder is kept; its GameModeSettings is used for the overlay reset and for the
        // overlay-desired entry.
        em3 settingsLazy = new em3(new ByteValue((byte) 2));
        new em3(new ByteValue((byte) 3));
        String processName = this.processName;
        // -1 marks "never stored for this process"; valid stored values are exit timestamps, which
        // are not negative.
        long lastReported = sharedPreferences.getLong("lastReportedProcessExitTimestamp_" + processName, -1);
        // With no per-process key, the main process (its name equals the package name) falls back
        // to the unsuffixed key, default 0. Any other process starts at 0, so every recorded exit
        // of that process counts as unreported.
        if (lastReported < 0) {
            if (processName.equals(AdPresenter.getAppContext().getPackageName())) {
                lastReported = sharedPreferences.getLong("lastReportedProcessExitTimestamp", 0);
            } else {
                lastReported = 0;
            }
        }
        try {
            Object systemService = context.getSystemService("activity");
            systemService.getClass();
            List exitInfos = ActivityManagerHelper.getHistoricalExitReasons((ActivityManager) systemService, context.getPackageName());
            exitInfos.getClass();
            Iterable<ApplicationExitInfo> iterable = exitInfos;
            ArrayList matching = new ArrayList();
            for (ApplicationExitInfo exitInfo : iterable) {
                // Only records for which ro1.h accepts the pair of process names are kept; the
                // history can also hold entries for other processes of the package.
                if (ro1.h(exitInfo.getProcessName(), processName)) {
                    matching.add(exitInfo);
                }
            }
            ArrayList newer = new ArrayList();
            for (Object candidate : matching) {
                // Strictly greater: an exit whose timestamp equals the stored value was already
                // reported and is dropped.
                if (((ApplicationExitInfo) candidate).getTimestamp() > lastReported) {
                    newer.add(candidate);
                }
            }
            // Pick the most recent unreported exit.
            Iterator it = newer.iterator();
            // Takes the maximum by timestamp in one pass; an empty list gives null. On ties the
            // earlier entry stays because the test is strict. For example, timestamps 100, 300,
            // 300 keep the first 300.
            if (!it.hasNext()) {
                result = null;
            } else {
                Object next = it.next();
                if (!it.hasNext()) {
                    latest = next;
                    result = (ApplicationExitInfo) latest;
                } else {
                    long timestamp = ((ApplicationExitInfo) next).getTimestamp();
                    do {
                        Object following = it.next();
                        long followingTimestamp = ((ApplicationExitInfo) following).getTimestamp();
                        if (timestamp < followingTimestamp) {
                            next = following;
                            timestamp = followingTimestamp;
                        }
                    } while (it.hasNext());
                    latest = next;
                    result = (ApplicationExitInfo) latest;
                }
            }
        } catch (Throwable t) {
            result = new x13(t);
        }
        // Both "no newer exit" and a caught failure end up as null here, and the method then
        // returns without side effects.
        ApplicationExitInfo info = (ApplicationExitInfo) (result instanceof x13 ? null : result);
        if (info != null && info.getTimestamp() > lastReported) {
            String packageName = context.getPackageName();
            packageName.getClass();
            // The overlay process is named by the package name plus ":overlay", for example
            // "com.example" gives "com.example:overlay"; no other process triggers the reset.
            if (processName.equals(packageName.concat(":overlay"))) {
                Set resetReasons = App.overlayResetReasons;
                int reason = info.getReason();
                // For these exit reasons the stored overlay target and launch config are cleared.
                if (resetReasons.contains(new Integer(reason))) {
                    ((GameModeSettings) settingsLazy.getValue()).setActiveOverlayTarget(null);
                    // commit writes synchronously, so the cleared launch config is on disk before
                    // the report is built.
                    context.getApplicationContext().getSharedPreferences("overlay_service_launch_config", 0).edit().clear().commit();
                }
            }
            int exitReason = info.getReason();
            String reasonName;
            // Codes 1 to 16 match the ApplicationExitInfo REASON_* constants, from
            // REASON_EXIT_SELF through REASON_PACKAGE_UPDATED. Any other code, including 0, gets a
            // name built from the code by StringFormat.concat.
            switch (exitReason) {
                case 1:
                    reasonName = "exit_self";
                    break;
                case 2:
                    reasonName = "signaled";
                    break;
                case 3:
                    reasonName = "low_memory";
                    break;
                case 4:
                    reasonName = "crash";
                    break;
                case 5:
                    reasonName = "native_crash";
                    break;
                case 6:
                    reasonName = "anr";
                    break;
                case 7:
                    reasonName = "initialization_failure";
                    break;
                case 8:
                    reasonName = "permission_change";
                    break;
                case 9:
                    reasonName = "excessive_resource_usage";
                    break;
                case 10:
                    reasonName = "user_requested";
                    break;
                case 11:
                    reasonName = "user_stopped";
                    break;
                case 12:
                    reasonName = "dependency_died";
                    break;
                case 13:
                    reasonName = "other";
                    break;
                case 14:
                    reasonName = "freezer";
                    break;
                case 15:
                    reasonName = "package_state_change";
                    break;
                case 16:
                    reasonName = "package_updated";
                    break;
                default:
                    reasonName = StringFormat.concat(exitReason, "unknown_");
                    break;
            }
            String description = info.getDescription();
            if (description == null) {
                description = "";
            }
            // Null descriptions become empty first. The result of mj3.a0 with 1024 is used in both
            // the message and the description entry.
            String shortDescription = mj3.a0(1024, description);
            long exitTimestamp = info.getTimestamp();
            int importance = info.getImportance();
            int pid = info.getPid();
            long heartbeatAt = this.snapshot.heartbeatAt;
            // Milliseconds from the last snapshot heartbeat to the exit, for example heartbeat
            // 10000 and exit 70000 give 60000. It is -1 when no heartbeat was recorded
            // (heartbeatAt 0 or less) or the heartbeat is later than the exit; foregroundAge below
            // follows the same rule.
            long heartbeatAge = heartbeatAt > 0 && exitTimestamp >= heartbeatAt ? exitTimestamp - heartbeatAt : -1;
            long foregroundAt = this.snapshot.foregroundAt;
            long foregroundAge = foregroundAt > 0 && exitTimestamp >= foregroundAt ? exitTimestamp - foregroundAt : -1;
            int foregroundService = 0;
            // 125 is the foreground service importance level.
            if (importance == 125) {
                foregroundService = 1;
            }
            // True only when the snapshot describes the process that exited: the same positive
            // pid, and a recorded start time (at least 1) no later than the exit.
            boolean pidMatch = processId > 0 && pid > 0 && processId == pid && 1 <= processStartedAt && processStartedAt <= exitTimestamp;
            // Fresh means 0 to 180000 ms, within three minutes: 180000 is fresh, 180001 is not,
            // and -1 never is. It is reported but drives no decision.
            boolean heartbeatFresh = 0 <= heartbeatAge && heartbeatAge < 180001;
            boolean likelyActive = false;
            // Likely active needs all three at once: matching pid, snapshot service state
            // "foreground", and exit importance 125.
            if (pidMatch) {
                likelyActive = false;
                if (serviceState.equals("foreground")) {
                    likelyActive = false;
                    if (foregroundService != 0) {
                        likelyActive = true;
                    }
                }
            }
            boolean overlayLowMemory = false;
            // A low-memory exit (reason 3) is singled out only when the overlay was likely active;
            // otherwise it falls through to the reason checks.
            if (info.getReason() == 3) {
                overlayLowMemory = false;
                if (likelyActive) {
                    overlayLowMemory = true;
                }
            }
            int reportReason = info.getReason();
            // Precedence: overlay low memory first, then reasons 9, 5 and 7. For example, reason 3
            // without likely activity, or reason 4, gives "not_reported", yet the report is still
            // built and sent.
            String reportType = overlayLowMemory ? "foreground_overlay_low_memory" : reportReason == 9 ? "excessive_resource_usage" : reportReason == 5 ? "native_crash" : reportReason == 7 ? "initialization_failure" : "not_reported";
            StringBuilder builder = new StringBuilder();
            builder.append("Previous process exit: ");
            builder.append(reasonName);
            // The description is added in parentheses only when mj3.O returns false for it, giving
            // for example "Previous process exit: anr (text)".
            if (!mj3.O(shortDescription)) {
                builder.append(" (");
                builder.append(shortDescription);
                builder.append(')');
            }
            String message = builder.toString();
            am2 reasonEntry = new am2("previous_exit_reason", reasonName);
            am2 reportTypeEntry = new am2("previous_exit_report_type", reportType);
            am2 descriptionEntry = new am2("previous_exit_description", shortDescription);
            String exitProcessName = info.getProcessName();
            if (exitProcessName == null) {
                exitProcessName = "";
            }
            am2 processNameEntry = new am2("previous_exit_process_name", exitProcessName);
            int status = info.getStatus();
            Integer boxedStatus = new Integer(status);
            am2 statusEntry = new am2("previous_exit_status", boxedStatus);
            int exitPid = info.getPid();
            Integer boxedPid = new Integer(exitPid);
            am2 pidEntry = new am2("previous_exit_pid", boxedPid);
            int exitImportance = info.getImportance();
            Integer boxedImportance = new Integer(exitImportance);
            am2 importanceEntry = new am2("previous_exit_importance", boxedImportance);
            long pss = info.getPss();
            Long boxedPss = new Long(pss);
            am2 pssEntry = new am2("previous_exit_pss_kb", boxedPss);
            long rss = info.getRss();
            Long boxedRss = new Long(rss);
            am2 rssEntry = new am2("previous_exit_rss_kb", boxedRss);
            long exitTime = info.getTimestamp();
            Long boxedExitTime = new Long(exitTime);
            am2 timestampEntry = new am2("previous_exit_timestamp", boxedExitTime);
            // Read after the possible reset above, so for the overlay process this entry reflects
            // whatever that reset left in the settings.
            String activeTarget = ((SharedPreferences) ((GameModeSettings) settingsLazy.getValue()).prefs).getString("activeOverlayTargetPackage", null);
            // Desired only when a stored target exists and mj3.O returns false for it.
            boolean noTarget = activeTarget == null || mj3.O(activeTarget);
            Boolean overlayDesired = !noTarget;
            am2 overlayDesiredEntry = new am2("previous_exit_overlay_desired", overlayDesired);
            am2 serviceStateEntry = new am2("previous_exit_overlay_service_state", serviceState);
            String lastEvent = this.snapshot.lastEvent;
            am2 lastEventEntry = new am2("previous_exit_overlay_last_event", lastEvent);
            long lastEventAt = this.snapshot.lastEventAt;
            Long boxedLastEventAt = new Long(lastEventAt);
            am2 lastEventAtEntry = new am2("previous_exit_overlay_last_event_at", boxedLastEventAt);
            Integer boxedProcessId = new Integer(processId);
            am2 processIdEntry = new am2("previous_exit_overlay_process_id", boxedProcessId);
            Long boxedProcessStartedAt = new Long(processStartedAt);
            am2 processStartedAtEntry = new am2("previous_exit_overlay_process_started_at", boxedProcessStartedAt);
            long serviceCreatedAt = this.snapshot.serviceCreatedAt;
            Long boxedServiceCreatedAt = new Long(serviceCreatedAt);
            am2 serviceCreatedAtEntry = new am2("previous_exit_overlay_service_created_at", boxedServiceCreatedAt);
            long startRequestAt = this.snapshot.startRequestAt;
            Long boxedStartRequestAt = new Long(startRequestAt);
            am2 startRequestAtEntry = new am2("previous_exit_overlay_start_request_at", boxedStartRequestAt);
            Long boxedHeartbeatAge = new Long(heartbeatAge);
            am2 heartbeatAgeEntry = new am2("previous_exit_overlay_heartbeat_age_ms", boxedHeartbeatAge);
            Long boxedForegroundAge = new Long(foregroundAge);
            am2 foregroundAgeEntry = new am2("previous_exit_overlay_foreground_age_ms", boxedForegroundAge);
            Boolean boxedLikelyActive = likelyActive;
            am2 likelyActiveEntry = new am2("previous_exit_overlay_likely_active", boxedLikelyActive);
            Boolean boxedHeartbeatFresh = heartbeatFresh;
            am2 heartbeatFreshEntry = new am2("previous_exit_overlay_heartbeat_fresh", boxedHeartbeatFresh);
            Boolean boxedPidMatch = pidMatch;
            am2 pidMatchEntry = new am2("previous_exit_overlay_snapshot_pid_match", boxedPidMatch);
            int startId = this.snapshot.startId;
            Integer boxedStartId = new Integer(startId);
            am2 startIdEntry = new am2("previous_exit_overlay_start_id", boxedStartId);
            int startFlags = this.snapshot.startFlags;
            Integer boxedStartFlags = new Integer(startFlags);
            am2 startFlagsEntry = new am2("previous_exit_overlay_start_flags", boxedStartFlags);
            Boolean redelivered = this.snapshot.redelivered;
            am2 redeliveredEntry = new am2("previous_exit_overlay_redelivered", redelivered);
            Boolean intentNull = this.snapshot.intentNull;
            am2 intentNullEntry = new am2("previous_exit_overlay_intent_null", intentNull);
            Boolean targetAvailable = this.snapshot.targetAvailable;
            am2 targetAvailableEntry = new am2("previous_exit_overlay_target_available", targetAvailable);
            Boolean recoveryEnabled = this.snapshot.recoveryEnabled;
            am2 recoveryEnabledEntry = new am2("previous_exit_overlay_recovery_enabled", recoveryEnabled);
            String stopReason = this.snapshot.stopReason;
            am2 stopReasonEntry = new am2("previous_exit_overlay_stop_reason", stopReason);
            String startFailureStage = this.snapshot.startFailureStage;
            am2 startFailureStageEntry = new am2("previous_exit_overlay_start_failure_stage", startFailureStage);
            String startFailureType = this.snapshot.startFailureType;
            am2 startFailureTypeEntry = new am2("previous_exit_overlay_start_failure_type", startFailureType);
            Boolean batteryUnrestricted = this.snapshot.batteryUnrestricted;
            am2 batteryUnrestrictedEntry = new am2("previous_exit_overlay_battery_unrestricted", batteryUnrestricted);
            Boolean notificationsEnabled = this.snapshot.notificationsEnabled;
            am2 notificationsEnabledEntry = new am2("previous_exit_notifications_enabled", notificationsEnabled);
            Boolean panelEnabled = this.snapshot.panelEnabled;
            am2 panelEnabledEntry = new am2("previous_exit_overlay_panel_enabled", panelEnabled);
            String profileFeatures = this.snapshot.profileFeatures;
            am2 profileFeaturesEntry = new am2("previous_exit_overlay_profile_features", profileFeatures);
            long heartbeatPssKb = this.snapshot.heartbeatPssKb;
            Long boxedHeartbeatPssKb = new Long(heartbeatPssKb);
            am2 heartbeatPssEntry = new am2("previous_exit_overlay_heartbeat_pss_kb", boxedHeartbeatPssKb);
            long systemAvailableBytes = this.snapshot.systemAvailableBytes;
            Long boxedAvailableBytes = new Long(systemAvailableBytes);
            am2 availableBytesEntry = new am2("previous_exit_system_available_bytes", boxedAvailableBytes);
            long systemThresholdBytes = this.snapshot.systemThresholdBytes;
            Long boxedThresholdBytes = new Long(systemThresholdBytes);
            am2 thresholdBytesEntry = new am2("previous_exit_system_threshold_bytes", boxedThresholdBytes);
            Boolean systemLowMemory = this.snapshot.systemLowMemory;
            am2 lowMemoryEntry = new am2("previous_exit_system_low_memory", systemLowMemory);
            int windowCount = this.snapshot.windowCount;
            Integer boxedWindowCount = new Integer(windowCount);
            am2 windowCountEntry = new am2("previous_exit_overlay_window_count", boxedWindowCount);
            Boolean panelInitialized = this.snapshot.panelInitialized;
            am2 panelInitializedEntry = new am2("previous_exit_overlay_panel_initialized", panelInitialized);
            Boolean handleAttached = this.snapshot.handleAttached;
            am2 handleAttachedEntry = new am2("previous_exit_overlay_handle_attached", handleAttached);
            // 43 equals the number of entries below. LinkedHashMap keeps insertion order, so the
            // details appear in the array's order.
            LinkedHashMap details = new LinkedHashMap(v32.R(43));
            v32.T(details, new am2[]{reasonEntry, reportTypeEntry, descriptionEntry, processNameEntry, statusEntry, pidEntry, importanceEntry, pssEntry, rssEntry, timestampEntry, overlayDesiredEntry, serviceStateEntry, lastEventEntry, lastEventAtEntry, processIdEntry, processStartedAtEntry, serviceCreatedAtEntry, startRequestAtEntry, heartbeatAgeEntry, foregroundAgeEntry, likelyActiveEntry, heartbeatFreshEntry, pidMatchEntry, startIdEntry, startFlagsEntry, redeliveredEntry, intentNullEntry, targetAvailableEntry, recoveryEnabledEntry, stopReasonEntry, startFailureStageEntry, startFailureTypeEntry, batteryUnrestrictedEntry, notificationsEnabledEntry, panelEnabledEntry, profileFeaturesEntry, heartbeatPssEntry, availableBytesEntry, thresholdBytesEntry, lowMemoryEntry, windowCountEntry, panelInitializedEntry, handleAttachedEntry});
            int errorReason = info.getReason();
            IllegalStateException error = null;
            // Only native crashes (5) and initialization failures (7) carry an error object; every
            // other report passes null to buildReport and the CrashReporter calls.
            if (!overlayLowMemory) {
                if (errorReason == 5) {
                    error = new PreviousNativeCrashExitException();
                } else if (errorReason == 7) {
                    error = new PreviousInitializationFailureExitException();
                }
            }
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            ErrorReport report = DebugLogger.buildReport(applicationContext, message, details, error);
            String appPackageName = applicationContext.getPackageName();
            appPackageName.getClass();
            // When the report's package matches the app, a direct record is tried first and
            // enqueueing is the fallback if it returns false; otherwise enqueueing is the only
            // route.
            boolean reported = report.packageName.equals(appPackageName) ? CrashReporter.recordDirect(report, error) || CrashReporter.enqueue(applicationContext, report) : CrashReporter.enqueue(applicationContext, report);
            // The timestamp is stored only on success, so a failed hand-off is retried on the next
            // run. It is always written under the per-process key, never the unsuffixed one.
            if (reported) {
                long reportedTimestamp = info.getTimestamp();
                sharedPreferences.edit().putLong("lastReportedProcessExitTimestamp_" + processName, reportedTimestamp).commit();
            }
        }
        // Every path ends here with ru3.a, including the cases where there is nothing to report or
        // the lookup failed.
        return ru3.a;
    }
}
