/*
 * Shows one web page chosen by the "type" argument that newInstance stores. For the service type
 * the address is built locally and published at once; for the policy type it is fetched through
 * PolicyRequest, and for any other value, including a missing one, through ProtocolRequest. Every
 * result goes into the protocolData LiveData, whose observer, tied to the view's lifecycle, fills
 * the ProtocolView.
 */
package com.obmetro.sdk.init;

import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obmetro.package_.info.PolicyRequest;
import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.ui.ProtocolView;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.utils.ToastUtil;

/**
 * A web page screen: the user protocol or the privacy policy as the server answers them, or the
 * server's customer-service page.
 */
public class ProtocolFragment extends Fragment {
    public static final String TYPE_PROTOCOL = "protocol";
    public static final String TYPE_POLICY = "policy";
    public static final String TYPE_SERVICE = "service";

    /**
     * The page to show; onViewCreated writes it, and null means the fetch failed.
     */
    public final MutableLiveData<ProtocolData> protocolData = new MutableLiveData<ProtocolData>();

    public static ProtocolFragment newInstance(String type) {
        ProtocolFragment fragment = new ProtocolFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "bok_fragment_protocol"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ProtocolView protocolView = new ProtocolView(view);
        protocolView.backButton.setOnClickListener(new BackClickListener(this));
        protocolData.observe(getViewLifecycleOwner(), new ProtocolDataObserver(this, protocolView));
        String type = getArguments().getString("type");
        // The service page needs no request: title and address are set here and the method returns
        // before any fetch.
        if (TYPE_SERVICE.equals(type)) {
            ProtocolData service = new ProtocolData();
            service.title = "客服中心";
            service.url = ApiRequest.getBaseUrl().concat("ct=info&ac=service");
            protocolData.setValue(service);
            return;
        }
        ApiRequest request = TYPE_POLICY.equals(type) ? new PolicyRequest(getActivity()) : new ProtocolRequest(getActivity());
        // ApiRequest delivers this callback on the main thread, which setValue requires.
        request.send(ProtocolData.class, new ApiRequest.Callback<ProtocolData>() {
            @Override
            public void onSuccess(ProtocolData data) {
                protocolData.setValue(data);
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showToast(getActivity(), message);
                // After the toast, null is still published so the observer learns that the fetch
                // failed.
                protocolData.setValue(null);
            }
        });
    }
}
