package com.anythink.core.config;

/**
 * How events are batched and where they are sent.
 */
public class CacheConfig {
    private final long batchInterval;
    private final int batchSize;
    private final String host;
    private final int port;

    public CacheConfig(long batchInterval, int batchSize, String host, int port) {
        this.batchInterval = batchInterval;
        this.batchSize = batchSize;
        this.host = host;
        this.port = port;
    }

    /**
     * How long, in ms, items wait to be sent together; 0 sends each item at once.
     */
    public long getBatchInterval() {
        return batchInterval;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
