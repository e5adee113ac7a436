/*
 * Callable reference whose computeReflected returns the instance itself. invoke never returns a
 * value: it calls invokeTarget on getReflected() and then throws.
 */
package unnamed;

public final class ReflectedInvoker extends CallableReferenceBase implements ReflectedMember, TwoArgFunction {
    public ReflectedInvoker(Object owner, Class klass, String name, String signature, int flags) {
        super(owner, klass, name, signature, flags);
    }

    @Override
    public final ReflectedCallable computeReflected() {
        Reflections.factory.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object thisObj, Object param) {
        invokeTarget();
        throw null;
    }

    public final void invokeTarget() {
        ((ReflectedInvoker) getReflected()).invokeTarget();
    }
}
