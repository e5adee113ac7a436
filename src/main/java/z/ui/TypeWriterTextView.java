package z.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.dispatch.DispatchRunnable;

/**
 * A text view that types its text one character at a time. DispatchRunnable kind 24 advances
 * charIndex every charDelay ms, and each step shows the first charIndex characters of fullText.
 */
public class TypeWriterTextView extends AppCompatTextView {
    public CharSequence fullText = "";
    public int charIndex = 0;
    public long charDelay = 50L;
    public final Handler typingHandler = new Handler(Looper.getMainLooper());
    private final DispatchRunnable typingTask = new DispatchRunnable(this, 24);

    public TypeWriterTextView(Context context) {
        super(context);
    }

    public TypeWriterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeWriterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts typing text from its first character, replacing any typing still running. */
    public void setWriterText(CharSequence text) {
        fullText = text != null ? text : "";
        charIndex = 0;
        setText("");
        typingHandler.removeCallbacks(typingTask);
        typingHandler.postDelayed(typingTask, charDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        typingHandler.removeCallbacks(typingTask);
        super.onDetachedFromWindow();
    }
}
