/*
 * Runs one background job chosen by the kind byte and returns the delay before the next run
 * (nanoseconds in the pool sweep), with -1 meaning no rerun. Kind 0 pings a multiplexed connection
 * and closes it if the write fails. Kind 1 sweeps a connection pool and evicts the connection idle
 * longest once it outlives the keep-alive or idle connections exceed the limit. Any other kind
 * calls a ThunkFunction once. The second constructor fixes kind 1 for pool cleanup.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ConnectionPoolTask extends QueuedTask {
	public final byte kind;
	public final Object target;

	public ConnectionPoolTask(String str, Object obj, byte b) {
		super(str, true);
		this.kind = b;
		this.target = obj;
	}

	public ConnectionPoolTask(ConnectionPool pool, String str) {
		super(str, true);
		this.kind = 1;
		this.target = pool;
	}

	@Override // unnamed.QueuedTask
	public final long run() {
		byte b = this.kind;
		int idleCount = 0;
		// This -1 reaches the return only when the pool holds no connections at all.
		long delay = -1;
		Object obj = this.target;
		switch (b) {
			case 0: {
				MultiplexedConnection connection = (MultiplexedConnection) obj;
				connection.getClass();
				try {
					// lets the catch below accept the writer's checked IOException
					if (false) {
						throw (IOException) null;
					}
					connection.writer.sendPing(2, 0, false);
				} catch (IOException e) {
					connection.close(2, 2, e);
				}
				return -1L;
			}
			case 1: {
				ConnectionPool pool = (ConnectionPool) obj;
				long now = System.nanoTime();
				PooledConnection longestIdle = null;
				long longestIdleNanos = Long.MIN_VALUE;
				int inUseCount = 0;
				for (PooledConnection connection : (ConcurrentLinkedQueue<PooledConnection>) pool.connections) {
					connection.getClass();
					synchronized (connection) {
						// Connections with active calls are only counted. Among the idle ones, the
						// connection with the oldest idleAtNanos becomes the eviction candidate.
						if (pool.activeCallCount(connection, now) > 0) {
							inUseCount++;
						} else {
							idleCount++;
							long idleNanos = now - connection.idleAtNanos;
							if (idleNanos > longestIdleNanos) {
								longestIdle = connection;
								longestIdleNanos = idleNanos;
							}
						}
					}
				}
				long keepAlive = pool.keepAliveNanos;
				// Nothing to evict yet, so wait until the longest-idle connection reaches the
				// keep-alive. For example, a 300 s keep-alive with 120 s idle gives a 180 s delay.
				// If every connection is busy, wait a full keep-alive.
				if (longestIdleNanos < keepAlive && idleCount <= pool.maxIdleConnections) {
					if (idleCount > 0) {
						delay = keepAlive - longestIdleNanos;
					} else if (inUseCount > 0) {
						delay = keepAlive;
					}
					return delay;
				}
				longestIdle.getClass();
				synchronized (longestIdle) {
					// Recheck under the connection's lock. If calls arrived or idleAtNanos moved
					// since the scan, return 0 so the sweep reruns at once instead of evicting a
					// connection that is in use again.
					if (!longestIdle.calls.isEmpty() || longestIdle.idleAtNanos + longestIdleNanos != now) {
						return 0L;
					}
					longestIdle.retired = true;
					pool.connections.remove(longestIdle);
				}
				// The socket is closed outside the lock. Once the pool is empty, its queued
				// cleanup tasks are cancelled.
				Socket socket = longestIdle.socket;
				socket.getClass();
				IoUtil.closeQuietly(socket);
				if (pool.connections.isEmpty()) {
					pool.cleanupQueue.cancelAll();
				}
				// 0 asks for an immediate rerun, which may evict the next candidate.
				return 0L;
			}
			default:
				((ThunkFunction) obj).invoke();
				return -1L;
		}
	}
}
