/*
 * Turns either a Play Services task completion or a network callback into the outcome of one
 * suspended coroutine, and each callback ends the continuation once. For a task, an exception
 * takes priority, a canceled task cancels the coroutine, and otherwise the result resumes it. For
 * a network call, a transport failure or a non-success status resumes with an exception. A success
 * with a body resumes with that body.
 */
package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import core.ApiService
import coroutines.CancellableContinuation
import errors.NullBodyException
import failures.HttpException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import network.Call
import network.Callback
import network.Invocation
import network.Response

/** Resumes [continuation] with the outcome of a Play Services task or a network call. */
class TaskContinuation<T>(@JvmField val continuation: CancellableContinuation<T?>) : OnCompleteListener<T>, Callback<T> {
    override fun onComplete(task: Task<T>) {
        val e = task.exception
        if (e == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resume(task.result)
            }
        } else {
            continuation.resumeWithException(e)
        }
    }

    override fun onFailure(call: Call<T>, e: Throwable) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Success is judged by the raw status. A success with a null body fails with
        // NullBodyException, which names the method taken from the request's Invocation tag.
        if (response.raw.isSuccessful) {
            continuation.resume(
                response.body
                    ?: return continuation.resumeWithException(
                        NullBodyException(
                            "Response from " +
                                    ApiService::class.java.name + "." +
                                    Invocation::class.java.cast(call.request().tags[Invocation::class.java])!!.method.name +
                                    " was null but response body type was declared as non-null"
                        )
                    )
            )
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }
}
