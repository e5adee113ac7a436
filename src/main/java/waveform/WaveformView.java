/*
 * A transparent SurfaceView, drawn above other content, that plots the latest audio samples as a
 * line or shows an ERROR label. The surface callbacks start and stop a DrawThread, which calls
 * drawWaveform over and over. setBuffer, setError and setWaveColor only change the fields and
 * paint that each frame reads.
 */
package waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import base.Logger2;

import com.melbeto.gamemode.R;

public final class WaveformView extends SurfaceView implements SurfaceHolder.Callback {
    public DrawThread drawThread;
    public short[] buffer;
    public int waveColor = Color.WHITE;
    public boolean hasData = false;
    public boolean hasError = false;
    public final Context context;
    public Paint paint;

    public WaveformView(Context context) {
        super(context);

        this.context = context;
        paint = new Paint();
        paint.setColor(waveColor);
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        // Starts as 180 zeros, the number of points drawWaveform plots. Later buffers must hold at
        // least 180 samples, or indexing past the end throws.
        buffer = new short[180];

        getHolder().addCallback(this);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A new thread is made on each surface creation, since a finished Thread cannot be started
        // again.
        DrawThread drawThread = new DrawThread(this, surfaceHolder);
        this.drawThread = drawThread;
        drawThread.running = true;
        this.drawThread.start();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        DrawThread drawThread = this.drawThread;
        drawThread.running = false;
        // Clearing the flag and interrupting end the loop. The thread is not joined, so a frame in
        // progress can still finish after this returns.
        drawThread.interrupt();
        this.drawThread = null;
        String name = WaveformView.class.getSimpleName();
        Logger2.log(name, "killed");
    }

    public void setBuffer(short[] buffer) {
        // Null or empty arrays are ignored, so the last waveform stays on screen. The array is
        // stored rather than copied, so later writes by the caller show in following frames.
        if (buffer == null || buffer.length == 0) return;

        this.buffer = buffer;

        // postInvalidate can be called off the UI thread. hasData turns on with the first accepted
        // buffer and stays on.
        postInvalidate();
        if (!hasData) hasData = true;
    }

    public void setError(boolean hasError) {
        this.hasError = hasError;
        // When set, replaces the stroke paint with a centered text paint for the label. A later
        // setWaveColor recolors this new paint.
        if (hasError) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(context.getColor(R.color.x6));
            paint.setTextSize(50);
            paint.setTextAlign(Paint.Align.CENTER);
        } else {
            paint = new Paint();
            paint.setColor(waveColor);
            paint.setStrokeWidth(3);
            paint.setAntiAlias(true);
        }
        invalidate();
    }

    public void setWaveColor(int color) {
        waveColor = color;
        paint.setColor(color);

        invalidate();
    }

    public static void drawWaveform(WaveformView view,
                                    Canvas canvas) {
        int width = view.getWidth();
        int height = view.getHeight();
        // Each frame is cleared to transparent first, so nothing from the previous frame remains.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (view.hasError) {
            view.paint.measureText("ERROR");
            Paint.FontMetrics fontMetrics = view.paint.getFontMetrics();
            float textHeight = fontMetrics.descent - fontMetrics.ascent;
            // Centers the text vertically. For example, height 200, ascent -40 and descent 10 give
            // textHeight 50 and a baseline of (200+50)/2-10 = 115, so the text spans 75 to 125
            // around the middle at 100.
            canvas.drawText("ERROR", width / 2f, (height + textHeight) / 2 - fontMetrics.descent, view.paint);
            return;
        }

        if (view.hasData) {
            // the first 180 samples are spread over the full width
            int index = 0;
            while (true) {
                // Points 0 to 179 give 179 segments. With x = index*width/180 and a width of 360,
                // point 179 sits at 358, so the line stops short of the right edge.
                if (index >= 179) return;

                float midHeight = height / 2f;
                // Each sample is offset from the vertical middle at 45 units per pixel, with
                // positive values drawn downward. A sample of 4500 lands 100 px below the center,
                // and the full short range spans about ±728 px.
                float waveY = midHeight + (float) view.buffer[index] / 45.0f;
                float startX = index * width / 180.0f;
                int next = index + 1;
                float endX = next * width / 180.0f;
                float endY = midHeight + (float) view.buffer[next] / 45.0f;
                canvas.drawLine(startX, waveY, endX, endY, view.paint);
                index = next;
            }
        }
    }
}
