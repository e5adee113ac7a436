/*
 * Immutable holder for three reflected Method handles. The constructor takes them in socket, ALPN,
 * ALPN-result order, which differs from the field order.
 */
package app.net.ssl;

import java.lang.reflect.Method;

public final class ReflectedMethods {
    public final Method alpnMethod;
    public final Method alpnResultMethod;
    public final Method sslSocketMethod;

    public ReflectedMethods(Method method, Method method2, Method method3) {
        this.sslSocketMethod = method;
        this.alpnMethod = method2;
        this.alpnResultMethod = method3;
    }
}
