/*
 * Immutable value holding an architecture, a library name and a build id, with equality, hashing
 * and its text form all derived from those three strings.
 */
package unnamed;

public final class BuildIdMapping
extends BuildIdMappingBase {
    public final String arch;
    public final String libraryName;
    public final String buildId;

    public BuildIdMapping(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }

    /**
     * Two mappings are equal when arch, libraryName and buildId all match by String.equals.
     */
    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof BuildIdMappingBase) {
            BuildIdMapping other = (BuildIdMapping)object;
            if (this.arch.equals(other.arch) && this.libraryName.equals(other.libraryName) && this.buildId.equals(other.buildId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the hashes as ((arch ^ 1000003) * 1000003 ^ libraryName) * 1000003, then XORs in
        // buildId's hash, so equal mappings hash alike.
        int n = this.arch.hashCode();
        int n2 = this.libraryName.hashCode();
        return this.buildId.hashCode() ^ (((n ^ 1000003) * 1000003 ^ n2) * 1000003);
    }

    @Override
    public final String toString() {
        // The text lists arch and libraryName here, and the helper receives buildId and the
        // closing brace.
        StringBuilder stringBuilder = new StringBuilder("BuildIdMappingForArch{arch=");
        stringBuilder.append(this.arch);
        stringBuilder.append(", libraryName=");
        stringBuilder.append(this.libraryName);
        stringBuilder.append(", buildId=");
        return TextJoiner.finish(this.buildId, "}", stringBuilder);
    }
}
