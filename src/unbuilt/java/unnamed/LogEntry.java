/*
 * Value holder for one log content string that compares, hashes and prints by that string alone.
 */
package unnamed;

public final class LogEntry
extends LogEntryBase {
    public final String content;

    public LogEntry(String content) {
        this.content = content;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof LogEntryBase) {
            LogEntry other = (LogEntry)object;
            if (this.content.equals(other.content)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash depends on content only, so the XOR with 1000003 keeps equal contents hashing
        // alike.
        return this.content.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        // Renders as Log{content=...}, with the helper appending the content and the closing
        // brace.
        StringBuilder stringBuilder = new StringBuilder("Log{content=");
        return TextJoiner.finish(this.content, "}", stringBuilder);
    }
}
