/*
 * Watches a directory tree by creating one SubdirectoryObserver per directory, each feeding its
 * events back into onEvent with a path built from its directory and the event's name.
 * startWatching walks the tree once and starts every child observer; stopWatching stops and drops
 * them, so a later start rebuilds the set. onEvent hands close-write and create events to the main
 * thread through a Handler and logs create, delete and unmatched event codes.
 */
package app.files;

import view.click.Logger;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import com.google.android.material.textfield.t_2;

import app.worker.DispatchTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

import listeners.FileEventListener;

public final class RecursiveFileObserver
    extends FileObserver {

    public final FileEventListener listener;
    public final int eventMask;
    public final String rootPath;
    /**
     * Null while not watching; both startWatching and stopWatching use that to make repeated calls
     * do nothing.
     */
    public ArrayList watchers;

    public RecursiveFileObserver(String rootPath, FileEventListener listener) {
        super(rootPath, 4095);
        // Kept so every child observer is built with the same mask as this one.
        this.eventMask = 4095;

        this.rootPath = rootPath;
        this.listener = listener;
    }

    @Override
    public final void onEvent(int event, String filePath) {
        switch (event) {
            case FileObserver.MODIFY: {
                break;
            }
            case FileObserver.CLOSE_WRITE: {
                // FileObserver delivers events on its own thread, so the work is posted to the
                // main Looper.
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new DispatchTask(9,
                 this, filePath));
                break;
            }
            case FileObserver.CREATE: {
                Handler handler = new Handler(Looper.getMainLooper());
                FileEventListener listener = this.listener;

                handler.post(new t_2(listener, 24));

                Logger.e("FileObserver", new StringBuilder()
                 .append("File created: ").append(filePath).toString());
                break;
            }
            case FileObserver.DELETE: {
                Logger.e("FileObserver", new StringBuilder()
                 .append("File deleted: ").append(filePath).toString());
                break;
            }
            default: {
                Logger.e("FileObserver", new StringBuilder()
                 .append("File event occurred: ").append(event).toString());
                break;
            }
        }
    }

    @Override
    public final void startWatching() {
        if (watchers != null) {
            return;
        }

        // Register one observer for the root and for every nested directory.
        watchers = new ArrayList();
        Stack stack = new Stack();
        stack.push(rootPath);

        // Depth-first walk with an explicit stack: for a root holding b and c, with d inside c,
        // four observers are made. Directories created later are only picked up after stopWatching
        // and another startWatching.
        while (!stack.isEmpty()) {
            String dirPath = (String) stack.pop();
            SubdirectoryObserver dirObserver = new SubdirectoryObserver(
             this, dirPath, eventMask
            );
            watchers.add(dirObserver);
            File[] childDirs = new File(dirPath).listFiles();

            // listFiles gives null for a non-directory or unreadable path; that path keeps its
            // observer but adds no children.
            if (childDirs == null)
                continue;

            for (File child : childDirs) {
                String childName = child.getName();

                if (child.isDirectory()
                  && !childName.equals(".")
                  && !childName.equals("..")) {
                    stack.push(
                     child.getPath()
                    );
                }
            }
        }

        // Observers are started only after the whole walk, in creation order.
        Iterator iter = watchers.iterator();

        while (iter.hasNext()) {
            ((SubdirectoryObserver)iter.next())
             .startWatching();
        }

        Logger.e("FileObserver", "FileObserver started watching");
    }

    @Override
    public final void stopWatching() {
        if (watchers == null)
            return;

        Iterator iter = watchers.iterator();

        while (iter.hasNext()) {
            ((SubdirectoryObserver)iter.next()).stopWatching();
            Logger.e("FileObserver", "FileObserver stopped watching");
        }

        watchers.clear();
        watchers = null;
    }
}
