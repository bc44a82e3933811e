package app.perf;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** One shared thread pool per name, made on first use. */
public class ExecutorHelper {
    private static final Map<String, ExecutorHelper> pools = new HashMap<>();
    private final ExecutorService executor;

    private ExecutorHelper(final String name) {
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newCachedThreadPool(r -> new Thread(r, name + "-pool-" + count.incrementAndGet()));
    }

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
