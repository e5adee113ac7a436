/*
 * Timeline that describes one placeholder window built from its source; getWindow ignores the
 * requested index and fills the caller's WindowInfo in place rather than creating a new one.
 */
package unnamed;

public final class SingleWindowTimeline extends Timeline {
    public final WindowSource source;

    public SingleWindowTimeline(WindowSource source) {
        this.source = source;
    }

    @Override
    public final WindowInfo getWindow(int windowIndex, WindowInfo windowInfo, long defaultPositionUs) {
        Object uid = WindowInfo.PLACEHOLDER;
        windowInfo.set(this.source, false, true, null, 0L, -9223372036854775807L);
        windowInfo.isPlaceholder = true;
        return windowInfo;
    }
}
