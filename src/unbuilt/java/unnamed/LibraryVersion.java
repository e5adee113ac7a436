/*
 * Value pair of a library name and its version, with equality, hash and text over both fields; a
 * null version is rejected in the constructor.
 */
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(final String libraryName, final String version) {
        this.libraryName = libraryName;
        if (version != null) {
            this.version = version;
            return;
        }
        // With a null version, Logger3.fail runs first and then throw null raises a
        // NullPointerException, so no instance is created.
        Logger3.fail("Null version");
        throw null;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            final LibraryVersion libraryVersion = (LibraryVersion)o;
            if (this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The same 1000003 mixing as the other value classes, so equal name and version always
        // give equal hashes.
        return (this.libraryName.hashCode() ^ 0xF4243) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        // The version, the closing brace and the builder go to MessageFormatter, which returns the
        // finished string.
        return MessageFormatter.format(this.version, "}", sb);
    }
}
