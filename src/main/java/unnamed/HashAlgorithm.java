/*
 * Named hash algorithm constants: each instance carries only its name, which toString returns, and
 * the three shared instances are created once when the class initializes.
 */
package unnamed;

public final class HashAlgorithm {
    public static final HashAlgorithm SHA256;
    public static final HashAlgorithm SHA384;
    public static final HashAlgorithm SHA512;
    public final String name;

    public HashAlgorithm(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }

    static {
        SHA256 = new HashAlgorithm("SHA256");
        SHA384 = new HashAlgorithm("SHA384");
        SHA512 = new HashAlgorithm("SHA512");
    }
}
