/*
 * Produces animated values between keyframe pairs for three value kinds chosen by a type byte:
 * gradients for 0, points for 1 and float pairs otherwise. The constructor allocates one reusable
 * output object of the matching shape, and each call overwrites and returns that same instance, so
 * callers must copy a result they keep across frames. For points and float pairs, a value callback
 * from the superclass can supply an override that is returned in place of the reusable object.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public final class KeyframeInterpolator extends KeyframeAnimator {
    public final byte type;
    public final Object reusable;

    /**
     * The constructor maps type 1 to PointF, 2 to FloatPair and every other value to a gradient
     * buffer.
     */
    public KeyframeInterpolator(List list, byte type) {
        super(list);
        this.type = type;
        switch (type) {
            case 1:
                this.reusable = new PointF();
                return;
            case 2:
                this.reusable = new FloatPair();
                return;
            default:
                // The gradient buffer is sized to the largest colour count among non-null start
                // values; for keyframes with 3 and 5 stops, both arrays get length 5.
                int maxCount = 0;
                for (int j = 0; j < list.size(); j++) {
                    GradientData gradient = (GradientData) ((KeyframeData) list.get(j)).startValue;
                    if (gradient != null) {
                        maxCount = Math.max(maxCount, gradient.colors.length);
                    }
                }
                this.reusable = new GradientData(new float[maxCount], new int[maxCount]);
                return;
        }
    }

    @Override
    public final Object getValue(KeyframeData keyframe, float progress) {
        // Every branch writes into and returns this one shared object, except for overrides and
        // error results.
        byte b = this.type;
        Object obj = reusable;
        switch (b) {
            case 0:
                GradientData gradient = (GradientData) obj;
                GradientData start = (GradientData) keyframe.startValue;
                GradientData end = (GradientData) keyframe.endValue;
                int[] colors = gradient.colors;
                float[] positions = gradient.positions;
                // Equal endpoints are copied without interpolating.
                if (start.equals(end)) {
                    gradient.copyFrom(start);
                } else {
                    // Progress at or beyond either end copies that endpoint, so values outside 0
                    // to 1 are clamped.
                    if (progress <= 0.0f) {
                        gradient.copyFrom(start);
                    } else if (progress >= 1.0f) {
                        gradient.copyFrom(end);
                    } else {
                        int[] startColors = start.colors;
                        int[] endColors = end.colors;
                        // Gradients with different stop counts cannot be blended stop by stop, so
                        // the failure is logged and null returned.
                        if (startColors.length != endColors.length) {
                            Logger2.fail("Cannot interpolate between gradients. Lengths vary (" + startColors.length + " vs " + endColors.length + ")");
                            return null;
                        } else {
                            // Each stop's position is blended linearly and its colour blended with
                            // the start colour, progress and end colour in that order.
                            for (int i = 0; i < startColors.length; i++) {
                                positions[i] = MathUtils.lerp(start.positions[i], end.positions[i], progress);
                                colors[i] = ColorUtil.interpolateColor(startColors[i], progress, endColors[i]);
                            }
                            // Pad the remaining stops with the last interpolated stop
                            for (int length = startColors.length; length < positions.length; length++) {
                                // For example, with 3 interpolated stops in a buffer of 5, slots 3
                                // and 4 copy slot 2.
                                positions[length] = positions[startColors.length - 1];
                                colors[length] = colors[startColors.length - 1];
                            }
                        }
                    }
                }
                return gradient;
            case 1:
                // Plain interpolation uses the same progress for both axes.
                return getPointValue(keyframe, progress, progress, progress);
            default:
                FloatPair pair = (FloatPair) obj;
                Object startValue = keyframe.startValue;
                // A keyframe with either endpoint null yields null after the abort log.
                if (startValue == null || keyframe.endValue == null) {
                    Logger2.abort("Missing values for keyframe.");
                    return null;
                }
                FloatPair startPair = (FloatPair) startValue;
                FloatPair endPair = (FloatPair) keyframe.endValue;
                ValueCallback valueCallback = this.valueCallback;
                // A non-null callback result is returned as is; a null result falls through to the
                // built-in interpolation.
                if (valueCallback != null) {
                    FloatPair override = (FloatPair) valueCallback.resolve(keyframe.startFrame, keyframe.endFrame, startPair, endPair, progress, interpolatedProgress(), this.currentProgress);
                    if (override != null) {
                        return override;
                    }
                }
                float first = MathUtils.lerp(startPair.first, endPair.first, progress);
                float second = MathUtils.lerp(startPair.second, endPair.second, progress);
                pair.first = first;
                pair.second = second;
                return pair;
        }
    }

    @Override
    public Object getSplitValue(KeyframeData keyframe, float progress, float xProgress, float yProgress) {
        // Only points take separate x and y progress; other types defer to the superclass
        // handling.
        switch (this.type) {
            case 1:
                return getPointValue(keyframe, progress, xProgress, yProgress);
            default:
                return super.getSplitValue(keyframe, progress, xProgress, yProgress);
        }
    }

    /**
     * Each axis uses its own progress, so x and y can follow different easing for the same
     * keyframe.
     */
    public PointF getPointValue(KeyframeData keyframe, float progress, float xProgress, float yProgress) {
        PointF point = (PointF) this.reusable;
        Object startValue = keyframe.startValue;
        if (startValue != null) {
            Object endValue = keyframe.endValue;
            if (endValue != null) {
                PointF start = (PointF) startValue;
                PointF end = (PointF) endValue;
                ValueCallback valueCallback = this.valueCallback;
                if (valueCallback != null) {
                    PointF override = (PointF) valueCallback.resolve(keyframe.startFrame, keyframe.endFrame, start, end, progress, interpolatedProgress(), this.currentProgress);
                    if (override != null) {
                        return override;
                    }
                }
                float x = start.x;
                float newX = Interpolation.interpolate(end.x, x, xProgress, x);
                float y = start.y;
                point.set(newX, Interpolation.interpolate(end.y, y, yProgress, y));
                return point;
            }
        }
        // Reached when either endpoint is null.
        Logger2.abort("Missing values for keyframe.");
        return null;
    }
}
