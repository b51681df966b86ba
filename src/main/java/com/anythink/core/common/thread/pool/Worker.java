package com.anythink.core.common.thread.pool;

/**
 * A job run off the main thread by TaskPoolManager.
 */
public interface Worker {
    void work();
}
