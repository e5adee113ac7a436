/*
 * Watches a single directory for a RecursiveFileObserver and forwards each of its events upward
 * with a full path.
 */
package app.audio;

import android.os.FileObserver;

import strings.StringFormatter;

public final class DirectoryFileObserver extends FileObserver {
    public final String path;
    public final RecursiveFileObserver parent;

    public DirectoryFileObserver(RecursiveFileObserver parent, String path, int mask) {
        super(path, mask);
        this.parent = parent;
        this.path = path;
    }

    @Override
    public final void onEvent(int event, String name) {
        // Joins the directory and entry name with a slash, so "/data/a" and "b.txt" give
        // "/data/a/b.txt".
        String join = StringFormatter.join(new StringBuilder(), this.path, "/", name);
        this.parent.onEvent(event, join);
    }
}
