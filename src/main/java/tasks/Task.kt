package tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Background task: start(input) runs execute(input) on a worker thread and hands its result to
 * onResult on the main thread.
 */
abstract class Task {
    abstract fun execute(obj: Any?): Any?

    abstract fun onResult(result: Any?)

    abstract fun reset()

    fun start(input: Any?) {
        executor.execute {
            val result = execute(input)
            mainHandler.post { onResult(result) }
        }
    }

    companion object {
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
