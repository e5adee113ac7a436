/*
 * Maps microsecond times to frame indices and back, and lists items at a time.
 */
package unnamed;

import java.util.List;

public interface FrameIndex {
    int frameIndexAt(long timeUs);

    long timeAtIndex(int index);

    List itemsAt(long timeUs);

    int count();
}
