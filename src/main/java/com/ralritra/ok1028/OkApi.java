/*
 * Exposes static entry points that Unity scripts call to drive OkCommonSdk, and returns results to
 * Unity as text messages. Methods that take a game object and a method name store them in
 * per-operation static fields and start the SDK call with LibActivity.currentActivity. The SDK
 * callback later sends "Sucess", "Error" or a data string through UnityUtils.callUnity to that
 * stored target. Payment and role methods take one comma-separated string and map fixed positions
 * onto SDK entity setters. LibActivity must have run onCreate and UnityUtils.getInstance must have
 * been called before results can be delivered.
 */
package com.ralritra.ok1028;

import android.os.Bundle;

import com.obmetro.common.OkCommonSdk;
import com.obmetro.sdk.callback.OkCallback;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.entity.response.ResponseLoginData;

import java.util.UUID;

public class OkApi {

    /**
     * Result strings sent to Unity; the success value is the exact text "Sucess", so Unity-side
     * comparisons must match it character for character.
     */
    private static String SUCESS = "Sucess";
    private static String ERROR = "Error";

    /**
     * Field separator for the packed argument strings of Pay and the Role methods; String.split
     * treats it as a regular expression, which for a comma matches the literal character.
     */
    private static String INTERVAL = ",";

    // 登录回调
    private static String loginObj;
    private static String loginFun;
    /**
     * Targets are kept in static fields rather than captured locals, so a second Login issued
     * before the first completes makes both callbacks report to the newer target.
     */
    public static void Login(String go, String fun){
        loginObj = go;
        loginFun = fun;
        OkCommonSdk.getInstance().login(LibActivity.currentActivity, new OkCallback<ResponseLoginData>() {
            @Override
            public void onSuccess(ResponseLoginData responseLoginData) {
                String uid = responseLoginData.getUid();
                String time = responseLoginData.getTime();
                String vsign = responseLoginData.getVsign();
                int age = responseLoginData.getAge();
                // Success is packed as uid|time|vsign|age, for example "u1|t1|s1|18"; the values
                // are joined without escaping, so a '|' inside any value would shift the fields
                // Unity splits out.
                String backStr = uid + "|" + time + "|" + vsign + "|" + Integer.toString(age);
                UnityUtils.getInstanceInActivity().callUnity(loginObj, loginFun, backStr);
            }

            @Override
            public void onFail(OkError okError) {
                // Failure sends lowercase "error", not the ERROR constant "Error" used by the
                // other methods, so Unity must check for this exact text.
                String str = "error";
                UnityUtils.getInstanceInActivity().callUnity(loginObj, loginFun, str);
            }
        });
    }

