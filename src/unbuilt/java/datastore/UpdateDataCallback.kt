/*
 * Serves as a one-argument callback whose behaviour is picked by kind, with target and source
 * supplying the objects it acts on. Kind 0 carries a deferred's completion into a FutureState: a
 * CancellationException cancels it, another throwable fails it, and null stores the deferred's
 * awaited value. Kind 1 sends Unit to a ResultSink when the argument equals the target file's
 * name. Any other kind runs a CompletionHandler, then closes and drains an actor mailbox.
 */
package datastore

import binding.GridItemBinding
import channels.ActorState
import channels.ClosedMarker
import channels.ResultSink
import common.ChannelHelpers
import coroutines.DeferredValue
import coroutines.SendResult
import futures.FutureState
import executor.CompletionHandler
import messages.ActorMessage

import java.io.File
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Lambda

public class UpdateDataCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val source: Any?
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(cause: Any?) {
        when (kind) {
            0 -> {
                val cause = cause as Throwable?
                val self = target as FutureState<Any?>
                if (cause != null) {
                    if (cause is CancellationException) {
                        // Mark Future as cancelled based on the completion exception.
                        self.cancelled = true
                        // Drop the references once the pending future has been cancelled.
                        val holder = self.holder
                        // The held references are cleared only if cancelling the underlying future
                        // succeeds; the cancelled flag is set either way.
                        if (holder != null && holder.future.cancel(/* mayInterruptIfRunning = */ true)) {
                            self.result = null
                            self.holder = null
                            self.cancelToken = null
                        }
                        return
                    }
                    // Set Future exception if the deferred has failed.
                    self.setException(cause)
                    return
                }
                val futureSelf = source as DeferredValue<Any?>
                // Reached only with a null cause, so the deferred is treated as completed normally
                // before its value is awaited.
                self.set(futureSelf.await())
            }
            1 -> {
                val f = target as File
                if (cause as String? == f.name) {
                    ChannelHelpers.sendBlocking(source as ResultSink, Unit)
                }
            }
            else -> {
                val cause = cause as Throwable?
                (target as CompletionHandler).invoke(cause)
                val parent = (source as GridItemBinding).queue
                val state = parent as ActorState<Any?>
                // Closing comes before draining, and each queued message then gets a failed
                // SendResult carrying the cause, or a CancellationException when cause is null.
                state.close(false, cause)
                while (true) {
                    val msg = state.poll() ?: break // break when the mailbox is empty
                    if (msg is ClosedMarker) break // stop receiving upon ClosedMarker
                    (msg as ActorMessage<*>).channel.send(SendResult(false, cause ?: CancellationException("DataStore scope was cancelled before updateData could complete")))
                }
            }
        }
    }
}
