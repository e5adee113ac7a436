/*
 * Single-method predicate: matches reports whether one untyped argument passes.
 */
package app.functional;

public interface Matcher {
    boolean matches(Object arg);
}
