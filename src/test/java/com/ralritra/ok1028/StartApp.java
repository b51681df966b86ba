package com.ralritra.ok1028;

import com.obmetro.stub.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

/**
 * Not a test: the app's start. LibActivity is launched under Robolectric (the Android host here)
 * with the SDK's stand-in server running, and the app's log is printed until init has answered.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        SdkServer server = SdkServer.start();
        final ActivityController<LibActivity> controller = Robolectric.buildActivity(LibActivity.class).setup();
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GameHost.logs("onCreate: ()").size() >= 3;
            }
        });
        controller.pause().stop().destroy();
        server.stop();
    }
}
