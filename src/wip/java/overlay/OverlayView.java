package overlay;

import z.AppSettings;

import z.ui.FSLyt;

import app.receiver.DispatchReceiver;

import app.tasks.TaskRunner;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.Locale;

public final class OverlayView {
    public final Context context;
    public GestureDetector gestureDetector;
    public DispatchReceiver gestureListener;
    public TextView infoView;
    public LinearLayout container;
    public FSLyt layout;
    public ImageView statusIconView;
    public View rootView;
    public final AppSettings settings;
    public WindowManager windowManager;
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean isVisible = false;
    public boolean is24Hour = false;
    public boolean showSeconds = false;
    public boolean isLocked = false;
    public boolean isHidden = false;
    public boolean isStatusShown = false;
    public int batteryLevel = 0;
    public TextView periodView;
    public TextView dateView;
    public TextView timeView;
    public ImageView iconView;


    public OverlayView(Context context) {
        this.context = context;
        settings = AppSettings.getInstance();
    }

    /**
     * No-op unless dateView exists and isStatusShown is true. statusIconView must be non-null
     * whenever both hold.
     */
    public void setStatus(int resId, String text) {
        if (this.dateView != null && this.isStatusShown) {
            this.statusIconView.setImageResource(resId);
            this.dateView.setText(text);
        }
    }

    /**
     * timeView and periodView must be set before this is called.
     */
    public void updateClock() {
        SimpleDateFormat dateFormat;
        // showSeconds selects 24-hour HH; otherwise 12-hour hh plus a period. For example,
        // 14:05:09 shows as 02:05:09 with PM in an English locale.
        if (this.showSeconds) {
            dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("hh:mm:ss", Locale.getDefault());
        }
        Date currentTime = new Date();
        String formattedTime = dateFormat.format(currentTime);
        this.timeView.setText(formattedTime);
        if (!this.showSeconds) {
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
