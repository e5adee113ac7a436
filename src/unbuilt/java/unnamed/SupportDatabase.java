/*
 * Closeable database handle that supplies a connection and can switch write-ahead logging on or
 * off.
 */
package unnamed;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {

    DatabaseConnection getConnection();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
