/*
 * Shows the rebate data and lets the user exchange it for items. load sends RebateInitRequest,
 * converts the answer with toInitReturn, and show fills the two row lists behind the RecyclerView
 * adapters; a failure goes out through initStatus. The four LiveData fields carry results to the
 * observers built in onViewCreated: a retry bundle, a message, a pay link and share content. The
 * rebate field lives on when the view is rebuilt from the back stack, so the data loads once and
 * is only redrawn afterwards.
 */
package com.obmetro.package_.rebate;

import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.product.ProductItem;
import com.obmetro.sdk.rebatetype.RebateTypeItem;
import com.obmetro.sdk.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rebate screen: the rebate's content, its kinds, and the items it can be exchanged for
 * (cheapest first). Exchanging an item pays for it through Alipay; the share button shares the
 * rebate's download link.
 */
public class RebateFragment extends Fragment {
    public final MutableLiveData<Bundle> initStatus = new MutableLiveData<Bundle>();
    public final MutableLiveData<String> message = new MutableLiveData<String>();
    public final MutableLiveData<String> alipayLink = new MutableLiveData<String>();
    public final MutableLiveData<String> shareContent = new MutableLiveData<String>();

    /**
     * These row lists are shared with the adapters; show clears and refills them in place, so the
     * adapters keep the same list objects.
     */
    final List<SimpleItem> typeRows = new ArrayList<SimpleItem>();
    final List<SimpleItem> productRows = new ArrayList<SimpleItem>();
    /**
     * Set only by a successful load; null means nothing has loaded yet.
     */
    RebateInitReturn rebate;
    String download;
    TextView contentView;
    SimpleItemAdapter typeAdapter;
    SimpleItemAdapter productAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "bok_fragment_rebate"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contentView = (TextView) ResourceHelper.findView(view, "id_bok_rebate_content");
        typeAdapter = new SimpleItemAdapter(typeRows, null);
        productAdapter = new SimpleItemAdapter(productRows, new SimpleItemAdapter.OnAction() {
            @Override
            public View.OnClickListener forItem(SimpleItem item) {
                // The row index is the item's position in rebateExchangeItems after sorting, so it
                // picks the same product the row shows: row 0 gives item 0. The ProductPay request
                // is built in forItem and sent on each click.
                final ProductPay pay = new ProductPay(getActivity(), rebate.rebateExchangeItems.get(item.getIndex()).getProductId());
                return new ClickForwarder(pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A successful answer posts the item's param as the Alipay link, and a
                        // failure posts the error text to message.
                        pay.send(ProductInfo.class, new ApiRequest.Callback<ProductInfo>() {
                            @Override
                            public void onSuccess(ProductInfo info) {
                                alipayLink.setValue(info.getParam());
                            }

                            @Override
                            public void onFail(int code, String text) {
                                message.setValue(text);
                            }
                        });
                    }
                });
            }
        });
        // Each list is a RecyclerView made in code and added to the container from the layout.
        addList((ViewGroup) ResourceHelper.findView(view, "id_bok_rebate_types"), typeAdapter);
        addList((ViewGroup) ResourceHelper.findView(view, "id_bok_rebate_products"), productAdapter);
        ResourceHelper.findView(view, "id_bok_rebate_share").setOnClickListener(new ClickForwarder(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares whatever download holds; until a load succeeds that is null.
                shareContent.setValue(download);
            }
        }));
        initStatus.observe(getViewLifecycleOwner(), new RebateInitObserver(this));
        message.observe(getViewLifecycleOwner(), new MessageObserver(this));
        alipayLink.observe(getViewLifecycleOwner(), new AlipayObserver(this));
        shareContent.observe(getViewLifecycleOwner(), new ShareObserver(this));
        // With data held from an earlier view only the rows are rebuilt; otherwise the request is
        // sent.
        if (rebate == null) {
            load();
        } else {
            show();
        }
    }

    private void addList(ViewGroup container, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        container.addView(list);
    }

    /**
     * Loads the rebate data; a failure posts the bundle that brings up the retry dialog.
     */
    public void load() {
        new RebateInitRequest(getActivity()).send(RebateReturnData.class, new ApiRequest.Callback<RebateReturnData>() {
            @Override
            public void onSuccess(RebateReturnData data) {
                // rebate and download are both set before show, so the rows and the share button
                // see the same answer.
                rebate = toInitReturn(data);
                download = data.getDownload();
                show();
            }

            @Override
            public void onFail(int code, String text) {
                // The failure bundle holds rebateInitStatus false and the error text under
                // errorMessage.
                Bundle bundle = new Bundle();
                bundle.putBoolean("rebateInitStatus", false);
                bundle.putString("errorMessage", text);
                initStatus.setValue(bundle);
            }
        });
    }

    /**
     * The content, the kinds of rebate, and the exchange items sorted by price, cheapest first.
     */
    public static RebateInitReturn toInitReturn(RebateReturnData data) {
        Gson gson = new Gson();
        RebateInitReturn initReturn = new RebateInitReturn();
        initReturn.setRebateContent(data.getContent());
        // rebateType and rebateExchange arrive as JSON strings inside the answer and are parsed
        // into lists with Gson type tokens.
        initReturn.setRebateTypeItems(gson.<List<RebateTypeItem>>fromJson(data.getRebateType(),
                new TypeToken<List<RebateTypeItem>>() {}.getType()));
        initReturn.rebateExchangeItems = gson.fromJson(data.getRebateExchange(), new TypeToken<List<ProductItem>>() {}.getType());
        // Sorting happens here, once, so it fixes the row indices that the exchange click relies
        // on.
        Collections.sort(initReturn.rebateExchangeItems, new PriceComparator(null));
        return initReturn;
    }

    private void show() {
        contentView.setText(rebate.rebateContent);
        typeRows.clear();
        // Row indices are the list positions, which the exchange click uses to find its product.
        for (int i = 0; i < rebate.rebateTypeItems.size(); i++) {
            typeRows.add(new SimpleItem(i, rebate.rebateTypeItems.get(i).getName()));
        }
        productRows.clear();
        for (int i = 0; i < rebate.rebateExchangeItems.size(); i++) {
            ProductItem item = rebate.rebateExchangeItems.get(i);
            // Each product row reads as the name, two spaces, then ¥ and the price; an item named
            // Gems priced 6 reads "Gems  ¥6".
            productRows.add(new SimpleItem(i, item.getProductName() + "  ¥" + item.getPrice()));
        }
        // Both adapters are told of a full change, since the lists are rebuilt rather than edited.
        typeAdapter.notifyDataSetChanged();
        productAdapter.notifyDataSetChanged();
    }
}
