/*
 * Immutable holder pairing an integer code with an enabled flag.
 */
package unnamed;

public final class StatusPair {
    public final boolean enabled;
    public final int code;

    public StatusPair(int unused, int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }
}
