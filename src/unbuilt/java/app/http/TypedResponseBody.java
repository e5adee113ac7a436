/*
 * Response body whose kind decides how content is read. Kind 0 holds the media type as a String,
 * parsed by MediaTypeParser on each contentType call, while every other kind holds a ready
 * HttpMediaType. contentLength returns the stored length for every kind.
 */
package app.http;

import app.io.BufferedDataSource;
import app.io.DefaultBufferedSource;
import app.net.HttpMediaType;
import app.net.HttpResponseBody;
import app.netutil.MediaTypeParser;

import java.util.regex.Pattern;

public final class TypedResponseBody extends HttpResponseBody {
    public final int kind;
    public final Object content;
    public final long length;
    public final BufferedDataSource source;

    public TypedResponseBody(Object content, long length, BufferedDataSource source, int kind) {
        super();
        this.kind = kind;
        this.content = content;
        this.length = length;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        switch (this.kind) {
            case 0:
                return length;
            default:
                return length;
        }
    }

    @Override
    public final HttpMediaType contentType() {
        Object content = this.content;
        switch (this.kind) {
            case 0:
                String str = (String) content;
                // A null string means no declared type, so contentType returns null.
                if (str == null) {
                    return null;
                }
                Pattern pattern = HttpMediaType.MEDIA_TYPE_PATTERN;
                return MediaTypeParser.parse(str);
            default:
                return (HttpMediaType) content;
        }
    }

    @Override
    public final BufferedDataSource source() {
        switch (this.kind) {
            case 0:
                // For kind 0 the source must be a DefaultBufferedSource, or this cast throws
                // ClassCastException.
                return (DefaultBufferedSource) this.source;
            default:
                return (BufferedDataSource) this.source;
        }
    }
}
