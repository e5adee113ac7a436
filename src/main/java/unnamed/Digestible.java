package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

/** A message whose bytes can be fed to message digests. */
public interface Digestible {
    /** Returns the size of the message. */
    long size();

    /**
     * Update message digests from position pos, with length bytes.
     *
     * @param digesters Digesters used to compute digests.
     * @param pos       the position to begin.
     * @param length    the size of bytes to digest.
     */
    void updateDigests(MessageDigest[] digesters, long pos, int length) throws IOException;
}
