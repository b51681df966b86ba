/*
 * Collects items and hands them to sendBatch in groups. The first item added to an empty buffer
 * starts a main-thread countdown, and when it ends everything held is sent. Reaching the
 * configured batch size sends that many items at once. With no batch interval configured, each add
 * sends the whole buffer at once. The instance lock guards add and flush, while timers are created
 * and cancelled on the main thread.
 */
package com.anythink.core.common;

import android.content.Context;
import android.os.CountDownTimer;

import com.anythink.core.config.CacheConfig;
import com.anythink.core.config.ConfigManager;
import com.anythink.core.common.base.ExecutorManager;
import com.anythink.core.common.entity.CacheItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量处理缓冲池
 *
 */
public abstract class AbstractBatchBuffer<T extends CacheItem> {
  protected Context context;

  /**
   * 缓冲时间到达后，缓冲的所有数据会批量发送
   */
  protected CountDownTimer flushTimer;

  /**
   * 缓存Key
   */
  String cacheKey;

  /**
   * 待发送的数据列表
   */
  ArrayList<T> pending = new ArrayList<T>();

  protected AbstractBatchBuffer(Context context) {
    this.context = context.getApplicationContext();
    // The app id picks the CacheConfig that supplies the interval and batch size on every add and
    // flush.
    cacheKey = ExecutorManager.getInstance().getAppId();
  }


  public final synchronized void add(final T obj) {
    final CacheConfig config = ConfigManager.getInstance(context).getConfig(cacheKey);
    boolean flush = false;
    //当前缓存为空
    if (pending.isEmpty()) {
      //缓存列表里还没有数据
      long batchTime = config.getBatchInterval();
      //配置了批量等待时间时启动计时器，计时结束后全部发送
      if (batchTime > 0) {
        ExecutorManager.getInstance().runOnMainThread(new Runnable() {
          @Override
          public void run() {
            // A timer left from the last window would flush this batch early.
            if (flushTimer != null) {
              flushTimer.cancel();
            }
            // The tick interval equals the whole interval, so onTick does nothing and only
            // onFinish matters; it sends everything added during the window.
            flushTimer = new CountDownTimer(config.getBatchInterval(), config.getBatchInterval()) {
              @Override
              public void onTick(final long millisUntilFinished) {

              }

              @Override
              public void onFinish() {
                flush(true);
              }
            };
            flushTimer.start();
          }
        });
      } else {
        //没有计时的情况，立刻发送
        flush = true;
      }
    }
    pending.add(obj);
    // False here still sends a size-triggered batch once the buffer holds batchSize items.
    flush(flush);
  }

  private synchronized void flush(boolean forceFlush) {
    CacheConfig config = ConfigManager.getInstance(this.context).getConfig(cacheKey);
    //所有的数据都发送
    if (forceFlush) {
      ArrayList<T> pendingEvents = new ArrayList<T>();
      pendingEvents.addAll(pending);
      if (pendingEvents.size() > 0) {
        sendBatch(pendingEvents);
      }
      pending.clear();
    } else {
      ArrayList<T> pendingTrackingEvents = new ArrayList<T>();
      //只发送一定数量的数据
      if (pending.size() >= config.getBatchSize()) {
        //遍历的时候删除，需要倒过来遍历，要不数组下标会越界
        for (int i = config.getBatchSize() - 1; i >= 0; i--) {
          pendingTrackingEvents.add(pending.get(i));
          pending.remove(i);
        }
        if (pendingTrackingEvents.size() > 0) {
          sendBatch(pendingTrackingEvents);
        }
      }
    }

    // Stops the countdown once a send has emptied the buffer, so an idle timer does not fire
    // later.
    ExecutorManager.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        //所有数据都发送出去的时候，停表
        if (pending.isEmpty() && flushTimer != null) {
          flushTimer.cancel();
        }
      }
    });
  }

  /**
   * 实现批量发送逻辑
   *
   * @param batchData 待发送的数据
   */
  protected abstract void sendBatch(List<T> batchData);
}
