/*
 * Runs a resumable state machine that first yields the view itself, then, for a ViewGroup, yields
 * all of its descendants. label records the step to continue from: 0 yields the view, 1 then hands
 * the descendant iterator to the scope, and 2 finishes. Each yield stores the value or iterator
 * and this step in the scope, then returns COROUTINE_SUSPENDED. invoke builds a fresh instance
 * each time, so every run starts from step 0.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class ViewChildrenSuspendLambda(
    @JvmField val view: View,
    completion: Continuation2<*>?
) : SuspendLambda(completion), Function2Lambda, SuspendFunction {
    @JvmField
    var label: Byte = 0

    @JvmField
    var scope: Any? = null

    @JvmField
    val arityCount: Byte = 2

    /**
     * The new instance carries the same view and takes the given scope, leaving this instance
     * unchanged.
     */
    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<*> = ViewChildrenSuspendLambda(view, completion).also { it.scope = value }

    override fun getArity(): Int = arityCount.toInt()

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1 as JsonObject, p2 as Continuation2<*>) as ViewChildrenSuspendLambda).invokeSuspend(UnitValue.INSTANCE)

    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        val view = this.view
        val suspended = CoroutineSignal.COROUTINE_SUSPENDED
        // Any label other than 0, 1 or 2 means resume was called before invoke, which is reported
        // as an illegal state.
        if (label.toInt() != 0) {
            val unit = UnitValue.INSTANCE
            if (label.toInt() != 1) {
                if (label.toInt() == 2) {
                    MiscUtils.throwOnFailure(result)
                    return unit
                }
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            val scope = this.scope as JsonObject
            MiscUtils.throwOnFailure(result)
            // after the view itself, yields its descendants when it is a group
            if (view is ViewGroup) {
                // The scope is cleared and label set to 2 before suspending, so the next resume
                // just completes.
                this.scope = null
                this.label = 2
                val descendants = NestedIterator(ViewGroupChildren(view, 3.toByte()))
                val outcome: Any?
                if (!descendants.currentIterator.hasNext()) {
                    outcome = unit
                } else {
                    scope.nextIterator = descendants
                    scope.state = 2
                    scope.nextStep = this
                    outcome = suspended
                }
                if ((if (outcome !== suspended) unit else outcome) === suspended) {
                    return suspended
                }
            }
            return unit
        }
        MiscUtils.throwOnFailure(result)
        val scope = this.scope as JsonObject
        this.scope = scope
        // label becomes 1 before suspending, so the next resume continues with the descendants.
        this.label = 1
        scope.nextValue = view
        scope.state = 3
        scope.nextStep = this
        return suspended
    }

    override fun toString(): String {
        if (completion == null) {
            return LambdaRenderer.render(this)
        }
        return super.toString()
    }
}
