/*
 * Single-instance enum that returns a new empty ArrayList from both call and apply; apply ignores
 * its argument.
 */
package app.error;

import app.reactive.Mapper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public enum ArrayListSupplier implements Callable, Mapper
{
    INSTANCE;

    @Override
    public final Object apply(Object obj) {
        return new ArrayList();
    }

    @Override
    public final Object call() {
        return new ArrayList();
    }
}
