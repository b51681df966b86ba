package com.anythink.core.common.thread.pool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs workers in the background: one thread a pool type, so the jobs of one type run in order.
 */
public class TaskPoolManager {
    private static TaskPoolManager instance;
    private final Map<Integer, ExecutorService> pools = new HashMap<Integer, ExecutorService>();

    public static synchronized TaskPoolManager getInstance() {
        if (instance == null) {
            instance = new TaskPoolManager();
        }
        return instance;
    }

    public synchronized void run(final Worker worker, int type) {
        ExecutorService pool = pools.get(type);
        if (pool == null) {
            pool = Executors.newSingleThreadExecutor();
            pools.put(type, pool);
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                worker.work();
            }
        });
    }
}
