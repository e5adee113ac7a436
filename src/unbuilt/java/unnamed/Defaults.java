/*
 * Exposes one shared DefaultConfig, created when this class is initialized.
 */
package unnamed;

public abstract class Defaults {
  public static final DefaultConfig instance = new DefaultConfig();
}
