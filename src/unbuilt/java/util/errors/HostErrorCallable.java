/*
 * Holds one UnknownHostException and hands it out both as a Callable result and as a Mapper
 * output. call() and apply() return the same instance, and apply ignores its input.
 */
package util.errors;

import functional.Mapper;

import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public final class HostErrorCallable implements Callable, Mapper {
    public final UnknownHostException exception;

    public HostErrorCallable(UnknownHostException exception) {
        this.exception = exception;
    }

    @Override
    public final Object apply(Object value) {
        return this.exception;
    }

    @Override
    public final Object call() {
        return this.exception;
    }
}
