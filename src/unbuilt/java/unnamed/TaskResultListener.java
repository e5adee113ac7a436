/*
 * Completes a TaskCompletionSource with the outcome's result when its status is 3, 4 or 5, and
 * returns whether it handled the outcome. onFailure handles nothing and returns false.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultListener implements ResultListener {
    public final TaskCompletionSource completionSource;

    public TaskResultListener(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final boolean onFailure(Exception exception) {
        return false;
    }

    @Override
    public final boolean handleResult(TaskOutcome taskOutcome) {
        int status = taskOutcome.status;
        if (status != 3 && status != 4 && status != 5) {
            return false;
        }
        // trySetResult leaves an already completed source unchanged instead of throwing, and this
        // method still returns true.
        this.completionSource.trySetResult(taskOutcome.result);
        return true;
    }
}
