/*
 * Sends a file to Cronet as an upload body. The FileChannel is opened lazily through the supplier
 * on the first call to getLength, read or rewind. The channel is created once, using a volatile
 * field checked again under a lock, so concurrent first calls share one channel. read fills
 * Cronet's buffer from the channel's current position, and rewind seeks back to 0. close releases
 * the channel only if it was ever opened.
 */
package app.cronet.upload;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class FileUploadProvider extends UploadDataProvider {
    public volatile FileChannel channel;
    public final Object lock = new Object();
    public final FileChannelSupplier channelSupplier;

    public FileUploadProvider(FileChannelSupplier fileChannelSupplier) {
        this.channelSupplier = fileChannelSupplier;
    }

    public final FileChannel getChannel() throws IOException {
        if (this.channel == null) {
            Object object = this.lock;
            synchronized (object) {
                // The second check inside the lock stops a thread that waited on the lock from
                // opening a second channel.
                if (this.channel == null) {
                    this.channel = this.channelSupplier.openChannel();
                }
            }
        }
        return this.channel;
    }

    @Override
    public final void close() throws IOException {
        // The field is read once; if nothing ever opened the channel, close does nothing and the
        // supplier is never called.
        FileChannel fileChannel = this.channel;
        if (fileChannel != null) {
            fileChannel.close();
        }
    }

    @Override
    public final long getLength() throws IOException {
        return this.getChannel().size();
    }

    @Override
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        if (!byteBuffer.hasRemaining()) {
            throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
        }
        FileChannel fileChannel = this.getChannel();
        int bytesRead;
        // Keep reading until some bytes arrive or the channel reports end of stream.
        for (bytesRead = 0; bytesRead == 0 && (bytesRead = fileChannel.read(byteBuffer)) != -1; bytesRead += bytesRead) {
        }
        // Reaching end of stream is still reported as a successful non-final read; the length from
        // getLength marks where the body ends.
        uploadDataSink.onReadSucceeded(false);
    }

    @Override
    public final void rewind(UploadDataSink uploadDataSink) throws IOException {
        FileChannel fileChannel = this.getChannel();
        // Seeking to 0 lets a retried request resend the whole file through the same channel.
        fileChannel.position(0L);
        uploadDataSink.onRewindSucceeded();
    }
}
