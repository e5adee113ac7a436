/*
 * Extends BaseProcessor with a process call taking an ey3 scope and a continuation.
 */
package unnamed;

public interface VzProcessor
        extends BaseProcessor {
    Object process(dramerex.ey3 scope, Continuation2 continuation2);
}
