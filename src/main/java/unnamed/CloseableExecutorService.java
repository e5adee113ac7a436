/*
 * Joins ExecutorService and AutoCloseable so executors fit try-with-resources blocks.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public interface CloseableExecutorService extends ExecutorService, AutoCloseable {
}
