package app.storage;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/** Cached views of one storage picker row, kept as the row's tag. */
public final class StorageOptionHolder {
    public final LinearLayout layout;
    public final RadioButton radioButton;
    public final TextView titleText;
    public final TextView descriptionText;

    public StorageOptionHolder(LinearLayout layout, RadioButton radioButton, TextView titleText, TextView descriptionText) {
        this.layout = layout;
        this.radioButton = radioButton;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }
}
