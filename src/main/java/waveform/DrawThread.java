package waveform;

import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;

import reporting.ErrorReporter;

public final class DrawThread extends Thread {
    public final SurfaceHolder holder;
    public final WaveformView view;

    public boolean running;

    public DrawThread(WaveformView view,
                       SurfaceHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Loops until running is cleared. Each pass locks, draws and posts one frame.
        while (running) {
            Canvas canvas = null;
            try {
                // lockCanvas returns null when the surface is not ready. That pass then draws
                // nothing.
                canvas = holder.lockCanvas();

                if (canvas != null) {
                    synchronized (holder) {
                        WaveformView.drawWaveform(view, canvas);
                    }
                }
            } finally {
                // The frame is posted only while the surface is still valid. A throw from
                // unlockCanvasAndPost is reported and does not end the loop.
                if (canvas != null) {
                    Surface surface = holder.getSurface();
                    if (surface.isValid()) {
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
}
