/*
 * Marks a task as an untyped Callable and adds no members of its own.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface Job extends Callable {
}
