/*
 * Contract pairing a KeyManager accessor with a load call that takes a continuation.
 */
package unnamed;

public interface DataProvider {
    KeyManager getData();

    Object load(ContinuationRef executor, Continuation3 continuation);
}
