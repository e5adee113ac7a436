/*
 * Counts bytes written without storing them, so callers can measure output size by writing through
 * it and reading byteCount afterwards.
 */
package unnamed;

import java.io.OutputStream;

public final class ByteCountingStream extends OutputStream {
    public long byteCount;

    @Override
    public final void write(int b) {
        byteCount++;
    }

    @Override
    public final void write(byte[] buffer) {
        byteCount += buffer.length;
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) {
        // Range check rejects bad slices; the negative-sum test catches int overflow of offset
        // plus length.
        if (offset < 0 || offset > buffer.length || length < 0
                || (offset + length) > buffer.length
                || (offset + length) < 0) {
            throw new IndexOutOfBoundsException();
        }
        byteCount += length;
    }
}
