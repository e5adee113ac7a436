/*
 * Supplies the contents of one ByteBuffer to Cronet as an upload body. read copies from the
 * source's current position into the buffer Cronet passes in and advances that position. rewind
 * resets the position to 0 so the body can be sent again. Every read reports a non-final chunk,
 * because the length is known up front.
 */
package app.cronet.upload;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class ByteBufferUploadProvider extends UploadDataProvider {
    public final ByteBuffer source;

    public ByteBufferUploadProvider(ByteBuffer byteBuffer) {
        this.source = byteBuffer;
    }

    @Override
    public final long getLength() {
        // The limit is used instead of remaining, so the length counts from index 0 whatever the
        // current position is; this matches rewind to 0.
        return this.source.limit();
    }

    @Override
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) {
        if (!byteBuffer.hasRemaining()) {
            throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
        }
        // If everything left fits, it is copied in one put; for example, 10 bytes left go into a
        // 64-byte sink.
        if (byteBuffer.remaining() >= this.source.remaining()) {
            byteBuffer.put(this.source);
        } else {
            // Copy only what fits into the sink buffer, then restore the original limit.
            int limit = this.source.limit();
            int position = this.source.position();
            ByteBuffer byteBuffer2 = this.source;
            ((Buffer) byteBuffer2).limit(byteBuffer.remaining() + position);
            byteBuffer.put(this.source);
            ByteBuffer byteBuffer3 = this.source;
            ((Buffer) byteBuffer3).limit(limit);
        }
        uploadDataSink.onReadSucceeded(false);
    }

    @Override
    public final void rewind(UploadDataSink uploadDataSink) {
        ByteBuffer byteBuffer = this.source;
        ((Buffer) byteBuffer).position(0);
        uploadDataSink.onRewindSucceeded();
    }
}
