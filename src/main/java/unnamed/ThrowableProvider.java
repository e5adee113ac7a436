/*
 * Exposes one accessor that yields a Throwable from the implementing object.
 */
package unnamed;

public interface ThrowableProvider
{
    Throwable getThrowable();
}
