/*
 * Value object wrapping a non-null encoding name, with equality and hashing based only on that
 * string and a toString of the form Encoding{name="..."}.
 */
package unnamed;

public final class EncodingName {
    public final String name;

    /**
     * A null name is passed to Logger3.throwNullArgument with the message "name is null".
     */
    public EncodingName(String raw) {
        if (raw == null) {
            Logger3.throwNullArgument("name is null");
            throw null;
        }
        this.name = raw;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EncodingName)) return false;
        EncodingName that = (EncodingName) other;
        return this.name.equals(that.name);
    }

    @Override
    public final int hashCode() {
        // The hash depends only on name, so it stays consistent with equals.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Encoding{name=\"");
        String inner = this.name;
        return MessageFormatter.appendAndBuild(inner, "\"}", sb);
    }
}
