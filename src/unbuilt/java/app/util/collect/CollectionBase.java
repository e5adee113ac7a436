/*
 * Abstract layer over BaseCollection that adds no members.
 */
package app.util.collect;

public abstract class CollectionBase extends BaseCollection {}
