/*
 * Abstract layer over CollectionHelpers that adds no members.
 */
package app.util.collect;

public abstract class BaseCollection extends CollectionHelpers {}
