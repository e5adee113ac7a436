/*
 * Abstract base that gives each subclass a public, mutable long timestamp.
 */
package unnamed;

public abstract class TimestampBase {
    public long timestamp;
}
