/*
 * Packs many small deferred actions into one Runnable class: each constructor records a numeric
 * type plus two operand objects, and run() switches on that type to cast the operands and perform
 * the matching action. Types 25 and 26 wrap sequential executors, drain their queues through
 * drainQueue, and toString reports their worker state. The payload field is mutable because some
 * actions replace it while running, such as the task being drained or the next task in the
 * bounded-dispatch loop. Most constructors take the type from the caller, who must pair it with
 * operands of the classes that case expects.
 */
package unnamed;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.fragment.app.FragmentManager;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.InterstitialLoadingActivity;
import com.melbeto.gamemode.fragment.game_launcher.fragment.elnelor.activity.NetDiagnoseActivity;
import com.melbeto.gamemode.ui.elnelor.RotatingCircle;
import com.melbeto.gamemode.ui.elnelor.ShadowCircle;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.logging.Level;

/**
 * Runnable whose work is selected by {@link #type}; {@link #target} and {@link #payload}
 * hold the objects that work operates on.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run() and toString(); the values 0 to 28 have their own cases, and any
     * other value reaches the billing fallback branch at the end of run().
     */
    public final byte type;
    /**
     * Second operand; it is not final because drainQueue stores the task currently running here
     * and case 18 swaps in each next task, and toString reads it for types 25 and 26.
     */
    public Object payload;
    /**
     * First operand, fixed at construction; for types 25 and 26 it is the executor whose queue is
     * drained.
     */
    public final Object target;

    /**
     * Type 12: when run, applies rect as the bounds of view; the TransitionUtils argument is not
     * stored.
     */
    public TaskRunnable(TransitionUtils transitionUtils, View view, Rect rect) {
        this.type = 12;
        payload = view;
        this.target = rect;
    }

    /**
     * Type 11: forwards extras to the holder's callback as an activity-resized event; the two int
     * arguments are not kept.
     */
    public TaskRunnable(CallbackHolder holder, int height, int width, Bundle extras) {
        type = 11;
        this.target = holder;
        payload = extras;
    }

    /**
     * Type 10: forwards origin to the holder's callback as a relationship-validation result; only
     * holder and origin are kept.
     */
    public TaskRunnable(CallbackHolder holder, int relation, Uri origin, boolean result, Bundle extras) {
        type = 10;
        this.target = holder;
        payload = origin;
    }

    /**
     * General form with target first and payload second; the caller chooses the type.
     */
    public TaskRunnable(Object target, Object payload, byte type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same as the three-argument form but with the operands in the opposite order; the boolean
     * only distinguishes the signature and is not used.
     */
    public TaskRunnable(Object payload, Object target, byte type, boolean ignored) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Executor form, as used for worker types 25 and 26; payload starts null, so toString reports
     * the executor state until drainQueue takes a task.
     */
    public TaskRunnable(Executor executor, byte type) {
        this.type = type;
        target = executor;
    }

    /**
     * Type 5: pairs the dispatcher with a fresh PostQueue, from which each run polls one pending
     * post.
     */
    public TaskRunnable(EventDispatcher dispatcher) {
        type = 5;
        this.target = dispatcher;
        payload = new PostQueue((byte) 8, false);
    }

    /**
     * Runs queued tasks of the sequential executor in {@link #target} until its queue is empty.
     * Worker state 1 means idle and 4 means running.
     */
    public void drainQueue() {
        byte type = this.type;
        boolean hasSetRunning = false;
        // Type 25 drains a SequentialExecutor and every other type is treated as a
        // SequentialTaskExecutor; run() calls this only for 25 and 26.
        switch (type) {
            case 25: {
                SequentialExecutor executor = (SequentialExecutor) target;
                boolean interrupted = false;
                try {
                    while (true) {
                        synchronized (executor.queue) {
                            // Claims the worker once per drain, under the queue lock: if the
                            // executor is already in state 4 another worker owns the queue and
                            // this one leaves without running anything, otherwise the run count is
                            // incremented and the state set to 4.
                            if (!hasSetRunning) {
                                if (executor.workerRunningState == 4) {
                                    return;
                                }
                                executor.workerRunCount += 1L;
                                executor.workerRunningState = 4;
                                hasSetRunning = true;
                            }
                            // Polling and the switch back to state 1 on an empty queue happen
                            // under one lock, so other threads holding that lock see the empty
                            // check and the state change together.
                            payload = (Runnable) executor.queue.poll();
                            if (payload == null) {
                                executor.workerRunningState = 1;
                                return;
                            }
                        }
                        // Clears the thread's interrupt flag before each task so an interrupt does
                        // not carry into the next task; the flag is accumulated and restored in
                        // the outer finally.
                        interrupted |= Thread.interrupted();
                        try {
                            ((Runnable) payload).run();
                        } catch (RuntimeException e) {
                            SequentialExecutor.log.log(Level.SEVERE,
                                    "Exception while executing runnable " + (Runnable) payload, e);
                        } finally {
                            // Cleared so toString stops reporting this task once it has finished.
                            payload = null;
                        }
                    }
                } finally {
                    // Re-asserts any interrupt seen during the drain, whether the loop ended on an
                    // empty queue or by an escaping throwable.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            default: {
                // Same protocol as type 25 for a SequentialTaskExecutor, except that any Exception
                // is caught and logged and the logger is obtained through log.get().
                SequentialTaskExecutor executor = (SequentialTaskExecutor) target;
                boolean interrupted = false;
                try {
                    while (true) {
                        synchronized (executor.queue) {
                            if (!hasSetRunning) {
                                if (executor.workerRunningState == 4) {
                                    return;
                                }
                                executor.workerRunCount += 1L;
                                executor.workerRunningState = 4;
                                hasSetRunning = true;
                            }
                            payload = (Runnable) executor.queue.poll();
                            if (payload == null) {
                                executor.workerRunningState = 1;
                                return;
                            }
                        }
                        interrupted |= Thread.interrupted();
                        try {
                            ((Runnable) payload).run();
                        } catch (Exception e) {
                            SequentialTaskExecutor.log.get().log(Level.SEVERE,
                                    "Exception while executing runnable " + (Runnable) payload, e);
                        } finally {
                            payload = null;
                        }
                    }
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    @Override
    public final void run() {
        byte type = this.type;
        View view = null;
        int i = 0;
        // Each case casts target and payload to the classes its creator supplied; a type paired
        // with operands of other classes fails with a ClassCastException.
        switch (type) {
            // Opens the overflow popup of an action menu presenter; the presenter's posted-open
            // reference is cleared on every path, whether or not the popup ends up shown.
            case 0: {
                OverflowMenuPopup popup = (OverflowMenuPopup) payload;
                ActionMenuPresenter presenter = (ActionMenuPresenter) target;
                MenuBuilder menu = presenter.mMenu;
                if (menu != null) {
                    menu.changeMenuMode();
                }
                View menuView = (View) presenter.mMenuView;
                // Acts only while the menu view is attached to a window; a popup already showing
                // is recorded without being shown again, and one with no anchor view is neither
                // shown nor recorded.
                if (menuView != null && menuView.getWindowToken() != null) {
                    if (!popup.isShowing()) {
                        if (popup.anchorView != null) {
                            popup.showPopup(0, 0, false, false);
                            presenter.mOverflowPopup = popup;
                        }
                    } else {
                        presenter.mOverflowPopup = popup;
                    }
                }
                presenter.mPostedOpenRunnable = null;
                return;
            }
            // Stores target as the listener's current activity.
            case 1:
                ((ActivityLifecycleListener) payload).activity = target;
                return;
            // Removes the listener in target from the application's activity lifecycle callbacks.
            case 2:
                ((Application) payload).unregisterActivityLifecycleCallbacks((ActivityLifecycleListener) target);
                return;
            // Calls performStopActivity on the activity thread reflectively for the given token,
            // using the three-parameter method when its Method reference is set and the
            // two-parameter one otherwise.
            case 3: {
                Object token = target;
                Object activityThread = payload;
                try {
                    Method method = ActivityRecreator.performStopActivity3ParamsMethod;
                    if (method != null) {
                        method.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreator.performStopActivity2ParamsMethod.invoke(activityThread, token, Boolean.FALSE);
                    }
                } catch (RuntimeException runtimeException) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; other RuntimeExceptions are dropped, and any other throwable,
                    // including reflection failures, is only logged.
                    if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null
                            && runtimeException.getMessage().startsWith("Unable to stop")) {
                        throw runtimeException;
                    }
                } catch (Throwable throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable);
                }
                return;
            }
            case 4: {
                // Applies a finished list diff only if no newer diff has been scheduled: for
                // example, a result for generation 3 is discarded once maxScheduledGeneration has
                // reached 4.
                DiffRequest request = (DiffRequest) target;
                ListDiffer differ = (ListDiffer) request.differ;
                if (differ.maxScheduledGeneration == request.generation) {
                    List newList = (List) request.newList;
                    ListDiffResult result = (ListDiffResult) payload;
                    // The list and its read-only view are replaced before updates are dispatched,
                    // so the update callback and onCurrentListChanged see the new contents.
                    differ.list = newList;
                    differ.readOnlyList = Collections.unmodifiableList(newList);
                    result.dispatchUpdatesTo(differ.updateCallback);
                    differ.onCurrentListChanged();
                }
                return;
            }
            // Delivers exactly one pending post per run; an empty queue is reported through
            // Errors.fail.
            case 5: {
                PendingPost pendingPost = ((PostQueue) payload).poll();
                if (pendingPost != null) {
                    ((EventDispatcher) target).invokeSubscriber(pendingPost);
                } else {
                    Errors.fail("No pending post available");
                }
                return;
            }
            // Clears the payload before removing every child view of target.
            case 6:
                ((ViewCleaner) payload).clear();
                ((ViewGroup) target).removeAllViews();
                return;
            // Hands the loaded typeface to the request's receiver, skipping the call when the
            // receiver is null.
            case 7: {
                TypefaceRequest request = (TypefaceRequest) payload;
                Typeface typeface = (Typeface) target;
                TypefaceReceiver receiver = (TypefaceReceiver) request.receiver;
                if (receiver != null) {
                    receiver.setTypeface(typeface);
                }
                return;
            }
            // Pushes the observable's value to each observer in list order; the size is read once,
            // so observers added during dispatch are not notified in this run, while the value is
            // re-read per observer.
            case 8: {
                ArrayList observers = (ArrayList) payload;
                int size = observers.size();
                while (i < size) {
                    Object o = observers.get(i);
                    i++;
                    ValueObserver observer = (ValueObserver) o;
                    Object value = observer.value = ((ObservableValue) target).value;
                    observer.dispatch(observer.owner, value);
                }
                return;
            }
            case 9:
                // Holding the lock object in g, sets the future in i to a RetryResult when h is
                // true, and otherwise makes it follow the payload future.
                synchronized (((ConstraintTrackingWorker) target).g) {
                    boolean constraintsUnmet = ((ConstraintTrackingWorker) target).h;
                    SettableResultFuture future = ((ConstraintTrackingWorker) target).i;
                    if (constraintsUnmet) {
                        future.set(new RetryResult());
                    } else {
                        future.setFuture((ListenableFuture) payload);
                    }
                }
                return;
            case 10:
                ((CallbackHolder) target).callback.onRelationshipValidationResult((Uri) payload);
                return;
            case 11:
                ((CallbackHolder) target).callback.onActivityResized((Bundle) payload);
                return;
            case 12: {
                View boundsView = (View) payload;
                TransitionUtils.applyBounds((Rect) target, boundsView);
                return;
            }
            // Completes the transition effect, then logs at verbose level when FragmentManager
            // logging is enabled for level 2 (Log.VERBOSE).
            case 13:
                ((TransitionEffect) payload).complete();
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager",
                            "Transition for operation " + (androidx.fragment.app.r) target + "has completed");
                }
                return;
            // Logs the work spec id, then schedules that single spec through the target's
            // scheduler, wrapped in a one-element array.
            case 14: {
                WorkLogger logger = WorkLogger.get();
                String tag = DelayedWorkScheduler.TAG;
                WorkSpec[] specs = new WorkSpec[1];
                WorkSpec spec = (WorkSpec) payload;
                String id = spec.id;
                specs[0] = spec;
                logger.debug(tag, Strings.concat("Scheduling work ", id));
                ((DelayedWorkScheduler) target).scheduler.schedule(specs);
                return;
            }
            case 15:
                ((EventReceiver) payload).onUpdate((UpdateEvent) target);
                return;
            case 16: {
                // Retries until the ad flow settles: if the ad is not yet handled and cannot be
                // shown, the activity continues without an ad once loading has stopped, and
                // otherwise this runnable re-posts itself after 100 ms.
                AdRequestState state = (AdRequestState) target;
                InterstitialLoadingActivity activity = (InterstitialLoadingActivity) payload;
                if (!activity.adHandled && !activity.showAd(state)) {
                    if (!state.loading) {
                        activity.continueWithoutAd();
                    } else {
                        activity.handler.postDelayed(this, 100L);
                    }
                }
                return;
            }
            case 17:
                // Resumes the intercepted continuation with a failure result that carries the
                // throwable in target.
                CoroutineUtils.intercepted((ContinuationTask) payload).resumeWith(ResultFactory.failure((Throwable) target));
                return;
            case 18: {
                // Runs a bounded dispatcher's tasks in batches: after each task it polls the next
                // one, and once 16 have run it checks on each further task whether a dispatch is
                // needed, and if so leaves the loop and re-dispatches itself.
                BoundedDispatcher limited = (BoundedDispatcher) target;
                TaskDispatcher dispatcher = limited.dispatcher;
                do {
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable throwable) {
                        CoroutineUtils.handleException(EmptyContext.INSTANCE, throwable);
                    }
                    Runnable runnable = limited.pollTask();
                    if (runnable == null) {
                        return;
                    }
                    payload = runnable;
                } while (++i < 16 || !dispatcher.isDispatchNeeded(limited));
                dispatcher.dispatch(limited, this);
                return;
            }
            case 19: {
                // Shows a finished verification result; each of the three views is updated only
                // when present.
                NetDiagnoseActivity activity = (NetDiagnoseActivity) payload;
                VerificationResult result = (VerificationResult) target;
                String string = activity.getString(result.messageRes);
                TextView statusView = activity.statusView;
                if (statusView != null) {
                    statusView.setText(activity.getString(R.string.net_diagnose_quality_status, string,
                            Integer.valueOf(result.score)));
                }
                TextView hintView = activity.hintView;
                if (hintView != null) {
                    // The hint text comes from the first element of result.details, used as a
                    // string resource id through setText(int).
                    hintView.setText(((Number) ListUtils.first(result.details)).intValue());
                }
                TextView summaryView = activity.summaryView;
                if (summaryView != null) {
                    summaryView.setText(result.messageRes);
                }
                return;
            }
            case 20: {
                // Sets the status text to the string held in target.
                TextView statusView = ((NetDiagnoseActivity) payload).statusView;
                statusView.setText((String) target);
                return;
            }
            case 21: {
                // Restyles the diagnose screen for a status: the inner switch picks status text,
                // hint, summary and accent color by ordinal, then each present view is updated and
                // the chip matching the status is highlighted.
                DiagnoseStatus running = DiagnoseStatus.RUNNING;
                NetDiagnoseActivity activity = (NetDiagnoseActivity) target;
                DiagnoseStatus status = (DiagnoseStatus) payload;
                int ordinal = status.ordinal();
                // Defaults kept when a branch leaves them unchanged: ordinals 0 and 2 keep the
                // connected color, and 0 and 5 keep the idle hint.
                int colorRes = R.color.elnelor_connected;
                int hintRes = R.string.net_diagnose_hint_idle;
                int statusRes;
                int summaryRes;
                switch (ordinal) {
                    case 0:
                        statusRes = R.string.net_diagnose_status_idle;
                        summaryRes = R.string.net_diagnose_summary_ready;
                        break;
                    case 1:
                        colorRes = R.color.blue_100;
                        statusRes = R.string.net_diagnose_status_starting;
                        hintRes = R.string.net_diagnose_hint_running;
                        summaryRes = R.string.net_diagnose_summary_running;
                        break;
                    case 2:
                        statusRes = R.string.net_diagnose_status_complete;
                        hintRes = R.string.net_diagnose_hint_complete;
                        summaryRes = R.string.net_diagnose_summary_complete;
                        break;
                    case 3:
                        colorRes = R.color.amber_700;
                        statusRes = R.string.net_diagnose_status_warning;
                        summaryRes = R.string.net_diagnose_summary_issues;
                        hintRes = R.string.net_diagnose_hint_failed;
                        break;
                    case 4:
                        colorRes = R.color.red;
                        statusRes = R.string.net_diagnose_status_failed;
                        summaryRes = R.string.net_diagnose_summary_issues;
                        hintRes = R.string.net_diagnose_hint_failed;
                        break;
                    case 5:
                        colorRes = R.color.gray_500;
                        statusRes = R.string.net_diagnose_status_stopped;
                        summaryRes = R.string.net_diagnose_summary_stopped;
                        break;
                    default:
                        // An ordinal outside 0 to 5 is passed to WhenBranch.fail and no view is
                        // touched.
                        WhenBranch.fail();
                        return;
                }
                TextView statusView = activity.statusView;
                if (statusView != null) {
                    statusView.setText(statusRes);
                }
                TextView hintView = activity.hintView;
                if (hintView != null) {
                    hintView.setText(hintRes);
                }
                TextView summaryView = activity.summaryView;
                if (summaryView != null) {
                    summaryView.setText(summaryRes);
                    summaryView.setTextColor(activity.getColor(colorRes));
                }
                ImageView iconView = activity.iconView;
                if (iconView != null) {
                    Drawable drawable = iconView.getDrawable();
                    if (drawable != null) {
                        // mutate() gives this drawable its own state, so the tint does not spread
                        // to other users of the same drawable resource.
                        Drawable mutated = drawable.mutate();
                        if (mutated != null) {
                            mutated.setTint(activity.getColor(colorRes));
                        }
                    }
                }
                ShadowCircle shadowCircle = activity.shadowCircle;
                if (shadowCircle != null) {
                    shadowCircle.setShadowColor(activity.getColor(colorRes));
                }
                // When the icon's parent is a View, its content description names the stop action
                // while running and the start action otherwise.
                View icon = activity.iconView;
                ViewParent parent;
                if (icon != null) {
                    parent = icon.getParent();
                } else {
                    parent = null;
                }
                if (parent instanceof View) {
                    view = (View) parent;
                }
                if (view != null) {
                    view.setContentDescription(activity.getString(status == running ? R.string.net_diagnose_action_stop
                            : R.string.net_diagnose_action_start));
                }
                RotatingCircle spinner = activity.spinner;
                // While running, the spinner is made visible (0) and its animator is started only
                // if not already running; otherwise it is stopped and set to INVISIBLE (4), which
                // keeps its layout space.
                if (status == running) {
                    if (spinner != null) {
                        spinner.setVisibility(0);
                    }
                    RotatingCircle circle = activity.spinner;
                    if (circle != null && !circle.running) {
                        circle.running = true;
                        circle.stopRequested = false;
                        circle.paused = false;
                        circle.animator.start();
                    }
                } else {
                    if (spinner != null) {
                        spinner.stop();
                    }
                    View spinnerView = activity.spinner;
                    if (spinnerView != null) {
                        spinnerView.setVisibility(4);
                    }
                }
                // All three chips are reset to the neutral color first, so exactly one chip
                // carries the accent afterwards; for example, ordinal 4 tints only the issue chip
                // red, and ordinals 0, 2 and 5 tint the idle chip.
                activity.applyColor(activity.idleChip, R.color.white_70);
                activity.applyColor(activity.startingChip, R.color.white_70);
                activity.applyColor(activity.issueChip, R.color.white_70);
                int chipOrdinal = status.ordinal();
                if (chipOrdinal != 1) {
                    if (chipOrdinal != 3 && chipOrdinal != 4) {
                        activity.applyColor(activity.idleChip, colorRes);
                    } else {
                        activity.applyColor(activity.issueChip, colorRes);
                    }
                } else {
                    activity.applyColor(activity.startingChip, colorRes);
                }
                return;
            }
            case 22:
                ((ChangeHandler) payload).handle((Change) target, ChangeOrigin.DEFAULT);
                return;
            case 23:
                ((ValueConsumer) payload).accept(target);
                return;
            case 24:
                ((EventReceiver) target).onState((StateEvent) payload);
                return;
            case 25:
                // If an Error escapes the drain, the state is reset to 1 under the queue lock
                // before rethrowing; otherwise it would stay at 4 and every later drain would
                // return at once.
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    synchronized (((SequentialExecutor) target).queue) {
                        ((SequentialExecutor) target).workerRunningState = 1;
                    }
                    throw error;
                }
            case 26:
                // Same recovery as type 25, applied to a SequentialTaskExecutor.
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    synchronized (((SequentialTaskExecutor) target).queue) {
                        ((SequentialTaskExecutor) target).workerRunningState = 1;
                    }
                    throw error;
                }
            case 27: {
                // Runs the wrapped task, and the finally block lets the serial executor schedule
                // its next task even when this one throws.
                SerialTaskExecutor executor = (SerialTaskExecutor) payload;
                try {
                    ((Runnable) target).run();
                } finally {
                    executor.scheduleNext();
                }
                return;
            }
            case 28: {
                // Removes the payload operation from both lists held by the target, in fields b
                // and c.
                androidx.fragment.app.f controller = (androidx.fragment.app.f) target;
                ArrayList pendingOperations = controller.b;
                androidx.fragment.app.r operation = (androidx.fragment.app.r) payload;
                pendingOperations.remove(operation);
                controller.c.remove(operation);
                return;
            }
            default: {
                // Reached by every type not listed above: logs event 9 with the fallback billing
                // result and the async-timeout reason, then passes that result and zzca.zzk() to
                // the handler's restore-result method.
                BillingService billingService = (BillingService) payload;
                PurchaseUpdateHandler purchaseUpdateHandler = (PurchaseUpdateHandler) target;
                zzjs reason = zzjs.EXECUTE_ASYNC_TIMEOUT;
                BillingResult billingResult = ResultConstants.fallback;
                billingService.logEvent(9, billingResult, reason);
                purchaseUpdateHandler.handleRestoreResult(billingResult, zzca.zzk());
                return;
            }
        }
    }

    @Override
    public String toString() {
        // For types 25 and 26, reports the running task if there is one and otherwise the
        // executor's state; any other type uses Object.toString.
        byte type = this.type;
        String state = "IDLE";
        Object target = this.target;
        switch (type) {
            case 25: {
                Runnable running = (Runnable) payload;
                String description;
                if (running != null) {
                    description = "SequentialExecutorWorker{running=" + running + "}";
                } else {
                    StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                    int workerState = ((SequentialExecutor) target).workerRunningState;
                    // Maps state 1 to IDLE, 2 to QUEUING, 3 to QUEUED and 4 to RUNNING, and any
                    // other value to "null"; state 3 gives SequentialExecutorWorker{state=QUEUED}.
                    if (workerState != 1) {
                        if (workerState != 2) {
                            if (workerState != 3) {
                                if (workerState != 4) {
                                    state = "null";
                                } else {
                                    state = "RUNNING";
                                }
                            } else {
                                state = "QUEUED";
                            }
                        } else {
                            state = "QUEUING";
                        }
                    }
                    description = builder.append(state).append("}").toString();
                }
                return description;
            }
            case 26: {
                Runnable running = (Runnable) payload;
                String description;
                if (running != null) {
                    description = "SequentialExecutorWorker{running=" + running + "}";
                } else {
                    StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                    // Same mapping as type 25, read from a SequentialTaskExecutor.
                    int workerState = ((SequentialTaskExecutor) target).workerRunningState;
                    if (workerState != 1) {
                        if (workerState != 2) {
                            if (workerState != 3) {
                                if (workerState != 4) {
                                    state = "null";
                                } else {
                                    state = "RUNNING";
                                }
                            } else {
                                state = "QUEUED";
                            }
                        } else {
                            state = "QUEUING";
                        }
                    }
                    description = builder.append(state).append("}").toString();
                }
                return description;
            }
            default:
                return super.toString();
        }
    }
}
