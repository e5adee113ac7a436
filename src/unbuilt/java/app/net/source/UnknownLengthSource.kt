package app.net.source

import app.bytes.Buffer2
import codec.FrameOverlay

/**
 * An HTTP message body terminated by the end of the underlying stream.
 */
internal class UnknownLengthSource(exchange: FrameOverlay) : AbstractHttpSource(exchange) {
    private var finished = false

    override fun read(sink: Buffer2, byteCount: Long): Long {
        if (closed) throw IllegalStateException("closed")
        if (finished) return -1L
        // The bytes read from the server (or -1 if exhausted).
        val read = super.read(sink, byteCount)
        if (read == -1L) {
            // Here, end of stream is the normal end of the body, not an error.
            finished = true
            endSource()
            return -1L
        }
        return read
    }

    override fun close() {
        if (closed) return
        // Closing early ends the source without reading the remaining bytes.
        if (!finished) endSource()
        closed = true
    }
}
