/*
 * Handles taps on a video row, carrying the row's holder and its video. In the dialog branch it
 * takes the FragmentHolder from the holder's adapter and builds a VideoActionItem from it, the
 * video and the row position. It then shows an ActionDialogFragment through the page fragment's
 * child fragment manager, tagged with the video name. The other branch starts VideoPlayerActivity
 * with the Video object under the videoUrl extra, using the adapter's context.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.gallery.screens.FragmentHolder;
import app.gallery.screens.LottieListFragment;
import app.gamemode.ui.ContentAdapter;
import app.http.VideoActionItem;
import dialog.ActionDialogFragment;

import vh.ScreenshotViewer;

import z.fragment.game_recorder.activity.VideoPlayerActivity;
import z.fragment.game_recorder.model.Video;

/**
 * Kind 0 shows the options dialog; any other kind opens the player. Here the adapter's callbacks
 * field holds a FragmentHolder with the videos page.
 */
public final class VideoClickListener implements View.OnClickListener {
    public final int kind;
    public final ScreenshotViewer holder;
    public final Video video;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ScreenshotViewer videoHolder = this.holder;
                FragmentHolder fragmentHolder = (FragmentHolder) videoHolder.adapter.callbacks;
                // Nothing is shown when the adapter has no callbacks object set.
                if (fragmentHolder != null) {
                    // The position is read at tap time, so it reflects any moves that happened
                    // after binding.
                    int position = videoHolder.getAbsoluteAdapterPosition();
                    Video video = this.video;
                    ActionDialogFragment optionsDialog = new ActionDialogFragment(new VideoActionItem(fragmentHolder, video, position));
                    optionsDialog.show(((LottieListFragment) fragmentHolder.fragment).getChildFragmentManager(), video.name);
                }
                break;
            default:
                ContentAdapter listAdapter = this.holder.adapter;
                Context context = (Context) listAdapter.context;
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("videoUrl", this.video);
                context.startActivity(intent);
                break;
        }
    }

    public VideoClickListener(ScreenshotViewer holder, Video video, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.video = video;
    }
}
