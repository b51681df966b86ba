package com.obmetro.okgame.in.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.gson.Gson;
import com.obmetro.package_.launcher.PayFragment;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.init.ProtocolFragment;
import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.quicklogin.QuickLoginFragment;
import com.obmetro.sdk.usercenter.UserCenterFragment;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.utils.ToastUtil;
import com.obmetro.sdk.utils.UserManager;

/**
 * The SDK's activity: it hosts the screen the intent names (login, pay, user center, customer
 * service) and those shown from it. Every screen is on the back stack; going back from the first
 * one closes the activity. Results go back to the game activity that started it.
 */
public class BOkBaseActivity extends FragmentActivity {
    public static final String EXTRA_SCREEN = "screen";
    public static final String EXTRA_PAY = "payEntity";
    public static final String EXTRA_LOGIN = "loginData";
    public static final String SCREEN_LOGIN = "login";
    public static final String SCREEN_PAY = "pay";
    public static final String SCREEN_USER_CENTER = "userCenter";
    public static final String SCREEN_SERVICE = "service";
    public static final int RESULT_LOGOUT = RESULT_FIRST_USER;

    /**
     * Set by the SDK for the payment under way; told when the pay screen closes unpaid.
     */
    public static View.OnClickListener closeListener;

    public static Intent intent(Context context, String screen) {
        return new Intent(context, BOkBaseActivity.class).putExtra(EXTRA_SCREEN, screen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "bok_activity_base"));
        getHostFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getHostFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });
        if (savedInstanceState == null) {
            showFragment(firstScreen(getIntent().getStringExtra(EXTRA_SCREEN)));
        }
    }

    private Fragment firstScreen(String screen) {
        if (SCREEN_PAY.equals(screen)) {
            return new PayFragment();
        } else if (SCREEN_USER_CENTER.equals(screen)) {
            return new UserCenterFragment();
        } else if (SCREEN_SERVICE.equals(screen)) {
            return ProtocolFragment.newInstance(ProtocolFragment.TYPE_SERVICE);
        }
        return new QuickLoginFragment();
    }

    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }

    public void showFragment(Fragment fragment) {
        getHostFragmentManager().beginTransaction()
                .replace(ResourceHelper.getId(this, "id_bok_container"), fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The logged-in user becomes current and the login screen closes with the answer.
     */
    public void finishLogin(ResponseLoginData data) {
        UserManager.getInstance().login(this, data);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_LOGIN, new Gson().toJson(data)));
        finish();
    }

    /**
     * A login answer: success closes the login screen; a failure shows why and keeps the screen.
     */
    public static class LoginCallback implements ApiRequest.Callback<ResponseLoginData> {
        public final BOkBaseActivity activity;

        public LoginCallback(BOkBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ResponseLoginData data) {
            activity.finishLogin(data);
        }

        @Override
        public void onFail(int code, String message) {
            ToastUtil.showToast(activity, message);
        }
    }
}
