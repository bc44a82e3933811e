/*
 * Maps each name to one cached thread pool, created on first request and kept for the life of the
 * process. Its threads are named like "name-pool-1" through NamedThreadFactory.
 */
package app.perf;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One shared thread pool per name, made on first use. */
public class ExecutorHelper {
    private static final Map<String, ExecutorHelper> pools = new HashMap<>();
    private final ExecutorService executor;

    private ExecutorHelper(String name) {
        executor = Executors.newCachedThreadPool(new NamedThreadFactory(name + "-pool"));
    }

    /**
     * Synchronized because the HashMap is not thread-safe, and so that two threads asking for the
     * same new name share one pool.
     */
    public static synchronized ExecutorHelper getPool(String name) {
        ExecutorHelper pool = pools.get(name);
        if (pool == null) {
            pool = new ExecutorHelper(name);
            pools.put(name, pool);
        }
        return pool;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
