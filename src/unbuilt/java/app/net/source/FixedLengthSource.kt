/*
 * Reads exactly the declared number of body bytes and ends the exchange as soon as that count
 * reaches zero. Each read is capped to the bytes left, and the stream ending early is a
 * ProtocolException. close discards any unread remainder so the connection can be reused.
 */
package app.net.source

import app.bytes.Buffer2
import codec.FrameOverlay
import java.io.IOException
import java.net.ProtocolException
import util.Util

/** An HTTP message body terminated by a byte count. */
internal class FixedLengthSource(
    private val exchange3: FrameOverlay,
    private var bytesRemaining: Long,
) : AbstractHttpSource(exchange3) {

    init {
        // An empty body ends at construction, before any read.
        if (bytesRemaining == 0L) endSource()
    }

    override fun read(sink: Buffer2, byteCount: Long): Long {
        if (closed) throw IllegalStateException("closed")
        if (bytesRemaining == 0L) return -1L
        // The bytes read from the server (or -1 if exhausted).
        val read = super.read(sink, minOf(bytesRemaining, byteCount))
        if (read == -1L) {
            exchange3.connection.noNewExchanges()
            val protocolException = ProtocolException("unexpected end of stream")
            endSource()
            throw protocolException
        }
        bytesRemaining -= read
        if (bytesRemaining == 0L) endSource()
        return read
    }

    override fun close() {
        if (closed) return
        // Leftover bytes are discarded. If discarding fails or throws, the connection takes no new
        // exchanges and the body is ended.
        if (bytesRemaining != 0L) {
            val discarded = try {
                Util.discard(this, 100)
            } catch (e: IOException) {
                false
            }
            if (!discarded) {
                exchange3.connection.noNewExchanges()
                endSource()
            }
        }
        closed = true
    }
}
