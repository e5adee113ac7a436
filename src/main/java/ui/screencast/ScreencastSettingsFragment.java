/*
 * Dialog that lets the user pick one screencast video setting from a fixed list: resolution,
 * bitrate, frame rate or orientation. currentSetting selects which one, and it must be 1 to 4 when
 * onCreateView runs, because only those values fill options before restoreSelection reads it.
 * onCreateView uses that value to choose the option array and the title. restoreSelection then
 * reads the matching stored string from ScreencastPrefs and marks its row in the
 * ResolutionAdapter. The activity reference is captured in onAttach or onCreate for building the
 * adapter. List picks go to a TaskDispatcher set on the adapter.
 */
package ui.screencast;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.TaskDispatcher;

import app.gallery.screens.ActionDispatcher;

import app.prefs.ScreencastPrefs;

import com.melbeto.gamemode.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import ui.resolution.BaseDialogFragment;
import ui.resolution.ResolutionAdapter;

public final class ScreencastSettingsFragment extends BaseDialogFragment {
    /**
     * Unlike the other three option arrays, the orientation labels are static. Like them, each
     * label is also the text compared against the stored preference value.
     */
    public static final String[] VIDEO_ORIENTATIONS = {"Auto", "Landscape", "Portrait"};
    public AppCompatActivity activity;
    public ResolutionAdapter adapter;
    public final String[] bitrateOptions;
    public int currentSetting;
    public final String[] fpsOptions;
    public ListView listView;
    public ArrayList options;
    public final ScreencastPrefs prefsStore;
    public final ActionDispatcher settingsProvider;
    public TextView titleView;
    /**
     * restoreSelection matches saved strings exactly against these entries, so renaming an entry
     * stops previously saved values from matching and selects index 0 instead.
     */
    public final String[] resolutionOptions = {"System Defaults", "1080p", "720p", "640p", "540p", "480p", "360p", "240p"};

    public ScreencastSettingsFragment(ActionDispatcher actionDispatcher) {
        this.bitrateOptions = new String[]{"Auto", "12 Mbps", "8 Mbps", "7.5 Mbps", "5 Mbps", "4 Mbps", "2.5 Mbps", "1.5 Mbps", "1 Mbps"};
        this.fpsOptions = new String[]{"Auto", "60 FPS", "50 FPS", "48 FPS", "30 FPS", "25 FPS", "24 FPS"};
        this.settingsProvider = actionDispatcher;
        this.prefsStore = new ScreencastPrefs();
    }

    /**
     * currentSetting selects the key and default: 1 reads resolution with "System Defaults", 2
     * bitrate with "4 Mbps", 3 frame rate with "Auto", and 4 orientation with "Auto". Each default
     * is an entry of its list, so an absent preference marks that entry. For any other setting,
     * str stays null and index 0 is chosen.
     */
    public final void restoreSelection() {
        String string;
        int setting = this.currentSetting;
        String str = null;
        ScreencastPrefs prefs = this.prefsStore;
        if (setting != 1) {
            if (setting == 2) {
                string = ((SharedPreferences) prefs.a).getString("screencastVideoBitrate", "4 Mbps");
                // getString returns the given default when the key is absent, but it can return a
                // stored null; this branch replaces that null with the same default.
                if (string == null) {
                    str = "4 Mbps";
                } else {
                    str = string;
                }
            } else if (setting != 3) {
                if (setting == 4) {
                    string = ((SharedPreferences) prefs.a).getString("screencastVideoOrientation", "Auto");
                    if (string == null) {
                        str = "Auto";
                    } else {
                        str = string;
                    }
                }
            } else {
                string = ((SharedPreferences) prefs.a).getString("screencastVideoFrameRate", "Auto");
                if (string == null) {
                    str = "Auto";
                } else {
                    str = string;
                }
            }
        } else {
            string = ((SharedPreferences) prefs.a).getString("screencastVideoResolution", "System Defaults");
            if (string == null) {
                str = "System Defaults";
            } else {
                str = string;
            }
        }
        // Falls back to the first entry when the stored value is not in the list.
        int selectedIndex = 0;
        // Linear search using Objects.equals; for example, a stored "720p" against the resolution
        // list stops at index 2.
        for (int index = 0; index < this.options.size(); index++) {
            if (Objects.equals(str, this.options.get(index))) {
                selectedIndex = index;
                break;
            }
        }
        if (selectedIndex != -1) {
            ResolutionAdapter adapter = this.adapter;
            // The index is written straight into the adapter's selectedIndex field, then the
            // adapter is refreshed so the list redraws with the new selection.
            adapter.selectedIndex = selectedIndex;
            adapter.notifyDataSetChanged();
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Only the first AppCompatActivity context is kept, and a later attach does not replace
        // it. A context of another type leaves the field null for onCreate to fill.
        AppCompatActivity appCompatActivity = this.activity;
        if (appCompatActivity == null && (context instanceof AppCompatActivity)) {
            this.activity = (AppCompatActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This is the fallback when onAttach saw no AppCompatActivity. The cast throws
        // ClassCastException if the host activity is not an AppCompatActivity.
        if (this.activity == null) {
            this.activity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.d4, viewGroup, false);
        this.titleView = (TextView) inflate.findViewById(R.id.a6m);
        TextView textView = (TextView) inflate.findViewById(R.id.ib);
        this.listView = (ListView) inflate.findViewById(R.id.rw);
        View findViewById = inflate.findViewById(R.id.ex);
        View findViewById2 = inflate.findViewById(R.id.ey);
        findViewById.setOnClickListener(new DismissClickListener(this, 0));
        findViewById2.setOnClickListener(new DismissClickListener(this, 1));
        // Each branch copies its array into a new ArrayList, so the adapter's list is separate
        // from the option arrays.
        int setting = this.currentSetting;
        if (setting == 1) {
            int ignored = ResolutionAdapter.defaultIndex;
            this.options = new ArrayList<>(Arrays.asList(this.resolutionOptions));
            this.titleView.setText(getString(R.string.he));
        } else if (setting == 2) {
            int ignored = ResolutionAdapter.defaultIndex;
            this.options = new ArrayList<>(Arrays.asList(this.bitrateOptions));
            this.titleView.setText(getString(R.string.h9));
        } else if (setting == 3) {
            int ignored = ResolutionAdapter.defaultIndex;
            this.options = new ArrayList<>(Arrays.asList(this.fpsOptions));
            this.titleView.setText(getString(R.string.gf));
        } else if (setting == 4) {
            int ignored = ResolutionAdapter.defaultIndex;
            this.options = new ArrayList<>(Arrays.asList(VIDEO_ORIENTATIONS));
            this.titleView.setText(getString(R.string.m8));
        }
        ResolutionAdapter resolutionAdapter = new ResolutionAdapter(this.activity, this.options);
        this.adapter = resolutionAdapter;
        resolutionAdapter.selectionHandler = new TaskDispatcher(this, 16);
        this.listView.setAdapter(resolutionAdapter);
        // restoreSelection reads both options and adapter, so it can only run after both are
        // assigned above.
        restoreSelection();
        return inflate;
    }
}
