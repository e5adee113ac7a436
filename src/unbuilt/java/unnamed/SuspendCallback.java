/*
 * Callback taking a value and a continuation and returning an object.
 */
package unnamed;

public interface SuspendCallback {
  Object invoke(dramerex.ey3 value, Continuation4 continuation);
}
