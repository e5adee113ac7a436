/*
 * Extends file watching to a whole directory tree, since a FileObserver covers only one directory.
 * startWatching builds one DirectoryFileObserver per directory, and each reports back to onEvent
 * with a full path; onEvent acts only on creates and finished writes. The watchers list is the
 * shared state: null means not watching.
 */
package app.audio;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import ads.nativead.callbacks.DeferredTask;
import fileevents.FileEventListener;
import app.dispatch3.TaskRunnable;
import logging.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public final class RecursiveFileObserver extends FileObserver {
    public ArrayList watchers;
    public final String rootPath;
    public final int eventMask;
    public final FileEventListener listener;

    public RecursiveFileObserver(String rootPath, FileEventListener listener) {
        super(rootPath, 4095);
        this.rootPath = rootPath;
        this.eventMask = 4095;
        this.listener = listener;
    }

    @Override
    public final void onEvent(int event, String path) {
        // 256 is FileObserver.CREATE, 8 is FileObserver.CLOSE_WRITE.
        if (event == 256) {
            // FileObserver delivers events on a background thread, so the listener work is posted
            // to the main looper.
            new Handler(Looper.getMainLooper()).post(new DeferredTask(this.listener, 16));
            Logger2.log("FileObserver", "File created: " + path);
            return;
        }
        if (event == 8) {
            // Finished writes pass the full path to a main-thread task; every other event type is
            // ignored.
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(4, this, path));
        }
    }

    @Override
    public final void startWatching() {
        // A second call does nothing until stopWatching sets watchers back to null.
        if (this.watchers == null) {
            this.watchers = new ArrayList();
            // Depth-first walk with an explicit stack: each popped path gets a watcher, then its
            // subdirectories are pushed, so the last one listed is visited first.
            Stack stack = new Stack();
            stack.push(this.rootPath);
            while (!stack.isEmpty()) {
                String str = (String) stack.pop();
                this.watchers.add(new DirectoryFileObserver(this, str, this.eventMask));
                File[] listFiles = new File(str).listFiles();
                // listFiles gives null for an unreadable or vanished directory; that directory
                // keeps its watcher but is not descended.
                if (listFiles != null) {
                    for (File file : listFiles) {
                        if (file.isDirectory() && !file.getName().equals(".") && !file.getName().equals("..")) {
                            stack.push(file.getPath());
                        }
                    }
                }
            }
            Iterator it = this.watchers.iterator();
            while (it.hasNext()) {
                ((DirectoryFileObserver) it.next()).startWatching();
            }
            Logger2.log("FileObserver", "FileObserver started watching");
        }
    }

    @Override
    public final void stopWatching() {
        ArrayList arrayList = this.watchers;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((DirectoryFileObserver) it.next()).stopWatching();
                Logger2.log("FileObserver", "FileObserver stopped watching");
            }
            this.watchers.clear();
            this.watchers = null;
        }
    }
}
