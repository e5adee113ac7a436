/*
 * Checked exception that carries a message and, optionally, the cause that triggered it.
 */
package unnamed;

public final class WidgetLoadException extends Exception {
    public WidgetLoadException(String localSession) {
        super(localSession);
    }

    public WidgetLoadException(String networkSession, Throwable cause) {
        super(networkSession, cause);
    }
}
