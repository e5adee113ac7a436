/*
 * Immutable value pairing a library name with a version string, with equality, hashing and text
 * form all built from both fields.
 */
package app.version;

public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    // Only the version is checked for null; a null libraryName is stored and later makes equals
    // and hashCode throw NullPointerException.
    if (version == null) throw new NullPointerException("Null version");
    this.version = version;
  }

  @Override public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return this.libraryName.equals(that.libraryName)
       && this.version.equals(that.version);
    }
    return false;
  }

  @Override public final int hashCode() {
    int h$ = 1;
    // Multiplies by 1000003 before XORing in each field's hash, so swapping the two field values
    // changes the result.
    h$ *= 1000003;
    h$ ^= this.libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= this.version.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    return "LibraryVersion{"
         + "libraryName=" + libraryName + ", "
         + "version=" + version
        + "}";
  }
}
