package com.ralritra.ok1028;

import android.os.Looper;

import com.obmetro.common.OkCommonSdk;
import com.obmetro.sdk.utils.UserManager;
import com.obmetro.stub.SdkServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in server, the game host started as the game starts it, the
 * SDK's singletons fresh for each test, and waiting for answers on the main thread.
 */
public class GameHost {
    public SdkServer server;
    public ActivityController<LibActivity> controller;
    public LibActivity activity;

    public GameHost() throws Exception {
        for (Class<?> type : new Class<?>[]{OkCommonSdk.class, UserManager.class}) {
            reset(type, "instance");
        }
        reset(UnityUtils.class, "_instance");
        server = SdkServer.start();
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** LibActivity created and in front; UnityUtils set up as the game's scripts do. */
    public GameHost start() {
        controller = Robolectric.buildActivity(LibActivity.class).setup();
        activity = controller.get();
        UnityUtils.getInstance("GameManager");
        return this;
    }

    /** Waits (up to 10 s) until the condition holds, running the main thread meanwhile. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The messages logged under the tag. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the game received, as "object method param". */
    public static List<String> unity() {
        return logs("Unity");
    }

    public static void awaitUnity(final String message) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unity().contains(message);
            }
        });
    }

    public void stop() {
        server.stop();
    }
}
