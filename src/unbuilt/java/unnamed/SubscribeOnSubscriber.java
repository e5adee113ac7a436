/*
 * Subscribes to a source from a worker and relays every signal downstream. run records the worker
 * thread, then subscribes. Demand requested before the upstream subscription exists is accumulated
 * in requested and flushed once in onSubscribe. Later requests from other threads are handed to
 * the worker unless the async flag lets them go straight through. Terminal signals and cancel
 * dispose the worker.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The AtomicReference value is the thread that executed run; scheduleRequest compares against it.
 */
public final class SubscribeOnSubscriber extends AtomicReference<Thread> implements StreamSubscriber, StreamSubscription, Runnable {

    public final TaskWorker worker;
    public final StreamSubscriber downstream;
    public final AtomicReference<StreamSubscription> upstream;
    public final AtomicLong requested;
    public final boolean async;

    /**
     * Read once by run and then cleared.
     */
    public StreamSource source;

    public SubscribeOnSubscriber(StreamSubscriber actual, TaskWorker worker, StreamSource source, boolean async) {
        this.downstream = actual;
        this.worker = worker;
        this.source = source;
        this.upstream = new AtomicReference<>();
        this.requested = new AtomicLong();
        // Stores the negation of the constructor argument. When this field is true,
        // scheduleRequest calls request directly from any thread.
        this.async = !async;
    }

    @Override
    public void onNext(Object t) {
        this.downstream.onNext(t);
    }

    /**
     * The worker is disposed only after downstream has received the terminal signal; onComplete
     * uses the same order.
     */
    @Override
    public void onError(Throwable t) {
        this.downstream.onError(t);
        this.worker.dispose();
    }

    @Override
    public void onComplete() {
        this.downstream.onComplete();
        this.worker.dispose();
    }

    @Override
    public void onSubscribe(StreamSubscription s) {
        // Only the first subscription is accepted. Any demand accumulated so far is taken out with
        // getAndSet(0), so it is forwarded exactly once.
        if (SubscriptionUtils.setOnce(this.upstream, s)) {
            long r = this.requested.getAndSet(0L);
            if (r != 0L) {
                scheduleRequest(r, s);
            }
        }
    }

    @Override
    public void request(long n) {
        // Calls that fail SubscriptionUtils.validate are ignored.
        if (SubscriptionUtils.validate(n)) {
            StreamSubscription s = this.upstream.get();
            if (s != null) {
                scheduleRequest(n, s);
            } else {
                // Demand arriving before onSubscribe is accumulated through
                // TextFormatter.addCapped.
                TextFormatter.addCapped(this.requested, n);
                // Rechecks in case onSubscribe ran concurrently. getAndSet(0) lets either this
                // call or onSubscribe forward the accumulated demand, never both.
                s = this.upstream.get();
                if (s != null) {
                    n = this.requested.getAndSet(0L);
                    if (n != 0L) {
                        scheduleRequest(n, s);
                    }
                }
            }
        }
    }

    @Override
    public void cancel() {
        SubscriptionUtils.cancel(this.upstream);
        this.worker.dispose();
    }

    public void scheduleRequest(long n, final StreamSubscription s) {
        // A direct call is used when async is set or when already on the thread that ran run;
        // otherwise a RequestTask is scheduled on the worker.
        if (this.async || Thread.currentThread() == get()) {
            s.request(n);
        } else {
            this.worker.schedule(new RequestTask(n, s));
        }
    }

    @Override
    public void run() {
        // The thread is recorded before subscribing, so requests made during subscribe on this
        // thread go straight upstream.
        lazySet(Thread.currentThread());
        StreamSource src = this.source;
        // The source is cleared before subscribing, so it is read once.
        this.source = null;
        src.subscribe(this);
    }
}
