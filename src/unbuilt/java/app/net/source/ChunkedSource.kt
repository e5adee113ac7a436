/*
 * Reads a chunked body one chunk at a time, tracking the bytes left in the current chunk and
 * whether more chunks follow. Once a chunk is used up, the next read parses a new size line. A
 * size of zero ends the body, stores the trailers and passes them to the client's cookie jar.
 */
package app.net.source

import app.bytes.Buffer2
import codec.FrameOverlay
import headers.HeaderUtils
import http.HttpUrl
import java.io.IOException
import java.net.ProtocolException
import util.Util

/** An HTTP body with a chunked transfer-encoding. */
internal class ChunkedSource(
    private val exchange2: FrameOverlay,
    private val url: HttpUrl,
) : AbstractHttpSource(exchange2) {

    /**
     * -1 means no chunk header has been read yet, so the first read skips the line ending that
     * follows each later chunk's data.
     */
    private var bytesRemaining = -1L
    private var hasMoreChunks = true

    override fun read(sink: Buffer2, byteCount: Long): Long {
        val source = exchange2.source
        if (closed) throw IllegalStateException("closed")
        if (!hasMoreChunks) return -1L
        // e.g. the size line "1a" gives 26 bytes. Reads return at most 26 until bytesRemaining
        // reaches 0, then the next read consumes the line ending and the following size line.
        if (bytesRemaining == 0L || bytesRemaining == -1L) {
            if (bytesRemaining != -1L) source.readUtf8LineStrict()
            try {
                bytesRemaining = source.readHexadecimalUnsignedLong()
                val extensions = source.readUtf8LineStrict().trim()
                // Extensions must be empty or start with ';', and a negative size also fails.
                if (bytesRemaining < 0 || extensions.isNotEmpty() && !extensions.startsWith(";")) {
                    throw ProtocolException("expected chunk size and optional extensions but was \"$bytesRemaining$extensions\"")
                }
            } catch (e: NumberFormatException) {
                throw ProtocolException(e.message)
            }
            if (bytesRemaining == 0L) {
                hasMoreChunks = false
                exchange2.trailers = exchange2.headersBuilder.f()
                HeaderUtils.receiveHeaders(exchange2.client!!.cookieJar, url, exchange2.trailers!!)
                endSource()
            }
            if (!hasMoreChunks) return -1L
        }
        // The bytes read from the server (or -1 if exhausted).
        val bytesRead = super.read(sink, minOf(byteCount, bytesRemaining))
        // The stream ending partway through a chunk is a protocol error; the connection takes no
        // new exchanges afterwards.
        if (bytesRead == -1L) {
            exchange2.connection.noNewExchanges()
            val protocolException = ProtocolException("unexpected end of stream")
            endSource()
            throw protocolException
        }
        bytesRemaining -= bytesRead
        return bytesRead
    }

    override fun close() {
        if (closed) return
        // Unread chunks are discarded. If discarding fails or throws, the connection takes no new
        // exchanges and the body is ended.
        if (hasMoreChunks) {
            val discarded = try {
                Util.discard(this, 100)
            } catch (e: IOException) {
                false
            }
            if (!discarded) {
                exchange.connection.noNewExchanges()
                endSource()
            }
        }
        closed = true
    }
}
