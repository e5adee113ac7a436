/*
 * Response body that forwards length, content type and close to a wrapped body. Reads are served
 * by one buffered source, built in the constructor over a ForwardingSource that holds this body
 * and the delegate's source.
 */
package unnamed;

import java.io.IOException;

@SuppressWarnings("ALL")
public final class ForwardingResponseBody extends ResponseBody {
    public final ResponseBody delegate;
    public IOException pendingException;
    public final RealBufferedSource bufferedSource;

    public ForwardingResponseBody(ResponseBody delegate) {
        this.delegate = delegate;
        // The delegate's source is taken once here, so every call to source() returns the same
        // buffered reader.
        ForwardingSource forwardingSource = new ForwardingSource(this, delegate.source());
        bufferedSource = new RealBufferedSource(forwardingSource);
    }

    @Override
    public final long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public final void close() {
        delegate.close();
    }

    @Override
    public final TimeSourceType contentType() {
        return delegate.contentType();
    }

    @Override
    public final BufferedSource source() {
        return this.bufferedSource;
    }
}
