package overlay;

import z.AppSettings;

import z.ui.FSLyt;

import app.receiver.DispatchReceiver;

import app.tasks.TaskRunner;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.os.Handler;
import android.os.Build;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.Locale;

/**
 * The touch-lock overlay: a full-screen dimmed window with a clock, battery status, missed calls,
 * a brightness slider and an unlock icon.
 */
public final class OverlayView {
    public final Context context;
    public GestureDetector gestureDetector;
    /** Counts missed calls while the lock is on; registered only when they are shown. */
    public DispatchReceiver phoneStateReceiver;
    public TextView missedCallsText;
    public int missedCallCount = 0;
    public LinearLayout clockLayout;
    public FSLyt root;
    public View dimView;
    public ImageView unlockIcon;
    public ImageView batteryIcon;
    public TextView batteryLevelText;
    public final AppSettings settings;
    public WindowManager windowManager;
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Set once the root is added to the window manager. */
    public boolean attached = false;
    public boolean is24Hour = false;
    public boolean use24Hour = false;
    public boolean isLocked = false;
    public boolean isHidden = false;
    public boolean showTime = true;
    public boolean showBrightness = true;
    public boolean showMissedCalls = true;
    public boolean showBatteryStatus = true;
    public int batteryLevel = 0;
    public TextView periodView;
    public TextView batteryStatusText;
    public TextView timeText;
    public ImageView iconView;


    public OverlayView(Context context) {
        this.context = context;
        settings = AppSettings.getInstance();
    }

    /**
     * No-op unless batteryStatusText exists and showBatteryStatus is true. batteryIcon must be
     * non-null whenever both hold.
     */
    public void setStatus(int resId, String text) {
        if (this.batteryStatusText != null && this.showBatteryStatus) {
            this.batteryIcon.setImageResource(resId);
            this.batteryStatusText.setText(text);
        }
    }

    /** Starts the clock: it shows the time now and then every second. */
    public void startClock() {
        updateClock();
    }

    /** A double tap on the lock flips it between locked and unlocked. */
    public void toggleLockState() {
        this.isLocked = !this.isLocked;
    }

    /** Puts the unlock icon where the panel is, x and y px from the top left. */
    public void applyPosition(int x, int y) {
        if (this.unlockIcon != null) {
            this.unlockIcon.setX(x);
            this.unlockIcon.setY(y);
        }
    }

    /**
     * Hides the system bars over the lock: from API 31 through the insets controller, before that
     * with the system UI visibility flags (3846 = immersive, fullscreen and hidden navigation,
     * with their layout flags).
     */
    @SuppressWarnings("deprecation")
    public static void applyFullscreen(View view) {
        if (Build.VERSION.SDK_INT > 30) {
            WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
            if (controller != null) {
                controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_DEFAULT);
                controller.hide(androidx.core.view.WindowInsetsCompat.Type.statusBars() | androidx.core.view.WindowInsetsCompat.Type.navigationBars());
            }
        } else {
            view.setSystemUiVisibility(3846);
        }
    }

    /**
     * timeText and periodView must be set before this is called.
     */
    public void updateClock() {
        SimpleDateFormat dateFormat;
        // use24Hour selects 24-hour HH; otherwise 12-hour hh plus a period. For example,
        // 14:05:09 shows as 02:05:09 with PM in an English locale.
        if (this.use24Hour) {
            dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("hh:mm:ss", Locale.getDefault());
        }
        Date currentTime = new Date();
        String formattedTime = dateFormat.format(currentTime);
        this.timeText.setText(formattedTime);
        if (!this.use24Hour) {
            SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.getDefault());
            String amPm = amPmFormat.format(currentTime);
            this.periodView.setText(amPm);
        } else {
            // Hidden only here; the other branch never makes it visible again.
            this.periodView.setVisibility(View.GONE);
        }
        // Posts a TaskRunner on the main handler one second later, so each call adds one more
        // pending post.
        this.handler.postDelayed(new TaskRunner(this, 18), 1000L);
    }
}
