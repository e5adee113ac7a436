package app.files;

import android.os.FileObserver;

/**
 * Watches a single directory and forwards its events, with the full path, to the owning observer.
 */
public final class SubdirectoryObserver
    extends FileObserver {

    public final RecursiveFileObserver owner;
    public final String path;

    public SubdirectoryObserver(RecursiveFileObserver owner, String path, int mask) {
        super(path, mask);
        this.owner = owner;
        this.path  = path;
    }

    @Override
    public final void onEvent(int event, String path) {
        // For events on the watched directory itself, path can be null, which yields "dir/null".
        owner.onEvent(event, new StringBuilder().append(this.path).append("/").append(path).toString());
    }
}
