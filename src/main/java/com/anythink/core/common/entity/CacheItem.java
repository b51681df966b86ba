package com.anythink.core.common.entity;

/**
 * One event waiting in a batch buffer.
 */
public class CacheItem {
    public final String content;

    public CacheItem(String content) {
        this.content = content;
    }
}
