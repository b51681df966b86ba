/*
 * Drives the SDK's login screens the way the game does. OkApi.Login opens a screen, the tests type
 * into and click its views by id, hand the screen's result back with host.returnResult, and then
 * wait for the "GameManager OnLogin ..." message the game receives. Accounts, phone codes and
 * requests live on host.server, which tests fill before a login and read afterwards. The logout
 * tests check what OkApi.LogOut sends to the game and to its listener.
 */
package com.ralritra.ok1028;

import android.widget.Button;
import android.widget.EditText;

import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.sdk.init.ProtocolFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login as the game asks for it (OkApi.Login) and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @Rule
    public GameHost host = new GameHost();

    /**
     * Each test starts from an app whose SDK init has already finished.
     */
    @Before
    public void setUp() throws Exception {
        host.startInitialised();
    }

    private static void type(BOkBaseActivity screen, String id, String text) {
        ((EditText) GameHost.view(screen, id)).setText(text);
    }

    private BOkBaseActivity openAccountLogin() {
        OkApi.Login("GameManager", "OnLogin");
        BOkBaseActivity screen = host.openSdkScreen();
        GameHost.click(screen, "id_bok_quick_account_login");
        return screen;
    }

    /**
     * Finds the game's login message for the account's uid, or returns null. For uid 10000 it
     * matches "GameManager OnLogin 10000|...", and the trailing bar keeps it from matching uid
     * 100001.
     */
    private String loggedIn(String name) {
        String uid = host.server.accounts.get(name).get("uid");
        for (String message : GameHost.unity()) {
            if (message.startsWith("GameManager OnLogin " + uid + "|")) {
                return message;
            }
        }
        return null;
    }

    private void awaitLoggedIn(final String name) {
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // containsKey goes first because loggedIn calls accounts.get(name).get("uid"),
                // which throws while a registering account does not exist yet.
                return host.server.accounts.containsKey(name) && loggedIn(name) != null;
            }
        });
    }

    /**
     * Logs in with a password on the account screen and returns once the game has the login
     * message.
     */
    private void passwordLogin(String name, String password) {
        BOkBaseActivity screen = openAccountLogin();
        type(screen, "id_bok_login_username", name);
        type(screen, "id_bok_login_password", password);
        GameHost.click(screen, "id_bok_login_submit");
        host.returnResult(screen);
        awaitLoggedIn(name);
    }

    @Test
    public void registeringLogsTheNewAccountIn() {
        BOkBaseActivity screen = openAccountLogin();
        GameHost.click(screen, "id_bok_login_register");
        type(screen, "id_bok_register_username", "newbie");
        type(screen, "id_bok_register_password", "secret1");
        GameHost.click(screen, "id_bok_register_submit");
        host.returnResult(screen);
        awaitLoggedIn("newbie");
        // Strips the "GameManager OnLogin " prefix and splits on the bar. The message must carry
        // four fields, the third 32 characters long and the fourth "0".
        String[] fields = loggedIn("newbie").substring("GameManager OnLogin ".length()).split("\\|");
        assertEquals(4, fields.length);
        assertEquals(32, fields[2].length());
        assertEquals("0", fields[3]);
    }

    @Test
    public void passwordLoginThenQuickLoginWithTheSavedAccount() {
        host.server.addAccount("alice", "secret1");
        passwordLogin("alice", "secret1");

        OkApi.Login("GameManager", "OnLogin");
        BOkBaseActivity screen = host.openSdkScreen();
        // The second Login opens on the quick screen with the saved account already filled in.
        assertEquals("alice", ((EditText) GameHost.view(screen, "id_bok_quick_account")).getText().toString());
        // Clearing the messages keeps the first login's message from satisfying awaitLoggedIn.
        GameHost.unity().clear();
        GameHost.click(screen, "id_bok_quick_login");
        host.returnResult(screen);
        awaitLoggedIn("alice");
        // The last request being user/tokenLogin shows that quick login reused the saved token,
        // not the password.
        assertEquals("user/tokenLogin", host.server.requests.get(host.server.requests.size() - 1).get("path"));
    }

    @Test
    public void phoneLoginWithItsCode() {
        String code = host.server.issueCode("13800000000");
        OkApi.Login("GameManager", "OnLogin");
        BOkBaseActivity screen = host.openSdkScreen();
        type(screen, "id_bok_quick_phone", "13800000000");
        type(screen, "id_bok_quick_code", code);
        GameHost.click(screen, "id_bok_quick_login");
        host.returnResult(screen);
        awaitLoggedIn("13800000000");
    }

    @Test
    public void aWrongPasswordShowsWhyAndKeepsTheScreen() {
        host.server.addAccount("alice", "secret1");
        final BOkBaseActivity screen = openAccountLogin();
        type(screen, "id_bok_login_username", "alice");
        type(screen, "id_bok_login_password", "wrong!!");
        GameHost.click(screen, "id_bok_login_submit");
        // The refusal comes back as a toast. The test waits for it, then checks that the screen is
        // still open.
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(screen.isFinishing());
    }

    @Test
    public void givingUpSendsError() {
        OkApi.Login("GameManager", "OnLogin");
        BOkBaseActivity screen = host.openSdkScreen();
        // Leaving with back, without logging in, must reach the game as "OnLogin error".
        screen.onBackPressed();
        host.returnResult(screen);
        GameHost.awaitUnity("GameManager OnLogin error");
    }

    @Test
    public void theProtocolPageShowsTheServedTitleAndPage() {
        OkApi.Login("GameManager", "OnLogin");
        final BOkBaseActivity screen = host.openSdkScreen();
        GameHost.click(screen, "id_bok_quick_protocol");
        // The title arrives from the server after the click, so it is awaited.
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用户协议".equals(((android.widget.TextView) GameHost.view(screen, "id_bok_protocol_title")).getText().toString());
            }
        });
        assertEquals(host.server.url() + "/?ct=info&ac=page&name=protocol",
                shadowOf((android.webkit.WebView) GameHost.view(screen, "id_bok_protocol_web")).getLastLoadedUrl());
        // Going back from the protocol page must bring back the quick-login screen with its login
        // button.
        GameHost.click(screen, "id_bok_protocol_back");
        assertTrue(GameHost.view(screen, "id_bok_quick_login") instanceof Button);
    }

    @Test
    public void logoutTellsTheGameAndItsListener() {
        host.server.addAccount("alice", "secret1");
        passwordLogin("alice", "secret1");
        OkApi.LogoutListener("GameManager", "OnLogoutListener");
        OkApi.LogOut("GameManager", "OnLogout");
        // There is no await here, so both messages must already be there when LogOut returns. The
        // listener's message can only come because the listener was registered first.
        assertTrue(GameHost.unity().contains("GameManager OnLogout Sucess"));
        assertTrue(GameHost.unity().contains("GameManager OnLogoutListener Sucess"));
    }

    @Test
    public void theGamesOwnListenerOpensLoginAgainAfterLogout() {
        host.server.addAccount("alice", "secret1");
        passwordLogin("alice", "secret1");
        OkApi.LogOut("GameManager", "OnLogout");
        BOkBaseActivity screen = host.openSdkScreen();
        // With no listener registered by the game, LogOut leads to the login screen being opened
        // again.
        assertEquals(BOkBaseActivity.SCREEN_LOGIN, screen.getIntent().getStringExtra(BOkBaseActivity.EXTRA_SCREEN));
    }
}
