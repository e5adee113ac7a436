/*
 * A Writer that gathers characters and sends each finished line to Logcat under the tag
 * "FragmentManager". A newline sends the line, and flush or close send any partial line.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    public final void flushBuffer() {
        // An empty buffer logs nothing, so a blank line in the input produces no log entry.
        if (this.buffer.length() > 0) {
            Log.d("FragmentManager", this.buffer.toString());
            // Clearing the builder keeps the same StringBuilder for the next line.
            this.buffer.delete(0, this.buffer.length());
        }

    }

    @Override
    public final void close() {
        this.flushBuffer();
    }

    @Override
    public final void flush() {
        this.flushBuffer();
    }

    @Override
    public final void write(char[] chars, int offset, int length) {
        for (int index = 0; index < length; ++index) {
            char c = chars[offset + index];
            // The newline itself is never added to the buffer. Any other character, including
            // '\r', is kept in the line.
            if (c == '\n') {
                this.flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }

    }
}
