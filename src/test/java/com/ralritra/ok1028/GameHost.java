package com.ralritra.ok1028;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.sdk.utils.ResourceHelper;

import com.obmetro.common.OkCommonSdk;
import com.obmetro.sdk.utils.UserManager;
import com.obmetro.stub.SdkServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share (a rule: @Rule public GameHost host = new GameHost()): the stand-in server,
 * the game host started as the game starts it, the SDK's singletons fresh for each test, and
 * waiting for answers on the main thread.
 */
public class GameHost extends ExternalResource {
    public SdkServer server;
    public ActivityController<LibActivity> controller;
    public LibActivity activity;
    public ShadowActivity.IntentForResult sdkRequest;
    public ActivityController<BOkBaseActivity> sdkScreen;

    @Override
    protected void before() throws Exception {
        for (Class<?> type : new Class<?>[]{OkCommonSdk.class, UserManager.class}) {
            reset(type, "instance");
        }
        reset(UnityUtils.class, "_instance");
        server = SdkServer.start();
    }

    /** The singleton in that static field is dropped, so the next call makes a fresh one. */
    public static void reset(Class<?> type, String field) throws Exception {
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

    /** LibActivity started, and the SDK's init answered. */
    public GameHost startInitialised() {
        start();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logs("onCreate: ()").contains("tester: Sucess");
            }
        });
        return this;
    }

    /** The SDK screen that the game activity started for a result, opened. */
    public BOkBaseActivity openSdkScreen() {
        sdkRequest = shadowOf(activity).getNextStartedActivityForResult();
        sdkScreen = Robolectric.buildActivity(BOkBaseActivity.class, sdkRequest.intent).setup();
        return sdkScreen.get();
    }

    /** Once the SDK screen finishes, its result goes back to the game activity. */
    public void returnResult(final BOkBaseActivity screen) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        shadowOf(activity).receiveResult(sdkRequest.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The view of that id name in the activity. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, String idName) {
        return (T) activity.findViewById(ResourceHelper.getId(activity, idName));
    }

    /** The view of that id name under the view. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(View root, String idName) {
        return (T) ResourceHelper.findView(root, idName);
    }

    /** Clicks the view of that id name and runs what the click posted. */
    public static void click(Activity activity, String idName) {
        view(activity, idName).performClick();
        shadowOf(activity.getMainLooper()).idle();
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

    /** Runs the action, which must end the process (System.exit): the exit is stopped and checked. */
    public static void expectExit(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            fail("no exit");
        } catch (SecurityException exited) {
            org.junit.Assert.assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(previous);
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

    @Override
    protected void after() {
        server.stop();
    }
}
