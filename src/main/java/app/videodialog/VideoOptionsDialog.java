package app.videodialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import app.controlpanel.ClickHandler;
import app.http.VideoActionItem;

import com.melbeto.gamemode.R;

/**
 * Options of one recorded video: delete it or open it in another app. Both rows go to the shared
 * ClickHandler (kind 1), which runs the action and dismisses this dialog.
 */
public final class VideoOptionsDialog extends DialogFragment {
    public final VideoActionItem item;

    public VideoOptionsDialog(VideoActionItem item) {
        this.item = item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_options, container, false);
        TextView deleteText = ViewBindings.findChildViewById(view, R.id.video_option_delete);
        TextView openText = ViewBindings.findChildViewById(view, R.id.video_option_open);
        ClickHandler listener = new ClickHandler(1, deleteText, this, openText);
        deleteText.setOnClickListener(listener);
        openText.setOnClickListener(listener);
        return view;
    }
}
