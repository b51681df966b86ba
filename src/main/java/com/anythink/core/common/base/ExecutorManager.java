package com.anythink.core.common.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The ad SDK's app context and app id (set by init), and its main-thread runner.
 */
public class ExecutorManager {
    private static ExecutorManager instance;
    private Context context;
    private String appId;

    public static synchronized ExecutorManager getInstance() {
        if (instance == null) {
            instance = new ExecutorManager();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
