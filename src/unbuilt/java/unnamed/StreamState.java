/*
 * Mutable per-stream parsing state. It holds the output target, its two option flags, two
 * SparseArray tables, a previous and current slice header, and a byte buffer wrapped by a
 * BitReader.
 */
package unnamed;

import android.util.SparseArray;

public final class StreamState {
    public final SampleOutput source;
    public final boolean splitNalUnits;
    public final boolean ignoreSei;
    public final SparseArray spsArray;
    public final SparseArray ppsArray;
    public SliceHeader previousSlice;
    public SliceHeader currentSlice;
    /**
     * Not final, unlike nalBitReader, which is built over the buffer assigned in the constructor.
     */
    public byte[] nalBuffer;
    public final BitReader nalBitReader;

    public int sliceType;
    public int frameNumber;
    public long lastTimeUs;
    public long durationUs;
    public long baseTimeUs;
    public long presentationTimeUs;
    public boolean isKeyFrame;
    public boolean hasSps;
    public boolean hasPps;
    public boolean isSeiPending;

    public StreamState(SampleOutput source, boolean splitNalUnits, boolean ignoreSei) {
        this.source = source;
        this.splitNalUnits = splitNalUnits;
        this.ignoreSei = ignoreSei;
        // Both tables start empty here and are filled by other code.
        spsArray = new SparseArray();
        ppsArray = new SparseArray();
        this.previousSlice = new SliceHeader();
        this.currentSlice = new SliceHeader();
        this.nalBuffer = new byte[128];
        // The reader is constructed over the initial 128-byte buffer with both int arguments set
        // to 0.
        this.nalBitReader = new BitReader(nalBuffer, 0, 0);
        isKeyFrame = false;
        isSeiPending = false;
        // The current slice starts with no slice type and marked incomplete, the same as the
        // boolean defaults.
        currentSlice.hasSliceType = false;
        currentSlice.isComplete = false;
    }
}
