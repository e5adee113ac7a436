/*
 * Contract for a byte-writing sink that is also a WritableByteChannel; each write method returns
 * the sink so calls can be chained, and getBuffer exposes its DataBuffer.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface ByteSink extends OutputSink, WritableByteChannel {
    ByteSink write(byte[] data);
    DataBuffer getBuffer();
    ByteSink writeByteString(ImmutableBytes text);
    ByteSink writeUtf8(String text);
    ByteSink writeInt(int value);
    ByteSink writeShort(int value);
    ByteSink writeByte(int value);
    ByteSink writeLong(long value);
    ByteSink writeLongLe(long value);
    @Override
    void flush();
    ByteSink writeBytesAt(int startIndex, byte[] data);
}
