/*
 * Combines a per-item boolean test with a get that returns an Object.
 */
package app.functional;

public interface Producer {
    boolean test(Object item);

    Object get();
}
