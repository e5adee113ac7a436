/*
 * Wraps a Throwable; toString puts its message between "FAILURE (" and ")" via StringFormat.
 */
package unnamed;

public final class Failure extends ErrorHandler {
    public final Throwable cause;

    public Failure(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return StringFormat.format("FAILURE (", cause.getMessage(), ")");
    }
}
