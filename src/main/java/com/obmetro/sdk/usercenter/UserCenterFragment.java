/*
 * Inflates the user center layout and wires its controls in onViewCreated. The account line shows
 * UserManager's current user, the real-name button sends the two typed fields as a RealNameAdapter
 * request and toasts the outcome, and three buttons push the rebate, protocol and policy screens
 * through the host's showFragment. Logout finishes the host with RESULT_LOGOUT. Every handler uses
 * the BOkBaseActivity captured when the view is created.
 */
package com.obmetro.sdk.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.package_.realname.RealNameAdapter;
import com.obmetro.package_.rebate.RebateFragment;
import com.obmetro.sdk.init.ProtocolFragment;
import com.obmetro.sdk.model.UserInfo;
import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.utils.ToastUtil;
import com.obmetro.sdk.utils.UserManager;

/**
 * The user center: the signed-in account, real-name submission, the rebate screen, the protocol
 * and policy pages, and logout (handed back to the SDK as this screen's result).
 */
public class UserCenterFragment extends Fragment {
    /**
     * The layout is found by name at run time, so it must exist under "bok_fragment_user_center"
     * in the app's package.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "bok_fragment_user_center"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Captured once, as final, for every listener below; the cast requires a BOkBaseActivity
        // host.
        final BOkBaseActivity activity = (BOkBaseActivity) getActivity();
        // Read once when the view is made, so a later login or logout leaves the label as it was
        // until the view is made again; null shows 未登录.
        UserInfo user = UserManager.getInstance().getCurrentUser();
        ((TextView) ResourceHelper.findView(view, "id_bok_uc_account")).setText(user == null ? "未登录" : "当前账号：" + user.getUsername());
        final EditText realName = (EditText) ResourceHelper.findView(view, "id_bok_uc_real_name");
        final EditText idCard = (EditText) ResourceHelper.findView(view, "id_bok_uc_id_card");
        ResourceHelper.findView(view, "id_bok_uc_submit_real_name").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at tap time and sent as typed, empty strings included; each
                // tap sends its own request.
                new RealNameAdapter(activity, realName.getText().toString(), idCard.getText().toString())
                        .send(Object.class, new ApiRequest.Callback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                // Object.class is enough because success only shows a fixed toast
                                // and ignores the body.
                                ToastUtil.showToast(activity, "实名认证成功");
                            }

                            @Override
                            public void onFail(int code, String message) {
                                // The server's message is shown as it is; the code is not used.
                                ToastUtil.showToast(activity, message);
                            }
                        });
            }
        });
        ResourceHelper.findView(view, "id_bok_uc_rebate").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new RebateFragment on every tap, so nothing carries over from one that was
                // shown before.
                activity.showFragment(new RebateFragment());
            }
        });
        ResourceHelper.findView(view, "id_bok_uc_protocol").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both page buttons open the same ProtocolFragment; the type constant picks the
                // page.
                activity.showFragment(ProtocolFragment.newInstance(ProtocolFragment.TYPE_PROTOCOL));
            }
        });
        ResourceHelper.findView(view, "id_bok_uc_policy").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showFragment(ProtocolFragment.newInstance(ProtocolFragment.TYPE_POLICY));
            }
        });
        ResourceHelper.findView(view, "id_bok_uc_logout").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish so the starting side receives RESULT_LOGOUT;
                // UserManager.logout is not called here.
                activity.setResult(BOkBaseActivity.RESULT_LOGOUT);
                activity.finish();
            }
        });
    }
}
