/*
 * Starts LibActivity through the GameHost rule against the SDK's server and checks how init ends:
 * the server's notice is shown as a dialog, there is no dialog without one, and "tester: onFail"
 * is logged when init is refused or no server answers. Each test changes the server before
 * host.start().
 */
package com.ralritra.ok1028;

import android.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibActivityInitTest {
    @Rule
    public GameHost host = new GameHost();

    /**
     * Builds a condition for GameHost.await that is true once GameHost.logs("onCreate: ()")
     * contains the message.
     */
    private static Callable<Boolean> logged(final String message) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GameHost.logs("onCreate: ()").contains(message);
            }
        };
    }

    @Test
    public void startInitialisesTheSdkAndShowsTheServersNotice() {
        host.server.notice = "今晚22点停服维护";
        host.start();
        GameHost.await(logged("tester: Sucess"));
        // The dialog can appear after the success log, so it is awaited on its own.
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("今晚22点停服维护", shadowOf(notice).getMessage().toString());
    }

    @Test
    public void noNoticeShowsNoDialog() {
        host.start();
        GameHost.await(logged("tester: Sucess"));
        // Waiting for a second server request keeps assertNull from passing just because nothing
        // has been asked yet.
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.server.requests.size() >= 2;
            }
        });
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aRefusedInitReachesOnFail() {
        host.server.initOpen = false;
        host.start();
        GameHost.await(logged("tester: onFail"));
    }

    @Test
    public void noServerReachesOnFail() {
        host.server.stop();
        host.start();
        GameHost.await(logged("tester: onFail"));
    }
}
