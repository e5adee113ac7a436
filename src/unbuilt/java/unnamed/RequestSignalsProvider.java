/*
 * Supplies an already completed future holding a pr0 built with signal type 4, so prepareRequest
 * does no background work.
 */
package unnamed;

import dramerex.pr0;

import com.google.common.util.concurrent.ListenableFuture;

public final class RequestSignalsProvider implements SignalProvider {
    public RequestSignalsProvider() {
    }

    @Override
    public final ListenableFuture prepareRequest() {
        SignalsBuilder builder = pr0.z();
        builder.setSignalType(4);
        return FutureUtils.immediateFuture((pr0) builder.build());
    }
}
