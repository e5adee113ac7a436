/*
 * A dynamic-proxy handler that forwards each proxy call to a wrapped AudioConsumer. For each call
 * it looks up the declaring type by name through AudioConsumer's class loader, then finds the
 * method with the same name and parameter types. It invokes that method on the target and returns
 * the result. Equality and hashing follow the target, so a handler compares equal to its target,
 * and two handlers are equal when their targets are.
 */
package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import audio.AudioConsumer;

public final class ProxyHandler implements InvocationHandler {
    public final AudioConsumer target;

    public ProxyHandler(AudioConsumer target) {
        this.target = target;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            if (obj instanceof ProxyHandler) {
                return target.equals(((ProxyHandler) obj).target);
            } else {
                return target.equals(obj);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return target.hashCode();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        AudioConsumer t = target;
        ClassLoader l = AudioConsumer.class.getClassLoader();

        // Looks the method up again through AudioConsumer's class loader and calls it on the target
        try {
            // Passing true to forName initialises the class if it has not been initialised yet.
            Class<?> c = Class.forName(method.getDeclaringClass().getName(), true, l);
            Method m = c.getDeclaredMethod(method.getName(), method.getParameterTypes());
            return m.invoke(t, args);
        } catch (InvocationTargetException e) {
            // This unwraps the exception the target threw, so callers see it as if the call had
            // been direct.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            // Lookup failures, such as a missing method or class, are rethrown unchecked with the
            // method that failed.
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
