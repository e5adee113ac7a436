/*
 * Defines how a FileChannel is obtained, so that opening it can wait until a caller needs it.
 */
package app.cronet.upload;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface FileChannelSupplier {
    FileChannel openChannel() throws IOException;
}
