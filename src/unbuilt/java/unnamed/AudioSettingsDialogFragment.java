/*
 * Dialog that shows one audio recording setting as a single-choice list and preselects the value
 * stored in preferences. showSettingsType records the type in settingsType and as a name in the
 * arguments. onCreate parses that name back, so a recreated fragment keeps its type; unknown or
 * missing names give 0. onCreateView picks the title, description and options for the type, builds
 * the adapter and calls updateSelection. Clicks go to DialogButtonListener and list selections to
 * an EventWrapper, both holding this fragment; onDestroyView and onDetach drop the references.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melbeto.gamemode.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

@SuppressWarnings("ALL")
public class AudioSettingsDialogFragment extends BaseDialogFragment {
    public AppCompatActivity activity;
    public GameRecorderSettingsFragment listener;
    /**
     * 1 is QUALITY, 2 is FPS, 3 is SOURCE and 4 is CHANNEL, as mapped in showSettingsType. 0 makes
     * onCreateView dismiss the dialog.
     */
    public int settingsType;
    public SettingsAdapter adapter;
    public TextView titleView;
    public TextView descriptionView;
    public ListView listView;
    /**
     * Option strings shown by the adapter. updateSelection matches the stored value against them
     * with Objects.equals.
     */
    public String[] options;
    public PrefsHolder settingsStore;

    /**
     * Must run after onCreateView has set options and adapter. It reads the stored value for the
     * current type: bitrate as a string defaulting to "Auto", and source and channel as ints
     * turned into strings by MediaUtils. It then selects the first option equal to that value.
     */
    public final void updateSelection() {
        // Starts at 0, so a stored value that matches no option selects the first row. Type 2 also
        // selects the first row, because it reads nothing and leaves string null.
        int position = 0;
        String string = null;

        switch(this.settingsType) {
            case 1:
                string = ((SharedPreferences) this.settingsStore.preferences).getString("screencastAudioBitrate", "Auto");
                if(string == null) {
                    string = "Auto";
                }
                break;

            case 2:
                break;

            case 3:
                string = MediaUtils.describeAudioSource(((SharedPreferences) this.settingsStore.preferences).getInt("screencastAudioSource", -1));
                break;

            case 4:
                string = MediaUtils.describeBits(((SharedPreferences) this.settingsStore.preferences).getInt("screencastAudioChannel", 16));
                break;
        }

        int i = 0;
        while(i < this.options.length) {
            if(Objects.equals(string, this.options[i])) {
                position = i;
                break;
            }
            ++i;
        }

        if(position != -1) {
            this.adapter.selectedPosition = position;
            this.adapter.notifyDataSetChanged();
        }

        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if(this.activity == null) {
            // Keeps the first AppCompatActivity it is attached to. A different context leaves
            // activity null until onCreate falls back to getActivity.
            if(context instanceof AppCompatActivity) {
                this.activity = (AppCompatActivity) context;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A PrefsHolder is created only when none is set, so a value assigned before onCreate is
        // kept.
        if(this.settingsStore == null) {
            this.settingsStore = new PrefsHolder();
        }

        if(this.activity == null) {
            this.activity = (AppCompatActivity) this.getActivity();
        }

        if(this.listener == null) {
            // The listener is the parent fragment only when that parent is a
            // GameRecorderSettingsFragment; otherwise it stays null.
            Fragment frag = this.getParentFragment();
            if(frag instanceof GameRecorderSettingsFragment) {
                this.listener = (GameRecorderSettingsFragment) frag;
            }
        }

        Bundle bundle = this.getArguments();
        if(bundle != null) {
            // Without the audio_settings_type key, settingsType keeps its current value, such as
            // the one set by showSettingsType.
            if(bundle.containsKey("audio_settings_type")) {
                String name = bundle.getString("audio_settings_type");
                int menuType;
                if(name != null) {
                    switch(name) {
                        case "QUALITY":
                            menuType = 1;
                            break;
                        case "FPS":
                            menuType = 2;
                            break;
                        case "SOURCE":
                            menuType = 3;
                            break;
                        case "CHANNEL":
                            menuType = 4;
                            break;
                        default:
                            // An unrecognised name is logged and mapped to 0, which onCreateView
                            // handles by dismissing.
                            ErrorLogger.error("No enum constant com.melbeto.gamemode.fragment.game_recorder.settings.audio.AudioSettingsDialogFragment.Audio."
                                    .concat(name));
                            menuType = 0;
                    }
                } else {
                    WarningLogger.warn("Name is null");
                    menuType = 0;
                }
                this.settingsType = menuType;
            }
        }

    }

    @Override
    public final void onDestroyView() {
        // Detaches the adapter and click listener from the list before the references below are
        // dropped.
        if(this.listView != null) {
            this.listView.setAdapter(null);
            this.listView.setOnItemClickListener(null);
        }

        if(this.adapter != null) {
            this.adapter.selectionListener = null;
        }
        this.adapter = null;
        this.listView = null;
        this.titleView = null;
        this.descriptionView = null;
        this.options = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        // Clears the references set in onAttach and onCreate, so the next attach resolves them
        // again.
        this.listener = null;
        this.activity = null;
        super.onDetach();
    }

    public final void showSettingsType(FragmentManager manager, int menu) {
        // Reuses existing arguments when there are any. A menu value outside 1 to 4 throws
        // NullPointerException through throw null before show is reached.
        Bundle bundle = this.getArguments();

        if(bundle == null) {
            bundle = new Bundle();
        }

        String what;

        switch(menu) {
            case 1:
                what = "QUALITY";
                break;
            case 2:
                what = "FPS";
                break;
            case 3:
                what = "SOURCE";
                break;
            case 4:
                what = "CHANNEL";
                break;
            default:
                throw null;
        }

        bundle.putString("audio_settings_type", what);
        this.setArguments(bundle);
        this.settingsType = menu;
        this.show(manager, "this");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_settings, container, false);
        this.titleView = view.findViewById(R.id.titleTxt);
        this.descriptionView = view.findViewById(R.id.descTxt);
        this.listView = view.findViewById(R.id.list);
        View cancel = view.findViewById(R.id.buttonCancel);
        View ok = view.findViewById(R.id.buttonOK);

        cancel.setOnClickListener(new DialogButtonListener(this, (byte) 0));
        ok.setOnClickListener(new DialogButtonListener(this, (byte) 1));

        // Type 0 dismisses before the adapter is built, so updateSelection is never reached and
        // adapter stays null.
        if(this.settingsType == 0) {
            this.dismissAllowingStateLoss();
            return view;
        }

        String[] qualityOptions = this.activity.getResources().getStringArray(R.array.game_recorder_audio_bitrate_arr);
        String[] muteAndMicOptions = new String[] {"Mute", "Microphone"};
        String[] audioSourceOptions = this.activity.getResources().getStringArray(R.array.game_recorder_audio_source_arr);
        String[] channelOptions = this.activity.getResources().getStringArray(R.array.game_recorder_audio_channel_arr);
        String title = "";
        String description = "";

        switch(this.settingsType) {
            case 1:

                title = this.activity.getString(R.string.game_recorder_quality);
                this.options = qualityOptions;
                description = this.activity.getString(R.string.game_recorder_audio_quality_desc);
                break;
            case 2:
                break;
            case 3:
                title = this.activity.getString(R.string.game_recorder_audio_source);
                // API 29 and later get the full source array; earlier versions get only Mute and
                // Microphone.
                if(Build.VERSION.SDK_INT >= 29) {
                    this.options = audioSourceOptions;
                } else {
                    this.options = muteAndMicOptions;
                }
                break;
            case 4:
                title = this.activity.getString(R.string.game_recorder_audio_channel);
                this.options = channelOptions;
                description = this.activity.getString(R.string.game_recorder_audio_channel_desc);
                break;
        }

        // Text is written only when a string was chosen, so the description view is shown only for
        // types 1 and 4.
        if(!title.isEmpty()) {
            this.titleView.setText(title);
        }

        if(!description.isEmpty()) {
            this.descriptionView.setText(description);
            this.descriptionView.setVisibility(View.VISIBLE);
        }

        this.adapter = new SettingsAdapter(this.activity, new ArrayList<>(Arrays.asList(this.options)));
        // 1 is ListView.CHOICE_MODE_SINGLE, so one row can be checked at a time.
        this.listView.setChoiceMode(1);
        this.listView.setAdapter(this.adapter);

        // The selection listener is attached only after the initial selection from preferences has
        // been applied.
        this.updateSelection();
        this.adapter.selectionListener = new EventWrapper(this, (byte) 0);

        return view;
    }
}
