/*
 * Passes the socket class straight to ReflectiveSocketAdapter and adds no behavior.
 */
package app.net.ssl;

public final class ReflectedClassAdapter extends ReflectiveSocketAdapter {
    public ReflectedClassAdapter(Class socketClass) {
        super(socketClass);
    }
}
