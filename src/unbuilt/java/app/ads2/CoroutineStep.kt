@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads2

import dramerex.ft0
import dramerex.ht0
import dramerex.rp0
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class CoroutineStep(
    i1: Int,
    completion: Continuation<*>?,
    val type: Int
): SuspendLambda(i1, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when(type){
            0 -> CoroutineStep(2, completion, 0)
            1 -> CoroutineStep(2, completion, 1)
            2 -> CoroutineStep(2, completion, 2)

            else -> CoroutineStep(2, completion, 3)
        } as Continuation<Unit>
    }

    override fun invoke(o: Any?, o2: Any?): Any? {
        return when(type){
            0 ->{
                (create(o, o2 as Continuation<*>) as CoroutineStep).invokeSuspend(Result.success(Unit))

            }
            1 ->{
                (create(o, o2 as Continuation<*>) as CoroutineStep).invokeSuspend(Result.success(Unit))

            }
            2 ->{
                (create(o, o2 as Continuation<*>) as CoroutineStep).invokeSuspend(Result.success(Unit))

            }
            else ->{
                (create(o, o2 as Continuation<*>) as CoroutineStep).invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        when(type){
            0 ->{
                o.getOrThrow()

                return Unit
            }
            1 ->{
                o.getOrThrow()

                return Unit

            }
            2 ->{
                o.getOrThrow()

                val builder: ft0 = rp0.y()
                builder.b()

                val message = builder.b_4 as rp0
                rp0.s(
                    message,
                    rp0.b(message) or 4
                )
                rp0.w(message)

                val protoMessage: ht0 = builder.a()
                return protoMessage as rp0

            }
            else ->{
                o.getOrThrow()
                return Unit
            }
        }

    }
}
