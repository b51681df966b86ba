/*
 * Holds the name text, type text and delete button of one account row. The views are found once,
 * by ids resolved from names at runtime, so binding does not search the row again.
 */
package com.obmetro.package_.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obmetro.sdk.utils.ResourceHelper;

public class AccountViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final TextView descView;
    public final ImageButton deleteButton;

    public AccountViewHolder(View view) {
        super(view);
        // Each cast assumes the inflated layout has a view with this id of the expected widget
        // type.
        nameView = (TextView) view.findViewById(ResourceHelper.getId(view.getContext(), "id_bok_item_account_name"));
        descView = (TextView) view.findViewById(ResourceHelper.getId(view.getContext(), "id_bok_item_account_desc"));
        deleteButton = (ImageButton) view.findViewById(ResourceHelper.getId(view.getContext(), "id_bok_item_account_delete"));
    }
}
