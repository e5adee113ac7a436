/*
 * Reads a flat list of floats, optionally wrapped in an array. Each group of four is a color stop
 * (position, red, green, blue, channels in 0..1), and any values after stopCount × 4 are pairs of
 * opacity-stop position and opacity. With no opacity stops the color stops are returned as they
 * are. Otherwise both position sets are merged, and each merged position gets a color whose alpha
 * comes from the opacity stops. create overwrites stopCount when it is -1 or when a single stop is
 * expanded, so later calls on the same instance reuse that count.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;

/** Parses gradient color stops and optional opacity stops. */
public final class GradientTypeAdapter implements ItemCreator {

  public int stopCount;

  public GradientTypeAdapter(int stopCount) {
    this.stopCount = stopCount;
  }

  @Override
  public Object create(RatingSource reader, float scale) {
    ArrayList<Float> jsonValues = new ArrayList<>();
    // When peek() returns 1 the numbers sit inside an array that must be entered and left.
    boolean isArray = reader.peek() == 1;
    if (isArray) {
      reader.beginArray();
    }
    while (reader.hasNext()) {
      jsonValues.add((float) reader.nextDouble());
    }
    // Only an input of exactly four values qualifies, e.g. [1, .2, .4, .6] becomes [0, .2, .4, .6,
    // 1, .2, .4, .6].
    if (jsonValues.size() == 4 && jsonValues.get(0) == 1.0f) {
      // A single stop at position 1 is expanded into two stops of the same color.
      jsonValues.set(0, 0.0f);
      jsonValues.add(1.0f);
      jsonValues.add(jsonValues.get(1));
      jsonValues.add(jsonValues.get(2));
      jsonValues.add(jsonValues.get(3));
      stopCount = 2;
    }
    if (isArray) {
      reader.endArray();
    }
    // -1 means the count is derived from the data, e.g. 12 values give 3 stops.
    if (stopCount == -1) {
      stopCount = jsonValues.size() / 4;
    }
    float[] colorStopPositions = new float[stopCount];
    int[] colorStopColors = new int[stopCount];
    int r = 0;
    int g = 0;
    int b = 0;
    // Assumes at least stopCount × 4 values were read; fewer make get(i) throw.
    for (int i = 0; i < stopCount * 4; i++) {
      int colorIndex = i / 4;
      double value = jsonValues.get(i);
      switch (i % 4) {
        case 0:
          if (colorIndex > 0 && colorStopPositions[colorIndex - 1] >= value) {
            // Move a repeated or decreasing position slightly past its value.
            colorStopPositions[colorIndex] = (float) value + 0.01f;
          } else {
            colorStopPositions[colorIndex] = (float) value;
          }
          break;
        case 1:
          // Channels are truncated, e.g. 0.5 gives 127.
          r = (int) (value * 255);
          break;
        case 2:
          g = (int) (value * 255);
          break;
        case 3:
          b = (int) (value * 255);
          colorStopColors[colorIndex] = Color.argb(255, r, g, b);
          break;
      }
    }
    ItemResult gradientColor = new ItemResult(colorStopPositions, colorStopColors);

    // No values beyond the color stops means there are no opacity stops.
    if (jsonValues.size() <= stopCount * 4) {
      return gradientColor;
    }

    // Remaining values are pairs of opacity stop position and opacity.
    final float[] alphaStopPositions = new float[(jsonValues.size() - stopCount * 4) / 2];
    final float[] alphas = new float[(jsonValues.size() - stopCount * 4) / 2];
    for (int i = stopCount * 4, j = 0; i < jsonValues.size(); i++) {
      // stopCount × 4 is even, so an even absolute index is an opacity position and an odd one its
      // opacity.
      if (i % 2 == 0) {
        alphaStopPositions[j] = jsonValues.get(i);
      } else {
        alphas[j] = jsonValues.get(i);
        j++;
      }
    }

    float[] positions = gradientColor.positions;
    if (positions.length == 0) {
      positions = alphaStopPositions;
    } else if (alphaStopPositions.length != 0){
      positions = mergeStops(gradientColor.positions, alphaStopPositions);
    }

    final int[] colors = new int[positions.length];
    for (int i = 0; i < positions.length; i++) {
      final float position = positions[i];
      final int colorIndex = Arrays.binarySearch(colorStopPositions, position);
      final int floorIndex = Arrays.binarySearch(alphaStopPositions, position);
      // This branch runs when the position is a color stop and is either absent from the opacity
      // stops or equal to the first of them.
      if (colorIndex >= 0 && floorIndex <= 0) {
        // The color doesn't need to be interpolated.
        final int color = colorStopColors[colorIndex];
        int alpha;
        if (alphaStopPositions.length < 2 || position <= alphaStopPositions[0]) {
          alpha = (int) (alphas[0] * 255);
          colors[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
          continue;
        }
        boolean added = false;
        // Finds the first opacity stop at or past the position, or the last one. Example: stops 0
        // → 1.0 and 1 → 0.0 at position 0.25 give progress 0.25 for Preconditions2.lerp.
        for (int j = 1; j < alphaStopPositions.length; j++) {
          float lastStop = alphaStopPositions[j - 1];
          float stop = alphaStopPositions[j];
          if (stop < position && j != alphaStopPositions.length - 1) {
            continue;
          }
          if (stop <= position) {
            alpha = (int) (alphas[j] * 255);
          } else {
            float alphaProgress = (position - lastStop) / (stop - lastStop);
            alpha = (int) (Preconditions2.lerp(alphas[j - 1], alphas[j], alphaProgress) * 255);
          }
          colors[i] =
              Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
          added = true;
          break;
        }
        if (!added) {
          Logger2.error("Unreachable code.");
          return null;
        }
      } else {
        // A negative search result -(insertion + 1) is turned back into the insertion point, e.g.
        // -3 gives 2, which then indexes the opacities.
        int colorInsertIndex = floorIndex;
        if (floorIndex < 0) {
          colorInsertIndex = floorIndex + 1;
          colorInsertIndex = -colorInsertIndex;
        }
        final float alpha = alphas[colorInsertIndex];
        // The first color is used as is, keeping the 255 alpha it was built with.
        if (stopCount < 2 || position == colorStopPositions[0]) {
          colors[i] = colorStopColors[0];
          continue;
        }
        boolean added = false;
        for (int j = 1; j < stopCount; j++) {
          float lastStop = colorStopPositions[j - 1];
          float stop = colorStopPositions[j];
          if (stop < position && j != stopCount - 1) {
            continue;
          }
          // At or past the last color stop the last color is used; otherwise the two neighbouring
          // stops are blended by ColorBlender.blend at the computed progress.
          if (j == stopCount - 1 && position >= stop) {
            colors[i] = Color.argb((int) (alpha * 255),
                Color.red(colorStopColors[j]),
                Color.green(colorStopColors[j]),
                Color.blue(colorStopColors[j]));
          } else {
            float progress = (position - lastStop) / (stop - lastStop);
            int color = ColorBlender.blend(
                colorStopColors[j - 1], progress, colorStopColors[j]);
            colors[i] = Color.argb((int) (alpha * 255),
                Color.red(color), Color.green(color), Color.blue(color));
          }
          added = true;
          break;
        }
        if (!added) {
          Logger2.error("Unreachable code.");
          return null;
        }
      }
    }

    return new ItemResult(positions, colors);
  }

  /** Merges two sorted stop arrays, keeping a position present in both only once. */
  static float[] mergeStops(float[] caStops, float[] aStops) {
    final int caLength = caStops.length;
    final int aLength = aStops.length;
    final float[] mergedStops = new float[caLength + aLength];
    int caIndex = 0;
    int aIndex = 0;
    int count = 0;
    for (int i = 0; i < mergedStops.length; i++) {
      float caStop = caIndex < caStops.length
              ? caStops[caIndex] : Float.NaN;
      float aStop = aIndex < aStops.length
              ? aStops[aIndex] : Float.NaN;
      boolean caStopMissing = Float.isNaN(caStop);
      boolean aStopMissing = Float.isNaN(aStop);

      if ((aStopMissing) || (!caStopMissing && caStop < aStop)) {
        mergedStops[i] = caStop;
        caIndex++;
      } else if ((caStopMissing) || (!aStopMissing && aStop < caStop)) {
        mergedStops[i] = aStop;
        aIndex++;
      } else {
        mergedStops[i] = caStop;
        caIndex++;
        aIndex++;
        count++;
      }
    }

    return count == 0 ? mergedStops : Arrays.copyOf(mergedStops, mergedStops.length - count);

  }

  /**
   * Leaves stopCount at 0 rather than -1, so no color stops are read unless the count is set
   * later.
   */
  public GradientTypeAdapter() {}
}
