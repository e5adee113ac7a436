/*
 * Holds two shared constant lists from si0.of: one of six names and one with a single name.
 */
package unnamed;

public abstract class AttributeKeys {
   public static final si0 attributeNames = si0.of("", "size", "", "style", "fFamily", "data");
   public static final si0 shapeNames = si0.of("shapes");
}
