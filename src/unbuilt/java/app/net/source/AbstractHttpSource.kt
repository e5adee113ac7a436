/*
 * Base for HTTP body sources that read from the exchange's source and finish the body by moving
 * the exchange state from 5 to 6. Subclasses cap how much they read and call endSource once the
 * body is done. Reads and the timeout go through this class, so read failures are handled in one
 * place.
 */
package app.net.source

import app.bytes.Buffer2
import app.bytes.ForwardingTimeout
import app.bytes.Source
import app.bytes.Timeout
import codec.FrameOverlay
import java.io.IOException

internal abstract class AbstractHttpSource(protected val exchange: FrameOverlay) : Source {
    // Forwards to the source's timeout until the body is exhausted.
    private val timeout = ForwardingTimeout(exchange.source.timeout())

    protected var closed = false

    /** Sets the response as exhausted and detaches the timeout. */
    protected fun endSource() {
        // Calling again after the body has ended does nothing; any state other than 5 or 6 throws
        // IllegalStateException.
        if (exchange.state == 6) return
        if (exchange.state != 5) throw IllegalStateException("state: ${exchange.state}")
        // The old delegate's deadline and timeout are cleared after Timeout.NONE is swapped in, so
        // this body's limits are not left on the exchange's source.
        val timeout = timeout.delegate
        this.timeout.delegate = Timeout.NONE
        timeout.clearDeadline()
        timeout.clearTimeout()
        exchange.state = 6
    }

    override fun read(sink: Buffer2, byteCount: Long): Long {
        try {
            return exchange.source.read(sink, byteCount)
        } catch (e: IOException) {
            exchange.connection.noNewExchanges()
            endSource()
            throw e
        }
    }

    final override fun timeout(): Timeout = timeout
}
