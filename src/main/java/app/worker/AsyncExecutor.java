package app.worker;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * AsyncExecutor is a simple singleton provider for background task execution
 * and main-thread result delivery.
 *
 * <p>It wraps a fixed-size thread pool and a {@link Handler} attached to the main looper.
 * Tasks are executed on background threads, and their results can be posted back
 * to the UI thread via this class.</p>
 */
public final class AsyncExecutor {

    // Singleton instance
    public static final AsyncExecutor INSTANCE = new AsyncExecutor();

    // Fixed-size background thread pool
    public final ExecutorService executor = Executors.newFixedThreadPool(4);

    // Handler to post results on the main thread
    public final Handler handler = new Handler(Looper.getMainLooper());
}
