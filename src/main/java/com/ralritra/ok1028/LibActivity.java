/*
 * Hosts the Unity player as the game's Android activity and ties it to the OkCommonSdk singleton.
 * onCreate copies Unity's current activity into a static field, which OkApi passes to its SDK
 * calls. It then initialises the SDK and registers a logout listener that starts a fresh login.
 * Most lifecycle callbacks, plus new intents, activity results and permission results, are passed
 * to the SDK after the superclass has run. The back key opens an exit dialog.
 */
package com.ralritra.ok1028;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.obmetro.common.OkCommonSdk;
import com.obmetro.sdk.callback.OkCallback;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.OkInitEntity;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class LibActivity extends UnityPlayerActivity implements IUnityPlayerLifecycleEvents {


    // 当前Activity
    public static Activity currentActivity;

    protected UnityPlayer mUnityPlayer;

    /**
     * Hook for adjusting the command line carried in the intent's "unity" extra; this version
     * returns it unchanged, including null when the extra is absent, and subclasses can override
     * it.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // update unity command line arguments
        String cmd = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        // Writes the value back so later readers of the "unity" extra see the adjusted text; with
        // the default hook this stores the same value, or null, again.
        getIntent().putExtra("unity", cmd);

        // OkApi reads only this static field for its SDK calls, so its methods need onCreate to
        // have run first; the value is whatever UnityPlayer holds at this point.
        currentActivity = UnityPlayer.currentActivity;
        initOk();
    }

    /**
     * Initialises the SDK with debug mode off and then registers the logout listener; init's
     * outcome is only logged, so a failed init does not stop the listener registration or the rest
     * of startup.
     */
    private void initOk() {
        OkInitEntity okInitEntity = new OkInitEntity();
        okInitEntity.setDebug(false);
        OkCommonSdk.getInstance().init(this, okInitEntity, new OkCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("onCreate: ()", "tester: Sucess" );
            }

            @Override
            public void onFail(OkError okError) {
                Log.e("onCreate: ()", "tester: onFail" );
            }
        });
        // 退出登录后重新登录
        OkCommonSdk.getInstance().setLogoutListener(LibActivity.this, new OkCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(LibActivity.this, "退出登录回调成功", Toast.LENGTH_SHORT).show();
                // After the SDK reports a logout, a toast is shown and the user goes straight into
                // a new login; on success only the age is logged, and a failed login is ignored.
                OkCommonSdk.getInstance().login(LibActivity.this, new OkCallback<ResponseLoginData>() {
                    @Override
                    public void onSuccess(ResponseLoginData responseLoginData) {
                        String uid = responseLoginData.getUid();
                        String time = responseLoginData.getTime();
                        String vsign = responseLoginData.getVsign();
                        int age = responseLoginData.getAge();
                        Log.i("TAG", "onSuccess: 年龄信息："+age);

                    }

                    @Override
                    public void onFail(OkError okError) {

                    }
                });
            }

            @Override
            public void onFail(OkError okError) {

            }
        });

        Log.e("onCreate: ()", "tester: 6" );
    }


    /**
     * Returns true in both branches, so the default back handling never finishes the activity. The
     * SDK's own exit dialog is used when the SDK reports one; otherwise a local confirm dialog is
     * built. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(OkCommonSdk.getInstance().hasExitGameDialog(this)){
                OkCommonSdk.getInstance().showExitGameDialog(this);
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确认退出游戏吗？");
                builder.setTitle("游戏自己的对话框");
                builder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // Confirming closes the dialog, finishes the activity and then
                                // ends the process outright; the cancel button below only closes
                                // the dialog.
                                LibActivity.this.finish();
                                System.exit(0);
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When Unity unloads its player, the task is sent to the background instead of being finished,
     * so the activity itself stays alive.
     */
    @Override
    public void onUnityPlayerUnloaded()
    {
        moveTaskToBack(true);
    }

    // 退出的代码
    @Override
    public void onUnityPlayerQuitted()
    {
        // The SDK is told to clean up before the process is killed, because System.exit ends the
        // process without running the normal activity lifecycle.
        OkCommonSdk.getInstance().onDestroy(this);
        System.exit(0);
    }

    // activity的生命周期转发给公共SDK
    @Override
    protected void onStart() {
        super.onStart();
        // onStart is only logged and not forwarded to the SDK, unlike the other lifecycle
        // callbacks below.
        Log.e("onCreate: ()", "tester: onStart" );
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each lifecycle forward runs after the superclass call and passes this activity, the same
        // instance the SDK was initialised with.
        OkCommonSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OkCommonSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OkCommonSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        OkCommonSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onCreate: ()", "tester: onDestroy" );
        OkCommonSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents delivered to the running activity are handed to the SDK; getIntent() still
        // returns the original intent because setIntent is not called.
        OkCommonSdk.getInstance().handleIntent(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on with its request code unfiltered, after the
        // superclass has seen it.
        OkCommonSdk.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are likewise forwarded in full after the superclass handles them.
        OkCommonSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
