/*
 * Base RecyclerView adapter that moves item counting, binding and layout choice into abstract
 * hooks. onCreateViewHolder either wraps the view getHeaderView returns or inflates the layout
 * named by getLayoutName, resolving its id through ResourceHelper. getItemCount and
 * onBindViewHolder simply delegate to getCount and bindItem.
 */
package com.obmetro.package_.rebate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obmetro.sdk.utils.ResourceHelper;

/**
 * RecyclerView 适配器的公共处理
 */
public abstract class BaseRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * 头部View
     */
    public View getHeaderView(Context context) {
        // Returning null by default makes onCreateViewHolder inflate the named layout instead.
        return null;
    }


    public abstract T createViewHolder(View view);

    /**
     * 布局资源名称
     */
    public abstract String getLayoutName();


    public abstract int getCount();

    public abstract void bindItem(T holder, int position);

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public void onBindViewHolder(T holder, int position) {

        bindItem(holder, position);


    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {

        // When a header view exists, every holder is built from it, whatever viewType is.
        // getHeaderView is called a second time here, and that second result is the one wrapped.
        if (this.getHeaderView(parent.getContext()) != null) {
            return createViewHolder(getHeaderView(parent.getContext()));
        }
        String layout = getLayoutName();
        // The layout name is resolved to an id at runtime. attachToRoot is false because
        // RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceHelper.getLayoutId(parent.getContext(), layout), parent, false);
        return createViewHolder(view);
    }

}
