/*
 * UnaryFunction whose invoke returns its argument unchanged, null included.
 */
package app.functional;

import app.lambda.UnaryFunction;

public final class IdentityFunction implements UnaryFunction {
    @Override
    public final Object invoke(Object t) {
        return t;
    }
}
