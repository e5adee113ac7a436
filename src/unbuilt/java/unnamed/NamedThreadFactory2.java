/*
 * Creates threads from the platform default factory, wrapping each runnable in a DispatchRunnable2
 * given this factory, and names each thread "<prefix> Thread #n".
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory2 implements ThreadFactory {
    public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
    public final byte priority;
    public final String namePrefix;
    /**
     * getAndIncrement numbers threads from 0 and gives distinct numbers even to concurrent
     * newThread calls.
     */
    public final AtomicLong threadCounter = new AtomicLong();
    public final StrictMode.ThreadPolicy threadPolicy;

    public NamedThreadFactory2(String name, int priority, StrictMode.ThreadPolicy threadPolicy) {
        namePrefix = name;
        // Narrowed to byte, so only values in -128..127 survive unchanged.
        this.priority = (byte) priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Runnable decorated =
                new DispatchRunnable2(this, r, (byte) 17);
        Thread thread = DEFAULT_FACTORY.newThread(decorated);
        // Locale.ROOT keeps the number formatting independent of the device locale.
        thread.setName(
                String.format(Locale.ROOT, "%s Thread #%d", namePrefix, threadCounter.getAndIncrement()));
        return thread;
    }
}
