package unnamed;

import java.util.LinkedHashMap;

/**
 * A {@link DisposeHandle} that, when disposed, either removes a pending callback from a handler
 * or unregisters a listener from its file watcher, stopping the watcher once it has no listeners left.
 */
public final class DisposableAction implements DisposeHandle {
    public final byte kind;

    public final Object target;
    public final Object payload;

    public DisposableAction(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            // Kind 0: target is a HandlerScheduler and payload the Runnable to drop from its
            // handler.
            case (byte)0: {
                ((HandlerScheduler)target).handler.removeCallbacks((Runnable)payload);
                break;
            }
            // Any other kind: target is the watcher key and payload the listener to remove.
            default: {
                String prefName = (String)target;
                FileChangeListener changeListener = (FileChangeListener)payload;
                // Holding the shared lock keeps removal, the emptiness check and stopping atomic
                // with respect to other code that uses this lock.
                synchronized (FileChangeWatcher.lock) {
                    LinkedHashMap map = FileChangeWatcher.watchers;
                    FileChangeWatcher prefsWatcher = (FileChangeWatcher)map.get(prefName);
                    if (prefsWatcher != null) {
                        prefsWatcher.listeners.remove(changeListener);
                        // The map entry is removed together with the stop, so a later lookup never
                        // finds a stopped watcher.
                        if (prefsWatcher.listeners.isEmpty()) {
                            map.remove(prefName);
                            prefsWatcher.stopWatching();
                        }
                    }
                }
                break;
            }
        }
    }
}
