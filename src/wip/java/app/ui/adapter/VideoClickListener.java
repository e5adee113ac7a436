package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.bridge.MultiHandler;
import app.dialog.VideoOptionsDialog;
import app.http.VideoActionHandler;
import app.videos.VideoListFragment;

import z.fragment.game_recorder.activity.VideoPlayerActivity;
import z.fragment.game_recorder.model.Video;

/**
 * Kind 0 shows the options dialog; any other kind opens the player. Here the adapter's settings
 * field holds a MultiHandler.
 */
public final class VideoClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoViewHolder holder;
    public final Video video;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VideoViewHolder videoHolder = this.holder;
                MultiHandler multiHandler = (MultiHandler) videoHolder.adapter.settings;
                if (multiHandler != null) {
                    // The position is read at click time, so it reflects any moves since the row
                    // was bound.
                    int position = videoHolder.getAbsoluteAdapterPosition();
                    Video video = this.video;
                    VideoOptionsDialog optionsDialog = new VideoOptionsDialog(new VideoActionHandler(multiHandler, video, position));
                    // The dialog uses the video name as its fragment tag.
                    optionsDialog.show(((VideoListFragment) multiHandler.payload).getChildFragmentManager(), video.name);
                }
                break;
            default:
                MediaListAdapter listAdapter = ((VideoListFragment) ((MultiHandler) this.holder.adapter.settings).payload).adapter;
                Context context = (Context) listAdapter.context;
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                // The whole Video object goes under the key "videoUrl".
                intent.putExtra("videoUrl", this.video);
                context.startActivity(intent);
                break;
        }
    }

    public VideoClickListener(VideoViewHolder holder, Video video, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.video = video;
    }
}
