/*
 * Single-method factory building an object from a RatingSource and a float stage.
 */
package unnamed;

public interface ItemCreator {
    Object create(RatingSource source, float stage);
}
