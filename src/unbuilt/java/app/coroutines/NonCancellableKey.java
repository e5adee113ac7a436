/*
 * Holds the single shared ContextKey instance; it declares no members of its own.
 */
package app.coroutines;

import context.ContextKey;

/**
 * Singleton context key.
 */
public final class NonCancellableKey implements ContextKey {

    public static final NonCancellableKey INSTANCE = new NonCancellableKey();
}
