/*
 * The request side writes headers, hands out a body sink for a given content length, then flushes
 * and finishes. The response side reads headers into a builder, reports the body length and opens
 * a body source.
 */
package app.http;

import app.connection.HttpConnection;
import app.io.DataSink;
import app.io.DataSource;
import app.net.HttpRequest;
import app.net.HttpResponse;
import app.net.HttpResponseBuilder;

// Encode requests and decode responses
public interface HttpCodec {
    void flushRequest();

    void writeRequestHeaders(HttpRequest request);

    HttpResponseBuilder readResponseHeaders(boolean expectContinue);

    void cancel();

    HttpConnection connection();

    DataSink createRequestBody(HttpRequest request, long contentLength);

    long reportedContentLength(HttpResponse response);

    void finishRequest();

    DataSource openResponseBodySource(HttpResponse response);
}
