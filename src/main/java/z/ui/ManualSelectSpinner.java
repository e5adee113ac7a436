/*
 * Both setSelection overloads record, before delegating, whether the requested position equals the
 * current one. Only on such a repeat do they invoke the listener by hand through reportSelection.
 * A changed position is still reported by the superclass's own notification.
 */
package z.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that reports a selection even when the chosen position is the one already selected, so
 * picking the same entry again still reaches the OnItemSelectedListener.
 */
public class ManualSelectSpinner extends AppCompatSpinner {

    public ManualSelectSpinner(Context context) {
        super(context);
    }

    public ManualSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManualSelectSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(int position) {
        // The comparison has to run before super.setSelection, which updates the selected position
        // and would make every call look like a repeat.
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same) {
            reportSelection(position);
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (same) {
            reportSelection(position);
        }
    }

    private void reportSelection(int position) {
        OnItemSelectedListener listener = getOnItemSelectedListener();
        // The report is skipped when no listener or adapter is set or the position is out of
        // range, such as -1 or position 3 with a count of 3.
        if (listener != null && getAdapter() != null && position >= 0 && position < getAdapter().getCount()) {
            listener.onItemSelected(this, getSelectedView(), position, getAdapter().getItemId(position));
        }
    }
}
