/*
 * Subclass of vz0$a that only passes its parent to the superclass constructor.
 */
package unnamed;

import dramerex.vz0$a;

public final class WrapperBuilder extends vz0$a {

  public WrapperBuilder(dramerex.vz0 parent) {
    super(parent);
  }
}
