/*
 * Holds shared instances, each created once when the class loads: IndexedOperation objects built
 * with 2 through 6, plus an IndexedAction and a TaggedHolder each built with 1.
 */
package app.functional;

import app.adapters.TaggedHolder;
import app.support.IndexedAction;

public abstract class Constants {
    public static final IndexedOperation TYPE_TWO = new IndexedOperation(2);
    public static final IndexedOperation TYPE_FIVE = new IndexedOperation(5);
    public static final IndexedOperation TYPE_SIX = new IndexedOperation(6);
    public static final IndexedOperation TYPE_FOUR = new IndexedOperation(4);
    public static final IndexedAction TYPE_ONE = new IndexedAction(1);
    public static final IndexedOperation TYPE_THREE = new IndexedOperation(3);
    public static final TaggedHolder TYPE_ONE_ALT = new TaggedHolder(1);
}
