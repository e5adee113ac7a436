/*
 * Shows storage-location choices as radio rows. A row is checked when its option is flagged
 * selected or matches the choice saved in screencast preferences. getView inflates a row only when
 * no recycled view is given, and stores its views in a StorageOptionHolder set as the view's tag
 * for later reuse. storageType 1 reads the video storage preference and the video summary; any
 * other value reads the screenshot ones. Taps on the row and on its radio button go to one
 * ControlPanelClickListener built with kind 3, this adapter and the item.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.viewbinding.ViewBindings;

import app.controlpanel.ControlPanelClickListener;
import app.controlpanel.SelectionCallback;
import app.prefs.ScreencastPrefs;
import app.storage.StorageOptionHolder;
import storage.StorageItem;
import storage.StorageLocation;

import z.AppSettings;

public final class StorageOptionAdapter extends ArrayAdapter {
    public final ArrayList items;
    public final Context context;
    public final int storageType;
    public final SelectionCallback callback;
    public final AppSettings settings;

    /**
     * The same list reference is handed to ArrayAdapter as its backing list and kept in items, so
     * both refer to one list.
     */
    public StorageOptionAdapter(Context context, ArrayList items, int storageType, SelectionCallback callback) {
        super(context, 0, items);
        this.items = items;
        this.context = context;
        this.storageType = storageType;
        this.callback = callback;
        this.settings = AppSettings.getInstance();
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        StorageOptionHolder holder = null;
        final StorageItem item = (StorageItem) getItem(position);
        // A null view means there is no row to recycle. Otherwise the holder is read back from the
        // tag set when that row was created.
        if (view == null) {
            View inflate = LayoutInflater.from(this.context).inflate(2131558477, (ViewGroup) null, false);
            // missingId is moved forward before each lookup, so a null result makes the exception
            // name the first child that was not found.
            int missingId = 2131362024;
            RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(inflate, 2131362024);
            if (radioButton != null) {
                missingId = 2131362940;
                TextView titleView = (TextView) ViewBindings.findChildViewById(inflate, 2131362940);
                if (titleView != null) {
                    missingId = 2131362941;
                    TextView descriptionView = (TextView) ViewBindings.findChildViewById(inflate, 2131362941);
                    if (descriptionView != null) {
                        LinearLayout layout = (LinearLayout) inflate;
                        view = layout;
                        holder = new StorageOptionHolder(layout, radioButton, titleView, descriptionView);
                        view.setTag(holder);
                    }
                }
            }
            if (holder == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            }
        } else {
            holder = (StorageOptionHolder) view.getTag();
        }
        // A null item skips binding, so a recycled row keeps its earlier text, check state and
        // listeners.
        if (item != null) {
            int type = item.type;
            // The title keeps the first letter of the enum constant name and lowercases the rest
            // with the default locale, so a constant named INTERNAL gives Internal. It is later
            // compared case-insensitively with the stored choice.
            String title = StorageLocation.values()[type].name().charAt(0) + StorageLocation.values()[type].name().substring(1).toLowerCase();
            holder.titleText.setText(title);
            // A new ScreencastPrefs is created on each bind. The stored value falls back to
            // INTERNAL when the key is unset.
            String storedChoice = this.storageType == 1 ? new ScreencastPrefs().a.getString("screencastVideosStorage", "INTERNAL") : new ScreencastPrefs().a.getString("screencastScreenshotStorage", "INTERNAL");
            String summary = this.storageType == 1 ? item.getVideoSummary() : item.getScreenshotSummary();
            holder.descriptionText.setText(summary);
            // Checked when the option is flagged or matches the stored storage choice.
            boolean checked = true;
            if (!item.selected) {
                if (!storedChoice.equalsIgnoreCase(title)) {
                    checked = false;
                }
            }
            holder.radioButton.setChecked(checked);
            // One listener instance serves both the row and its radio button, so either tap has
            // the same effect.
            ControlPanelClickListener clickListener = new ControlPanelClickListener(3, this, item);
            view.setOnClickListener(clickListener);
            holder.radioButton.setOnClickListener(clickListener);
        }
        return view;
    }
}
