/*
 * The render loop for a WaveformView. While running is set, it locks the surface canvas, draws one
 * frame and posts it, with no pause between frames.
 */
package waveform;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import reporting.ErrorReporter;

public final class DrawThread extends Thread {
    public final SurfaceHolder holder;
    public final WaveformView view;

    /**
     * Volatile, so the write to false in surfaceDestroyed is seen by the loop, which then ends
     * after the current frame.
     */
    public volatile boolean running;

    public DrawThread(WaveformView view,
                       SurfaceHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void run() {
        while (running) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();

                // lockCanvas returns null when the surface is not ready. That frame is skipped and
                // the loop tries again at once.
                if (canvas != null) {
                    // Drawing holds the holder's monitor, so other code that synchronizes on the
                    // holder cannot overlap a frame.
                    synchronized (holder) {
                        WaveformView.drawWaveform(view, canvas);
                    }
                }
            } finally {
                // A locked canvas is always handed back so the holder's lock is released. A throw
                // from unlockCanvasAndPost is reported and does not end the loop.
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (IllegalStateException |
                             IllegalArgumentException e) {
                        e.printStackTrace();
                        ErrorReporter.getInstance().recordException(e);
                    }
                }
            }
        }
    }
}
