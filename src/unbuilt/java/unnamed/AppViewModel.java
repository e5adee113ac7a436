/*
 * Adds only constructors: one empty and one that passes a value to the base.
 */
package unnamed;

public class AppViewModel extends androidx.lifecycle.b {

  public AppViewModel() {}

  public AppViewModel(Object value) {
    super(value);
  }

}
