package fileevents;

/**
 * Handed to RecursiveFileObserver; a file created in the watched recordings tree posts
 * DeferredTask(listener, 16) to the main thread.
 */
public interface FileEventListener {
}
