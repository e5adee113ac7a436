/*
 * Read-only view of recorded traces and counters, plus UI-thread time totals in milliseconds.
 */
package unnamed;

import java.util.List;

public interface PerformanceMetrics {
    List getTraces();

    List getCounters();

    Long getMaxTimePerTaskInUiThreadMillis();

    Long getTotalTimeInUiThreadMillis();
}
