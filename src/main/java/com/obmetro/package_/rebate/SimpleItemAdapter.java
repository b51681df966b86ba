/*
 * Adapter for a list of SimpleItem rows built on BaseRecyclerAdapter: it names the row layout,
 * reports the list size as the count, builds a Holder for each row view and binds each row's label
 * and button. The OnAction, when present, supplies a click listener for each item.
 */
package com.obmetro.package_.rebate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obmetro.sdk.utils.ResourceHelper;

import java.util.List;

/**
 * Rows of a label, each with an action button when an action is given.
 */
public class SimpleItemAdapter extends BaseRecyclerAdapter<SimpleItemAdapter.Holder> {
    public interface OnAction {
        View.OnClickListener forItem(SimpleItem item);
    }

    public final List<SimpleItem> items;
    public final OnAction action;

    public SimpleItemAdapter(List<SimpleItem> items, OnAction action) {
        this.items = items;
        this.action = action;
    }

    @Override
    public Holder createViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    public String getLayoutName() {
        return "bok_item_rebate";
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void bindItem(Holder holder, int position) {
        SimpleItem item = items.get(position);
        holder.label.setText(item.getLabel());
        holder.button.setVisibility(action == null ? View.GONE : View.VISIBLE);
        // Visibility and listener are both set on every bind because holders are reused; with no
        // action the button hides and drops any listener left from an earlier row.
        holder.button.setOnClickListener(action == null ? null : action.forItem(item));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final Button button;

        public Holder(View view) {
            super(view);
            // Ids are looked up by name through ResourceHelper, once per holder.
            label = (TextView) view.findViewById(ResourceHelper.getId(view.getContext(), "id_bok_item_rebate_label"));
            button = (Button) view.findViewById(ResourceHelper.getId(view.getContext(), "id_bok_item_rebate_action"));
        }
    }
}
