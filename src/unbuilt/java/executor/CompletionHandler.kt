/*
 * Acts as a completion callback or as a factory depending on kind. Kind 1 finishes a
 * StoreController, kind 0 copies an outcome onto a future, and any other value turns a File into a
 * FileStoreHandle using the config's boundary.
 */
package executor

import java.io.File
import java.util.concurrent.CancellationException

import config.StoreConfig
import store.FileStoreHandle
import store.FinalState
import store.StoreConnection
import store.StoreController

// One callback class for several call sites; kind selects the behaviour
class CompletionHandler(private val target: Any, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            1 -> {
                val exception = p1 as Throwable?
                val controller = target as StoreController
                if (exception != null) {
                    controller.state.publish(FinalState(exception))
                }
                // Closes the connection only if it was already created, so reading value does not
                // open one.
                if (controller.connection.isInitialized()) {
                    (controller.connection.value as StoreConnection).close()
                }
                return Unit
            }
            0 -> {
                val throwable = p1 as Throwable?
                val completable = target as CompletionResolver
                if (throwable == null) {
                    require(completable.future.isDone)
                } else if (throwable is CancellationException) {
                    completable.future.cancel(true)
                } else {
                    // Reports the cause of a wrapped error: a wrapper around an IOException sets
                    // the IOException. Without a cause, the throwable itself is set.
                    completable.future.setException(throwable.cause ?: throwable)
                }
                return Unit
            }
            else -> {
                val arg = p1 as File
                val config = target as StoreConfig
                return FileStoreHandle(config.boundary, arg)
            }
        }
    }
}
