/*
 * Predicate over a whole raw List, answered by isValid.
 */
package app.functional;

import java.util.List;

public interface Validator {
    boolean isValid(List arg);
}
