package app.coroutines;

/**
 * Marker sub-interface of [Job].
 */
public interface ScopedJob extends Job {}
