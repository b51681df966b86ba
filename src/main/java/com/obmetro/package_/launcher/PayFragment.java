/*
 * Runs one payment on the SDK screen. The pay entity comes as JSON in the host activity's intent,
 * PayOrderRequest places the order, and PayCallback stores it and opens the payment app. When the
 * user comes back, onResume asks for that order's status and posts the result to payStatus, which
 * PayStatusObserver watches together with the result button. The order field is what moves the
 * screen from creating an order to checking one.
 */
package com.obmetro.package_.launcher;

import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.model.PayProduct;
import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.pay.PayOrderRequest;
import com.obmetro.sdk.pay.PayOrderResponse;
import com.obmetro.sdk.paystatus.PayStatusObserver;
import com.obmetro.sdk.paystatus.PayStatusRequest;
import com.obmetro.sdk.paystatus.PayStatusResponse;
import com.obmetro.sdk.ui.ButtonHolder;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.utils.ToastUtil;

/**
 * The pay screen: places the order, opens the payment app at the answered url, and asks for the
 * order's status when the user comes back.
 */
public class PayFragment extends Fragment {
    public static final String PAY_TYPE_WECHAT = "wechat";

    /**
     * True only when the status answer is 1 and false on any other status or a failed request; it
     * is observed with the view's lifecycle, so updates stop when the view is destroyed.
     */
    public final MutableLiveData<Boolean> payStatus = new MutableLiveData<Boolean>();
    PayOrderResponse order;
    TextView infoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "bok_fragment_pay"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        infoView = (TextView) view.findViewById(ResourceHelper.getId(getActivity(), "id_bok_pay_info"));
        Button button = (Button) view.findViewById(ResourceHelper.getId(getActivity(), "id_bok_pay_result"));
        payStatus.observe(getViewLifecycleOwner(), new PayStatusObserver(this, new ButtonHolder(button)));
        // The order is placed only while none is held, so a view rebuilt from the back stack does
        // not place a second order.
        if (order == null) {
            OkPayEntity entity = new Gson().fromJson(getActivity().getIntent().getStringExtra(BOkBaseActivity.EXTRA_PAY), OkPayEntity.class);
            infoView.setText("正在创建订单：" + entity.productId);
            new PayOrderRequest(getActivity(), new PayProduct(entity)).send(PayOrderResponse.class, new PayCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // No status request goes out before an order exists, so the first resume, which comes
        // before the order answer, checks nothing.
        if (order != null) {
            // Each resume with an order sends a new status request, so coming back from the
            // payment app twice checks twice.
            new PayStatusRequest(getActivity(), order.getCno()).send(PayStatusResponse.class, new ApiRequest.Callback<PayStatusResponse>() {
                @Override
                public void onSuccess(PayStatusResponse status) {
                    payStatus.setValue(status.getStatus() == 1);
                    infoView.setText(status.getStatus() == 1 ? "支付成功" : "订单未支付");
                }

                @Override
                public void onFail(int code, String message) {
                    payStatus.setValue(false);
                    infoView.setText(message);
                }
            });
        }
    }

    /**
     * The order's answer: the payment app of its pay type is opened at its url. A refused order
     * closes the screen unpaid.
     */
    public static class PayCallback implements ApiRequest.Callback<PayOrderResponse> {
        public final PayFragment fragment;

        public PayCallback(PayFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(PayOrderResponse response) {
            fragment.order = response;
            fragment.infoView.setText("订单号：" + response.getCno() + "\n金额：" + response.getPrice() + " 元");
            // Any pay type other than "wechat", null included, takes the Alipay runnable; the
            // runnable is run directly on the calling thread, not posted.
            if (PAY_TYPE_WECHAT.equals(response.getPayType())) {
                new OpenWeChatRunnable(this, response.getUrl()).run();
            } else {
                new OpenAlipayRunnable(this, response.getUrl()).run();
            }
        }

        @Override
        public void onFail(int code, String message) {
            // A refused order shows the message and finishes the host activity without setting a
            // result, so the game's pay callback hears of it as not completed through
            // onActivityResult.
            ToastUtil.showToast(fragment.getActivity(), message);
            fragment.getActivity().finish();
        }
    }
}
