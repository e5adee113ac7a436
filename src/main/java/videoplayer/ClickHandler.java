package videoplayer;

import android.view.View;

import com.melbeto.gamemode.R;

import z.fragment.game_recorder.activity.VideoPlayerActivity;

/**
 * Clicks of the video player: kind 0 is a tap on the video, which hides the controls when they
 * show and brings them back otherwise; kind 1 is the play/pause button.
 */
public final class ClickHandler implements View.OnClickListener {
    public final VideoPlayerActivity activity;
    public final int kind;

    public ClickHandler(VideoPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        VideoPlayerActivity player = this.activity;
        switch (this.kind) {
            case 0:
                player.handler.removeCallbacks(player.hideControlsTask);
                if (player.controlsVisible) {
                    player.hideControls();
                } else {
                    showControls(player);
                }
                return;
            default:
                if (player.player.getPlayWhenReady()) {
                    player.player.setPlayWhenReady(false);
                    player.centerControls.setImageResource(R.drawable.mf);
                    // Paused video keeps the controls on screen.
                    player.handler.removeCallbacks(player.hideControlsTask);
                } else {
                    player.player.setPlayWhenReady(true);
                    player.centerControls.setImageResource(R.drawable.m6);
                    player.handler.removeCallbacks(player.hideControlsTask);
                    player.handler.postDelayed(player.hideControlsTask, 2000);
                }
                return;
        }
    }

    /** Shows the three control groups again and hides them after 2000 ms while playing. */
    private static void showControls(VideoPlayerActivity player) {
        View[] controls = {player.topControls, player.centerControls, player.bottomControls};
        for (View control : controls) {
            control.setVisibility(View.VISIBLE);
            control.setAlpha(1f);
        }
        player.showSystemBars(player.rootLayout);
        if (player.player.getPlayWhenReady()) {
            player.handler.postDelayed(player.hideControlsTask, 2000);
        }
    }
}
