/*
 * Shows resolution labels such as "1080p" as radio-button rows and appends a common name to each
 * label. The row at selectedIndex is shown as checked. selectedIndex starts at -1, so no row is
 * checked until it is set. Each row's click goes to an OptionClickListener built from the row
 * position, the code 4 and this adapter.
 */
package ui.resolution;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melbeto.gamemode.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog.TaskDispatcher;
import app.panel.adapter.OptionClickListener;

public final class ResolutionAdapter extends ArrayAdapter<String> {
    public static final int defaultIndex = 0;
    public final Activity activity;
    /**
     * A raw List holding the same ArrayList that was handed to the superclass.
     */
    public final List items;
    public TaskDispatcher selectionHandler;
    public int selectedIndex = -1;

    public ResolutionAdapter(Activity activity, ArrayList<String> arrayList) {
        // R.layout.fk only reaches the superclass; getView inflates R.layout.bp itself.
        super(activity, R.layout.fk, arrayList);
        this.activity = activity;
        this.items = arrayList;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        // The recycled view passed in is ignored, so every call inflates a new row.
        view = this.activity.getLayoutInflater().inflate(R.layout.bp, viewGroup, false);
        TextView textView = view.findViewById(R.id.a51);
        RadioButton radioButton = view.findViewById(R.id.z3);
        String string = (String)this.items.get(n);
        // The raw label and a space are captured before string is reused for the suffix, so "720p"
        // becomes "720p HD".
        StringBuilder stringBuilder = new StringBuilder().append(string).append(" ");
        switch (string) {
            default: {
                // Unknown labels get an empty suffix, so "900p" is shown as "900p " with a
                // trailing space.
                string = "";
                break;
            }
            case "4320p": {
                string = "8K UHD";
                break;
            }
            case "2160p": {
                string = "4K UHD";
                break;
            }
            case "1440p": {
                string = "QHD";
                break;
            }
            case "1080p": {
                string = "FHD";
                break;
            }
            case "720p": {
                string = "HD";
                break;
            }
            case "640p": {
                string = "VGA";
                break;
            }
            case "540p": {
                string = "qHD";
                break;
            }
            case "480p": {
                string = "SD";
                break;
            }
            case "360p": {
                string = "LQ+";
                break;
            }
            case "240p": {
                string = "LQ";
            }
        }
        textView.setText(stringBuilder.append(string).toString());
        // The equality check leaves every row unchecked while selectedIndex is -1.
        boolean bl = n == this.selectedIndex;
        radioButton.setChecked(bl);
        view.setOnClickListener(new OptionClickListener(n, 4, this));
        return view;
    }
}
