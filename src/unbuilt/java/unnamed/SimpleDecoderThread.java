package unnamed;

/**
 * Runs decode steps until decodeStep returns false. An interrupt is reported and ends the thread.
 */
public final class SimpleDecoderThread extends Thread {
    public final QueuedDecoder decoderQueue;

    public SimpleDecoderThread(QueuedDecoder queue) {
        super("ExoPlayer:SimpleDecoder");
        this.decoderQueue = queue;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        QueuedDecoder queue = this.decoderQueue;
        try {
            // Keep decoding until the decoder reports that it should stop
            while (queue.decodeStep()) {
            }
        } catch (InterruptedException e) {
            Logger3.report(e);
        }
    }
}
