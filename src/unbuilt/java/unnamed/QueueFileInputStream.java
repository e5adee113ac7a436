/*
 * InputStream over the payload of one QueueFile element. It starts 4 bytes past the element's
 * position and advances through the file's wrapPosition. It stops after element.length bytes by
 * returning -1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class QueueFileInputStream extends InputStream {
    public final QueueFile queueFile;
    public int position;
    public int remaining;

    public QueueFileInputStream(QueueFile queueFile, QueueElement element) {
        super();
        this.queueFile = queueFile;
        // The 4 bytes at element.position are skipped, so reading starts at the payload.
        this.position = queueFile.wrapPosition(element.position + 4);
        this.remaining = element.length;
    }

    @Override
    public final int read() throws IOException {
        QueueFile qf = this.queueFile;
        RandomAccessFile raf = qf.file;
        if (remaining == 0) {
            return -1;
        }
        // The stream tracks its own position, so each read seeks the shared RandomAccessFile
        // before reading.
        raf.seek((long) position);
        int read = raf.read();
        position = qf.wrapPosition(position + 1);
        remaining--;
        return read;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        if (b == null) {
            Logger3.throwNullArgument("buffer");
            return 0;
        }
        // A negative off or len, or a range past the end of b, throws
        // ArrayIndexOutOfBoundsException.
        if ((off | len) < 0 || len > b.length - off) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int available = remaining;
        if (available <= 0) return -1;
        // len is capped at remaining; e.g. asking for 10 bytes with 4 left returns 4, and the next
        // call returns -1.
        if (len > available) len = available;
        queueFile.ringRead(position, b, off, len);
        int newPos = queueFile.wrapPosition(position + len);
        position = newPos;
        remaining -= len;
        return len;
    }
}
