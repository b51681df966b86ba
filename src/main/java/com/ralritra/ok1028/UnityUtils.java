/*
 * Wraps Unity's UnityPlayer class through reflection so Java code can send string messages to
 * named game objects and restart the app. getInstance creates the single instance, whose
 * constructor looks up the player class, its static currentActivity field and its UnitySendMessage
 * method, then caches the activity. getInstanceInActivity only returns that instance and gives
 * null until getInstance has run. callUnity repeats the reflective lookup on each call and reports
 * the result as a boolean, while UnitySendMessage reuses the cached method with a fixed game
 * object.
 */
package com.ralritra.ok1028;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnityUtils {
    
    private final static String TAG = "AS_UnityUtils";

    private static UnityUtils _instance;
    private Activity _activity;

    private Class<?> _unityPlayerClass;
    private Field _unityPlayerActivityField;
    private Method _unitySendMessageMethod;
    private String gameObject;

    public static UnityUtils getInstanceInActivity() {
        return _instance;
    }
    /**
     * Only the first call's gameObject is kept; later calls return the existing instance and
     * ignore their argument.
     */
    public static UnityUtils getInstance(String gameObject) {
        if (_instance == null) {
            _instance = new UnityUtils(gameObject);
        }

        return _instance;
    }

    /**
     * Lookups run in order, so a failure at one step leaves that field and every later reflective
     * field null; failures are only logged, never thrown.
     */
    private UnityUtils(String gameObject) {
        this.gameObject = gameObject;
        // load up the UnityPlayer information
        try {
            _unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
            _unityPlayerActivityField = _unityPlayerClass.getField("currentActivity");
            _unitySendMessageMethod = _unityPlayerClass.getMethod("UnitySendMessage", String.class, String.class, String.class);
        } catch (ClassNotFoundException e) {
            Log.i(TAG, "could not find UnityPlayer class: " + e.getMessage());
        } catch (NoSuchFieldException e) {
            Log.i(TAG, "could not find currentActivity field: " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.i(TAG, "could not find UnityPlayer class: " + e.getMessage());
        } catch (Exception e) {
            Log.i(TAG, "unkown exception occurred locating getActivity(): " + e.getMessage());
        }

        // Caches the current activity right away so RestartGame can use _activity without a
        // separate getActivity call.
        getActivity();
    }

    public Activity getActivity() {
        // Reads the static field once and caches the first non-null result; passing the class as
        // receiver is harmless because Field.get ignores the object for static fields.
        if (_activity == null) {
            try {
                //反射获取static成员变量currentActivity
                _activity = (Activity) _unityPlayerActivityField.get(_unityPlayerClass);
            } catch (IllegalArgumentException e) {
                Log.i(TAG, "error getting currentActivity: " + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.i(TAG, "error getting currentActivity: " + e.getMessage());
            }
        }

        return _activity;
    }

    //通过反射调用UnitySendMessage
    public boolean callUnity(String gameObject,String callbackMethod,String param)
    {
        try {
            // Looks the class and method up afresh on every call, independent of the cached
            // fields. invoke ignores the receiver because UnitySendMessage is static. Reflective
            // failures, including exceptions thrown inside Unity and wrapped in
            // InvocationTargetException, return false.
            Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
            Method method = classtype.getMethod("UnitySendMessage", String.class, String.class, String.class);
            method.invoke(classtype, gameObject, callbackMethod, param);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        } catch (InvocationTargetException e) {
            return false;
        }
    }

    public void UnitySendMessage(String m, String p) {

        // Without the cached method, the message is only logged and the call returns normally.
        if (_unitySendMessageMethod == null) {
            Log.i(TAG, "UnitySendMessage: " + gameObject + ", " + m + ", " + p);

            return;
        }

        try {
            // 反射调用UnitySendMessage
            _unitySendMessageMethod.invoke(null, gameObject, m, p);
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
        }
    }


    //以新任务重新启动应用并结束当前进程
    public void RestartGame(){
        Log.i(TAG, "调用Android重启");
        PackageManager packageManager = _activity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(_activity.getPackageName());
        ComponentName componentName = intent.getComponent();
        // makeRestartActivityTask builds an intent that starts the launcher activity in a new task
        // and clears the old one, and System.exit then ends this process. This needs _activity to
        // be set and the package to have a launch intent.
        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        _activity.startActivity(mainIntent);
        System.exit(0);
    }
}
