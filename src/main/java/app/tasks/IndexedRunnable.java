package app.tasks;

import app.rewards.TimeoutController;

/**
 * A Runnable whose kind selects the job; target must be of the type that kind casts to.
 * Kind 26 is the rewarded-ad load timeout: every 100 ms it takes 100 ms off the controller's
 * timeoutDuration, and when that runs out the load counts as failed.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 26) {
            TimeoutController controller = (TimeoutController) target;
            controller.timeoutDuration -= 100L;
            if (controller.timeoutDuration <= 0L) {
                controller.cancel();
                controller.activity.onFailed();
            } else {
                controller.handler.postDelayed(this, 100L);
            }
        }
    }
}
