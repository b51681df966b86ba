/*
 * Keeps one shared SDK state for the game: the current game activity, whether the game is in
 * front, whether init succeeded, a notice waiting to be shown, and the callbacks of a login or
 * payment in progress. Login, pay and the user center start BOkBaseActivity for a result. The game
 * must forward onActivityResult here so the stored callback is answered and cleared. The lifecycle
 * methods keep the activity and the in-front flag current, and these decide when a loaded notice
 * appears; onDestroy resets the flags and drops the callbacks.
 */
package com.obmetro.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.gson.Gson;
import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.package_.realname.RealNameInfo;
import com.obmetro.package_.realname.RealNameStateAdapter;
import com.obmetro.sdk.callback.OkCallback;
import com.obmetro.sdk.dialog.MessageDialog;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.OkInitEntity;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.init.InitRequest;
import com.obmetro.sdk.init.InitStatus;
import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.notice.NoticeRequest;
import com.obmetro.sdk.notice.NoticeResponse;
import com.obmetro.sdk.role.RoleRequest;
import com.obmetro.sdk.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's front door for the game: init, login, logout, pay, role reports, real-name info, the
 * SDK's screens, permissions, the exit dialog and the game activity's lifecycle.
 */
public class OkCommonSdk {
    /**
     * onActivityResult tells the SDK screens' answers apart by these codes, so the game must not
     * use them for its own requests.
     */
    public static final int REQUEST_LOGIN = 7001;
    public static final int REQUEST_PAY = 7002;
    public static final int REQUEST_USER_CENTER = 7003;
    public static final int REQUEST_PERMISSIONS = 7004;

    /**
     * The permissions the SDK asks for (declared in the manifest).
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static OkCommonSdk instance;

    /**
     * The game activity in use for dialogs and permission checks; it is null before init and after
     * that same activity is destroyed.
     */
    private Activity activity;
    /**
     * True from onResume until onPause or onStop; while it is false a loaded notice waits.
     */
    private boolean inFront;
    private boolean initialized;
    /**
     * Notice text loaded after init but not yet shown; it is cleared once shown.
     */
    private String pendingNotice;
    private OkCallback<Void> logoutListener;
    /**
     * Each callback is held only for the request in progress and cleared as it is answered, so a
     * second answer for the same request finds nothing to call.
     */
    private OkCallback<ResponseLoginData> loginCallback;
    private OkCallback<Void> payCallback;

    public static synchronized OkCommonSdk getInstance() {
        if (instance == null) {
            instance = new OkCommonSdk();
        }
        return instance;
    }

