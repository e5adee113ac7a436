/*
 * A single-choice dialog for one audio setting: bitrate, source or channel layout, chosen by
 * optionType (1, 3 or 4). onCreateView inflates the layout, picks the option labels, title and
 * subtitle for that type, and wraps the labels in a ResolutionAdapter. It then calls
 * syncSelection, which reads the stored preference, turns it into one of those labels and marks
 * the matching row. The activity, set in onAttach or onCreate, supplies every resource, so it must
 * be present before the view is built. Both buttons close the dialog through DismissClickListener,
 * and row picks go to the TaskDispatcher placed on the adapter.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melbeto.gamemode.R;

import app.prefs.ScreencastPrefs;

import app.callbacks.IndexedCallback;

import ui.resolution.BaseOptionsFragment;
import ui.resolution.ResolutionAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class AudioOptionsFragment extends BaseOptionsFragment {

    public ScreencastPrefs preferences;
    public IndexedCallback settings;
    public ListView listView;
    public TextView titleView;
    public TextView subtitleView;

    public String[] options;
    public int optionType;
    public ResolutionAdapter adapter;

    public AppCompatActivity activity;

    public AudioOptionsFragment() {
        // Required empty public constructor
    }

    /**
     * Turns the stored value into a label and selects the first row with an equal label. It
     * depends on options and adapter, which onCreateView assigns before calling it.
     */
    public final void syncSelection() {
        String selection = null;

        switch (this.optionType) {
            case 1:
            {
                // Bitrate
                String bitrate = ((SharedPreferences) preferences.a).getString("screencastAudioBitrate", "Auto");
                // The null check keeps a null string out of the label match, so a missing value is
                // treated as "Auto".
                selection = bitrate != null ? bitrate : "Auto";
                break;
            }
            case 3:
            {
                // Source
                int source = ((SharedPreferences) preferences.a).getInt("screencastAudioSource", -1);
                // The stored source is an int. -1 shows as "Mute", the MediaRecorder MIC constant
                // as "Microphone" and 2 as "Internal". Any other value maps to "" and so falls
                // back to row 0.
                switch (source) {
                    case -1:
                        selection = "Mute";
                        break;
                    case MediaRecorder.AudioSource.MIC:
                        selection = "Microphone";
                        break;
                    case 2:
                        selection = "Internal";
                        break;
                    default:
                        selection = "";
                        break;
                }

                break;
            }
            case 4:
            {
                // Channel
                int channel = ((SharedPreferences) preferences.a).getInt("screencastAudioChannel", AudioFormat.CHANNEL_IN_MONO);
                switch (channel) {
                    case AudioFormat.CHANNEL_IN_MONO:
                    {
                        selection = "Single";
                        break;
                    }
                    case AudioFormat.CHANNEL_IN_STEREO:
                    {
                        selection = "Double";
                        break;
                    }
                    default:
                    {
                        selection = "";
                        break;
                    }
                }

                break;
            }
        }

        // Row 0 stays selected when no label matches. For example, below API 29 the options are
        // {"Mute", "Microphone"}, so a stored source of 2 gives "Internal", which matches nothing
        // and leaves row 0.
        int selectedIndex = 0;

        for (int i = 0; i < options.length; i++) {
            // Objects.equals accepts null, so a null selection (from an optionType other than 1, 3
            // or 4) matches no row instead of throwing.
            if (Objects.equals(selection, options[i])) {
                selectedIndex = i;
                break;
            }
        }

        // Update the adapter selection
        if (selectedIndex != -1) {
            adapter.selectedIndex = selectedIndex;
            adapter.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Only the first AppCompatActivity context is kept. onCreate falls back to getActivity
        // when attach gave none.
        if (activity == null && context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            this.activity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, and the returned root is what
        // the fragment shows.
        View root = inflater.inflate(R.layout.d4, container, false);

        // Initialize views
        titleView = root.findViewById(R.id.a6m);
        subtitleView = root.findViewById(R.id.ib);
        listView = root.findViewById(R.id.rw);
        View btnCancel = root.findViewById(R.id.ex);
        View btnConfirm = root.findViewById(R.id.ey);

        // Click listeners
        btnCancel.setOnClickListener(new DismissClickListener(this, 0));

        btnConfirm.setOnClickListener(new DismissClickListener(this, 1));

        // Prepare data
        String title = "";
        String subtitle = "";
        String[] bitRateOptions = activity.getResources().getStringArray(R.array.k);
        // From API 29 the source labels come from a resource array. Older devices get only Mute
        // and Microphone.
        String[] sourceOptions = (Build.VERSION.SDK_INT >= 29)?
                activity.getResources().getStringArray(R.array.m):
                new String[] {
                        "Mute", "Microphone"
                };
        String[] channelOptions = activity.getResources().getStringArray(R.array.l);
        // Only types 1, 3 and 4 fill options. The source type (3) sets no subtitle, so
        // subtitleView keeps the visibility it has in the layout.
        if (optionType == 1) {
            title = activity.getString(R.string.h9);
            options = bitRateOptions;
            subtitle = activity.getString(R.string.h3);
        } else if (optionType == 3) {
            title = activity.getString(R.string.h5);
            options = sourceOptions;
        } else if (optionType == 4) {
            title = activity.getString(R.string.h0);
            options = channelOptions;
            subtitle = activity.getString(R.string.h1);
        }

        // An empty title or subtitle leaves the text from the layout unchanged.
        if (!title.isEmpty()) {
            titleView.setText(title);
        }
        if (!subtitle.isEmpty()) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }

        // Setup List
        adapter = new ResolutionAdapter(activity, new ArrayList<>(Arrays.asList(options)));

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);

        // The sync runs only after options and adapter are both assigned above, because it reads
        // both.
        syncSelection();
        adapter.selectionHandler = new TaskDispatcher(this, 0);
        return root;
    }

    /**
     * The int argument is not used, so every field keeps its default until the caller sets it.
     */
    public AudioOptionsFragment(int i) {}
}
