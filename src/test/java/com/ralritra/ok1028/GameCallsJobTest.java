/*
 * Drives the game-side entry points: the static OkApi calls, LibActivity's back key and lifecycle
 * callbacks, and UnityUtils. Each test starts LibActivity through the GameHost rule, usually
 * waiting for the SDK's init to succeed, then checks what reached the test server, which SDK
 * screen or dialog opened, or which message the game received. Messages to the game are read back
 * from the log tag Unity as "object method param", so most checks wait for one such line. Calls
 * that end the process run inside GameHost.expectExit, which blocks the exit and checks that its
 * status is 0.
 */
package com.ralritra.ok1028;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obmetro.common.OkCommonSdk;
import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.utils.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's other calls into the SDK, the back key, the lifecycle and UnityUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCallsJobTest {
    /**
     * Fresh SDK singletons and a running test server for each test; the server is stopped after
     * it.
     */
    @Rule
    public GameHost host = new GameHost();

    /**
     * Registers alice on the server, then logs in locally with the uid the server returned, so the
     * user center's requests match a server account.
     */
    private void logIn() {
        Map<String, String> account = host.server.addAccount("alice", "secret1");
        ResponseLoginData login = new ResponseLoginData();
        login.uid = account.get("uid");
        login.username = "alice";
        UserManager.getInstance().login(host.activity, login);
    }

    /**
     * Condition for await: the latest toast shows exactly this text.
     */
    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void roleReportsReachTheServer() {
        host.startInitialised();
        // Eleven comma-separated fields, in the order the assertion below reads them back: role
        // id, role name, server id, server name, level, VIP level, user id, power, currency,
        // balance and creation time.
        String fields = "r1,勇者,s1,一区,20,3,u1,9000,元宝,100,1700000000";
        OkApi.RoleCreate(fields);
        OkApi.RoleLogin(fields);
        // ",20," matches only the level field, so the replacement changes just the level, to 21.
        OkApi.RoleLevelUp(fields.replace(",20,", ",21,"));
        // The reports are sent asynchronously; this waits until the server has recorded all three.
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.server.roles.size() == 3;
            }
        });
        Map<String, String> levelUp = null;
        // Keeps the report whose action is levelUp; the assertion then shows each field arrived
        // under its own key.
        for (Map<String, String> role : host.server.roles) {
            if (role.get("action").equals("levelUp")) {
                levelUp = role;
            }
        }
        assertEquals("r1 勇者 s1 一区 21 3 u1 9000 元宝 100 1700000000", levelUp.get("roleid") + " " + levelUp.get("rolename") + " "
                + levelUp.get("serverid") + " " + levelUp.get("servername") + " " + levelUp.get("rolelevel") + " "
                + levelUp.get("viplevel") + " " + levelUp.get("userid") + " " + levelUp.get("power") + " "
                + levelUp.get("currency") + " " + levelUp.get("balance") + " " + levelUp.get("rolecreatetime"));
    }

    @Test
    public void theUserCenterTakesTheRealNameAndTheGameThenGetsTheAge() {
        host.startInitialised();
        logIn();
        OkApi.OpenUserCenter();
        // OpenUserCenter starts the SDK screen for a result from the game activity; openSdkScreen
        // builds that screen from the recorded intent.
        BOkBaseActivity center = host.openSdkScreen();
        assertEquals("当前账号：alice", ((TextView) GameHost.view(center, "id_bok_uc_account")).getText().toString());
        ((EditText) GameHost.view(center, "id_bok_uc_real_name")).setText("张三");
        ((EditText) GameHost.view(center, "id_bok_uc_id_card")).setText("11010119900307123X");
        GameHost.view(center, "id_bok_uc_submit_real_name").performClick();
        // Success is reported as a toast.
        GameHost.await(toast("实名认证成功"));

        OkApi.GetRealNameInFo("GameManager", "OnAge");
        // Whole years from the same birth date to today, computed at run time so the expected age
        // keeps pace with the clock.
        int age = java.time.Period.between(java.time.LocalDate.of(1990, 3, 7), java.time.LocalDate.now()).getYears();
        // GetRealNameInFo answers the given object and method through the Unity log with the age
        // as the parameter.
        GameHost.awaitUnity("GameManager OnAge " + age);
    }

    @Test
    public void aWrongIdCardIsRefused() {
        host.startInitialised();
        logIn();
        OkApi.OpenUserCenter();
        BOkBaseActivity center = host.openSdkScreen();
        ((EditText) GameHost.view(center, "id_bok_uc_real_name")).setText("张三");
        ((EditText) GameHost.view(center, "id_bok_uc_id_card")).setText("1234");
        GameHost.view(center, "id_bok_uc_submit_real_name").performClick();
        // A four-digit number is refused with the format toast.
        GameHost.await(toast("身份证号格式不正确"));
    }

    @Test
    public void realNameInfoFailsWithoutTheServer() {
        host.startInitialised();
        // With the server stopped, the game receives Error as the parameter.
        host.server.stop();
        OkApi.GetRealNameInFo("GameManager", "OnAge");
        GameHost.awaitUnity("GameManager OnAge Error");
    }

    @Test
    public void theUserCenterOpensItsPagesAndLogsOut() {
        host.startInitialised();
        logIn();
        OkApi.LogoutListener("GameManager", "OnLogoutListener");
        OkApi.OpenUserCenter();
        final BOkBaseActivity center = host.openSdkScreen();
        // The rebate and policy pages open inside the same center activity; back returns to the
        // center before the next click.
        GameHost.view(center, "id_bok_uc_rebate").performClick();
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GameHost.view(center, "id_bok_rebate_content") != null;
            }
        });
        center.onBackPressed();
        GameHost.view(center, "id_bok_uc_policy").performClick();
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView title = GameHost.view(center, "id_bok_protocol_title");
                return title != null && "隐私政策".equals(title.getText().toString());
            }
        });
        center.onBackPressed();
        // Runs what the back press posted before the logout click.
        shadowOf(center.getMainLooper()).idle();
        GameHost.view(center, "id_bok_uc_logout").performClick();
        // Logout finishes the center screen; its result has to be handed back to the game activity
        // before the logout listener reports Sucess.
        host.returnResult(center);
        GameHost.awaitUnity("GameManager OnLogoutListener Sucess");
        // No user remains logged in afterwards.
        assertNull(UserManager.getInstance().getCurrentUser());
    }

    @Test
    public void customerServiceOpensTheServersPage() {
        host.startInitialised();
        OkApi.OpenCustomerService();
        // Customer service is not started for a result, so its intent is read with
        // getNextStartedActivity.
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        BOkBaseActivity page = Robolectric.buildActivity(BOkBaseActivity.class, intent).setup().get();
        assertEquals("客服中心", ((TextView) GameHost.view(page, "id_bok_protocol_title")).getText().toString());
        // The page loads info&ac=service under the server's URL into its web view.
        assertEquals(host.server.url() + "/?ct=info&ac=service",
                shadowOf((WebView) GameHost.view(page, "id_bok_protocol_web")).getLastLoadedUrl());
    }

    @Test
    public void permissionsAreNeededUntilGrantedAndAskedForAgainWhenRefused() {
        host.startInitialised();
        // Init asked for two permissions at start.
        assertEquals(2, shadowOf(host.activity).getLastRequestedPermission().requestedPermissions.length);
        OkApi.NeedRequirePermission("GameManager", "OnPermission");
        // With none granted, the answer is Sucess; once both are granted it becomes Error.
        assertEquals("GameManager OnPermission Sucess", GameHost.unity().get(0));

        // -1 is PERMISSION_DENIED: refusing phone state shows a dialog whose positive button asks
        // for both permissions again.
        host.activity.onRequestPermissionsResult(OkCommonSdk.REQUEST_PERMISSIONS,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(host.activity.getMainLooper()).idle();
        assertEquals(2, shadowOf(host.activity).getLastRequestedPermission().requestedPermissions.length);

        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OkApi.NeedRequirePermission("GameManager", "OnPermission");
        assertEquals("GameManager OnPermission Error", GameHost.unity().get(1));
    }

    @Test
    public void generateUuidGives32LowercaseHexCharacters() {
        host.start();
        OkApi.GenerateUUID("GameManager", "OnUuid");
        // The pattern demands exactly 32 characters from 0-9 and a-f after the object and method.
        assertTrue(GameHost.unity().get(0).matches("GameManager OnUuid [0-9a-f]{32}"));
    }

    @Test
    public void backShowsTheSdksExitDialogOnceInitialised() {
        host.startInitialised();
        // After init, back opens the SDK's exit dialog; its positive button finishes the activity
        // without ending the process.
        host.activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(host.activity.getMainLooper()).idle();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void backShowsTheGamesOwnDialogWithoutTheSdk() {
        // The test server refuses init, so the log shows onFail and back falls to the game's own
        // dialog.
        host.server.initOpen = false;
        host.start();
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GameHost.logs("onCreate: ()").contains("tester: onFail");
            }
        });
        host.activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("游戏自己的对话框", shadowOf(dialog).getTitle().toString());
        // The negative button only dismisses; the positive one ends the process with status 0 and
        // finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(host.activity.getMainLooper()).idle();
        assertFalse(host.activity.isFinishing());
        GameHost.expectExit(new Runnable() {
            @Override
            public void run() {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(host.activity.getMainLooper()).idle();
            }
        });
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void aNoticeWaitsUntilTheGameIsInFront() {
        host.server.notice = "公告";
        // Created and started but not resumed, so the game is not in front when init and the
        // notice are answered.
        host.controller = Robolectric.buildActivity(LibActivity.class).create().start();
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two requests must have reached the server and init must have succeeded.
                return host.server.requests.size() == 2 && GameHost.logs("onCreate: ()").contains("tester: Sucess");
            }
        });
        // Another half second lets a notice that was answered late show, if it would; none may
        // appear before resume.
        final long answered = System.currentTimeMillis() + 500;
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > answered;
            }
        });
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        host.controller.resume();
        // Resuming brings the notice text up in a dialog.
        assertEquals("公告", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        host.startInitialised();
        Intent redelivered = new Intent("again");
        // newIntent must replace the activity's intent.
        host.controller.newIntent(redelivered);
        assertEquals("again", host.activity.getIntent().getAction());

        // After a full trip to the background and back, the SDK's exit dialog is still available.
        host.controller.pause().stop().restart().start().resume();
        assertTrue(OkCommonSdk.getInstance().hasExitGameDialog(host.activity));
        // Unloading Unity moves the task to the back rather than finishing the activity.
        host.activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(host.activity).isTaskMovedToBack());

        // Quitting ends the process with status 0 and drops the exit dialog; a later LogOut must
        // not fire the logout listener registered here.
        OkApi.LogoutListener("GameManager", "OnLogoutListener");
        GameHost.expectExit(new Runnable() {
            @Override
            public void run() {
                host.activity.onUnityPlayerQuitted();
            }
        });
        assertFalse(OkCommonSdk.getInstance().hasExitGameDialog(host.activity));
        OkApi.LogOut("GameManager", "OnLogout");
        assertFalse(GameHost.unity().contains("GameManager OnLogoutListener Sucess"));
    }

    @Test
    public void unityUtilsReachesTheEngineAndRestartsTheGame() {
        host.start();
        UnityUtils unity = UnityUtils.getInstanceInActivity();
        // callUnity returns true and logs the exact object, method and value; UnitySendMessage
        // uses the GameManager object set in GameHost.start.
        assertTrue(unity.callUnity("Obj", "Fn", "v"));
        unity.UnitySendMessage("OnReady", "1");
        assertEquals("Obj Fn v", GameHost.unity().get(0));
        assertEquals("GameManager OnReady 1", GameHost.unity().get(1));
        final UnityUtils restart = unity;
        GameHost.expectExit(new Runnable() {
            @Override
            public void run() {
                // RestartGame starts LibActivity again with FLAG_ACTIVITY_CLEAR_TASK before ending
                // the process.
                restart.RestartGame();
            }
        });
        Intent relaunch = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(LibActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
