/*
 * Extends DataReader with methods that read, skip and peek into byte arrays by offset and length;
 * the boolean variants take an allowEndOfInput flag, and getters report position, peek position
 * and length.
 */
package unnamed;

public interface StreamInput extends DataReader {

    void readFully(byte[] buffer, int offset, int length);

    boolean readFullyOrEof(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    int skipBytes(int length);

    void skipFully(int length);

    boolean skipOptional(int length, boolean allowEndOfInput);

    int peekBytes(byte[] readBuffer, int offset, int readLength);

    void peekFully(byte[] buffer, int offset, int length);

    boolean peekFullyOrEof(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    void resetPeekPosition();

    void advancePeekPosition(int length);

    long getPosition();

    long getPeekPosition();

    long getLength();
}
