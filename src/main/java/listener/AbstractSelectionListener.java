package listener;

import android.widget.AdapterView;

/**
 * A spinner selection listener that needs only onItemSelected; clearing the selection does
 * nothing.
 */
public abstract class AbstractSelectionListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