    // 退出回调
    private static String logoutObj;
    private static String logoutFun;
    /**
     * Reports "Sucess" or "Error" to the stored target once the SDK finishes the logout it was
     * asked for.
     */
    public static void LogOut(String go, String fun){
        logoutObj = go;
        logoutFun = fun;
        OkCommonSdk.getInstance().logOut(LibActivity.currentActivity, new OkCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                UnityUtils.getInstanceInActivity().callUnity(logoutObj, logoutFun, SUCESS);
            }

            @Override
            public void onFail(OkError okError) {
                UnityUtils.getInstanceInActivity().callUnity(logoutObj, logoutFun, ERROR);
            }
        });
    }

    // 退出登录监听回调
    private static String logoutListenerObj;
    private static String logoutListenerFun;
    /**
     * Registers a logout listener with the SDK; LibActivity also registers one in onCreate, and
     * which registration takes effect is decided inside the SDK.
     */
    public static void LogoutListener(String go, String fun){
        logoutListenerObj = go;
        logoutListenerFun = fun;
        OkCommonSdk.getInstance().setLogoutListener(LibActivity.currentActivity, new OkCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                UnityUtils.getInstanceInActivity().callUnity(logoutListenerObj, logoutListenerFun, SUCESS);
            }

            @Override
            public void onFail(OkError okError) {
                UnityUtils.getInstanceInActivity().callUnity(logoutListenerObj, logoutListenerFun, ERROR);
            }
        });
    }

    // 支付
    private static String payObj;
    private static String payFun;
    /**
     * value must hold at least 12 comma-separated fields in this order: productId, uid, roleId,
     * roleName, vipLevel, serverId, serverName, roleLevel, balance, currency, order prefix,
     * channel. Fewer fields throw ArrayIndexOutOfBoundsException before the SDK is called, and
     * nothing is sent back to Unity.
     */
    public static void Pay(String go, String fun, String value){
        payObj = go;
        payFun = fun;

        // split drops trailing empty fields, so "p,u,r,n,1,s,S,5,0,CNY,ord," yields only 11
        // entries, and an empty channel makes values[11] fail.
        String[] values = value.split(INTERVAL);

        OkPayEntity okPayEntity = new OkPayEntity();

        // 商品id
        okPayEntity.setProductId(values[0]);

        // 用户id
        okPayEntity.setUid(values[1]);

        // 角色id
        okPayEntity.setRoleId(values[2]);

        // 角色名称
        okPayEntity.setRoleName(values[3]);

        // vip等级
        okPayEntity.setVipLevel(values[4]);

        // 区服id
        okPayEntity.setServerId(values[5]);

        // 区服名称
        okPayEntity.setServerName(values[6]);

        // 角色等级
        okPayEntity.setRoleLevel(values[7]);

        // 角色充值前剩余的余额
        okPayEntity.setBalance(values[8]);

        // 充值对应的货币单位
        okPayEntity.setCurrency(values[9]);

        // 游戏方唯一订单号: 前缀加当前时间戳
        String gamecno = values[10] + System.currentTimeMillis();
        // The order number is the caller's prefix followed by the current epoch milliseconds; for
        // example, prefix "ord" with a clock value of 1234 gives "ord1234". Two payments with the
        // same prefix in the same millisecond produce the same number.
        okPayEntity.setGamecno(gamecno);

        // 充值渠道
        okPayEntity.setChannel(values[11]);

        // Only success or failure is reported back; the order number generated above is not sent
        // to Unity.
        OkCommonSdk.getInstance().pay(LibActivity.currentActivity, okPayEntity, new OkCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                UnityUtils.getInstanceInActivity().callUnity(payObj, payFun, SUCESS);
            }

            @Override
            public void onFail(OkError okError) {
                UnityUtils.getInstanceInActivity().callUnity(payObj, payFun, ERROR);
            }
        });
    }

    // 创建角色
    public static void RoleCreate(String value){

        // Expects at least 11 fields: roleId, roleName, serverId, serverName, roleLevel, vipLevel,
        // userId, power, currency name, balance, create time. Extra fields are ignored, and fewer
        // fields throw before any data reaches the SDK.
        String[] values = value.split(INTERVAL);

        OkRoleEntity roleEntity = new OkRoleEntity();
        //  角色id，角色在游戏内的唯一标识
        roleEntity.setRoleId(values[0]);

        // 角色名称
        roleEntity.setRoleName(values[1]);

        // 区服id
        roleEntity.setServerId(values[2]);

        // 区服名称
        roleEntity.setServerName(values[3]);

        // 角色等级
        roleEntity.setRoleLevel(values[4]);

        // vip 等级
        roleEntity.setVipLevel(values[5]);

        // 访客id
        roleEntity.setUserId(values[6]);

        // 角色战力
        roleEntity.setPower(values[7]);

        // 角色所持虚拟货币名称
        roleEntity.setCurrency(values[8]);

        // 角色所持虚拟货币数量
        roleEntity.setBalance(values[9]);

        // 角色创建时间戳
        roleEntity.setRoleCreateTime(values[10]);

        // No callback is taken, so Unity gets no confirmation of the role event.
        OkCommonSdk.getInstance().sendRoleCreateData(LibActivity.currentActivity, roleEntity);
    }

    // 登录角色
    public static void RoleLogin(String value){

        // Same 11-field layout and parsing as RoleCreate; only the SDK reporting call at the end
        // differs.
        String[] values = value.split(INTERVAL);

        OkRoleEntity roleEntity = new OkRoleEntity();
        //  角色id，角色在游戏内的唯一标识
        roleEntity.setRoleId(values[0]);

        // 角色名称
        roleEntity.setRoleName(values[1]);

        // 区服id
        roleEntity.setServerId(values[2]);

        // 区服名称
        roleEntity.setServerName(values[3]);

        // 角色等级
        roleEntity.setRoleLevel(values[4]);

        // vip 等级
        roleEntity.setVipLevel(values[5]);

        // 访客id
        roleEntity.setUserId(values[6]);

        // 角色战力
        roleEntity.setPower(values[7]);

        // 角色所持虚拟货币名称
        roleEntity.setCurrency(values[8]);

        // 角色所持虚拟货币数量
        roleEntity.setBalance(values[9]);

        // 角色创建时间戳
        roleEntity.setRoleCreateTime(values[10]);

        OkCommonSdk.getInstance().sendRoleLoginData(LibActivity.currentActivity, roleEntity);
    }

    // 角色升级
    public static void RoleLevelUp(String value){
        // Parsed exactly as in RoleCreate; the level reported is whatever index 4 holds.
        String[] values = value.split(INTERVAL);
        OkRoleEntity roleEntity = new OkRoleEntity();
        //  角色id，角色在游戏内的唯一标识
        roleEntity.setRoleId(values[0]);

        // 角色名称
        roleEntity.setRoleName(values[1]);

        // 区服id
        roleEntity.setServerId(values[2]);

        // 区服名称
        roleEntity.setServerName(values[3]);

        // 角色等级
        roleEntity.setRoleLevel(values[4]);

        // vip 等级
        roleEntity.setVipLevel(values[5]);

        // 访客id
        roleEntity.setUserId(values[6]);

        // 角色战力
        roleEntity.setPower(values[7]);

        // 角色所持虚拟货币名称
        roleEntity.setCurrency(values[8]);

        // 角色所持虚拟货币数量
        roleEntity.setBalance(values[9]);

        // 角色创建时间戳
        roleEntity.setRoleCreateTime(values[10]);

        OkCommonSdk.getInstance().sendRoleLevelUpdateData(LibActivity.currentActivity, roleEntity);
    }

    // 获取实名制认证信息(未成年人信息)
    private static String realNameInfoObj;
    private static String realNameInfoFun;
    public static void GetRealNameInFo(String go, String fun){
        realNameInfoObj = go;
        realNameInfoFun = fun;

        OkCommonSdk.getInstance().getRealNameInfo(LibActivity.currentActivity, new OkCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                // A missing "Age" key reads as 0, so Unity receives "0" and cannot tell it apart
                // from a real age of 0; failures send "Error" instead of a number.
                int age = bundle.getInt("Age", 0);
                UnityUtils.getInstanceInActivity().callUnity(realNameInfoObj, realNameInfoFun, Integer.toString(age));
            }

            @Override
            public void onFail(OkError okError) {
                UnityUtils.getInstanceInActivity().callUnity(realNameInfoObj, realNameInfoFun, ERROR);

            }
        });
    }

    // 打开个人中心
    public static void OpenUserCenter(){
        // Opens an SDK screen over the current activity; no result is sent back to Unity.
        OkCommonSdk.getInstance().openUserCenter(LibActivity.currentActivity);
    }

    // 打开客服系统
    public static void OpenCustomerService(){
        OkCommonSdk.getInstance().openCustomerService(LibActivity.currentActivity);
    }

    private static String requirePremissionObj;
    private static String requirePremissionFun;
    public static void NeedRequirePermission(String go, String fun){
        requirePremissionObj = go;
        requirePremissionFun = fun;

        // Answered synchronously: the target receives "Sucess" when the SDK says permissions must
        // be requested and "Error" otherwise, so "Error" here means no request is needed, not a
        // failure.
        boolean needRequirePermission = OkCommonSdk.getInstance().needRequirePermission();
        if (needRequirePermission) {
            UnityUtils.getInstanceInActivity().callUnity(requirePremissionObj, requirePremissionFun, SUCESS);

        } else {
            UnityUtils.getInstanceInActivity().callUnity(requirePremissionObj, requirePremissionFun, ERROR);
        }
    }

    // 生成uuid
    private static String uuidObj;
    private static String uuidFun;
    public static void GenerateUUID(String go, String fun){
        uuidObj = go;
        uuidFun = fun;

        String randomDeviceId = null;
        try {
            UUID uuid = UUID.randomUUID();
            if (uuid != null) {
                // UUID.toString gives 36 characters; removing the four hyphens leaves 32 hex
                // digits, so "123e4567-e89b-12d3-a456-426614174000" becomes
                // "123e4567e89b12d3a456426614174000".
                randomDeviceId = uuid.toString().replace("-","");
                UnityUtils.getInstanceInActivity().callUnity(uuidObj, uuidFun, randomDeviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception raised while generating or sending is reported to the same target as
            // "Error".
            UnityUtils.getInstanceInActivity().callUnity(uuidObj, uuidFun, ERROR);
        }
    }
}