    public void init(final Activity activity, OkInitEntity entity, final OkCallback<Void> callback) {
        // The activity is stored at once, so permission checks and lifecycle calls have it while
        // the init request is in flight.
        this.activity = activity;
        ApiRequest.debug = entity.debug;
        new InitRequest(activity).send(InitStatus.class, new ApiRequest.Callback<InitStatus>() {
            @Override
            public void onSuccess(InitStatus status) {
                // Init counts as done only when the status string is exactly "1"; a null status
                // fails with an empty message.
                if (status == null || !"1".equals(status.getInitStatus())) {
                    callback.onFail(new OkError(1, status == null ? "" : status.getInitStatusMsg()));
                    return;
                }
                // The flag is set before the game's callback runs, so the callback can already
                // rely on hasExitGameDialog.
                initialized = true;
                callback.onSuccess(null);
                loadNotice(activity);
                // If any listed permission is missing, the whole list is requested together, and
                // the answer comes back through onRequestPermissionsResult with
                // REQUEST_PERMISSIONS.
                if (needRequirePermission()) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSIONS);
                }
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(new OkError(code, message));
            }
        });
    }

    /**
     * A notice counts only when hasNotice is "1"; a failed notice request is dropped without a
     * message.
     */
    private void loadNotice(Activity activity) {
        new NoticeRequest(activity).send(NoticeResponse.class, new ApiRequest.Callback<NoticeResponse>() {
            @Override
            public void onSuccess(NoticeResponse notice) {
                if (notice != null && "1".equals(notice.getHasNotice())) {
                    pendingNotice = notice.getContent();
                    showPendingNotice();
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * The notice is shown once the game is in front.
     */
    private void showPendingNotice() {
        // All three checks are needed: a notice loaded while the game is paused waits here until
        // onResume calls again, and clearing it after show stops it showing twice.
        if (pendingNotice != null && inFront && activity != null) {
            new MessageDialog(activity, pendingNotice, "确定", true, null).show();
            pendingNotice = null;
        }
    }

    public void setLogoutListener(Activity activity, OkCallback<Void> listener) {
        // Only one listener is kept; a later call replaces it.
        this.logoutListener = listener;
    }

    public void login(Activity activity, OkCallback<ResponseLoginData> callback) {
        loginCallback = callback;
        activity.startActivityForResult(BOkBaseActivity.intent(activity, BOkBaseActivity.SCREEN_LOGIN), REQUEST_LOGIN);
    }

    public void logOut(Activity activity, OkCallback<Void> callback) {
        // Both the callback passed here and the listener from setLogoutListener are told of
        // success once UserManager.logout returns; a null callback, as on the user-center path, is
        // skipped.
        UserManager.getInstance().logout(activity);
        if (callback != null) {
            callback.onSuccess(null);
        }
        if (logoutListener != null) {
            logoutListener.onSuccess(null);
        }
    }

    public void pay(Activity activity, OkPayEntity entity, OkCallback<Void> callback) {
        // A new pay call replaces any callback still waiting. The close listener lets the pay
        // screen report an unpaid close through deliverPay, and the entity travels as JSON in the
        // intent for PayFragment to read back.
        payCallback = callback;
        BOkBaseActivity.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverPay(false);
            }
        };
        activity.startActivityForResult(BOkBaseActivity.intent(activity, BOkBaseActivity.SCREEN_PAY)
                .putExtra(BOkBaseActivity.EXTRA_PAY, new Gson().toJson(entity)), REQUEST_PAY);
    }

    private void deliverPay(boolean paid) {
        // The callback and the close listener are cleared before answering, so a close click
        // followed by a REQUEST_PAY result answers the game once: the second call finds no
        // callback and returns.
        OkCallback<Void> callback = payCallback;
        payCallback = null;
        BOkBaseActivity.closeListener = null;
        if (callback == null) {
            return;
        }
        if (paid) {
            callback.onSuccess(null);
        } else {
            callback.onFail(new OkError(2, "支付未完成"));
        }
    }

    /**
     * The three role reports differ only in the event string passed to RoleRequest.report.
     */
    public void sendRoleCreateData(Activity activity, OkRoleEntity entity) {
        RoleRequest.report(activity, "create", entity);
    }

    public void sendRoleLoginData(Activity activity, OkRoleEntity entity) {
        RoleRequest.report(activity, "login", entity);
    }

    public void sendRoleLevelUpdateData(Activity activity, OkRoleEntity entity) {
        RoleRequest.report(activity, "levelUp", entity);
    }

    public void getRealNameInfo(Activity activity, final OkCallback<Bundle> callback) {
        new RealNameStateAdapter(activity).send(RealNameInfo.class, new ApiRequest.Callback<RealNameInfo>() {
            @Override
            public void onSuccess(RealNameInfo info) {
                // Only the age is handed on, under the key "Age".
                Bundle bundle = new Bundle();
                bundle.putInt("Age", info.getAge());
                callback.onSuccess(bundle);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(new OkError(code, message));
            }
        });
    }

    public void openUserCenter(Activity activity) {
        // The user center answers through onActivityResult, where RESULT_LOGOUT runs logOut;
        // customer service is started without a result, so nothing comes back from it.
        activity.startActivityForResult(BOkBaseActivity.intent(activity, BOkBaseActivity.SCREEN_USER_CENTER), REQUEST_USER_CENTER);
    }

    public void openCustomerService(Activity activity) {
        activity.startActivity(BOkBaseActivity.intent(activity, BOkBaseActivity.SCREEN_SERVICE));
    }

    /**
     * True while a permission the SDK asks for is not granted.
     */
    public boolean needRequirePermission() {
        return !missingPermissions().isEmpty();
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            // With no activity every permission counts as missing, so needRequirePermission is
            // true before init.
            if (activity == null || ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * The SDK has its exit dialog once it is initialised.
     */
    public boolean hasExitGameDialog(Activity activity) {
        // Answers from the init flag alone, which turns false again after onDestroy.
        return initialized;
    }

    public void showExitGameDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the given activity is finished; the negative button just closes the
                        // dialog.
                        activity.finish();
                    }
                })
                .setNegativeButton("继续游戏", null)
                .show();
    }

    public void onRestart(Activity activity) {
        this.activity = activity;
    }

    public void onResume(Activity activity) {
        // Takes the resumed activity as current and shows a notice that waited while the game was
        // in the background.
        this.activity = activity;
        inFront = true;
        showPendingNotice();
    }

    public void onPause(Activity activity) {
        // Both pause and stop clear the flag, so a notice arriving then waits for the next
        // onResume.
        inFront = false;
    }

    public void onStop(Activity activity) {
        inFront = false;
    }

    /**
     * Lets go of the game activity and of every callback the game gave.
     */
    public void onDestroy(Activity activity) {
        // Only the held activity is let go; destroying another activity keeps the current one, but
        // the flags and callbacks are reset anyway, so init must run again before
        // hasExitGameDialog is true.
        if (this.activity == activity) {
            this.activity = null;
        }
        inFront = false;
        initialized = false;
        pendingNotice = null;
        logoutListener = null;
        loginCallback = null;
        payCallback = null;
        // The static close listener is cleared as well, so a pay screen closed later has nothing
        // of this state to call.
        BOkBaseActivity.closeListener = null;
    }

    public void handleIntent(Intent intent, Activity activity) {
        // The new intent becomes the activity's own, so a later getIntent sees it.
        activity.setIntent(intent);
        this.activity = activity;
    }

    /**
     * The SDK's screens hand their results back here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // A login result with no stored callback matches none of the branches and is ignored.
        if (requestCode == REQUEST_LOGIN && loginCallback != null) {
            OkCallback<ResponseLoginData> callback = loginCallback;
            loginCallback = null;
            // Success needs both RESULT_OK and data, with the login data as JSON under EXTRA_LOGIN
            // as set by BOkBaseActivity.finishLogin; anything else, such as leaving by the back
            // key, counts as a cancel with code 3.
            if (resultCode == Activity.RESULT_OK && data != null) {
                callback.onSuccess(new Gson().fromJson(data.getStringExtra(BOkBaseActivity.EXTRA_LOGIN), ResponseLoginData.class));
            } else {
                callback.onFail(new OkError(3, "用户取消登录"));
            }
        } else if (requestCode == REQUEST_PAY) {
            // Any result other than RESULT_OK, a cancel included, reports the payment as not
            // completed.
            deliverPay(resultCode == Activity.RESULT_OK);
        } else if (requestCode == REQUEST_USER_CENTER && resultCode == BOkBaseActivity.RESULT_LOGOUT) {
            logOut(activity, null);
        }
    }

    /**
     * When the user refuses a permission, the SDK says why it needs it and asks again.
     */
    public void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Returns once every permission is granted, whatever grantResults says; otherwise it
        // explains and offers to ask again.
        if (requestCode != REQUEST_PERMISSIONS || !needRequirePermission()) {
            return;
        }
        new MessageDialog(activity, "游戏需要电话和存储权限才能正常运行，请授予权限", "重新获取", true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks again only for the permissions still missing at the time of the
                        // click.
                        ActivityCompat.requestPermissions(activity, missingPermissions().toArray(new String[0]), REQUEST_PERMISSIONS);
                    }
                }).show();
    }
}
