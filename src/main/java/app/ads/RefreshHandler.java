package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import z.ui.elnelor.CheckingProgressBar;
import z.ui.elnelor.RotatingCircle;

/**
 * Redraw loop of a spinning view on the given looper. Kind 5 drives a CheckingProgressBar: each
 * message 0 turns its arc a little further, redraws it and schedules the next turn, for as long as
 * the bar is animating. Kind 6 turns a RotatingCircle by one step per message, the next message
 * following after the circle's speed in ms (3 is fastest). Stopping is done by removing message 0
 * and dropping the handler.
 */
public final class RefreshHandler extends Handler {
    public final Object target;
    public final int kind;

    public RefreshHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) return;
        if (kind == 6) {
            RotatingCircle circle = (RotatingCircle) target;
            circle.rotation = (circle.rotation + 6f) % 360f;
            circle.invalidate();
            sendEmptyMessageDelayed(0, circle.speed);
            return;
        }
        CheckingProgressBar bar = (CheckingProgressBar) target;
        // 6 degrees every 16 ms is about one turn per second.
        bar.startAngle = (bar.startAngle + 6f) % 360f;
        bar.invalidate();
        if (bar.animating) {
            sendEmptyMessageDelayed(0, 16);
        }
    }
}
