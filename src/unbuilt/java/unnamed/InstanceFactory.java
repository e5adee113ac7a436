/*
 * Wraps one value as a Provider whose get returns that same reference on every call.
 */
package unnamed;

public final class InstanceFactory<T> implements Provider<T> {
  public final T instance;

  public InstanceFactory(T instance) {
    this.instance = instance;
  }

  /**
   * A null argument goes to Logger3.reportNull, and null is returned if that call returns.
   */
  public static <T> InstanceFactory<T> of(T instance) {
    if (instance != null) {
      return new InstanceFactory<>(instance);
    }
    Logger3.reportNull("instance cannot be null");
    return null;
  }

  @Override
  public T get() {
    return this.instance;
  }

}
