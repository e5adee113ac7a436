/*
 * Declares an interface that adds nothing to KeyManager.
 */
package unnamed;

public interface BaseInterface extends KeyManager {
}
