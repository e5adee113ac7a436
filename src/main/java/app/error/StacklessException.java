/*
 * Throwable carrying only a message; fillInStackTrace returns this without recording any stack.
 */
package app.error;

public final class StacklessException extends Throwable {
    public StacklessException(String msg) {
        super(msg);
    }

    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }
}
