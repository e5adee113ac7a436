/*
 * Checked exception that carries another Throwable as its cause.
 */
package unnamed;

public final class WrappedException
        extends Exception {
    public WrappedException(Throwable th) {
        super(th);
    }
}
