/*
 * Request handler contract: the abstract handle takes a request, an ad type, a request config and
 * a continuation.
 */
package unnamed;

import dramerex.ec3;
import dramerex.i01;
import dramerex.i2;

public interface AdRequestHandler extends RequestHandler {
  Object handle(ec3 request, i2 adType, RequestConfig adManagerRequestBuilder, Continuation2 continuation);

  /**
   * Handlers that do not override this overload get Unit.INSTANCE back, and its arguments are
   * ignored.
   */
  default Object handle(i01 request, RequestConfig requestConfig, Continuation2 callback) {
    return Unit.INSTANCE;
  }
}
